/*
 * JPA entity for one row of approval-flow configuration in T_ApprovalNode, plus transient fields
 * that let the same class serve as a query probe or as a resolved node. The stored columns say
 * where the node applies (type, subCode, employee, bu, dept, productLine and the condition
 * columns) and who approves it (nodeCode, nodeName, nodeUser). The transient fields carry run-time
 * context: the resolved user, the approved object's id and name, its creator and a list of product
 * lines. They are never stored or loaded.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 审批节点：T_ApprovalNode 中的一行是某审批类型(type)在一组条件下的一个节点(nodeSort 排序，同序号为同一节点的多个审批人)，
 * 同一 subCode 的行组成一条流程；作为查询条件时，条件字段为空表示不限
 */
@Entity
@Table(name = "T_ApprovalNode")
public class ApprovalNode implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String type;

	private String subCode;

	private String employee;

	private String bu;

	private String dept;

	private String productLine;

	private String condition1;

	private String condition3;

	private String condition4;

	private String condition5;

	private String condition6;

	/**
	 * A Double, so compare values with equals or compareTo rather than ==. A value such as 1.5
	 * sorts between 1 and 2 without renumbering the other rows.
	 */
	private Double nodeSort;

	private String nodeCode;

	private String nodeName;

	/**
	 * Stored as a string, unlike the resolved user held in the transient user field.
	 */
	private String nodeUser;

	@Transient
	private TUser user;

	@Transient
	private Integer parentId;

	@Transient
	private String parentName;

	@Transient
	private TUser createUser;

	/**
	 * An in-memory list kept beside the single stored productLine value; setProductLineList keeps
	 * the caller's list rather than a copy.
	 */
	@Transient
	private List<String> productLineList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getEmployee() {
		return employee;
	}

	public void setEmployee(String employee) {
		this.employee = employee;
	}

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getProductLine() {
		return productLine;
	}

	public void setProductLine(String productLine) {
		this.productLine = productLine;
	}

	public String getCondition1() {
		return condition1;
	}

	public void setCondition1(String condition1) {
		this.condition1 = condition1;
	}

	public String getCondition3() {
		return condition3;
	}

	public void setCondition3(String condition3) {
		this.condition3 = condition3;
	}

	public String getCondition4() {
		return condition4;
	}

	public void setCondition4(String condition4) {
		this.condition4 = condition4;
	}

	public String getCondition5() {
		return condition5;
	}

	public void setCondition5(String condition5) {
		this.condition5 = condition5;
	}

	public String getCondition6() {
		return condition6;
	}

	public void setCondition6(String condition6) {
		this.condition6 = condition6;
	}

	public Double getNodeSort() {
		return nodeSort;
	}

	public void setNodeSort(Double nodeSort) {
		this.nodeSort = nodeSort;
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeUser() {
		return nodeUser;
	}

	public void setNodeUser(String nodeUser) {
		this.nodeUser = nodeUser;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public TUser getCreateUser() {
		return createUser;
	}

	public void setCreateUser(TUser createUser) {
		this.createUser = createUser;
	}

	public List<String> getProductLineList() {
		return productLineList;
	}

	public void setProductLineList(List<String> productLineList) {
		this.productLineList = productLineList;
	}
}
