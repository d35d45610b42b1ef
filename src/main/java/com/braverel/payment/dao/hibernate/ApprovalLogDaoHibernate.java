/*
 * Reads approval log entries through the Hibernate template. Entries are found either by a payment
 * id or by a parent type name plus a parent id, and some queries keep only entries whose action is
 * "done". Lists are ordered by approval time or by id, and the single-entry lookups return the
 * newest entry, or null when none exists.
 */
package com.braverel.payment.dao.hibernate;

import com.braverel.approval.po.ApprovalLog;
import com.braverel.payment.dao.ApprovalLogDao;

import java.util.List;

public class ApprovalLogDaoHibernate extends GenericDaoHibernate<ApprovalLog, Integer> implements ApprovalLogDao {

	public ApprovalLogDaoHibernate() {
		super(ApprovalLog.class);
	}

	@Override
	public List<ApprovalLog> getLogs(int paymentId) {
		String hql = "from ApprovalLog where paymentId=:paymentId and action=:action order by approvalTime asc";
		// Keeps only "done" entries, oldest first, unlike getAllLogs(int), which keeps every
		// action and lists the newest first.
		return getHibernateTemplate().findByNamedParam(hql, new String[] { "paymentId", "action" }, new Object[] { paymentId, "done" });
	}

	@Override
	public List<ApprovalLog> getAllLogs(int paymentId) {
		String hql = "from ApprovalLog where paymentId=:paymentId order by approvalTime desc";
		return getHibernateTemplate().findByNamedParam(hql, new String[] { "paymentId" }, new Object[] { paymentId });
	}

	@Override
	public ApprovalLog getLastApproval(int paymentId) {
		String hql = "from ApprovalLog where paymentId=:paymentId order by approvalTime desc";
		List<ApprovalLog> all = getHibernateTemplate().findByNamedParam(hql, new String[] { "paymentId" }, new Object[] { paymentId });
		// The descending order makes the first row the newest; null is returned when the payment
		// has no logs.
		if (null != all && all.size() > 0) {
			return all.get(0);
		}

		return null;
	}
/**
 * 获取上一个日志
 * @param parent
 * @param parentId
 * @return
 */
	@Override
	public ApprovalLog getLastApproval(String parent, Integer parentId) {
		// The fetch join loads each entry's approval status in the same query, so the status comes
		// with the returned log.
		String hql = "from ApprovalLog a left join fetch a.approvalStatus where a.parent=:parent and a.parentId=:parentId order by approvalTime desc";
		List<ApprovalLog> all = getHibernateTemplate().findByNamedParam(hql, new String[] { "parent", "parentId" }, new Object[] { parent, parentId });
		if (null != all && all.size() > 0) {
			return all.get(0);
		}

		return null;
	}
/**
 * 根据采购信息id，审批类型Id和用户Id查找审批日志
 * @param parent
 * @param parentId
 * @return
 */
	@Override
	public List<ApprovalLog> getApprovalLog(String parent, Integer parentId, Integer statusId, Integer userId) {
		ApprovalLog al = new ApprovalLog();
		al.setParent(parent);
		al.setParentId(parentId);
		al.setStatusId(statusId);
		al.setApprovalUserId(userId);
		al.setAction("done");
		// Query by example skips properties that are null, so a null argument drops that filter
		// rather than matching null; the action is always fixed to "done".
		return getHibernateTemplate().findByExample(al);
	}
/**
 * 根据采购信息id查找审批
 * @param parent
 * @param parentId
 * @return
 */
	@Override
	public List<ApprovalLog> getAllLogs(String parent, Integer parentId) {
		// Orders by id ascending rather than by approval time, and keeps only "done" entries.
		String hql = "from ApprovalLog where parent=:parent and parentId=:parentId and action=:action order by id asc ";
		return getHibernateTemplate().findByNamedParam(hql, new String[] { "parent", "parentId", "action" }, new Object[] { parent, parentId, "done" });
	}
}
