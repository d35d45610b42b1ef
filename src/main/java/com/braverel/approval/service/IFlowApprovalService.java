/*
 * findFap and its cost and change-customer variants build a List<FlowApprovalProcess>, the type
 * IFlowApprovalProcessService.save stores. The approval methods then advance, finish or invalidate
 * the flow stored for a parent type string and parent id, acting as a TUser and taking a mails
 * list.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.db.po.TUser;

import java.math.BigDecimal;
import java.util.List;

/**
 * 流程审批：查找流程节点和审批人、审批当前节点、结束、作废
 */
public interface IFlowApprovalService {

	/**
	 * 按审批节点条件查找流程，没有配置时返回空列表
	 */
	public List<FlowApprovalProcess> findFap(ApprovalNode an) throws Exception;

	/**
	 * 查找流程并加入一个附加节点(按 nodeSort 排入)
	 */
	public List<FlowApprovalProcess> findFap(ApprovalNode an, ApprovalNode addNode) throws Exception;

	/**
	 * Cost flows are chosen from the cost business unit and total amount instead of an
	 * ApprovalNode.
	 */
	public List<FlowApprovalProcess> findFapForCost(Integer costBuId, BigDecimal totalSum, Integer parentId, TUser createUser) throws Exception;

	/**
	 * Change-customer flows need only the creator and parent id.
	 */
	public List<FlowApprovalProcess> findFapForChangeCa(TUser createUser, Integer parentId) throws Exception;

	/**
	 * 审批当前节点，节点所有人审批后进入下一节点；返回流程是否结束
	 */
	public boolean approval(String parent, Integer parentId, TUser user, List<String> mails) throws Exception;

	/**
	 * 审批并结束流程
	 */
	public void approvalToDone(String parent, Integer parentId, TUser user, List<String> mails) throws Exception;

	/**
	 * 销售订单变更的审批(同 approval)，流程结束时变更单对象的状态同时置为 B；返回流程是否结束
	 */
	public boolean approvalChange(SalesOrderChange salesOrderChange, String parent, Integer parentId, TUser user, List<String> mails) throws Exception;

	/**
	 * 销售订单变更审批并结束流程(同 approvalToDone)，变更单对象的状态同时置为 B
	 */
	public void approvalChangeToDone(SalesOrderChange salesOrderChange, String parent, Integer parentId, TUser user, List<String> mails) throws Exception;

	/**
	 * 审批并转到 CSR 节点
	 */
	public void approvalPrToCsr(String parent, Integer parentId, TUser user, List<String> mails) throws Exception;

	/**
	 * Invalidates the flow for the parent record as user; it returns nothing, unlike approval.
	 */
	public void approvalInvalid(String parent, Integer parentId, TUser user, List<String> mails) throws Exception;

	/**
	 * 流程中某节点审批人的邮箱
	 */
	public List<String> findApprovalUserMailForPPA(String parent, Integer parentId, String nodeCode) throws Exception;
}
