/*
 * Resignation requests on the shared approval list queries, with flow rows keyed to the
 * T_DimissionApproval parent; list searches filter by applicant name, and reads by id also load
 * the attachments.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.DimissionApproval;

import java.util.HashMap;

import org.hibernate.Hibernate;

/**
 * 离职申请 Dao
 */
public class DimissionApprovalDao extends FlowEntityDao<DimissionApproval> {

	public DimissionApprovalDao() {
		super("DimissionApproval", "T_DimissionApproval");
	}

	@Override
	protected void converQuerySQL(StringBuffer sb, DimissionApproval dimissionApproval, HashMap<String, Object> map) {
		like(sb, map, "createUserName", dimissionApproval.getCreateUserName());
	}

	/**
	 * 申请及其附件
	 */
	public DimissionApproval findById(Integer id) throws Exception {
		// A null id skips the lookup and returns null.
		DimissionApproval object = id == null ? null : (DimissionApproval) get(DimissionApproval.class, id);
		if (object != null) {
			Hibernate.initialize(object.getAttachments());
		}
		return object;
	}
}
