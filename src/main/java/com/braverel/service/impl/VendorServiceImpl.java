/*
 * Looks up a vendor by id by passing straight to a VendorDao, which must first be supplied through
 * setVendorDao.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.VendorDao;
import com.braverel.db.po.TVendor;
import com.braverel.service.IVendorService;

public class VendorServiceImpl implements IVendorService {

	private VendorDao vendorDao;

	@Override
	public TVendor find(Integer id) {
		return vendorDao.find(id);
	}

	public void setVendorDao(VendorDao vendorDao) {
		this.vendorDao = vendorDao;
	}
}
