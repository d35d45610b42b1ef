package com.braverel.service.impl;

import com.braverel.db.dao.MasterDao;
import com.braverel.db.po.TCustomsProductsInfo;
import com.braverel.service.IMasterService;

import java.util.ArrayList;
import java.util.List;

public class MasterServiceImpl implements IMasterService {

	private MasterDao masterDao;

	@Override
	public List<String> findDataByType(int type) throws Exception {
		return masterDao.findDataByType(type);
	}

	@Override
	public String findInventoryClass(String inventoryCode) throws Exception {
		List<?> list = masterDao.find("select i.TInventoryClass.name from TInventory i where i.partNo = ?", new Object[] { inventoryCode });
		return list.isEmpty() ? null : (String) list.get(0);
	}

	@Override
	public List<String> findIsControl(String inventoryCode) throws Exception {
		List<String> isControlAndEccn = new ArrayList<String>();
		List<?> list = masterDao.find("from TCustomsProductsInfo where inventoryCode = ?", new Object[] { inventoryCode });
		if (!list.isEmpty()) {
			TCustomsProductsInfo info = (TCustomsProductsInfo) list.get(0);
			isControlAndEccn.add(info.getIsControl() == null ? null : info.getIsControl().toString());
			isControlAndEccn.add(info.getEccn());
		}
		return isControlAndEccn;
	}

	public void setMasterDao(MasterDao masterDao) {
		this.masterDao = masterDao;
	}
}
