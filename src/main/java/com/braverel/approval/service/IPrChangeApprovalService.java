/*
 * Declares the PR change approval operations: loading a change by id, testing whether the current
 * flow step is a PM or SCT step, recording changed quantities sent as JSON, writing approved
 * quantities back and voiding a change.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.TPrChangeApprovalMain;

/**
 * PR单变更 Service
 */
public interface IPrChangeApprovalService {

	/**
	 * Looks up a change record by its change id, and lookup failures reach the caller as
	 * exceptions.
	 */
	public TPrChangeApprovalMain findByChangeId(Integer id) throws Exception;

	/** 当前节点是否PM审批 */
	public boolean checkIsPMCheck(FlowApprovalProcess currentStatus);

	/** 当前节点是否SCT(或CTVP)审批 */
	public boolean checkIsSCTCheck(FlowApprovalProcess currentStatus);

	/** CT审批时修改的变更数量：[{"id":明细ID,"changeQuantity":数量},...] */
	public void updateChangeQuantity(String json) throws Exception;

	/** 审批完成：变更数量写回PR单，并更新ERP采购单 */
	public void updatePRERP(Integer id) throws Exception;

	/** 作废变更单 */
	public void changeApprovalStatus(Integer id) throws Exception;
}
