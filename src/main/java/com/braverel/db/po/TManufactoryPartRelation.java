/*
 * Maps T_ManufactoryPartRelation rows, each pairing a partNo string with a manuId Integer, both
 * stored as plain columns.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 厂商与料号
 */
@Entity
@Table(name = "T_ManufactoryPartRelation")
public class TManufactoryPartRelation implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Neither value is an association, so loading a row fetches nothing else. Nothing in this
	 * mapping makes a partNo and manuId pair unique.
	 */
	private String partNo;
	private Integer manuId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public Integer getManuId() {
		return manuId;
	}

	public void setManuId(Integer manuId) {
		this.manuId = manuId;
	}
}
