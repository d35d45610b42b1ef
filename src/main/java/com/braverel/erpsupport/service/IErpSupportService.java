/*
 * Contract for writing supplier-specific purchase-order documents to an output stream, from orders
 * grouped by order as in PurchaseOrder, and for listing ERP ledgers.
 */
package com.braverel.erpsupport.service;

import com.braverel.db.model.ErpLedger;
import com.braverel.erpsupport.model.po.OrderInfoErp;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * ERP支持：采购订单导出（Word）
 */
public interface IErpSupportService {

	/** 按供应商的Word模板生成订单，写入 out */
	void createwb(Map<String, List<OrderInfoErp>> orderMap, OutputStream out) throws Exception;

	List<ErpLedger> findLedger() throws Exception;
}
