/*
 * Row of T_UploadOrderNewShipment with the same file id and three order strings as TUploadOrder,
 * but with a maintDate timestamp where TUploadOrder has the ddat text. fileId is a plain Integer
 * with no entity link.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 新订单与新出货
 */
@Entity
@Table(name = "T_UploadOrderNewShipment")
public class TUploadOrderNewShipment implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Ties the row to an upload file only by value, so nothing in the mapping removes these rows
	 * when that file is removed.
	 */
	private Integer fileId;
	private String matnr;
	private String bstnk;
	private String vbeln;
	/**
	 * Stored as a date with time of day, so unlike ddat in TUploadOrder it compares
	 * chronologically.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date maintDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getFileId() {
		return fileId;
	}

	public void setFileId(Integer fileId) {
		this.fileId = fileId;
	}

	public String getMatnr() {
		return matnr;
	}

	public void setMatnr(String matnr) {
		this.matnr = matnr;
	}

	public String getBstnk() {
		return bstnk;
	}

	public void setBstnk(String bstnk) {
		this.bstnk = bstnk;
	}

	public String getVbeln() {
		return vbeln;
	}

	public void setVbeln(String vbeln) {
		this.vbeln = vbeln;
	}

	public Date getMaintDate() {
		return maintDate;
	}

	public void setMaintDate(Date maintDate) {
		this.maintDate = maintDate;
	}
}
