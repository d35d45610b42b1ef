/*
 * Looks up one vendor approval record by primary key through the injected BaseDao, so setBaseDao
 * must run before findSingleInfoById; an id with no row gives back null from Hibernate get.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.TVendorApprovalInfo;
import com.braverel.approval.service.IVendorApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 供应商建档ServiceImpl
 */
public class VendorApprovalServiceImpl implements IVendorApprovalService {

	private BaseDao baseDao;

	@Override
	public TVendorApprovalInfo findSingleInfoById(Integer id) throws Exception {
		return (TVendorApprovalInfo) baseDao.get(TVendorApprovalInfo.class, id);
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
