/*
 * Loads one vendor by id through the inherited get and casts the result to TVendor.
 */
package com.braverel.db.dao;

import com.braverel.db.po.TVendor;

/**
 * 供应商 Dao
 */
public class VendorDao extends BaseDao {

	public TVendor find(Integer id) {
		return (TVendor) get(TVendor.class, id);
	}
}
