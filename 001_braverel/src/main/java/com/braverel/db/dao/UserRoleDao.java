package com.braverel.db.dao;

import com.braverel.db.po.TRole;

import java.util.List;

/**
 * 用户角色关联表数据库操作
 */
@SuppressWarnings("unchecked")
public class UserRoleDao extends BaseDao {

	/**
	 * 用户拥有的角色
	 */
	public List<TRole> findRoleListByUserId(Integer userId) {
		StringBuffer sb = new StringBuffer();
		sb.append("select ur.TRole from TReUserRole ur where ur.TUser.id = ?");
		return (List<TRole>) getHibernateTemplate().find(sb.toString(), userId);
	}
}
