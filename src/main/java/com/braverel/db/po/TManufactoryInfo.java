/*
 * Maps T_ManufactoryInfo rows, each holding a generated id and a manufacturer name in manuNameCH.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 厂商
 */
@Entity
@Table(name = "T_ManufactoryInfo")
public class TManufactoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database fills id on insert. TManufactoryPartRelation holds a manuId Integer but has no
	 * mapped association to this class.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String manuNameCH;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getManuNameCH() {
		return manuNameCH;
	}

	public void setManuNameCH(String manuNameCH) {
		this.manuNameCH = manuNameCH;
	}
}
