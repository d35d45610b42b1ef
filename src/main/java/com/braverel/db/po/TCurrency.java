/*
 * Maps T_Currency, where the currencyName column is mapped twice: writable through currencyName
 * and read-only through name.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 币别
 */
@Entity
@Table(name = "T_Currency")
public class TCurrency implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * The only field that writes the currencyName column on insert or update.
	 */
	private String currencyName;
	/*名称(即 currencyName)：基础数据按 name 列出币别*/
	@Column(name = "currencyName", insertable = false, updatable = false)
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	/**
	 * Returns the value loaded from currencyName; since name is neither insertable nor updatable
	 * and has no setter, it does not follow setCurrencyName until the entity is read again.
	 */
	public String getName() {
		return name;
	}
}
