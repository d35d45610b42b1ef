/*
 * Looks up one stationery approval record by primary key through the injected BaseDao, so
 * setBaseDao must run before findById; a missing id gives back whatever Hibernate get returns,
 * which is null.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.StationeryApproval;
import com.braverel.approval.service.IStationeryApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 行政文具申请ServiceImpl
 */
public class StationeryApprovalServiceImpl implements IStationeryApprovalService {

	private BaseDao baseDao;

	@Override
	public StationeryApproval findById(Integer id) throws Exception {
		return (StationeryApproval) baseDao.get(StationeryApproval.class, id);
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
