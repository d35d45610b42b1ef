/*
 * Reads function records through FunctionDao. It collects the distinct non-empty URLs of all
 * functions and delegates the per-user URL access check entirely to the DAO.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.FunctionDao;
import com.braverel.db.po.TFunction;
import com.braverel.service.IFunctionService;
import com.braverel.share.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class FunctionServiceImpl implements IFunctionService {

	private FunctionDao functionDao;

	public void setFunctionDao(FunctionDao functionDao) {
		this.functionDao = functionDao;
	}

	@Override
	public Set<String> findAllFunctionUrl() throws Exception {
		// The HashSet drops duplicate URLs and keeps no order, and functions whose URL
		// StringUtil.isEmpty rejects are skipped.
		Set<String> result = new HashSet<String>();
		for (TFunction function : functionDao.findAll()) {
			if (!StringUtil.isEmpty(function.getUrl())) {
				result.add(function.getUrl());
			}
		}
		return result;
	}

	@Override
	public boolean findUserAccessByURL(String url, Integer userId) throws Exception {
		return functionDao.findUserAccessByURL(url, userId);
	}
}
