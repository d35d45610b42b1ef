/*
 * Lists every OALedger row, sorted by its ledger field, with no filtering.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.OALedger;
import com.braverel.db.dao.BaseDao;

import java.util.List;

/**
 * ERP 帐套 Dao
 */
public class OALedgerDao extends BaseDao {

	public List<OALedger> findAll() throws Exception {
		return find("from OALedger t order by t.ledger");
	}
}
