/*
 * Reads dispatch records one at a time, by page, or as monthly totals per material, and fills HSSF
 * workbooks from a single dispatch.
 */
package com.braverel.service;

import com.braverel.db.po.TDispatch;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 出货指示service接口
 */
public interface IDispatchService {
	TDispatch findDispatch(TDispatch dispatch) throws Exception;

	List<TDispatch> findDispatchList(TDispatch dispatch, int pageNo, int pageSize) throws Exception;

	/** 各物料每月的出货数量：[物料编码, yyyy-MM, 数量]，按物料、月份排序 */
	List<Object[]> countDispatchQuantity(TDispatch dispatch) throws Exception;

	/**
	 * Both write methods fill a workbook that the caller supplies; neither returns one.
	 */
	void createwb(TDispatch dispatch, HSSFWorkbook wb) throws Exception;

	void createwbInvoice(TDispatch dispatch, HSSFWorkbook wb) throws Exception;
}
