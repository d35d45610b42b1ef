/*
 * Declares one read that returns every business unit record.
 */
package com.braverel.service;

import com.braverel.db.po.TBu;

import java.util.List;

/**
 * 事业部(BU) Service
 */
public interface IBuService {

	public List<TBu> findAll() throws Exception;
}
