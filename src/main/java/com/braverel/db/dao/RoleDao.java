/*
 * Two role lookups that pass one positional ? parameter to HibernateTemplate.find and cast the raw
 * result; the class-level unchecked suppression covers both casts.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TRoleLevel;
import com.braverel.db.po.TUser;

import java.util.List;

/**
 * 角色表数据库操作
 */
@SuppressWarnings("unchecked")
public class RoleDao extends BaseDao {

	/**
	 * 角色的上级角色
	 */
	public List<TRoleLevel> findParentRole(Integer roleId) {
		StringBuffer sb = new StringBuffer();
		sb.append("from TRoleLevel rl where rl.roleId = ?");
		return (List<TRoleLevel>) getHibernateTemplate().find(sb.toString(), roleId);
	}

	/**
	 * 拥有该角色的用户
	 */
	public List<TUser> getUsersByRoleId(Integer roleId) {
		StringBuffer sb = new StringBuffer();
		// Selects the TUser side of each user–role link, so a user appears once for each matching
		// link.
		sb.append("select ur.TUser from TReUserRole ur where ur.TRole.id = ?");
		return (List<TUser>) getHibernateTemplate().find(sb.toString(), roleId);
	}
}
