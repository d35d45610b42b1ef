/*
 * Persistent rule in T_DefaultProcessSetting: for an approval type and a condition string, it
 * stores the string of approval nodes to use. The class only holds the three strings, so matching
 * a condition and splitting the node list are left to its callers.
 */
package com.braverel.approval.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 默认流程规则：approvalType 下条件串 condition 对应的审批节点 approvalNode(逗号分隔)
 */
@Entity
@Table(name = "T_DefaultProcessSetting")
public class DefaultProcessSetting implements Serializable {

	/**
	 * A fixed serialVersionUID of 1L; keep it unchanged so earlier serialized instances still
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Identity-generated by the database on insert; it is null on an unsaved rule.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String approvalType;

	private String condition;

	/**
	 * The node list is held as one string and is never split here. Callers parse it, and the order
	 * of nodes inside the string is kept exactly as written.
	 */
	private String approvalNode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getApprovalType() {
		return approvalType;
	}

	public void setApprovalType(String approvalType) {
		this.approvalType = approvalType;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getApprovalNode() {
		return approvalNode;
	}

	public void setApprovalNode(String approvalNode) {
		this.approvalNode = approvalNode;
	}
}
