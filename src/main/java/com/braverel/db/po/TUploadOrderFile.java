/*
 * An uploaded order file in T_UploadOrderFile, holding only its id and a vendor name as text.
 * Order lines refer back to it by a plain fileId.
 */
package com.braverel.db.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 上传的订单文件
 */
@Entity
@Table(name = "T_UploadOrderFile")
public class TUploadOrderFile implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Free text, not a link to a supplier entity.
	 */
	private String vendor;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}
