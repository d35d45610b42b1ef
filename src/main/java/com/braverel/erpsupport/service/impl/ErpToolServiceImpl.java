/*
 * Lock-record lookup and deletion, both delegated to ErpToolDao; deletion also hands the DAO a
 * name taken from the record itself.
 */
package com.braverel.erpsupport.service.impl;

import com.braverel.erpsupport.dao.ErpToolDao;
import com.braverel.erpsupport.model.po.Lockvouch;
import com.braverel.erpsupport.service.IErpToolService;

import java.util.List;

public class ErpToolServiceImpl implements IErpToolService {

	private ErpToolDao erpToolDao;

	public void setErpToolDao(ErpToolDao erpToolDao) {
		this.erpToolDao = erpToolDao;
	}

	@Override
	public List<Lockvouch> findLockvouch(Lockvouch lockvouch) throws Exception {
		return erpToolDao.findLockvouch(lockvouch);
	}

	/** 删除人记为登录用户的姓名 */
	@Override
	public void deleteLockvouch(Lockvouch lockvouch) throws Exception {
		// getUser() must be set on the record, or this throws NullPointerException before the DAO
		// runs.
		erpToolDao.deleteLockvouch(lockvouch, lockvouch.getUser().getName());
	}
}
