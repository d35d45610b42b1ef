/*
 * A single lookup of a vendor by its integer id.
 */
package com.braverel.service;

import com.braverel.db.po.TVendor;

/**
 * 供应商
 */
public interface IVendorService {

	TVendor find(Integer id);
}
