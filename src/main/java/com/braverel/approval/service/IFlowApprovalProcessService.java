/*
 * Stores and reads flow rows, each a FlowApprovalProcess tied to a parent type string and parent
 * id, and assembles them into a FlowProcess either from saved rows or from an unsaved list.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;

import java.util.List;

/**
 * 流程行的保存和读取
 */
public interface IFlowApprovalProcessService {

	/**
	 * 保存新流程：开始节点已审批，其后的节点为当前节点
	 */
	public void save(List<FlowApprovalProcess> fapList) throws Exception;

	/**
	 * 按行上已设好的审批和当前标识保存
	 */
	public void saveSpecialFAPs(List<FlowApprovalProcess> fapList) throws Exception;

	public FlowProcess getFlowProcess(String parent, Integer parentId) throws Exception;

	/**
	 * 未保存的流程预览：没有当前节点时以开始节点为当前
	 */
	public FlowProcess getFlowProcess(List<FlowApprovalProcess> fapList) throws Exception;

	public FlowProcess getSpecialFlowProcess(List<FlowApprovalProcess> fapList) throws Exception;

	/**
	 * The singular lookup returns one current row; the plural one returns every row marked
	 * current, for nodes with several approvers.
	 */
	public FlowApprovalProcess findCurrentByParentAndParentId(String parent, Integer parentId) throws Exception;

	public List<FlowApprovalProcess> findCurrentsByParentAndParentId(String parent, Integer parentId) throws Exception;
}
