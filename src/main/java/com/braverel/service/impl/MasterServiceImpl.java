/*
 * Provides master-data lookups over a MasterDao set by its setter, mostly as HQL run through its
 * find method. Single-value lookups take the first matching row or return null or an empty list,
 * and list lookups return whole entities ordered by id.
 */
package com.braverel.service.impl;

import com.braverel.approval.po.Region;
import com.braverel.db.dao.MasterDao;
import com.braverel.db.po.TBu;
import com.braverel.db.po.TCurrency;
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
		// The HQL goes from the inventory with that part number to its class name. It returns null
		// when no inventory matches and the first name when several do.
		List<?> list = masterDao.find("select i.TInventoryClass.name from TInventory i where i.partNo = ?", new Object[] { inventoryCode });
		return list.isEmpty() ? null : (String) list.get(0);
	}

	@Override
	public List<String> findIsControl(String inventoryCode) throws Exception {
		// The result is a two-element list [isControl via toString, eccn] built from the first
		// matching products-info row, or an empty list when none match. Either element may be
		// null.
		List<String> isControlAndEccn = new ArrayList<String>();
		List<?> list = masterDao.find("from TCustomsProductsInfo where inventoryCode = ?", new Object[] { inventoryCode });
		if (!list.isEmpty()) {
			TCustomsProductsInfo info = (TCustomsProductsInfo) list.get(0);
			isControlAndEccn.add(info.getIsControl() == null ? null : info.getIsControl().toString());
			isControlAndEccn.add(info.getEccn());
		}
		return isControlAndEccn;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TBu> findBu() throws Exception {
		return masterDao.find("from TBu t order by t.id");
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Region> findRegionList() throws Exception {
		return masterDao.find("from Region t order by t.id");
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TCurrency> findCurrencyList() throws Exception {
		return masterDao.find("from TCurrency t order by t.id");
	}

	/**
	 * The list is raw because its element type depends on the entity name passed in, so the caller
	 * must cast.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public List findListByLedger(String ledger, String entityName, String orderBy) throws Exception {
		return masterDao.findListByLedger(ledger, entityName, orderBy);
	}

	public void setMasterDao(MasterDao masterDao) {
		this.masterDao = masterDao;
	}
}
