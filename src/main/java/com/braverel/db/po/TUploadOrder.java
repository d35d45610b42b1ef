/*
 * One order line read from an uploaded file, stored in T_UploadOrder. fileId holds the owning
 * file's id as a plain Integer, with no entity link to TUploadOrderFile, and the other four values
 * are kept as strings.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 上传的订单行
 */
@Entity
@Table(name = "T_UploadOrder")
public class TUploadOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer fileId;
	private String matnr;
	private String bstnk;
	private String vbeln;
	/**
	 * ddat is stored as a String, so values compare and sort as text; for example, "9" sorts after
	 * "10".
	 */
	private String ddat;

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

	public String getDdat() {
		return ddat;
	}

	public void setDdat(String ddat) {
		this.ddat = ddat;
	}
}
