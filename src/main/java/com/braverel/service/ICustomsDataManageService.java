/*
 * Looks up a month's exchange rate and the broker list, the two values that
 * CustomsApplyServiceImpl.export writes into its sheet's second row.
 */
package com.braverel.service;

import com.braverel.db.po.TCustomsBroker;
import com.braverel.db.po.TCustomsExchange;

import java.util.List;

/**
 * 报关基础数据：汇率、报关行
 */
public interface ICustomsDataManageService {

	/** 某月（exchangeDate 为当月第一天）的汇率，没有时为 null */
	TCustomsExchange findExchange(TCustomsExchange exchange) throws Exception;

	List<TCustomsBroker> findBrokerList() throws Exception;
}
