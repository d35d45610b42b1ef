/*
 * Implements IStockQuestionService by delegating to a StockQuestionDao set through
 * setStockQuestionDao; both methods throw NullPointerException if the setter has not run.
 */
package com.braverel.payment.service.impl;

import com.braverel.db.po.TStockQuestion;
import com.braverel.payment.dao.StockQuestionDao;
import com.braverel.payment.service.IStockQuestionService;

import java.util.List;

public class StockQuestionServiceImpl implements IStockQuestionService {

	private StockQuestionDao stockQuestionDao;

	@Override
	public void saveOrUpdateList(List<TStockQuestion> stockQuestions) throws Exception {
		stockQuestionDao.saveOrUpdateList(stockQuestions);
	}

	@Override
	public TStockQuestion get(Integer id) {
		// The cast is needed because the DAO's get(Class, id) is not typed to TStockQuestion.
		return (TStockQuestion) stockQuestionDao.get(TStockQuestion.class, id);
	}

	public void setStockQuestionDao(StockQuestionDao stockQuestionDao) {
		this.stockQuestionDao = stockQuestionDao;
	}
}
