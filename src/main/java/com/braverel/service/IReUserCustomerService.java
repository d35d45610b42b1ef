/*
 * Resolves a customer to an array of user mail strings.
 */
package com.braverel.service;

import com.braverel.db.po.TCustomer;

/**
 * 用户与客户关系service接口
 */
public interface IReUserCustomerService {
	String[] findUserMailList(TCustomer customer) throws Exception;
}
