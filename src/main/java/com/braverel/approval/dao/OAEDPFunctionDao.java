/*
 * Reads OAEDPFunction rows in two ways: the sorted, de-duplicated list of chsParent module names,
 * and the functions of one module in id order.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.OAEDPFunction;
import com.braverel.db.dao.BaseDao;

import java.util.List;

/**
 * EDP Portal 功能 Dao
 */
public class OAEDPFunctionDao extends BaseDao {

	/**
	 * 所有的功能模块
	 */
	public List<String> findAllCHSParent() throws Exception {
		return find("select distinct t.chsParent from OAEDPFunction t order by t.chsParent");
	}

	/**
	 * 模块下的功能
	 */
	public List<OAEDPFunction> findByCHSParent(OAEDPFunction oaEDPFunction) throws Exception {
		// Only chsParent is read from the argument, so any other field set on it has no effect on
		// the result.
		return find("from OAEDPFunction t where t.chsParent = ? order by t.id", new Object[] { oaEDPFunction.getChsParent() });
	}
}
