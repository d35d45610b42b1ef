/*
 * Data access for employment approvals, built on FlowEntityDao with the entity name and table
 * T_EmployeeApproval. It adds fuzzy filters on creator name and position name to list queries,
 * plus a lookup by id.
 */
package com.braverel.hrEmp.dao;

import com.braverel.approval.dao.FlowEntityDao;
import com.braverel.hrEmp.po.EmployeeApproval;

import java.util.HashMap;

/**
 * 录用申请 Dao
 */
public class EmployeeApprovalDao extends FlowEntityDao<EmployeeApproval> {

	public EmployeeApprovalDao() {
		super("EmployeeApproval", "T_EmployeeApproval");
	}

	@Override
	protected void converQuerySQL(StringBuffer sb, EmployeeApproval employeeApproval, HashMap<String, Object> map) {
		like(sb, map, "createUserName", employeeApproval.getCreateUserName());
		like(sb, map, "positionName", employeeApproval.getPositionName());
	}

	public EmployeeApproval findById(Integer id) throws Exception {
		// A null id returns null without touching the database.
		return id == null ? null : (EmployeeApproval) get(EmployeeApproval.class, id);
	}
}
