/*
 * Loads a quotation through QuotationDao and fills a quotation Excel template from it. createwb
 * writes the code, customer, creation time and currency into the template's existing rows 1 and 2.
 * It then writes one row per detail from row index 5 with sequence number, code, name, quantity
 * and unit price, and unlike the order export it adds no total row.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.QuotationDao;
import com.braverel.db.po.TQuotation;
import com.braverel.db.po.TQuotationDetail;
import com.braverel.service.IQuotationService;
import com.braverel.util.ExportExcelUtil;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 报价单service实现
 */
public class QuotationServiceImpl implements IQuotationService {
	private QuotationDao quotationDao;

	public void setQuotationDao(QuotationDao quotationDao) {
		this.quotationDao = quotationDao;
	}

	@Override
	public TQuotation findQuotation(TQuotation quotation) throws Exception {
		return quotationDao.findQuotation(quotation);
	}

	/**
	 * 报价单模板quotation.xls：第2、3行填报价单头，第6行起每行一个明细
	 */
	@Override
	public void createwb(TQuotation quotation, HSSFWorkbook wb) throws Exception {
		HSSFSheet sheet = wb.getSheetAt(0);
		HSSFRow row = sheet.getRow(1);
		ExportExcelUtil.setCell(row, 1, quotation.getCode());
		ExportExcelUtil.setCell(row, 4, quotation.getTCustomer() == null ? "" : quotation.getTCustomer().getFullName());
		// The creation time goes into row 2 through the workbook-taking overload, and the currency
		// name is blank when no currency is set.
		row = sheet.getRow(2);
		ExportExcelUtil.createCell(wb, row, 1, quotation.getCreateTime());
		ExportExcelUtil.setCell(row, 4, quotation.getTCurrency() == null ? "" : quotation.getTCurrency().getCurrencyName());
		int rowIndex = 5;
		// Rows follow the iteration order of the quotation's own detail collection, and the
		// sequence numbers start at 1.
		for (TQuotationDetail detail : quotation.getTQuotationDetails()) {
			row = sheet.createRow(rowIndex);
			ExportExcelUtil.createCell(row, 0, rowIndex - 4);
			ExportExcelUtil.createCell(row, 1, detail.getInventoryCode());
			ExportExcelUtil.createCell(row, 2, detail.getInventoryName());
			// A null quantity or unit price is written as 0.
			ExportExcelUtil.createCell(row, 3, detail.getQuantity() == null ? 0 : detail.getQuantity());
			ExportExcelUtil.createCell(row, 4, detail.getTaxUnitPrice() == null ? 0 : detail.getTaxUnitPrice());
			rowIndex++;
		}
	}
}
