/*
 * Persists a named set of check indices with a check method, scoped by three department names, a
 * role and optionally one user name. IndexSetServiceImpl never removes rows: delete sets the
 * isDelete flag. Update copies only name, method, content, role and user name, so the department
 * fields and the creator keep their first saved values.
 */
package com.braverel.performance.po;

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
 * 考核指标集：部门(一、二、三级)、角色下的指标和考核方式；userName 为空时对部门该角色的人都适用
 */
@Entity
@Table(name = "T_IndexSet")
public class IndexSet implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/*指标集名称*/
	private String indexName;
	/*考核方式*/
	private String checkWay;
	/*指标内容*/
	private String content;
	/**
	 * Departments are stored as plain strings, not as Dept ids. updateIndexSet copies none of the
	 * three onto the stored row.
	 */
	private String firstDep;
	private String secondDep;
	private String thirdDep;
	private String role;
	/**
	 * updateIndexSet copies this only when it is non-null. A set once limited to one user
	 * therefore cannot be put back to null through that method.
	 */
	private String userName;
	/**
	 * addIndexSet fills this from the acting user's name, overriding any submitted value.
	 */
	private String createUserName;
	/**
	 * addIndexSet sets this once when the row is created.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;
	/**
	 * This stays null until the first update or delete, both of which stamp it through findOld.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateTime;
	/**
	 * This is a soft-delete flag. addIndexSet stores WebSiteDictionary.BYTE_NO and deleteIndexSet
	 * stores BYTE_YES.
	 */
	private Byte isDelete;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getCheckWay() {
		return checkWay;
	}

	public void setCheckWay(String checkWay) {
		this.checkWay = checkWay;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFirstDep() {
		return firstDep;
	}

	public void setFirstDep(String firstDep) {
		this.firstDep = firstDep;
	}

	public String getSecondDep() {
		return secondDep;
	}

	public void setSecondDep(String secondDep) {
		this.secondDep = secondDep;
	}

	public String getThirdDep() {
		return thirdDep;
	}

	public void setThirdDep(String thirdDep) {
		this.thirdDep = thirdDep;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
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

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}
}
