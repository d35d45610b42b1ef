/*
 * Binds the shared approval-form queries to ERP operation requests, using the ERPOPERATE parent
 * name on flow rows and fetch-joining the detail collection in reads by id.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.ERPOperateApproval;

/**
 * ERP操作权限申请 Dao
 */
public class ERPOperateApprovalDao extends FlowApprovalMainDao<ERPOperateApproval> {

	public ERPOperateApprovalDao() {
		super(ERPOperateApproval.class, FlowApprovalConstants.AppType.ERPOPERATE.getParentName(), " left join fetch t.detail");
	}
}
