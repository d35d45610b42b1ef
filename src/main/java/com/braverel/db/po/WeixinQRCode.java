/*
 * A plain serializable bean with no persistence annotations, so whatever loads it has to set each
 * field itself. It holds an employee's code, names in two languages and email, a scene id, two
 * URLs with a QR code path for each, and a creation time.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工的微信二维码（JDBC结果）
 */
public class WeixinQRCode implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	/**
	 * sceneId is kept apart from id. Both are boxed, so an unset value is null rather than 0.
	 */
	private Integer sceneId;
	private String empCode;
	private String empCnName;
	private String empEnName;
	private String empEmail;
	/**
	 * Each URL field has a ...QRCodePath field with the same prefix, and the class does nothing to
	 * keep a pair consistent.
	 */
	private String cogocloudUrl;
	private String ingdanUrl;
	private Date createTime;
	private String cogocloudQRCodePath;
	private String ingdanQRCodePath;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSceneId() {
		return sceneId;
	}

	public void setSceneId(Integer sceneId) {
		this.sceneId = sceneId;
	}

	public String getEmpCode() {
		return empCode;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public String getEmpCnName() {
		return empCnName;
	}

	public void setEmpCnName(String empCnName) {
		this.empCnName = empCnName;
	}

	public String getEmpEnName() {
		return empEnName;
	}

	public void setEmpEnName(String empEnName) {
		this.empEnName = empEnName;
	}

	public String getEmpEmail() {
		return empEmail;
	}

	public void setEmpEmail(String empEmail) {
		this.empEmail = empEmail;
	}

	public String getCogocloudUrl() {
		return cogocloudUrl;
	}

	public void setCogocloudUrl(String cogocloudUrl) {
		this.cogocloudUrl = cogocloudUrl;
	}

	public String getIngdanUrl() {
		return ingdanUrl;
	}

	public void setIngdanUrl(String ingdanUrl) {
		this.ingdanUrl = ingdanUrl;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCogocloudQRCodePath() {
		return cogocloudQRCodePath;
	}

	public void setCogocloudQRCodePath(String cogocloudQRCodePath) {
		this.cogocloudQRCodePath = cogocloudQRCodePath;
	}

	public String getIngdanQRCodePath() {
		return ingdanQRCodePath;
	}

	public void setIngdanQRCodePath(String ingdanQRCodePath) {
		this.ingdanQRCodePath = ingdanQRCodePath;
	}
}
