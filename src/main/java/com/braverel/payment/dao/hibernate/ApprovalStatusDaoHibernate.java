/*
 * Looks up approval status definitions, which link to the following step through nextStatusId. The
 * single-result lookups return the first matching row, or null when nothing matches.
 */
package com.braverel.payment.dao.hibernate;

import com.braverel.approval.po.ApprovalStatus;
import com.braverel.payment.dao.ApprovalStatusDao;

import java.util.List;

public class ApprovalStatusDaoHibernate extends GenericDaoHibernate<ApprovalStatus, Integer> implements ApprovalStatusDao {

	public ApprovalStatusDaoHibernate() {
		super(ApprovalStatus.class);
	}

	@Override
	public ApprovalStatus get(int approvalType, String status) {
		String hql = "from ApprovalStatus where approvalType=:type and approvalStatus=:status";
		List<ApprovalStatus> statuses = getHibernateTemplate().findByNamedParam(hql, new String[] { "type", "status" }, new Object[] { approvalType, status });
		ApprovalStatus result = (null == statuses || statuses.size() == 0) ? null : statuses.get(0);
		return result;
	}

	@Override
	public List<ApprovalStatus> getStatuses(int approvalType) {
		String hql = "from ApprovalStatus where approvalTypeId=:type";
		List<ApprovalStatus> statuses = getHibernateTemplate().findByNamedParam(hql, "type", approvalType);
		return statuses;
	}

	@Override
	public ApprovalStatus getStatus(int approvalType, String roles) {
		// roles is spliced into the IN list as written, so it must be a comma-separated list of
		// ids; for example "3,5" gives roleId in (3,5). The first matching status is returned.
		String hql = "from ApprovalStatus where roleId in (" + roles + ") and approvalTypeId=" + approvalType;
		List<ApprovalStatus> statuses = getHibernateTemplate().find(hql);
		if (null != statuses && statuses.size() > 0) {
			return statuses.get(0);
		}
		return null;
	}

	@Override
	public ApprovalStatus getPreviewStatus(Integer currentId) {
		// The status whose next step is currentId is the one before it in the chain; if several
		// point to it, the first one returned wins.
		String hql = "from ApprovalStatus where nextStatusId=:next";
		List<ApprovalStatus> apps = getHibernateTemplate().findByNamedParam(hql, "next", currentId);
		if (null != apps && apps.size()>0) {
			return apps.get(0);
		}
		return null;
	}
}
