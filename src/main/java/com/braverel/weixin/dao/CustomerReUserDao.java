/*
 * HQL lookups through BaseDao.find, each binding one positional ? parameter from the array:
 * CustomerReUser records by email, and product lines by customer code.
 */
package com.braverel.weixin.dao;

import com.braverel.db.dao.BaseDao;
import com.braverel.weixin.model.po.CustomerReProductLine;
import com.braverel.weixin.model.po.CustomerReUser;

import java.util.List;

/**
 * 客户关注记录和客户产品线
 */
@SuppressWarnings("unchecked")
public class CustomerReUserDao extends BaseDao {

	public List<CustomerReUser> getCustomerReUserList(String email) {
		return find("from CustomerReUser t where t.email = ?", new Object[] { email });
	}

	public List<CustomerReProductLine> getCustomerReProductLineList(String custCode) {
		// Ordered by code, so the product lines come back in a fixed order.
		return find("from CustomerReProductLine t where t.custCode = ? order by t.code", new Object[] { custCode });
	}
}
