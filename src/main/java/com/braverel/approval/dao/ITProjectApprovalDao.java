/*
 * Supplies the generic flow-approval main DAO with the IT project entity class, its parent name
 * and a join-fetch clause on t.detail.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.ITProjectApproval;

/**
 * IT项目申请 Dao
 */
public class ITProjectApprovalDao extends FlowApprovalMainDao<ITProjectApproval> {

	public ITProjectApprovalDao() {
		super(ITProjectApproval.class, FlowApprovalConstants.AppType.ITPROJECT.getParentName(), " left join fetch t.detail");
	}
}
