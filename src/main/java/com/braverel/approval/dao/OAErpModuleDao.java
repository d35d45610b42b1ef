/*
 * Reads OAErpModule rows, either all of them sorted by module and then id, or only the rows of the
 * argument's module in id order.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.OAErpModule;
import com.braverel.db.dao.BaseDao;

import java.util.List;

/**
 * ERP 模块和功能 Dao
 */
public class OAErpModuleDao extends BaseDao {

	public List<OAErpModule> findAllModule() throws Exception {
		return find("from OAErpModule t order by t.module, t.id");
	}

	/**
	 * 模块下的功能
	 */
	public List<OAErpModule> findByParam(OAErpModule oaErpModule) throws Exception {
		return find("from OAErpModule t where t.module = ? order by t.id", new Object[] { oaErpModule.getModule() });
	}
}
