/*
 * Loads VAT invoice records through a VatDao injected by setter, and writes one invoice into the
 * first sheet of a workbook passed in by the caller. createwb only writes cells, so loading the
 * workbook and sending it on are left to the caller.
 */
package com.braverel.service.impl;

import com.braverel.db.dao.VatDao;
import com.braverel.db.po.TVat;
import com.braverel.service.IVatService;
import com.braverel.util.ExportExcelUtil;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 增值税发票service实现
 */
public class VatServiceImpl implements IVatService {
	private VatDao vatDao;

	public void setVatDao(VatDao vatDao) {
		this.vatDao = vatDao;
	}

	@Override
	public TVat getVat(Integer id) throws Exception {
		return vatDao.getVat(id);
	}

	@Override
	public TVat findVat(TVat vat) throws Exception {
		return vatDao.findVat(vat);
	}

	/**
	 * 模板vatInvoiceInfo.xls：第2至6行的第2列依次为发票号、客户、开票日期、金额、税额
	 */
	@Override
	public void createwb(TVat vat, HSSFWorkbook wb) throws Exception {
		// Row indexes are zero-based, so getRow(1) to getRow(5) are the template's rows 2 to 6,
		// and column 1 is the second column.
		HSSFSheet sheet = wb.getSheetAt(0);
		// Text values use setCell, which reuses the template's existing cell.
		ExportExcelUtil.setCell(sheet.getRow(1), 1, vat.getInvoiceNo());
		// A null customer writes an empty string instead of calling getFullName on null.
		ExportExcelUtil.setCell(sheet.getRow(2), 1, vat.getTCustomer() == null ? "" : vat.getTCustomer().getFullName());
		// The date overload applies one shared yyyy-MM-dd style for this workbook and leaves the
		// cell blank when the invoice date is null.
		ExportExcelUtil.createCell(wb, sheet.getRow(3), 1, vat.getInvoiceDate());
		// Null money and tax are written as 0; these numeric writes create a new cell rather than
		// reusing the template's cell.
		ExportExcelUtil.createCell(sheet.getRow(4), 1, vat.getMoney() == null ? 0 : vat.getMoney());
		ExportExcelUtil.createCell(sheet.getRow(5), 1, vat.getTax() == null ? 0 : vat.getTax());
	}
}
