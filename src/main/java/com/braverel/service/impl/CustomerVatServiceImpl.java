/*
 * List queries for customer VAT records go straight to CustomerVatDao with the caller's filter and
 * paging values.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.CustomerVatDao;
import com.braverel.db.po.TCustomerVat;
import com.braverel.service.ICustomerVatService;

import java.util.List;

/**
 * 客户增值税开票信息service实现
 */
public class CustomerVatServiceImpl implements ICustomerVatService {
	private CustomerVatDao customerVatDao;

	public void setCustomerVatDao(CustomerVatDao customerVatDao) {
		this.customerVatDao = customerVatDao;
	}

	@Override
	public List<TCustomerVat> findList(TCustomerVat vat, int pageNo, int pageSize) throws Exception {
		// No page number or page size is checked here; any limits are the ones the DAO applies.
		return customerVatDao.findList(vat, pageNo, pageSize);
	}
}
