/*
 * Covers the air-ticket register through its pages: a create with no fields and one with all
 * fields, a list filtered by a unique passenger name, an update by posting the id again, the
 * detail page, the Excel download and the delete. The listed method scans the page the last index
 * call left on the value stack and returns null when the passenger is absent. The tests use that
 * null to check both that another user does not see the ticket and that it is gone after deletion.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.braverel.approval.po.TCostAirPlane;
import com.braverel.db.po.Pages;

/**
 * An air ticket is registered (serial "AF"), listed, shown, changed, downloaded as Excel and deleted;
 * others see only their own tickets.
 */
public class CostAirPlaneActionTest extends ApprovalActionTestCase {


	/**
	 * A null list counts as empty, so a filter with no match gives null instead of failing.
	 */
	private TCostAirPlane listed(String passenger) {
		List<?> rows = ((Pages) value("pages")).getList();
		for (Object row : rows == null ? java.util.Collections.emptyList() : rows) {
			if (passenger.equals(((TCostAirPlane) row).getUserName())) {
				return (TCostAirPlane) row;
			}
		}
		return null;
	}

	@Test
	public void ticketIsRegisteredListedChangedDownloadedAndDeleted() throws Exception {
		signIn("zhangsan@corp.example");
		call("/approval/costAirPlane_add");
		assertEquals("/WEB-INF/jsp/approval/costAirPlane/add.jsp", response.getForwardedUrl());
		assertTrue(((List<?>) value("companyList")).contains("深圳总公司"));
		assertTrue(((List<?>) value("vendorList")).contains("携程商旅"));
		// A create with no fields answers error.
		assertEquals("error", call("/approval/costAirPlane_create"));

		// A unique passenger name keeps this run's ticket apart from others in the list and the
		// download.
		String passenger = "乘客" + System.nanoTime();
		assertEquals("success", call("/approval/costAirPlane_create", "costAirPlane.ticketDate", "2024-05-10", "costAirPlane.flightDate", "2024-05-12",
				"costAirPlane.userName", passenger, "costAirPlane.deptName", "销售一部", "costAirPlane.companyName", "深圳总公司",
				"costAirPlane.startPlace", "深圳", "costAirPlane.endPlace", "北京", "costAirPlane.startTime", "08:00", "costAirPlane.endTime", "11:10",
				"costAirPlane.airPlaneNo", "CZ3101", "costAirPlane.money", "1280", "costAirPlane.isDomestic", "0", "costAirPlane.isReturn", "1"));
		call("/approval/costAirPlane_index", "costAirPlane.userName", passenger);
		assertEquals("/WEB-INF/jsp/approval/costAirPlane/index.jsp", response.getForwardedUrl());
		TCostAirPlane ticket = listed(passenger);
		assertTrue(ticket.getSerialNumber().startsWith("AF"));

		String id = ticket.getId().toString();
		// Posting costAirPlane.id makes create change the existing ticket; the detail page must
		// show the same serial number afterwards.
		assertEquals("success", call("/approval/costAirPlane_create", "costAirPlane.id", id, "costAirPlane.userName", passenger,
				"costAirPlane.ticketDate", "2024-05-10", "costAirPlane.money", "980", "costAirPlane.isDomestic", "0", "costAirPlane.isReturn", "0",
				"costAirPlane.returnCost", "120", "costAirPlane.startPlace", "深圳", "costAirPlane.endPlace", "北京"));
		call("/approval/costAirPlane_detail", "costAirPlane.id", id);
		TCostAirPlane changed = (TCostAirPlane) value("costAirPlane");
		assertEquals(ticket.getSerialNumber(), changed.getSerialNumber());
		// The creator name comes from the signed-in user, as the form never sends it.
		assertEquals("张三", changed.getCreateUserName());
		assertEquals(0, changed.getMoney().compareTo(new java.math.BigDecimal("980")));

		call("/approval/costAirPlane_downloadList", "costAirPlane.userName", passenger);
		// Rows 0 and 1 lie above the data, so the ticket is row 2; cell 8 joins the start and end
		// place, and cell 13 holds the return cost of 120 from the update.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		assertEquals(ticket.getSerialNumber(), sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals("深圳 - 北京", sheet.getRow(2).getCell(8).getStringCellValue());
		assertEquals("是", sheet.getRow(2).getCell(12).getStringCellValue());
		assertEquals(120d, sheet.getRow(2).getCell(13).getNumericCellValue(), 0);

		// The same passenger filter finds nothing for another user.
		signIn("lisi@corp.example");
		call("/approval/costAirPlane_index", "costAirPlane.userName", passenger);
		assertNull(listed(passenger));

		signIn("zhangsan@corp.example");
		assertEquals("success", call("/approval/costAirPlane_delete", "costAirPlane.id", id));
		call("/approval/costAirPlane_index", "costAirPlane.userName", passenger);
		assertNull(listed(passenger));
		// A second delete of the same id answers error.
		assertEquals("error", call("/approval/costAirPlane_delete", "costAirPlane.id", id));
	}
}
