/*
 * Business card print requests on the shared approval list queries, with flow rows keyed to the
 * T_HrCardApproval parent; list searches filter by applicant name, and reads by id also load the
 * attachments.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.HrCardApproval;

import java.util.HashMap;

import org.hibernate.Hibernate;

/**
 * 名片打印申请 Dao
 */
public class HrCardApprovalDao extends FlowEntityDao<HrCardApproval> {

	public HrCardApprovalDao() {
		super("HrCardApproval", "T_HrCardApproval");
	}

	@Override
	protected void converQuerySQL(StringBuffer sb, HrCardApproval hrCardApproval, HashMap<String, Object> map) {
		like(sb, map, "createUserName", hrCardApproval.getCreateUserName());
	}

	/**
	 * 申请及其附件
	 */
	public HrCardApproval findById(Integer id) throws Exception {
		// A null id skips the lookup and returns null.
		HrCardApproval object = id == null ? null : (HrCardApproval) get(HrCardApproval.class, id);
		if (object != null) {
			Hibernate.initialize(object.getAttachments());
		}
		return object;
	}
}
