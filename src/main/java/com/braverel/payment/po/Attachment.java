/*
 * Hibernate entity for T_Attachment: one uploaded file owned by a row of another table, named by
 * parent and identified by parentId. Payment loads its attachments by parentId with parent
 * 'T_Payment' and status 'N', so switching status hides a row from that set without removing it.
 * The database assigns id on insert.
 */
package com.braverel.payment.po;

import com.braverel.db.po.TUser;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 附件：属于 parent(表名) 和 parentId 的记录，path 为上传目录下的文件名；type O/M，status N 有效、D 已删除
 */
@Entity
@Table(name = "T_Attachment")
public class Attachment implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String fileName;

	private String path;

	/**
	 * Holds a table name such as 'T_Payment', matched as text by the owner's filter; no database
	 * constraint ties parentId to that table.
	 */
	private String parent;

	private Integer parentId;

	private String type;

	private String status;

	private Date createTime;

	private Date updateTime;

	/**
	 * The writable uploader column; uploadUser reuses it with insertable and updatable false, so
	 * setting only uploadUser leaves the stored id unchanged.
	 */
	private Integer uploadUserId;

	@ManyToOne
	@JoinColumn(name = "uploadUserId", insertable = false, updatable = false)
	private TUser uploadUser;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getUploadUserId() {
		return uploadUserId;
	}

	public void setUploadUserId(Integer uploadUserId) {
		this.uploadUserId = uploadUserId;
	}

	public TUser getUploadUser() {
		return uploadUser;
	}

	public void setUploadUser(TUser uploadUser) {
		this.uploadUser = uploadUser;
	}
}
