/*
 * Persists a remark attached to any approval record: parent holds that record's table name and
 * parentId its id, so one table serves many record types. CostApproval, for example, reads its
 * remarks by matching parent against "T_CostApproval".
 */
package com.braverel.approval.po;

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
 * 流程评论：status "1" 有效，"0" 已删除
 */
@Entity
@Table(name = "T_Comment")
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String content;

	/**
	 * Must hold the exact table-name string a reader filters on; CostApproval only sees rows whose
	 * parent is exactly "T_CostApproval", so any other spelling leaves the remark out of its list.
	 */
	private String parent;

	private Integer parentId;

	private String status;

	/**
	 * Neither timestamp is filled automatically, so both stay null unless the caller sets them.
	 */
	private Date createTime;

	private Date updateTime;

	@ManyToOne
	@JoinColumn(name = "userId")
	private TUser user;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}
}
