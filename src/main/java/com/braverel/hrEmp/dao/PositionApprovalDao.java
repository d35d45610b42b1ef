/*
 * Data access for recruitment approvals on FlowEntityDao, with fuzzy filters on creator and
 * position name, a lookup that also loads attachments, and the list of recruiting departments.
 */
package com.braverel.hrEmp.dao;

import com.braverel.approval.dao.FlowEntityDao;
import com.braverel.hrEmp.po.HrDept;
import com.braverel.hrEmp.po.PositionApproval;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Hibernate;

/**
 * 人员招聘申请 Dao
 */
@SuppressWarnings("unchecked")
public class PositionApprovalDao extends FlowEntityDao<PositionApproval> {

	public PositionApprovalDao() {
		super("PositionApproval", "T_PositionApproval");
	}

	@Override
	protected void converQuerySQL(StringBuffer sb, PositionApproval positionApproval, HashMap<String, Object> map) {
		like(sb, map, "createUserName", positionApproval.getCreateUserName());
		like(sb, map, "positionName", positionApproval.getPositionName());
	}

	/**
	 * 申请及其附件
	 */
	public PositionApproval findById(Integer id) throws Exception {
		PositionApproval object = id == null ? null : (PositionApproval) get(PositionApproval.class, id);
		if (object != null) {
			// attachments is a lazy collection; loading it here, while the session is open, lets
			// callers read it after the session closes.
			Hibernate.initialize(object.getAttachments());
		}
		return object;
	}

	public List<HrDept> findHrDept() throws Exception {
		// HQL over all HrDept rows in id order, with no parameters.
		return queryList(new StringBuffer("from HrDept t order by t.id"), null, -1, -1);
	}
}
