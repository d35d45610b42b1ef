/*
 * Builds three receipt workbooks through ReceiptExcelUtil, the application sheet, the applied list
 * and the statement of account, and reads the first sheet of each back with POI to check cell
 * positions, totals and marked choices. Each build runs with a Struts action context and a mock
 * servlet context rooted at the web application folder; these are set before each test and removed
 * after it. A helper fills each receipt with codes derived from its order number.
 */
package com.braverel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

import com.braverel.db.po.TApplyReceipt;
import com.braverel.db.po.TCompany;
import com.opensymphony.xwork2.ActionContext;

public class ReceiptExcelUtilTest {

	private final ReceiptExcelUtil util = new ReceiptExcelUtil();

	@Before
	public void webApplication() {
		// A fresh, empty action context lets ServletActionContext hold the servlet context for
		// this thread.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		// Paths resolved through the servlet context are looked up under src/main/webapp.
		ServletActionContext.setServletContext(new MockServletContext("file:src/main/webapp"));
	}

	@After
	public void clear() {
		// The context is bound to the thread, so it is removed to keep it out of later tests on
		// the same thread.
		ActionContext.setContext(null);
	}

	/**
	 * The inventory code, name and dispatch number are built from the order number; e.g. SO002
	 * gives INV-SO002 and FHSO002.
	 */
	private TApplyReceipt receipt(String orderNo, double quantity, double price, double sum) {
		TApplyReceipt ar = new TApplyReceipt();
		ar.setOrderNo(orderNo);
		ar.setInventoryCode("INV-" + orderNo);
		ar.setCogobuyInventoryName("电容 " + orderNo);
		ar.setQuantity(quantity);
		ar.setErpCurrencyName("人民币");
		ar.setTaxUnitPrice(price);
		ar.setTaxSum(sum);
		ar.setDispatchNumber("FH" + orderNo);
		ar.setErpCustomerName("深圳示例电子有限公司");
		return ar;
	}

	@Test
	public void applicationSheetFromTemplateListsReceiptsWithTotalAndChoices() throws Exception {
		TApplyReceipt a = receipt("SO001", 10, 1.5, 15.0);
		a.setSerial("R2024001");
		a.setErpDeptName("华南销售部");
		a.setProposer("张三");
		a.setVat(WebSiteDictionary.BYTE_NO);
		a.setReceiptType("bank");
		TApplyReceipt b = receipt("SO002", 3, 8.5, 25.5);

		// The first receipt fills the header, with the serial at row 1, column 6 and the
		// department at row 2, column 1; the second receipt lands on row 6, so details start at
		// row 5.
		HSSFSheet sheet = new HSSFWorkbook(util.getExcelISForRec(Arrays.asList(a, b))).getSheetAt(0);
		assertEquals("R2024001", sheet.getRow(1).getCell(6).getStringCellValue());
		assertEquals("华南销售部", sheet.getRow(2).getCell(1).getStringCellValue());
		assertEquals("SO002", sheet.getRow(6).getCell(0).getStringCellValue());
		// The total row adds the tax sums, 15.0 + 25.5 = 40.5, and writes the same amount in
		// Chinese capital form.
		assertEquals(40.5, sheet.getRow(7).getCell(1).getNumericCellValue(), 0.0001);
		assertEquals("肆拾元伍角整", sheet.getRow(7).getCell(4).getStringCellValue());
		// Rows 8 and 9 tick the chosen options with √: VAT set to no, and receipt type bank.
		assertTrue(sheet.getRow(8).getCell(1).getStringCellValue().contains("√否"));
		assertTrue(sheet.getRow(9).getCell(1).getStringCellValue().contains("√转账银行账户"));
	}

	@Test
	public void appliedListShowsReconciliationAsNormalOrOverdue() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		TApplyReceipt normal = receipt("SO001", 1, 1, 1);
		normal.setStatementOfAccount(WebSiteDictionary.BYTE_YES);
		normal.setSoaDate(day.parse("2024-03-12"));
		// Both have the same statement date; the one with reconciliation 15 reads as normal and
		// the one with 10 as overdue.
		normal.setReconciliation(15);
		TApplyReceipt overdue = receipt("SO002", 1, 1, 1);
		overdue.setStatementOfAccount(WebSiteDictionary.BYTE_YES);
		overdue.setSoaDate(day.parse("2024-03-12"));
		overdue.setReconciliation(10);
		TApplyReceipt noSoa = receipt("SO003", 1, 1, 1);
		noSoa.setStatementOfAccount(WebSiteDictionary.BYTE_NO);

		// Receipts start at row 2 in list order, with the status text in column 8; a receipt
		// without a statement of account gets an empty cell.
		HSSFSheet sheet = new HSSFWorkbook(util.getExcelISForYet(Arrays.asList(normal, overdue, noSoa))).getSheetAt(0);
		assertTrue(sheet.getRow(2).getCell(8).getStringCellValue().startsWith("正常("));
		assertTrue(sheet.getRow(3).getCell(8).getStringCellValue().startsWith("超期("));
		assertEquals("", sheet.getRow(4).getCell(8).getStringCellValue());
	}

	@Test
	public void statementOfAccountNamesTheCompanyAndSumsTheDetails() throws Exception {
		TCompany company = new TCompany();
		company.setName("示例国际");
		TApplyReceipt a = receipt("SO001", 10, 1.5, 15.0);
		a.setSoaCompany(company);

		HSSFSheet sheet = new HSSFWorkbook(util.getExcelISForSoa(Arrays.asList(a, receipt("SO002", 3, 8.5, 25.5)))).getSheetAt(0);
		// The title joins the statement company's name with 对账单.
		assertEquals("示例国际对账单", sheet.getRow(0).getCell(0).getStringCellValue());
		// Details start at row 3, so the second receipt's dispatch number sits at row 4, column 1,
		// and the total of 40.5 follows at row 5, column 8.
		assertEquals("FHSO002", sheet.getRow(4).getCell(1).getStringCellValue());
		assertEquals(40.5, sheet.getRow(5).getCell(8).getNumericCellValue(), 0.0001);
	}
}
