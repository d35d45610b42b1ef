/*
 * Reads every group row with native SQL into an insertion-ordered map of group name to
 * description.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

/**
 * 微信群组
 */
@SuppressWarnings("unchecked")
public class WeixinGroupDao extends BaseDao {

	/** 全部群组：群组名 - 说明 */
	public Map<String, String> findAllGroups() {
		Session session = getSession();
		List<Object[]> rows;
		try {
			rows = session.createSQLQuery("SELECT GroupName, GroupDesc FROM WeixinGroups ORDER BY GroupId").list();
		} finally {
			// list() has already loaded every row, so the session can be released before the rows
			// are copied.
			releaseSession(session);
		}
		// LinkedHashMap keeps GroupId order; a repeated GroupName keeps its first position but
		// takes the later description.
		Map<String, String> groups = new LinkedHashMap<String, String>();
		for (Object[] row : rows) {
			groups.put((String) row[0], (String) row[1]);
		}
		return groups;
	}
}
