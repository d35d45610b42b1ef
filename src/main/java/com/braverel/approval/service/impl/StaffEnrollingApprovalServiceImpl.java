/*
 * Looks up a staff enrolling request by id through the injected BaseDao and returns it as a
 * StaffEnrollingApproval; setBaseDao must be called before findById.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.StaffEnrollingApproval;
import com.braverel.approval.service.IStaffEnrollingApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 员工入职申请ServiceImpl
 */
public class StaffEnrollingApprovalServiceImpl implements IStaffEnrollingApprovalService {

	private BaseDao baseDao;

	@Override
	public StaffEnrollingApproval findById(Integer id) throws Exception {
		return (StaffEnrollingApproval) baseDao.get(StaffEnrollingApproval.class, id);
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
