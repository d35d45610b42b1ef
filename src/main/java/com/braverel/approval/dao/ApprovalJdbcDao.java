/*
 * Spring JDBC statements that work directly on the approved entity's own table. The table name
 * arrives as parent and is joined into the SQL text, while values are bound as ? parameters. The
 * statements expect id, status, subCode and updateTime columns in that table. One further update
 * marks product lines on T_ApprovalProductLine.
 */
package com.braverel.approval.dao;

import com.braverel.approval.dao.jdbc.GenericDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接更新审批实体所在的表：parent 是实体表名(如 T_Payment)，由保存流程的代码写入
 */
public class ApprovalJdbcDao extends GenericDaoImpl {

	/**
	 * 实体状态：B 审批完成，D 作废
	 */
	public void updateEntityStatus(String parent, Integer parentId, String status) {
		getTemplate().update("update " + parent + " set status = ? where id = ?", status, parentId);
	}

	/**
	 * 审批后更新实体的修改时间
	 */
	public void updateApproval(String parent, Integer parentId) {
		// getdate() takes the time from the database server's clock.
		getTemplate().update("update " + parent + " set updateTime = getdate() where id = ?", parentId);
	}

	public String findSubCod(String parent, Integer parentId) {
		// Null when no row has that id.
		List<String> list = getTemplate().queryForList("select subCode from " + parent + " where id = ?", String.class, parentId);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 实体状态(D 为已作废)
	 */
	public String findStatus(String parent, Integer parentId) {
		// Null when no row has that id.
		List<String> list = getTemplate().queryForList("select status from " + parent + " where id = ?", String.class, parentId);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 付款单上这些产品线的审批标记
	 */
	public void updateApprovalPL(Integer paymentId, List<Integer> productLineIds, String approvaled) {
		StringBuffer sb = new StringBuffer("update T_ApprovalProductLine set approvaled = ? where paymentId = ? and productLineId in (");
		List<Object> values = new ArrayList<Object>();
		values.add(approvaled);
		values.add(paymentId);
		// Adds one placeholder per id, so three ids give "in (?,?,?)". The values follow the
		// placeholder order: flag, payment id, then the ids.
		for (int i = 0; i < productLineIds.size(); i++) {
			sb.append(i > 0 ? ",?" : "?");
			values.add(productLineIds.get(i));
		}
		sb.append(")");
		getTemplate().update(sb.toString(), values.toArray());
	}
}
