/*
 * Lists the departments that have a bu value, ordered by id, through a MasterDao set by its
 * setter.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.MasterDao;
import com.braverel.db.po.TDepartment;
import com.braverel.service.IDepartmentService;

import java.util.List;

public class DepartmentServiceImpl implements IDepartmentService {

	private MasterDao masterDao;

	@SuppressWarnings("unchecked")
	@Override
	public List<TDepartment> findByBuIsNotNull() throws Exception {
		// The query itself excludes departments whose bu is null, so callers get no filtering
		// work.
		return masterDao.find("from TDepartment t where t.bu is not null order by t.id");
	}

	public void setMasterDao(MasterDao masterDao) {
		this.masterDao = masterDao;
	}
}
