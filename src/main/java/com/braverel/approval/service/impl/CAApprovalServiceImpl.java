/*
 * Handles customer account-opening records through a generic DAO. It loads one record, lists child
 * rows of any entity type by info id, tests whether the flow is at the PM step, and updates the
 * original-registration flag.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.TCainfo;
import com.braverel.approval.service.ICAApprovalService;
import com.braverel.db.dao.BaseDao;
import com.braverel.exceptions.IllegalSqlParameterException;

import java.util.Date;
import java.util.List;

/**
 * 客户开户ServiceImpl
 */
public class CAApprovalServiceImpl implements ICAApprovalService {

	/*PM审批节点*/
	public static final String NODE_PM = "newCa_pm";

	private BaseDao baseDao;

	@Override
	public TCainfo findSingleInfoById(Integer id) throws Exception {
		return (TCainfo) baseDao.get(TCainfo.class, id);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> List<T> findObjList(Class<T> clazz, Integer infoId) throws Exception {
		// The entity name comes from the class, so any mapped class with an infoId field can be
		// listed this way, ordered by id.
		return baseDao.find("from " + clazz.getName() + " t where t.infoId = ? order by t.id", new Object[] { infoId });
	}

	@Override
	public boolean checkIsPMApproval(FlowApprovalProcess currentStatus) {
		// A null current step counts as not being at the PM node.
		return currentStatus != null && NODE_PM.equals(currentStatus.getApprovalStatus());
	}

	@Override
	public void saveIsOriginalReg(TCainfo info) throws Exception {
		// Only isOriginalReg and the update time are copied onto the stored record, and every
		// other field in info is ignored.
		TCainfo old = findSingleInfoById(info.getId());
		if (old == null) {
			throw new IllegalSqlParameterException("客户开户不存在");
		}
		old.setIsOriginalReg(info.getIsOriginalReg());
		old.setUpdateTime(new Date());
		baseDao.saveOrUpdate(old);
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
