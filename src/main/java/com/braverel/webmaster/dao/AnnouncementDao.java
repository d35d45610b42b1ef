/*
 * Hibernate access to Announcement rows through BaseDao: lookup and delete by id, a total count,
 * and one page of the list ordered newest first.
 */
package com.braverel.webmaster.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.webmaster.model.po.Announcement;

import java.util.HashMap;
import java.util.List;

/**
 * 网站公告DAO
 */
public class AnnouncementDao extends BaseDao {

	public Announcement findById(Integer id) throws Exception {
		// A null id returns null without a database call, so delete(null) is a no-op too.
		if (id == null) {
			return null;
		}
		return (Announcement) this.getHibernateTemplate().get(Announcement.class, id);
	}

	public void delete(Integer id) throws Exception {
		// The entity is loaded first because HibernateTemplate.delete takes an object; a missing
		// id deletes nothing.
		Announcement ann = findById(id);
		if (ann != null) {
			this.getHibernateTemplate().delete(ann);
		}
	}

	public Long findCount() throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("select count(a.id) from Announcement a");
		return this.queryCount(sb, new HashMap<String, Object>());
	}

	@SuppressWarnings("unchecked")
	public List<Announcement> findList(int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		// id desc breaks ties between equal release times, so page boundaries stay stable.
		sb.append("from Announcement a order by a.releaseTime desc, a.id desc");
		return this.queryList(sb, new HashMap<String, Object>(), pageNo, pageSize);
	}
}
