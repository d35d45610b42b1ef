/*
 * Service contract for TStockQuestion records: batch save-or-update of a list and lookup by id,
 * implemented by StockQuestionServiceImpl.
 */
package com.braverel.payment.service;

import com.braverel.db.po.TStockQuestion;

import java.util.List;

/**
 * 库存问题
 */
public interface IStockQuestionService {

	public void saveOrUpdateList(List<TStockQuestion> stockQuestions) throws Exception;

	public TStockQuestion get(Integer id);
}
