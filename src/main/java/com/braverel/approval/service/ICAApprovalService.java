/*
 * Account-opening records are read by id, their child objects fetched by class and info id, the
 * current FlowApprovalProcess node checked, and one flag saved back on a TCainfo.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.TCainfo;

import java.util.List;

/**
 * 客户开户 Service
 */
public interface ICAApprovalService {

	public TCainfo findSingleInfoById(Integer id) throws Exception;

	/**
	 * 客户开户下的对象(如授信 TCacredit)
	 */
	public <T> List<T> findObjList(Class<T> clazz, Integer infoId) throws Exception;

	/**
	 * 当前节点是否PM审批
	 */
	public boolean checkIsPMApproval(FlowApprovalProcess currentStatus);

	/**
	 * 保存是否原厂注册
	 */
	public void saveIsOriginalReg(TCainfo info) throws Exception;
}
