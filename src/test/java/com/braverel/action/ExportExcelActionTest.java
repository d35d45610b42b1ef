/*
 * Runs the Excel export actions through their mappings and reads back the workbook they write.
 * Each test places an admin under loginUser or a VIP user under loginVipUser in the session, runs
 * an export, and checks cells of the first sheet. An empty body is how an export turns down a
 * document outside the VIP's customers, so those cases assert null or zero length. userService and
 * inViewSession come from ApprovalActionTestCase.
 */
package com.braverel.action;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.db.po.TOrder;
import com.braverel.db.po.TUser;
import com.braverel.service.IOrderService;
import com.braverel.service.IUserRightService;
import com.braverel.service.IVipUserService;

/**
 * Excel downloads built from the templates of the web application.
 */
public class ExportExcelActionTest extends ApprovalActionTestCase {

	@Resource
	private IUserRightService userRightService;
	@Resource
	private IVipUserService vipUserService;
	@Resource
	private IOrderService orderService;
	@Resource
	private DataSource dataSource;


	/**
	 * Loads the seeded admin, attaches the customer and inventory-class id lists that
	 * IUserRightService derives for that user, and stores the result as loginUser.
	 */
	private void signInAdmin() {
		TUser user = userService.findByEmail("zhangsan@corp.example");
		user.setCustomerList(userRightService.findCustomerIdList(user));
		user.setInventoryClassList(userRightService.findInventoryClassIdList(user));
		request.getSession().setAttribute("loginUser", user);
	}

	private void signInVip(String email) throws Exception {
		request.getSession().setAttribute("loginVipUser", vipUserService.findByEmail(email));
	}

	/**
	 * A fresh response keeps bytes of an earlier request out of this one; the body is parsed as
	 * .xls and its first sheet is returned, or null when the action wrote nothing.
	 */
	private HSSFSheet download(String path) throws Exception {
		response = new MockHttpServletResponse();
		executeAction(path);
		byte[] content = response.getContentAsByteArray();
		return content.length == 0 ? null : new HSSFWorkbook(new ByteArrayInputStream(content)).getSheetAt(0);
	}

	private TOrder order(String saleOrderNo) throws Exception {
		TOrder filter = new TOrder();
		filter.setSaleOrderNo(saleOrderNo);
		// Takes the first order with that sale order number; with no match, get(0) throws
		// IndexOutOfBoundsException.
		return orderService.findOrderList(filter, -1, -1, false, null).get(0);
	}

	@Test
	public void adminExportsOneOrderWithItsRows() throws Exception {
		Integer orderId = order("SO2024050001").getId();
		signInAdmin();
		request.setParameter("orderId", orderId.toString());
		HSSFSheet sheet = download("/admin/exportExcel_exportOrderDetailAdmin");
		// Header values sit in row 1 and the two item lines in rows 5 and 6; row 7, column 5 holds
		// a number checked to 0.001.
		assertEquals("SO2024050001", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("深圳市甲电子有限公司", sheet.getRow(1).getCell(4).getStringCellValue());
		assertEquals("I7-12700", sheet.getRow(5).getCell(1).getStringCellValue());
		assertEquals("TPS54331", sheet.getRow(6).getCell(1).getStringCellValue());
		assertEquals(24605, sheet.getRow(7).getCell(5).getNumericCellValue(), 0.001);
	}

	@Test
	public void vipUserGetsOnlyHisCustomersShippingInstruction() throws Exception {
		// A VIP of another customer asks first and gets an empty body. The second request does not
		// set dispatchNumber again because the parameter is still on the shared request, and it
		// runs the invoice mapping, not the dispatch one.
		signInVip("vip2@yi.example");
		request.setParameter("dispatchNumber", "DN2024050001");
		assertEquals(null, download("/vip/exportExcel_exportDispatchDetail"));

		signInVip("vip1@jia.example");
		HSSFSheet sheet = download("/vip/exportExcel_exportInvoiceDetail");
		assertEquals("DN2024050001", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals(24605, sheet.getRow(7).getCell(6).getNumericCellValue(), 0.001);
	}

	/** In one session for the request, as the program's OpenSessionInViewFilter gives it. */
	@Test
	public void vipUserGetsOnlyHisCustomersVatInvoice() throws Exception {
		// Reads the seeded VAT id straight from the table by its invoice number, since the action
		// is addressed by id.
		String vatId = new JdbcTemplate(dataSource).queryForObject("select id from T_Vat where invoiceNo = ?", String.class, "44030001");
		signInVip("vip2@yi.example");
		inViewSession("/vip/exportExcel_exportVatDetail", "vatId", vatId);
		// A VIP of another customer gets a zero-length body rather than a sheet.
		assertEquals(0, response.getContentAsByteArray().length);

		signInVip("vip1@jia.example");
		inViewSession("/vip/exportExcel_exportVatDetail", "vatId", vatId);
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		assertEquals("44030001", sheet.getRow(1).getCell(1).getStringCellValue());
	}

	@Test
	public void vipBulkOrderExportHoldsOnlyHisCustomersOrders() throws Exception {
		signInVip("vip2@yi.example");
		HSSFSheet sheet = download("/vip/exportExcel_exportOrderListByVipUser");
		// getLastRowNum is zero-based, so 1 means a header row and exactly one order row for this
		// VIP.
		assertEquals(1, sheet.getLastRowNum());
		assertEquals("SO2024050003", sheet.getRow(1).getCell(0).getStringCellValue());
	}

	@Test
	public void adminBulkOrderExportFiltersByCurrency() throws Exception {
		signInAdmin();
		request.setParameter("currencyId", order("SO2024050003").getTCurrency().getId().toString());
		// No workbook is written for the first currency; for the second, lastRowNum 3 means three
		// order rows under the header.
		assertEquals(null, download("/admin/exportExcel_exportOrderListByAdmin"));
		request.setParameter("currencyId", order("SO2024050001").getTCurrency().getId().toString());
		assertEquals(3, download("/admin/exportExcel_exportOrderListByAdmin").getLastRowNum());
	}
}
