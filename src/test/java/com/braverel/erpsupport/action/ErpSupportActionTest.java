/*
 * Exercises ErpSupportAction as admin: the purchase-order search of a ledger with isHaveTemp for
 * each order, a supplier check answered as JSON, the order export that answers an xls workbook for
 * one order and a Word document for another, and two JSON look-ups driven by the query string q.
 */
package com.braverel.erpsupport.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import com.braverel.erpsupport.model.po.OrderInfoErp;

/** Purchase-order search, template check, export as xls or Word, and the IoT look-ups. */
public class ErpSupportActionTest extends ErpSupportTestCase {

	@Before
	public void signInAdmin() {
		signIn("admin@corp.example");
	}

	@Test
	public void searchCheckTemplatesAndExport() throws Exception {
		request.setParameter("ledger", "147");
		// Empty orderNo and suppliers do not narrow the search; the ledger alone yields three
		// orders.
		request.setParameter("orderNo", "");
		request.setParameter("suppliers", "");
		ErpSupportAction search = run("/erpsupport/erpSupport_exportPurchaseOrder");
		assertEquals(3, search.getPages().getCount());
		List<?> orders = search.getPages().getList();
		assertEquals("深圳电子", ((OrderInfoErp) orders.get(0)).getCvenAbbName());
		// Each of the three isHaveTemp values 0, 1 and 2 appears, one per listed order.
		assertEquals(0, ((OrderInfoErp) orders.get(0)).getIsHaveTemp());
		assertEquals(1, ((OrderInfoErp) orders.get(1)).getIsHaveTemp());
		assertEquals(2, ((OrderInfoErp) orders.get(2)).getIsHaveTemp());
		assertEquals(2, search.getLedgerList().size());

		// Of the two comma-separated suppliers, only the second comes back in orderInfoErpsAjax.
		request.setParameter("suppliers", "上海松下,深圳电子");
		run("/erpsupport/erpSupport_validateSupplier");
		assertEquals("{\"orderInfoErpsAjax\":[\"深圳电子\"]}", response.getContentAsString());

		// The same export path decides the format by order: this order answers a workbook whose
		// first sheet is named after the order number.
		request.setParameter("orderNo", "PO147-0001");
		run("/erpsupport/erpSupport_exportOrderInfo");
		HSSFWorkbook xls = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
		assertEquals("PO147-0001", xls.getSheetName(0));
		assertEquals("AQY212GS", xls.getSheetAt(0).getRow(7).getCell(1).getStringCellValue());
		// Rows and cells are zero-based, so this reads column F of the tenth row.
		assertEquals(11413, xls.getSheetAt(0).getRow(9).getCell(5).getNumericCellValue(), 0.001);

		request.setParameter("orderNo", "PO147-0002");
		run("/erpsupport/erpSupport_exportOrderInfo");
		// The Word export is text, decoded as UTF-8 and checked for a w:t run holding the part
		// code and for the order-number line.
		String doc = new String(response.getContentAsByteArray(), "UTF-8");
		assertEquals("application/msword", response.getHeader("Content-Type"));
		assertTrue(doc.contains("<w:t>GD25Q64CSIG</w:t>") && doc.contains("订单号：PO147-0002"));
	}

	@Test
	public void iotLookUpsOfErpCustomersAndUsers() throws Exception {
		// q stays on the request, so both look-ups below search with the same character.
		request.setParameter("q", "华");
		run("/erpsupport/erpSupport_iotfindErpCus");
		assertTrue(response.getContentAsString().contains("\"cusCode\":\"C001\""));
		run("/erpsupport/erpSupport_iotfindErpUser");
		assertTrue(response.getContentAsString().contains("\"cuserName\":\"王五\""));
	}
}
