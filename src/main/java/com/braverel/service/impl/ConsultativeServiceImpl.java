/*
 * Passes consultative records between callers and ConsultativeDao. add saves one record, two paged
 * queries return the current and history lists, and updateApproval hands back the DAO's result.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.ConsultativeDao;
import com.braverel.db.po.Consultative;
import com.braverel.service.IConsultativeService;

import java.util.ArrayList;
import java.util.List;

/**
 * The query and update methods catch RuntimeException, print it and carry on; their callers never see the error. add prints it and rethrows it.
 */
public class ConsultativeServiceImpl implements IConsultativeService{
	private ConsultativeDao consultativeDao;
	@Override
	public void add(Consultative c) {
		// The single record is wrapped in a list because the DAO save used here, saveOrUpdateAll,
		// takes a collection.
		List<Consultative> list = new ArrayList<Consultative>();
		list.add(c);
		try {
			consultativeDao.saveOrUpdateAll(list);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}finally{
		}
	}

	@Override
	public List<Consultative> findConsultativeList(Consultative consul,
			int pageNo, int pageSize) {
		try {
			return consultativeDao.findConsultativeList(consul, pageNo, pageSize);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}finally{
		}
		// null here means the query threw, which callers must tell apart from an empty result.
		return null;
	}
	@Override
	public boolean updateApproval(Consultative cons) {
		// flag stays false if the DAO throws, so false covers both a refused update and an error.
		boolean flag = false;
		try {
			flag = consultativeDao.updateApproval(cons);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}finally{
		}
		
		return flag;
	}

	public ConsultativeDao getConsultativeDao() {
		return consultativeDao;
	}

	public void setConsultativeDao(ConsultativeDao consultativeDao) {
		this.consultativeDao = consultativeDao;
	}

	@Override
	public List<Consultative> findConsultativeHistoryList(Consultative cons,
			int pageNo, int pageSize) {
		try {
			return consultativeDao.findConsultativeHistoryList(cons, pageNo, pageSize);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}finally{
		}
		// As with the current list, null signals a failed query.
		return null;
	}
}
