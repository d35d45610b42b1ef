package com.braverel.approval.service;

import com.appleframework.exception.AppleException;
import com.appleframework.exception.ServiceException;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.db.po.TUser;

import java.util.List;
import java.util.Map;

/**
 * Lookups used to build default approval flows and to find the users behind their nodes.
 */
public interface IDefaultFlowService {
	// 根据邮箱查找用户信息
	public TUser getUserInfoByEmail(String email);

	/** 找默认流程节点信息
	 * @param flowType
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public String findDefaultFlowNode(String flowType, Map<String, String> params) throws Exception;

	/**
	 * 查询关联流程参数信息对应的用户信息
	 * 
	 * @param status
	 * @param isCurrent
	 * @param params
	 * @param flowType
	 * @return
	 * @throws AppleException
	 */
	public Map<String, TUser[]> findNodeUser(final String status, final String isCurrent, final Map<String, String> params,
			final String flowType) throws AppleException;

	/**
	 * showStatusMap has the same shape as the result of findNodeUser, with each key mapped to an
	 * array of users.
	 */
	public List<FlowApprovalProcess> buildNode(Map<String, TUser[]> showStatusMap, final String status, final TUser orderUser,
			final int orderType, final String order, final String customer) throws AppleException;

	/** 获取申请人的上级信息
	 * @param userCode
	 * @return
	 */
	public TUser getSalesSuperior(String userCode);

	/** 获取销售订单的默认流程信息
	 * @param orderType
	 * @param orderUser
	 * @param invoiceCompanyNo
	 * @param customerArea
	 * @param currency
	 * @return
	 * @throws Exception
	 */
	public List<FlowApprovalProcess> findSalesOrderDefaultFlow(final int orderType, final TUser orderUser, final String invoiceCompanyNo,
			final String customerArea, final String currency) throws Exception;

	/**
	 * Order type and number are passed as strings here, unlike the int order type used by
	 * findSODefaultFlow. Nothing is returned.
	 */
	public void addSuccessFindRecord(String orderType, String orderNumber, String currentFlow, List<FlowApprovalProcess> list);

	/** 获取申购单流程信息
	 * @param flowType
	 * @param user
	 * @param params
	 * @return
	 * @throws ServiceException
	 * @throws Exception
	 */
	public List<FlowApprovalProcess> findPRDefaultFlow(int flowType,TUser user, Map<String, String> params)
			throws ServiceException, Exception;
}
