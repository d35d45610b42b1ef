/*
 * Returns every TBu ordered by id through an HQL query; the MasterDao must be injected through the
 * setter before use.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.MasterDao;
import com.braverel.db.po.TBu;
import com.braverel.service.IBuService;

import java.util.List;

public class BuServiceImpl implements IBuService {

	private MasterDao masterDao;

	@SuppressWarnings("unchecked")
	@Override
	public List<TBu> findAll() throws Exception {
		return masterDao.find("from TBu t order by t.id");
	}

	public void setMasterDao(MasterDao masterDao) {
		this.masterDao = masterDao;
	}
}
