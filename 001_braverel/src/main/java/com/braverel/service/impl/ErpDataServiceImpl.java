package com.braverel.service.impl;

import com.braverel.db.dao.ErpDataDao;
import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpLedger;
import com.braverel.erpsupport.model.po.ErpUser;
import com.braverel.service.IErpDataService;

import java.util.List;

public class ErpDataServiceImpl implements IErpDataService {
	private ErpDataDao erpDataDao;

	public void setErpDataDao(ErpDataDao erpDataDao) {
		this.erpDataDao = erpDataDao;
	}

	@Override
	public List<ErpCustomer> iotFindErpCustomer(String condition) throws Exception {
		return erpDataDao.iotFindErpCus(condition);
	}

	@Override
	public List<ErpUser> iotfindErpUser() throws Exception {
		return erpDataDao.iotFindErpUser();
	}

	@Override
	public List<ErpLedger> findLedgerList() throws Exception {
		return erpDataDao.findLedgerList();
	}
}
