/*
 * Service contract for customer product-line follows: list a customer's lines by mailbox or by
 * customer code, and save an entity passed as Object.
 */
package com.braverel.weixin.service;

import com.braverel.weixin.model.po.CustomerReProductLine;

import java.util.List;

/**
 * 客户关注的产品线
 */
public interface ICustomerReUserService {

	/** 邮箱对应客户的产品线，已关注的带标记 */
	List<CustomerReProductLine> getCustomerReUserList(String email);

	void save(Object obj);

	List<CustomerReProductLine> getCustomerReProductLine(String custCode);
}
