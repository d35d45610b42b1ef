/*
 * JPA entity for a followed customer in T_AttentionCustomer. It holds a name and an integer flag,
 * and its key is generated by the database.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 关注的客户
 */
@Entity
@Table(name = "T_AttentionCustomer")
public class TAttentionCustomer implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	/**
	 * Plain nullable Integer column. A new instance leaves it null, and this class gives no
	 * meaning to its values.
	 */
	private Integer isDelete;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}
}
