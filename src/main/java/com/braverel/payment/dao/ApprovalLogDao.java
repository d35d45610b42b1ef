/*
 * DAO for approval log entries, looked up either by payment id or by a parent table name and
 * parent id, returning every entry, the latest one, or those matching a status and user.
 */
package com.braverel.payment.dao;

import com.braverel.approval.po.ApprovalLog;

import java.util.List;

public interface ApprovalLogDao extends GenericDao<ApprovalLog, Integer> {

	public List<ApprovalLog> getLogs(int paymentId);

	public List<ApprovalLog> getAllLogs(int paymentId);

	public ApprovalLog getLastApproval(int paymentId);

	public ApprovalLog getLastApproval(String parent, Integer parentId);

	public List<ApprovalLog> getApprovalLog(String parent, Integer parentId, Integer statusId, Integer userId);

	public List<ApprovalLog> getAllLogs(String parent, Integer parentId);
}
