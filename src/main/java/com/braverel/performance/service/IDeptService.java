package com.braverel.performance.service;

import com.braverel.performance.po.Dept;

import java.util.List;

/**
 * 考核部门 Service
 */
public interface IDeptService {

	/*某级的部门，parentId 为空时不限上级部门*/
	public List<Dept> findDeptByLev(int level, Integer parentId) throws Exception;
}
