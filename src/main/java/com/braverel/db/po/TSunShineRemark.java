/*
 * One remark text for a sunshine record, stored in T_SunShineRemark. It is tied to the record only
 * by the Integer sunShineId that TSunShine uses to collect its remarks.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 阳光记录备注
 */
@Entity
@Table(name = "T_SunShineRemark")
public class TSunShineRemark implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * A null sunShineId leaves the remark outside every record's remark set.
	 */
	private Integer sunShineId;
	private String remark;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSunShineId() {
		return sunShineId;
	}

	public void setSunShineId(Integer sunShineId) {
		this.sunShineId = sunShineId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
