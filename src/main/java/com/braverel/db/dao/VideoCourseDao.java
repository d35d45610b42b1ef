/*
 * Queries VideoCourse entities that are not marked deleted: a count and a newest-first, optionally
 * paged list that share their filters, plus a lookup by id that also loads the course's comments.
 * The count and the list both start with an isdelete condition bound to WebSiteDictionary.BYTE_NO.
 * They then add optional name and type substring filters through converQuerySQL. The list's paging
 * and session handling sit in queryCaList.
 */
package com.braverel.db.dao;

import com.braverel.db.po.VideoCourse;
import com.braverel.share.util.StringUtil;
import com.braverel.util.WebSiteDictionary;

import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class VideoCourseDao extends BaseDao {

	/**
	 * 查询总数
	 * 
	 * @param videoCourse
	 * @return
	 * @throws Exception
	 */
	public Long findAllCount(VideoCourse videoCourse) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from VideoCourse t where t.isdelete =:isdelete");
		map.put("isdelete", WebSiteDictionary.BYTE_NO);
		this.converQuerySQL(sb, videoCourse, map);
		return this.queryCount(sb, map);
	}

	/**
	 * 查询视频课程列表
	 * 
	 * @param videoCourse
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<VideoCourse> findAllList(VideoCourse videoCourse, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from VideoCourse t where t.isdelete =:isdelete");
		map.put("isdelete", WebSiteDictionary.BYTE_NO);
		this.converQuerySQL(sb, videoCourse, map);
		sb.append(" order by t.createTime desc");
		return queryCaList(sb, map, pageNo, pageSize);
	}

	/**
	 * 拼接sql
	 * 
	 * @param sb
	 * @param videoCourse
	 * @param map
	 */
	private void converQuerySQL(StringBuffer sb, VideoCourse videoCourse, HashMap<String, Object> map) {
		// A null filter object leaves only the isdelete condition, so every non-deleted course is
		// counted or listed.
		if (videoCourse == null) {
			return;
		}

		if (!StringUtil.isEmpty(videoCourse.getName())) {
			// The trimmed name, passed through replaceString, is wrapped in % so it matches
			// anywhere in the field; '@' is the declared escape character.
			sb.append(" and t.name like :name escape '@'");
			map.put("name", "%" + this.replaceString(videoCourse.getName().trim()) + "%");
		}
		
		if (!StringUtil.isEmpty(videoCourse.getType())) {
			// Type uses the same substring match as name, so a type filter of "java" matches any
			// stored type containing that text.
			sb.append(" and t.type like :type escape '@'");
			map.put("type", "%" + this.replaceString(videoCourse.getType().trim()) + "%");
		}

	}

	/**
	 * 分页查询视频课程
	 * 
	 * @param sb
	 * @param map
	 * @param pageNo
	 * @param pageSize
	 * @throws Exception
	 */
	private List<VideoCourse> queryCaList(StringBuffer sb, HashMap<String, Object> map, int pageNo, int pageSize) throws Exception {
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		this.setQueryParaments(query, map);
		// A -1 for either value returns all rows. Otherwise pageNo is 1-based, so pageNo 2 with
		// pageSize 15 skips the first 15 rows.
		if (pageNo != -1 && pageSize != -1) {
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<VideoCourse> list = (List<VideoCourse>) query.list();
		releaseSession(session);
		return list;
	}
	/**
	 * 根据id查找视频课程(含评论)
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public VideoCourse findById(Integer id) throws Exception {
		if (id == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// The fetch join loads the comments collection in the same query as the course itself.
		sb.append("select ca from VideoCourse ca left join fetch ca.comments");
		sb.append(" where ca.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);

		VideoCourse object = (VideoCourse) query.uniqueResult();

		releaseSession(session);
		return object;

	}
}
