/*
 * Contract for ERP purchase orders: look up a supplier by order number, page orders with
 * countPurchaseOrder supplying the total, and generate Excel files from orders grouped by order.
 */
package com.braverel.erpsupport.service;

import com.braverel.erpsupport.model.po.OrderInfoErp;

import java.util.List;
import java.util.Map;

/**
 * ERP采购订单
 */
public interface IOrderInfoErpService {

	OrderInfoErp findSupplierByOrderNo(String ledger, String orderNo) throws Exception;

	List<OrderInfoErp> findPurchaseOrderByLedgerAndOrderNo(String ledger, String orderNo, String suppliers,
			String startTime, String endTime, Integer pageNo, Integer pageSize) throws Exception;

	/**
	 * Unlike its neighbours it declares no checked exception and takes no paging arguments.
	 */
	List<OrderInfoErp> findOrderInfoByLedgerAndOrderNo(String ledger, String orderNo, String startTime, String endTime);

	/** 按供应商的Excel模板生成订单并下载 */
	void createwb(Map<String, List<OrderInfoErp>> orderMap);

	Long countPurchaseOrder(String ledger, String orderNo, String suppliers, String startTime, String endTime) throws Exception;
}
