/*
 * Lists performance departments at one level, optionally under one parent. It builds an HQL query
 * with named parameters and runs it through the shared BaseDao.
 */
package com.braverel.performance.service.impl;

import com.braverel.db.dao.BaseDao;
import com.braverel.performance.po.Dept;
import com.braverel.performance.service.IDeptService;

import java.util.HashMap;
import java.util.List;

/**
 * 考核部门ServiceImpl
 */
@SuppressWarnings("unchecked")
public class DeptServiceImpl implements IDeptService {

	private BaseDao baseDao;

	@Override
	public List<Dept> findDeptByLev(int level, Integer parentId) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("from Dept t where t.level = :level");
		map.put("level", level);
		// A null parent selects every department at that level. For example, level 2 with parentId
		// 5 returns the level-2 rows whose parent is 5, ordered by id.
		if (parentId != null) {
			sb.append(" and t.parentId = :parentId");
			map.put("parentId", parentId);
		}
		sb.append(" order by t.id");
		return baseDao.queryList(sb, map, -1, -1);
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
