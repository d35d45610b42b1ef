/*
 * Builds a statement-of-account xls in memory from a SoaUtilPo and returns it as a readable
 * stream. The sheet has a merged title row with the company name, a row with the customer and the
 * print date, a header row from HEADS, one row per detail starting at row 3, and a total row after
 * the last detail. Every cell goes through ExportExcelUtil.createCell with one of three styles
 * created here. The total is summed with BaseCalculate as the rows are written.
 */
package com.braverel.util;

import com.braverel.db.po.SoaDetailPo;
import com.braverel.db.po.SoaUtilPo;
import com.braverel.share.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * 生成对账单的Excel：对账公司、客户、发货明细和金额合计
 */
public class SoaExcelUtil {

	/**
	 * Column order of the detail rows; its length, 9, also sets the title's merged width, columns
	 * 0 to 8.
	 */
	private static final String[] HEADS = {"发货日期", "发货单号", "订单编号", "存货编号", "存货名称", "数量", "币种", "含税单价", "价税合计"};

	public InputStream getExcelISForSoa(SoaUtilPo sup) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("对账单");
		// charStyle keeps default formatting; boldStyle is for the title, the headers and the
		// total label; doubleStyle shows two decimals with thousands separators, e.g. 1234.5 as
		// 1,234.50.
		HSSFCellStyle charStyle = wb.createCellStyle();
		HSSFCellStyle boldStyle = wb.createCellStyle();
		HSSFFont bold = wb.createFont();
		bold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		boldStyle.setFont(bold);
		HSSFCellStyle doubleStyle = wb.createCellStyle();
		doubleStyle.setDataFormat(wb.createDataFormat().getFormat("#,##0.00"));

		List<SoaDetailPo> list = sup.getSoaList();
		// Falls back to "" when there is no company or its name is blank, so the title reads just
		// 对账单.
		String company = sup.getSoaCompany() != null && !StringUtil.isEmpty(sup.getSoaCompany().getName()) ? sup.getSoaCompany().getName() : "";
		//标题
		ExportExcelUtil.createCell(sheet.createRow(0), 0, company + "对账单", boldStyle);
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, HEADS.length - 1));
		HSSFRow one = sheet.createRow(1);
		// The customer name comes from the first detail only; an empty list gives "客户：" with
		// nothing after it.
		ExportExcelUtil.createCell(one, 0, "客户：" + (list.isEmpty() || list.get(0).getErpCustomerName() == null ? "" : list.get(0).getErpCustomerName()), charStyle);
		// Today's date in yyyy-MM-dd, written in column 7.
		ExportExcelUtil.createCell(one, 7, "制表日期：" + CommonUtil.getDateString(new Date()), charStyle);
		HSSFRow head = sheet.createRow(2);
		for (int i = 0; i < HEADS.length; i++) {
			ExportExcelUtil.createCell(head, i, HEADS[i], boldStyle);
		}
		//明细
		double sum = 0.0;
		for (int i = 0; i < list.size(); i++) {
			SoaDetailPo sd = list.get(i);
			// Details start at row 3, below the title, customer and header rows, so detail i goes
			// to row 3 + i.
			HSSFRow row = sheet.createRow(3 + i);
			ExportExcelUtil.createCell(row, 0, sd.getDispatchDate() != null ? CommonUtil.getDateString(sd.getDispatchDate()) : "", charStyle);
			ExportExcelUtil.createCell(row, 1, StringUtil.isEmpty(sd.getDispatchNumber()) ? "" : sd.getDispatchNumber(), charStyle);
			ExportExcelUtil.createCell(row, 2, StringUtil.isEmpty(sd.getOrderNo()) ? "" : sd.getOrderNo(), charStyle);
			ExportExcelUtil.createCell(row, 3, StringUtil.isEmpty(sd.getInventoryCode()) ? "" : sd.getInventoryCode(), charStyle);
			ExportExcelUtil.createCell(row, 4, StringUtil.isEmpty(sd.getInventoryName()) ? "" : sd.getInventoryName(), charStyle);
			// Quantity is truncated to an int, e.g. 2.7 becomes 2, and then stored as a number; a
			// null quantity gives 0.
			ExportExcelUtil.createCell(row, 5, sd.getQuantity() != null ? sd.getQuantity().intValue() : 0, charStyle);
			ExportExcelUtil.createCell(row, 6, StringUtil.isEmpty(sd.getCurrencyName()) ? "" : sd.getCurrencyName(), charStyle);
			ExportExcelUtil.createCell(row, 7, sd.getTaxUnitPrice() != null ? sd.getTaxUnitPrice().doubleValue() : 0, doubleStyle);
			ExportExcelUtil.createCell(row, 8, sd.getTaxSum() != null ? sd.getTaxSum().doubleValue() : 0, doubleStyle);
			// BaseCalculate.add keeps the running total free of double drift, e.g. amounts 0.1 and
			// 0.2 total 0.3; a null tax sum adds 0, which matches the 0 shown in column 8.
			sum = BaseCalculate.add(sum, sd.getTaxSum() != null ? sd.getTaxSum().doubleValue() : 0);
		}
		//合计
		HSSFRow foot = sheet.createRow(3 + list.size());
		ExportExcelUtil.createCell(foot, 0, "合计", boldStyle);
		// The total goes in column 8, under 价税合计.
		ExportExcelUtil.createCell(foot, 8, sum, doubleStyle);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		// The bytes are copied out before returning, so the stream does not depend on the
		// workbook; closing a ByteArrayOutputStream has no effect.
		InputStream excelStream = new ByteArrayInputStream(out.toByteArray());
		out.close();
		return excelStream;
	}
}
