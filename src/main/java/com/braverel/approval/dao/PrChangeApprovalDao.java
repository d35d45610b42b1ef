/*
 * Loads a PR change request with its details and attachments, and applies two bulk HQL updates:
 * one sets a detail's changeQuantity, the other sets a header's status together with a fresh
 * updateTime. Each method takes a session from BaseDao and releases it after the work.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.db.dao.BaseDao;

import java.util.Date;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * PR单变更 Dao
 */
public class PrChangeApprovalDao extends BaseDao {

	/**
	 * 变更单及其明细、附件
	 */
	public TPrChangeApprovalMain findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		Session session = getSession();
		// distinct collapses the one-row-per-detail copies from the fetch join so that
		// uniqueResult sees a single header. Attachments are initialized before the session is
		// released so they stay readable afterwards.
		Query query = session.createQuery("select distinct t from TPrChangeApprovalMain t left join fetch t.details where t.id = :id");
		query.setParameter("id", id);
		TPrChangeApprovalMain object = (TPrChangeApprovalMain) query.uniqueResult();
		if (object != null) {
			Hibernate.initialize(object.getAttachments());
		}
		releaseSession(session);
		return object;
	}

	public void updateChangeQuantity(Integer detailId, Double changeQuantity) {
		Session session = getSession();
		Query query = session.createQuery("update TPrChangeApprovalDetail d set d.changeQuantity=:changeQuantity where d.id=:id");
		query.setParameter("changeQuantity", changeQuantity);
		query.setParameter("id", detailId);
		query.executeUpdate();
		releaseSession(session);
	}

	public void updateStatus(Integer id, String status) {
		Session session = getSession();
		Query query = session.createQuery("update TPrChangeApprovalMain t set t.status=:status, t.updateTime=:updateTime where t.id=:id");
		query.setParameter("status", status);
		query.setParameter("updateTime", new Date());
		query.setParameter("id", id);
		query.executeUpdate();
		releaseSession(session);
	}
}
