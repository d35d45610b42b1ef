/*
 * Reads and updates TVendorTemp rows through HQL: lookups by id, a filtered count and a filtered,
 * page-limited list, and a status update. Each method opens a session from the base class, runs
 * one query and releases the session before returning. findCount and findList both build their
 * where clause with converQuerySQL, so a count covers the same rows the list pages through.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TVendorTemp;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class VendorTempDao extends BaseDao {
	
	/**
	 * tVendorTemp must be non-null, since getId is called on it directly; only its id is used.
	 */
	public TVendorTemp findVendorTemp(TVendorTemp tVendorTemp) {
		StringBuffer sb = new StringBuffer();
		sb.append("from TVendorTemp t where t.id = :id ");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", tVendorTemp.getId());
		TVendorTemp obj = (TVendorTemp) query.uniqueResult();
		this.releaseSession(session);
		return obj;
	}
	
	/**
	 * A null id returns null without opening a session.
	 */
	public TVendorTemp findVendorTempById(Integer id) {
		if (id == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("from TVendorTemp t where t.id = :id ");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		TVendorTemp obj = (TVendorTemp) query.uniqueResult();
		this.releaseSession(session);
		return obj;
	}
	
	
	public Long findCount(TVendorTemp tVendorTemp) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// 1<>2 is always true, so converQuerySQL can start every filter it appends with and.
		sb.append("select count(distinct t.id) from TVendorTemp t where 1<>2");
		this.converQuerySQL(sb, tVendorTemp, map);
		return this.queryCount(sb, map);
	}

	public List<TVendorTemp> findList(TVendorTemp tVendorTemp,int pageNo, int pageSize) {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct t from TVendorTemp t where 1<>2");
		this.converQuerySQL(sb, tVendorTemp, map);
		
		sb.append(" order by t.createTime desc");
		Session session = this.getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		// Paging is skipped when either value is -1. Otherwise pageNo counts from 1, so pageNo 3
		// with pageSize 10 starts at row 20 and returns up to 10 rows.
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<TVendorTemp> list = query.list();
		releaseSession(session);

		return list;
	}
	
	/**
	 * Adds a companyName substring match, with '@' declared as the LIKE escape character, and an
	 * exact status match. Fields left empty or null add nothing, and each clause's parameter goes
	 * into map under the same name it has in the query.
	 */
	private void converQuerySQL(StringBuffer sb, TVendorTemp tVendorTemp,HashMap<String, Object> map) {		
		if (!StringUtil.isEmpty(tVendorTemp.getCompanyName())) {
			sb.append(" and t.companyName like :companyName  escape '@'");
			map.put("companyName", "%" + this.replaceString(tVendorTemp.getCompanyName().trim()) + "%");
		}
		
		if (tVendorTemp.getStatus() != null) {
			sb.append(" and t.status =:status");
			map.put("status", tVendorTemp.getStatus());
		}
		
	}
	
	/**
	 * 更新状态
	 * @throws Exception
	 */
	
	public void updateVendorTemp(Integer id, Integer status) throws Exception {
		// A null id or status makes the call a no-op; otherwise a bulk HQL update sets the status
		// directly on the row.
		if(id == null || status == null){
			return;
		}		
		StringBuffer sb = new StringBuffer();
		sb.append("update TVendorTemp set status=:status where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		query.setParameter("status", status);
		
		query.executeUpdate();
		releaseSession(session);
	}
	
	
}
