/*
 * Maps T_Company with an id, a name and an isCustoms flag, and defines identity by the database id
 * so separately loaded instances of the same row compare equal.
 */
package com.braverel.db.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 公司（对账单、报关的公司）
 */
@Entity
@Table(name = "T_Company")
public class TCompany {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	/** 1：报关出口公司 */
	private Byte isCustoms;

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

	public Byte getIsCustoms() {
		return isCustoms;
	}

	public void setIsCustoms(Byte isCustoms) {
		this.isCustoms = isCustoms;
	}

	/** 同一 id 即同一公司（报关汇总按进口公司去重） */
	@Override
	public boolean equals(Object o) {
		// True only when o is a TCompany with the same non-null id; two instances both holding id
		// 7 are equal, while an instance whose id is still null equals nothing.
		return o instanceof TCompany && id != null && id.equals(((TCompany) o).getId());
	}

	@Override
	public int hashCode() {
		// Agrees with equals: id 7 hashes to 7 and a null id hashes to 0, so the hash changes once
		// the database assigns an id.
		return id == null ? 0 : id.hashCode();
	}
}
