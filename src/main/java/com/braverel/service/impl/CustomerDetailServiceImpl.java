/*
 * Fetches a customer's detail record through CustomerDao and guards against customers that have no
 * id.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.CustomerDao;
import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerDetail;
import com.braverel.service.ICustomerDetailService;

/**
 * 客户详细信息service实现
 */
public class CustomerDetailServiceImpl implements ICustomerDetailService {
	private CustomerDao customerDao;

	public void setCustomerDao(CustomerDao customerDao) {
		this.customerDao = customerDao;
	}

	@Override
	public TCustomerDetail findByCustomer(TCustomer customer) throws Exception {
		// A null customer, or one without an id, yields null without any DAO call.
		if (customer == null || customer.getId() == null) {
			return null;
		}
		return customerDao.findDetailByCustomer(customer);
	}
}
