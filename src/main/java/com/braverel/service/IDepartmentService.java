package com.braverel.service;

import com.braverel.db.po.TDepartment;

import java.util.List;

/**
 * 部门 Service
 */
public interface IDepartmentService {

	/**
	 * 属于某个事业部的部门
	 */
	public List<TDepartment> findByBuIsNotNull() throws Exception;
}
