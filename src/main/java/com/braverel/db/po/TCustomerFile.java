/*
 * Maps T_CustomerFile: a file recorded against a pending registration with its name, path and
 * creation date. The link goes to the temporary registration record through customerTempId, not to
 * TCustomer.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 客户注册上传的文件
 */
@Entity
@Table(name = "T_CustomerFile")
public class TCustomerFile implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Lazy many-to-one owning customerTempId, so one registration may have any number of files.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "customerTempId")
	private TCustomerTemp TCustomerTemp;
	private String fileName;
	/**
	 * Only the path string is stored; the file content itself is not part of this entity.
	 */
	private String filePath;
	/**
	 * Not filled by this class; stays null unless a caller sets it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TCustomerTemp getTCustomerTemp() {
		return TCustomerTemp;
	}

	public void setTCustomerTemp(TCustomerTemp TCustomerTemp) {
		this.TCustomerTemp = TCustomerTemp;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
