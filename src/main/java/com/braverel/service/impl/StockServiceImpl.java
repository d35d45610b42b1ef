/*
 * Handles stock queries and export over StockDao and OrderDao, both set by setters. findList(list)
 * fills stock quantities into the given rows. findStockWarehouseList totals stock per inventory
 * code and warehouse, and also fills three caller-supplied collections: warehouse names, the last
 * seven months, and open order details grouped by part number. createwb writes a stock list into
 * sheet 0.
 */
package com.braverel.service.impl;

import com.braverel.approval.po.Stock;
import com.braverel.db.dao.OrderDao;
import com.braverel.db.dao.StockDao;
import com.braverel.db.po.TOrderDetail;
import com.braverel.db.po.VStock;
import com.braverel.service.IStockService;
import com.braverel.share.util.DateUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.ExportExcelUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class StockServiceImpl implements IStockService {

	private StockDao stockDao;
	private OrderDao orderDao;

	@Override
	public Long findCount(VStock stock) {
		return stockDao.findCount(stock);
	}

	@Override
	public List<VStock> findList(VStock stock, int pageNo, int pageSize) {
		return stockDao.findList(stock, pageNo, pageSize);
	}

	@Override
	public List<VStock> findList(List<VStock> list) {
		// A Stock filter holding every row's inventory code lets the DAO count them all in one
		// query.
		Stock stock = new Stock();
		stock.setInventoryCodeList(new ArrayList<String>());
		for (VStock row : list) {
			stock.getInventoryCodeList().add(row.getInventoryCode());
		}
		List<Object[]> counts = stockDao.countStock(stock);
		Map<Object, Double> quantities = new HashMap<Object, Double>();
		if (counts != null) {
			for (Object[] count : counts) {
				// Each count row is read as [quantity, inventoryCode], and a later row for the
				// same code overwrites an earlier one.
				quantities.put(count[1], (Double) count[0]);
			}
		}
		for (VStock row : list) {
			// Rows whose code has no count get a null stock quantity. The same list objects are
			// changed and returned.
			row.setStockQuantity(quantities.get(row.getInventoryCode()));
		}
		return list;
	}

	@Override
	public Map<String, Stock> findStockWarehouseList(List<String> warehouseList, List<String> inventoryCodeList, List<String> months,
			Map<String, List<TOrderDetail>> saleOrderMap) {
		Map<String, Stock> result = new HashMap<String, Stock>();
		List<Object[]> rows = stockDao.countStock(inventoryCodeList);
		if (rows != null) {
			for (Object[] row : rows) {
				// Rows are read as [quantity, inventoryCode, warehouseName], with a null warehouse
				// name treated as "".
				String warehouseName = row[2] == null ? "" : (String) row[2];
				// warehouseList is filled for the caller, so it must be mutable. Each new name is
				// appended once, in order of first appearance.
				if (!warehouseList.contains(warehouseName)) {
					warehouseList.add(warehouseName);
				}
				Stock stock = new Stock();
				stock.setQuantity((Double) row[0]);
				stock.setInventoryCode((String) row[1]);
				// The key joins code and warehouse, so code A in warehouse W gives "A_W", and a
				// repeated key keeps the last row.
				result.put(row[1] + "_" + warehouseName, stock);
			}
		}
		Date now = new Date();
		// This appends seven months, oldest first: i runs from 6 to 0, from six months ago through
		// the current month. They are added after whatever the list already holds.
		for (int i = 6; i >= 0; i--) {
			months.add(DateUtil.getDate(DateUtil.addMonths(now, -i), DateUtil.YYYYMM_RAIL));
		}
		// Open order details are grouped by part number, and lists already in saleOrderMap are
		// extended rather than replaced.
		for (TOrderDetail detail : orderDao.findOpenDetails(inventoryCodeList)) {
			if (!saleOrderMap.containsKey(detail.getPartNo())) {
				saleOrderMap.put(detail.getPartNo(), new ArrayList<TOrderDetail>());
			}
			saleOrderMap.get(detail.getPartNo()).add(detail);
		}
		return result;
	}

	/**
	 * 第 2 行为供应商和开票日期范围，数据从第 4 行起
	 */
	@Override
	public void createwb(String vendorName, Date invoiceDate, Date invoiceDateEnd, List<VStock> list, HSSFWorkbook wb) {
		HSSFSheet sheet = wb.getSheetAt(0);
		// createRow(1) replaces the template's row 1, and data rows start at row index 3 (i + 3).
		HSSFRow title = sheet.createRow(1);
		ExportExcelUtil.createCell(title, 0, "供应商：" + (vendorName == null ? "" : vendorName));
		ExportExcelUtil.createCell(title, 3, "开票日期：" + CommonUtil.getDateString(invoiceDate) + " - " + CommonUtil.getDateString(invoiceDateEnd));
		for (int i = 0; i < list.size(); i++) {
			VStock stock = list.get(i);
			HSSFRow row = sheet.createRow(i + 3);
			ExportExcelUtil.createCell(row, 0, stock.getVendorName());
			ExportExcelUtil.createCell(row, 1, CommonUtil.getDateString(stock.getInvoiceDate()));
			ExportExcelUtil.createCell(row, 2, stock.getInventoryCode());
			ExportExcelUtil.createCell(row, 3, stock.getBatchNo());
			ExportExcelUtil.createCell(row, 4, stock.getWarehouseName());
			// A null quantity or stock quantity leaves the cell empty instead of writing 0.
			if (stock.getQuantity() != null) {
				ExportExcelUtil.createCell(row, 5, stock.getQuantity());
			}
			if (stock.getStockQuantity() != null) {
				ExportExcelUtil.createCell(row, 6, stock.getStockQuantity());
			}
		}
	}

	public void setStockDao(StockDao stockDao) {
		this.stockDao = stockDao;
	}

	public void setOrderDao(OrderDao orderDao) {
		this.orderDao = orderDao;
	}
}
