/*
 * Stock queries that declare no checked exceptions. findCount and the paged findList take the same
 * VStock filter. The list overload works on rows that are already loaded. createwb writes a given
 * list, together with a vendor name and an invoice date range, into a workbook.
 */
package com.braverel.service;

import com.braverel.approval.po.Stock;
import com.braverel.db.po.TOrderDetail;
import com.braverel.db.po.VStock;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 供应商开票现有库存
 */
public interface IStockService {

	Long findCount(VStock stock);

	List<VStock> findList(VStock stock, int pageNo, int pageSize);

	/** 给每行填上该物料在各仓库的现有量合计 */
	List<VStock> findList(List<VStock> list);

	/**
	 * 物料在各仓库的现有量，key 为 物料编码_仓库名；同时填入仓库名(warehouseList)、近 6 个月(months, yyyy-MM)
	 * 和各物料未到交期的订单明细(saleOrderMap)
	 */
	Map<String, Stock> findStockWarehouseList(List<String> warehouseList, List<String> inventoryCodeList, List<String> months,
			Map<String, List<TOrderDetail>> saleOrderMap);

	void createwb(String vendorName, Date invoiceDate, Date invoiceDateEnd, List<VStock> list, HSSFWorkbook wb);
}
