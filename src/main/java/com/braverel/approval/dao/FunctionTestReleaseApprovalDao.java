/*
 * Binds the shared approval-form queries to function test release requests; the empty fetch string
 * means reads by id add no detail join and load only the attachments.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FunctionTestReleaseApproval;

/**
 * 功能测试发布申请 Dao
 */
public class FunctionTestReleaseApprovalDao extends FlowApprovalMainDao<FunctionTestReleaseApproval> {

	public FunctionTestReleaseApprovalDao() {
		super(FunctionTestReleaseApproval.class, FlowApprovalConstants.AppType.FUN_TEST_RELEASE.getParentName(), "");
	}
}
