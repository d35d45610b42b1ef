package com.braverel.approval.service;

import java.math.BigDecimal;

/**
 * 报销额度
 */
public interface ICostLimitService {

	/**
	 * 用户的月度报销额度；没有为用户设置时取默认额度
	 */
	public BigDecimal findUserSetCostLimit(Integer userId) throws Exception;
}
