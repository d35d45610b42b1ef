/*
 * Declares looking up the detail record of a given customer.
 */
package com.braverel.service;

import com.braverel.db.po.TCustomer;
import com.braverel.db.po.TCustomerDetail;

/**
 * 客户详细信息service接口
 */
public interface ICustomerDetailService {
	TCustomerDetail findByCustomer(TCustomer customer) throws Exception;
}
