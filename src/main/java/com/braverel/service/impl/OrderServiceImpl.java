/*
 * Serves customer orders from OrderDao and fills a customer-order Excel template. Lookups pass
 * straight to the DAO. createwb writes the header into existing rows 1 and 2 of sheet 0, then one
 * row per detail from row index 5, then a closing total row. The detail set is passed separately
 * from the order, and its iteration order decides the row order.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.OrderDao;
import com.braverel.db.po.TOrder;
import com.braverel.db.po.TOrderDetail;
import com.braverel.service.IOrderService;
import com.braverel.util.BaseCalculate;
import com.braverel.util.ExportExcelUtil;

import java.util.List;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 客户订单service实现
 */
public class OrderServiceImpl implements IOrderService {
	private OrderDao orderDao;

	public void setOrderDao(OrderDao orderDao) {
		this.orderDao = orderDao;
	}

	@Override
	public TOrder findOrderInfo(TOrder order) throws Exception {
		return orderDao.findOrderInfo(order);
	}

	@Override
	public List<TOrder> findOrderList(TOrder order, int pageNo, int pageSize, boolean asc, String orderBy) throws Exception {
		return orderDao.findOrderList(order, pageNo, pageSize, asc, orderBy);
	}

	/**
	 * 订单模板customerOrder.xls：第2、3行填订单头，第6行起每行一个明细，最后一行合计
	 */
	@Override
	public void createwb(TOrder order, Set<TOrderDetail> orderDetailList, HSSFWorkbook wb) throws Exception {
		HSSFSheet sheet = wb.getSheetAt(0);
		// getRow assumes the template already has header rows 1 and 2, and a missing customer or
		// currency is written as an empty string.
		HSSFRow row = sheet.getRow(1);
		ExportExcelUtil.setCell(row, 1, order.getSaleOrderNo());
		ExportExcelUtil.setCell(row, 4, order.getTCustomer() == null ? "" : order.getTCustomer().getFullName());
		row = sheet.getRow(2);
		ExportExcelUtil.createCell(wb, row, 1, order.getInvoiceDate());
		ExportExcelUtil.setCell(row, 4, order.getTCurrency() == null ? "" : order.getTCurrency().getCurrencyName());
		int rowIndex = 5;
		double total = 0;
		// A null detail set is accepted, and the sheet then holds only the header and a total of 0
		// at row index 5.
		if (orderDetailList != null) {
			for (TOrderDetail detail : orderDetailList) {
				row = sheet.createRow(rowIndex);
				// Column 0 holds a sequence number, so the first detail at row index 5 is numbered
				// 1.
				ExportExcelUtil.createCell(row, 0, rowIndex - 4);
				ExportExcelUtil.createCell(row, 1, detail.getPartNo());
				ExportExcelUtil.createCell(row, 2, detail.getPartName());
				ExportExcelUtil.createCell(row, 3, detail.getQuantity() == null ? 0 : detail.getQuantity());
				ExportExcelUtil.createCell(row, 4, detail.getTaxUnitPrice() == null ? 0 : detail.getTaxUnitPrice());
				ExportExcelUtil.createCell(row, 5, detail.getTaxSum() == null ? 0 : detail.getTaxSum());
				// The expected date uses the overload that also takes the workbook, the same one
				// used for the header date.
				ExportExcelUtil.createCell(wb, row, 6, detail.getExpectDate());
				// The total sums taxSum with null as zero, so it matches the amounts written in
				// column 5.
				total = BaseCalculate.add(total, detail.getTaxSum() == null ? 0 : detail.getTaxSum());
				rowIndex++;
			}
		}
		// The total row lands directly after the last detail row.
		row = sheet.createRow(rowIndex);
		ExportExcelUtil.createCell(row, 4, "合计 Total");
		ExportExcelUtil.createCell(row, 5, total);
	}
}
