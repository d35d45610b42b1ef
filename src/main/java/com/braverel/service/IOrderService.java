/*
 * Order lookups and export: a single order, a sorted page of orders, and a workbook filled from an
 * order and its detail set.
 */
package com.braverel.service;

import com.braverel.db.po.TOrder;
import com.braverel.db.po.TOrderDetail;

import java.util.List;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 客户订单service接口
 */
public interface IOrderService {
	TOrder findOrderInfo(TOrder order) throws Exception;

	List<TOrder> findOrderList(TOrder order, int pageNo, int pageSize, boolean asc, String orderBy) throws Exception;

	void createwb(TOrder order, Set<TOrderDetail> orderDetailList, HSSFWorkbook wb) throws Exception;
}
