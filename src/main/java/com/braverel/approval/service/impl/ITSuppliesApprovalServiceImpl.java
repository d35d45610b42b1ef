/*
 * Looks up an IT supplies application by id through the generic BaseDao get and casts the result;
 * this service offers no save, paging or mail.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.ITSuppliesApproval;
import com.braverel.approval.service.IITSuppliesApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * IT耗材申请ServiceImpl
 */
public class ITSuppliesApprovalServiceImpl implements IITSuppliesApprovalService {

	private BaseDao baseDao;

	@Override
	public ITSuppliesApproval findById(Integer id) throws Exception {
		return (ITSuppliesApproval) baseDao.get(ITSuppliesApproval.class, id);
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
