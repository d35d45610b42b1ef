/*
 * Binds the shared approval-form queries to EDP Portal requests, using the EDPPORTAL parent name
 * on flow rows and fetch-joining the detail collection in reads by id.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.EDPPortalApproval;

/**
 * EDP Portal权限申请 Dao
 */
public class EDPPortalApprovalDao extends FlowApprovalMainDao<EDPPortalApproval> {

	public EDPPortalApprovalDao() {
		super(EDPPortalApproval.class, FlowApprovalConstants.AppType.EDPPORTAL.getParentName(), " left join fetch t.detail");
	}
}
