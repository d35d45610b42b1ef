/*
 * Finds the group a weixin user belongs to by joining WeixinUserGroup with WeixinGroups in native
 * SQL. The single matching row is copied into a WeixinUserGroup, and null is returned when there
 * is no row.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.weixin.model.bo.WeixinUserGroup;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class WeixinUserGroupDao extends BaseDao {

	public WeixinUserGroup findUserGroupByWeixinId(String weixinId) {
		WeixinUserGroup userGroup = new WeixinUserGroup();
		Session session = this.getHibernateTemplate().getSessionFactory()
				.openSession();
		StringBuffer sb = new StringBuffer();
		sb.append(" SELECT a.WeixinId, a.GroupId, b.GroupName, b.GroupDesc FROM WeixinUserGroup as a, WeixinGroups as b ");
		sb.append(" WHERE a.GroupId = b.GroupId ");
		sb.append(" AND a.WeixinId = ? ");

		SQLQuery query = session.createSQLQuery(sb.toString());
		query.setString(0, weixinId);
		// Declaring the scalar types makes GroupId arrive as an Integer, which the cast below
		// relies on.
		query.addScalar("WeixinId", Hibernate.STRING);
		query.addScalar("GroupId", Hibernate.INTEGER);
		query.addScalar("GroupName", Hibernate.STRING);
		query.addScalar("GroupDesc", Hibernate.STRING);

		Object[] result;
		try {
			// A user in more than one group makes uniqueResult throw.
			result = (Object[]) query.uniqueResult();
		} finally {
			this.releaseSession(session);
		}

		if (result == null) {
			return null;
		}
		userGroup.setWeixinId((String) result[0]);
		userGroup.setGroupId((Integer) result[1]);
		userGroup.setGroupName((String) result[2]);
		userGroup.setGroupDesc((String) result[3]);

		return userGroup;
	}
}
