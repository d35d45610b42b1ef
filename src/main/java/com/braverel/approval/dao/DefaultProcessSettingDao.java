/*
 * Looks up default approval-process settings through Hibernate and writes rows to a find-record
 * table. getByCondition matches an approval type and an exact condition string, and
 * getCountByLikeCondition counts distinct settings whose condition contains the given text.
 * addSuccessFindRecord inserts one row with native SQL. The methods that open a session themselves
 * release it in a finally block, so the session is handed back even when the query throws.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.DefaultProcessSetting;
import com.braverel.db.dao.BaseDao;

import java.util.HashMap;

import org.hibernate.Query;
import org.hibernate.Session;

public class DefaultProcessSettingDao extends BaseDao{
	/**
	 * Uses uniqueResult, so it returns null when no setting matches, and Hibernate throws if more
	 * than one row has the same type and condition.
	 */
	public DefaultProcessSetting getByCondition(String approvalType, String conditions) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("from DefaultProcessSetting t where approvalType=:approvalType and condition=:condition");
		map.put("approvalType", approvalType);
		map.put("condition", conditions);
		Session session = getSession();
		try {
			Query query = session.createQuery(sb.toString());
			setQueryParaments(query, map);
			DefaultProcessSetting object =  (DefaultProcessSetting) query.uniqueResult();
			return object;
		} finally {
			releaseSession(session);
		}
	}
	public int getCountByLikeCondition(String approvalType, String condition) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from DefaultProcessSetting t where approvalType=:approvalType and t.condition like :condition ");
		map.put("approvalType", approvalType);
		// Wraps the text in % on both sides, so "ab" matches any condition containing ab; a null
		// condition becomes the literal text "null".
		map.put("condition", "%"+condition+"%");
		return queryCount(sb, map).intValue();
	}
	public void addSuccessFindRecord(String par, String status, String msg, String note, String noteUser) {
		Session session = getSession();
		try {
			// An INSERT fed by a SELECT of bound parameters, so one call writes one row holding
			// exactly the five given values.
			StringBuffer sb = new StringBuffer(" insert into T_DefaultProcessFindRecord (par,status,msg,noteList,noteUser) select :par,:status,:msg,:note,:noteUser");
			Query query = session.createSQLQuery(sb.toString());
			query.setString("par", par);
			query.setString("status", status);
			query.setString("msg", msg);
			query.setString("note", note);
			query.setString("noteUser", noteUser);
			query.executeUpdate();
		} finally {
			releaseSession(session);
		}
	}
	
}
