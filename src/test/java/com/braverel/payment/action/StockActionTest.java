/*
 * Checks the stock views behind the payment pages. A search by vendor name over an invoice date
 * range returns paged stock rows. The export writes such a search to an Excel workbook. The
 * payment-page view looks the vendor up by id. Questions about stock lines are then posted and
 * read back through the DAO by payment id.
 */
package com.braverel.payment.action;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.annotation.Resource;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TStockQuestion;
import com.braverel.db.po.TVendor;
import com.braverel.db.po.VStock;
import com.braverel.payment.dao.StockQuestionDao;

/** A vendor's invoiced stock (by name, by id on the payment page), its export, questions about it. */
public class StockActionTest extends ApprovalActionTestCase {

	@Resource
	private StockQuestionDao stockQuestionDao;

	@Test
	public void vendorStockIsListedExportedAndQuestioned() throws Exception {
		signIn("pay.pm@corp.example");
		// The name is matched on a part of it: the prefix finds two rows in the range, and the
		// first is the latest batch.
		call("/payment/stock_vendor", "vendorName", "Micro", "invoiceDate", "2024-05-01", "invoiceDateEnd", "2024-05-31");
		Pages pages = (Pages) value("pages");
		assertEquals(2, pages.getCount());
		VStock latest = (VStock) pages.getList().get(0);
		assertEquals("MC2405B", latest.getBatchNo());
		assertEquals(Double.valueOf(9000), latest.getStockQuantity());

		call("/payment/stock_exportVendor", "vendorName", "Microchip", "invoiceDate", "2024-05-01", "invoiceDateEnd", "2024-06-30");
		// The response bytes are parsed as an HSSF workbook; at row index 3, column 2 holds the
		// part code and column 6 its quantity, and the sheet has six physical rows.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		assertEquals("ATMEGA328P-AU", sheet.getRow(3).getCell(2).getStringCellValue());
		assertEquals(2000, sheet.getRow(3).getCell(6).getNumericCellValue(), 0);
		assertEquals(6, sheet.getPhysicalNumberOfRows());

		// With isQuery set to 1 and the vendor and payment ids given, the page lists three stock
		// rows.
		call("/payment/stock_index", "vendorId", "500", "paymentId", "500", "isQuery", "1");
		assertEquals("Microchip", ((TVendor) value("vendor")).getName());
		assertEquals(3, ((Pages) value("pages")).getCount());

		// Both questions are posted in one request as indexed stockQuestions[0] and
		// stockQuestions[1] fields.
		assertEquals("success", call("/payment/stockQuestion_create", "paymentId", "500", "vendorId", "500",
				"stockQuestions[0].inventoryCode", "PIC16F877A-I/P", "stockQuestions[0].question", "香港仓批次是否已入账？",
				"stockQuestions[1].inventoryCode", "ATMEGA328P-AU", "stockQuestions[1].question", "六月开票为何计入五月付款？"));
		// a question without its vendor is refused
		assertEquals("error", call("/payment/stockQuestion_create", "paymentId", "500",
				"stockQuestions[0].inventoryCode", "PIC16F877A-I/P", "stockQuestions[0].question", "?"));
		TStockQuestion asked = new TStockQuestion();
		asked.setPaymentId(500);
		// The query is by example with only paymentId set; the second question read back is the
		// one posted at index 1, recorded under the asking user.
		List<TStockQuestion> questions = stockQuestionDao.findList(asked);
		assertEquals(2, questions.size());
		assertEquals("付款PM", questions.get(1).getUser().getName());
		assertEquals("六月开票为何计入五月付款？", questions.get(1).getQuestion());
	}
}
