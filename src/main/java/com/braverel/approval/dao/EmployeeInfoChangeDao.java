/*
 * Employee IT change requests on the shared approval list queries: searches filter by name,
 * administrators see every request, and each change type maps to its SystemInfoChange rows.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.EmployeeInfoChange;
import com.braverel.approval.po.SystemInfoChange;
import com.braverel.db.po.TUser;

import java.util.HashMap;
import java.util.List;

/**
 * 员工IT信息变更 Dao；流程的 parent 为 T_EmployeeInfoChange
 */
@SuppressWarnings("unchecked")
public class EmployeeInfoChangeDao extends FlowEntityDao<EmployeeInfoChange> {

	public EmployeeInfoChangeDao() {
		super("EmployeeInfoChange", "T_EmployeeInfoChange");
	}

	@Override
	protected void converQuerySQL(StringBuffer sb, EmployeeInfoChange employeeInfoChange, HashMap<String, Object> map) {
		like(sb, map, "name", employeeInfoChange.getName());
	}

	/*超级管理员：全部*/
	public Long findSupCount(EmployeeInfoChange employeeInfoChange, TUser user) throws Exception {
		return findSupCount(employeeInfoChange);
	}

	/**
	 * Same as the count above: the user is passed to no query, and paging goes to the inherited
	 * list.
	 */
	public List<EmployeeInfoChange> findSupList(EmployeeInfoChange employeeInfoChange, TUser user, int pageNo, int pageSize) throws Exception {
		return findSupList(employeeInfoChange, pageNo, pageSize);
	}

	/**
	 * 该变更类型要处理的系统
	 */
	public List<SystemInfoChange> findSystemInfoChange(String changeType) throws Exception {
		// Ordered by id so repeated calls list the systems for a change type in the same order.
		StringBuffer sb = new StringBuffer("from SystemInfoChange t where t.changeType = :changeType order by t.id");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("changeType", changeType);
		return queryList(sb, map, -1, -1);
	}
}
