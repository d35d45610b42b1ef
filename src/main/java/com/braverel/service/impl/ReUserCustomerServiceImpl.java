/*
 * Finds the mail addresses of the users linked to a customer through ReUserCustomerDao and returns
 * them as an array.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.ReUserCustomerDao;
import com.braverel.db.po.TCustomer;
import com.braverel.service.IReUserCustomerService;

import java.util.List;

/**
 * 用户与客户关系service实现
 */
public class ReUserCustomerServiceImpl implements IReUserCustomerService {
	private ReUserCustomerDao reUserCustomerDao;

	public void setReUserCustomerDao(ReUserCustomerDao reUserCustomerDao) {
		this.reUserCustomerDao = reUserCustomerDao;
	}

	/**
	 * 负责该客户的用户的邮箱，没有时为空数组
	 */
	@Override
	public String[] findUserMailList(TCustomer customer) throws Exception {
		// A null customer or one without an id returns an empty array without querying the DAO.
		if (customer == null || customer.getId() == null) {
			return new String[0];
		}
		List<String> mails = reUserCustomerDao.findUserMailList(customer.getId());
		// The array is sized to the list, so toArray fills and returns it directly.
		return mails.toArray(new String[mails.size()]);
	}
}
