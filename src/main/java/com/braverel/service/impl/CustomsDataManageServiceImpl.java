/*
 * Looks up customs reference data through a CustomsApplyDao injected by its setter, using HQL
 * queries. It returns the exchange record for a given date and the full broker list ordered by id.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.CustomsApplyDao;
import com.braverel.db.po.TCustomsBroker;
import com.braverel.db.po.TCustomsExchange;
import com.braverel.service.ICustomsDataManageService;

import java.util.List;

public class CustomsDataManageServiceImpl implements ICustomsDataManageService {

	private CustomsApplyDao customsApplyDao;

	public void setCustomsApplyDao(CustomsApplyDao customsApplyDao) {
		this.customsApplyDao = customsApplyDao;
	}

	@Override
	public TCustomsExchange findExchange(TCustomsExchange exchange) throws Exception {
		// Only the argument's exchange date is used as the filter. When several rows match, the
		// first returned row is kept, and null means no match.
		List<?> list = customsApplyDao.find("from TCustomsExchange where exchangeDate = ?", new Object[] { exchange.getExchangeDate() });
		return list.isEmpty() ? null : (TCustomsExchange) list.get(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TCustomsBroker> findBrokerList() throws Exception {
		return customsApplyDao.find("from TCustomsBroker order by id");
	}
}
