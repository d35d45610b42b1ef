/*
 * A login user in T_User holding identity, contact and organisation fields, with eager links to a
 * department and a business unit through departmentId and buId. Four more fields are not stored,
 * so they are empty after loading until a caller sets them. isModuleAdministrator reads the module
 * list and returns false while that list is null.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 系统用户（后台登录用户）
 */
@Entity
@Table(name = "T_User")
public class TUser implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	private String nickName;
	private String enName;
	private String userMail;
	private String password;
	private String branch;
	private String dept;
	private String city;
	private String employeeNo;
	/**
	 * employeeNo and superiorNo are plain strings, and no association links a user to a superior
	 * here.
	 */
	private String superiorNo;
	private String erpUserName;
	private String uid;
	/**
	 * Boxed flag; the mapping applies no filter on it, so loading by id returns the user whatever
	 * it holds.
	 */
	private Integer isDelete;
	/**
	 * Both associations are owned here and load eagerly by JPA default, so each user fetch also
	 * brings its department and business unit. Setting them writes departmentId and buId on save.
	 */
	@ManyToOne
	@JoinColumn(name = "departmentId")
	private TDepartment TDepartment;
	@ManyToOne
	@JoinColumn(name = "buId")
	private TBu bu;

	/** 登录时填入：是否超级管理员、可见客户、可见库存类别、所管理的模块 */
	@Transient
	private boolean superManager;
	@Transient
	private List<Integer> customerList;
	@Transient
	private List<Integer> inventoryClassList;
	@Transient
	private List<String> moduleAdministrators;

	/**
	 * True only when the list is set and contains typeCode by equals, so matching is exact and
	 * case-sensitive. With ["HR"], "HR" gives true and "hr" gives false, and a null list always
	 * gives false.
	 */
	public boolean isModuleAdministrator(String typeCode) {
		return moduleAdministrators != null && moduleAdministrators.contains(typeCode);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getUserMail() {
		return userMail;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public String getSuperiorNo() {
		return superiorNo;
	}

	public void setSuperiorNo(String superiorNo) {
		this.superiorNo = superiorNo;
	}

	public String getErpUserName() {
		return erpUserName;
	}

	public void setErpUserName(String erpUserName) {
		this.erpUserName = erpUserName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public TDepartment getTDepartment() {
		return TDepartment;
	}

	public void setTDepartment(TDepartment tDepartment) {
		TDepartment = tDepartment;
	}

	public TBu getBu() {
		return bu;
	}

	public void setBu(TBu bu) {
		this.bu = bu;
	}

	public boolean isSuperManager() {
		return superManager;
	}

	public void setSuperManager(boolean superManager) {
		this.superManager = superManager;
	}

	public List<Integer> getCustomerList() {
		return customerList;
	}

	public void setCustomerList(List<Integer> customerList) {
		this.customerList = customerList;
	}

	public List<Integer> getInventoryClassList() {
		return inventoryClassList;
	}

	public void setInventoryClassList(List<Integer> inventoryClassList) {
		this.inventoryClassList = inventoryClassList;
	}

	public List<String> getModuleAdministrators() {
		return moduleAdministrators;
	}

	public void setModuleAdministrators(List<String> moduleAdministrators) {
		this.moduleAdministrators = moduleAdministrators;
	}
}
