/*
 * Drives the customs declaration action through its Struts mappings as three kinds of user: a
 * declaring applicant, a customs manager and an ordinary seeded user. It checks what each may
 * list, add, price, export and cancel. Every call goes through run, which resets the response and
 * parameters, puts the current user into the invocation's session, hands the action the upload
 * file, and returns the executed action so its lists, pages and ajax maps can be asserted. Tests
 * share the seeded database and add rows under their own transfer numbers, so lookups filter by
 * those numbers instead of counting everything.
 */
package com.braverel.action.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import com.braverel.AppTestCase;
import com.braverel.db.po.TCustomsApply;
import com.braverel.db.po.TCustomsApplyDetail;
import com.braverel.db.po.TCustomsOrder;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserRoleService;
import com.braverel.service.IUserService;
import com.opensymphony.xwork2.ActionProxy;

/** Customs declarations, run through their mappings as the customs users. */
public class CustomsApplyActionTest extends AppTestCase {

	/**
	 * The applicant declares and the manager reviews; tests switch between them with signIn, which
	 * reloads the user on each call.
	 */
	private static final String APPLICANT = "wushenqing@corp.example";
	private static final String MANAGER = "zhoubaoguan@corp.example";

	@Resource
	private IUserService userService;
	@Resource
	private IUserRoleService userRoleService;

	/**
	 * User put into the session by every run call; signIn replaces it.
	 */
	private TUser user;
	/**
	 * File given to every action by run. JUnit builds a new test instance per test method, so the
	 * field is null at the start of each test and is set only once the collect test has written
	 * its workbook.
	 */
	private File excel;


	private void signIn(String email) {
		user = userService.findByEmail(email);
		// The super-manager flag is worked out from the user's roles and kept on the user object,
		// so the copy placed in the session carries it.
		user.setSuperManager(userRoleService.isSuperManager(user));
	}

	/** Runs customsApply_{method} with the given parameters (name, value, ...) as the signed-in user. */
	private CustomsApplyAction run(String method, String... params) throws Exception {
		// A fresh response and cleared parameters keep one call's output and inputs from leaking
		// into the next call of the same test.
		response = new MockHttpServletResponse();
		request.removeAllParameters();
		// params alternate name and value: index i is a name and i+1 its value, so an odd count
		// throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		ActionProxy proxy = getActionProxy("/admin/customsApply_" + method);
		// The invocation context exists only once the proxy is built, so the user goes into that
		// session map after getActionProxy and before execute.
		proxy.getInvocation().getInvocationContext().getSession().put("loginUser", user);
		CustomsApplyAction action = (CustomsApplyAction) proxy.getAction();
		// The file is set on the action directly instead of arriving as a multipart upload, so the
		// action sees whatever file this test last wrote, or null.
		action.setExcel(excel);
		proxy.execute();
		return action;
	}

	/**
	 * Parses the last response body as .xls and returns sheet 0; each call parses the body again.
	 */
	private HSSFSheet sheet() throws Exception {
		return new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
	}

	private List<TCustomsApply> applies(String transferNo) throws Exception {
		// pageSize 100 keeps every matching application on the first page, and the list shows only
		// what the signed-in user may see.
		return run("customsApplyList", "customsApply.transferNo", transferNo, "pageSize", "100").getPages().getList();
	}

	@Test
	public void newApplicationGetsCustomsDataAndIsSeenByItsApplicantAndTheManagerOnly() throws Exception {
		signIn(APPLICANT);
		CustomsApplyAction index = run("customsApplyIndex");
		// The index offers both ledgers used later, 522 and 525.
		assertTrue(index.getLedgerList().contains("522") && index.getLedgerList().contains("525"));
		// The first import/export pair of the index supplies the company ids posted with the
		// detail row.
		Integer importId = index.getImportExportList().get(0).getImportCompany().getId();
		Integer exportId = index.getImportExportList().get(0).getExportCompany().getId();
		// the second row was left blank: it is skipped
		run("customsApplyAdd", "customsApply.ledger", "522", "customsApply.transferNo", "NEW-0001",
				"customsApplyDetails[0].inventoryCode", "LM358DR", "customsApplyDetails[0].brand", "TI", "customsApplyDetails[0].quantity", "500",
				"customsApplyDetails[0].importCompany.id", importId.toString(), "customsApplyDetails[0].exportCompany.id", exportId.toString(),
				"customsApplyDetails[1].inventoryCode", "");
		// A successful add redirects to the list mapping rather than rendering a page.
		assertTrue(response.getRedirectedUrl().contains("/admin/customsApply_customsApplyList"));

		List<TCustomsApply> mine = applies("NEW-0001");
		assertEquals(1, mine.size());
		List<TCustomsApplyDetail> details = run("customsApplyDetail", "customsApplyId", mine.get(0).getId().toString()).getCustomsApplyDetails();
		assertEquals(1, details.size());
		// Customs code, import company name and unit price were not posted; the action filled them
		// in from seeded data for the item and companies.
		assertEquals("8542339000", details.get(0).getCustomsCode());
		assertEquals("深圳博锐电子有限公司", details.get(0).getImportCompanyName());
		assertEquals(0.12, details.get(0).getUnitPrice().doubleValue(), 0.0001);

		signIn("zhangsan@corp.example");
		// An ordinary user sees none of this application, while the manager sees it as the
		// applicant does.
		assertEquals(0, applies("NEW-0001").size());
		signIn(MANAGER);
		assertEquals(1, applies("NEW-0001").size());
	}

	@Test
	public void declareFromAnErpTransferVoucher() throws Exception {
		signIn(APPLICANT);
		// This erpLedger value lists all three seeded vouchers; ledger 522 with the
		// transfer-number fragment 0001 narrows them to one.
		CustomsApplyAction list = run("customsHasList", "erpLedger", "全部");
		assertEquals(3, list.getPages().getCount());
		list = run("customsHasList", "erpLedger", "522", "transferNo", "0001");
		assertEquals(1, list.getPages().getCount());
		TCustomsApply voucher = (TCustomsApply) list.getPages().getList().get(0);
		assertEquals("吴申请", voucher.getPersonName());

		CustomsApplyAction index = run("customsHasIndex", "customsApply.ledger", "522", "customsApply.transferNo", voucher.getTransferNo(),
				"customsApply.warehouse", voucher.getWarehouse());
		assertEquals(2, index.getImportExportList().size());
		TCustomsApplyDetail fpga = index.getCustomsApplyDetails().get(0);
		assertEquals("Xilinx", fpga.getBrand());
		// Opening the voucher builds detail rows from it: row 0 is a controlled item with amount
		// 770, and row 1 is not controlled.
		assertEquals(Byte.valueOf((byte) 1), fpga.getIsControl());
		assertEquals(770, fpga.getAmount().doubleValue(), 0.001);
		assertEquals(Byte.valueOf((byte) 0), index.getCustomsApplyDetails().get(1).getIsControl());

		// One line is submitted with its controlled flag and eccn carried over, which creates an
		// application under the voucher's transfer number.
		run("addCustomsHas", "customsApply.ledger", "522", "customsApply.transferNo", voucher.getTransferNo(),
				"customsApplyDetails[0].inventoryCode", fpga.getInventoryCode(), "customsApplyDetails[0].brand", "Xilinx",
				"customsApplyDetails[0].quantity", "20", "customsApplyDetails[0].isControl", "1", "customsApplyDetails[0].eccn", fpga.getEccn());
		assertEquals(1, applies("TV522-0001").size());
	}

	@Test
	public void supplementaryDeclarationOfACtbDocument() throws Exception {
		signIn(MANAGER);
		// Filtering supplementary documents by this document type finds one seeded document.
		CustomsApplyAction list = run("customsHasListForCTB", "docType", "调拨单");
		assertEquals(1, list.getPages().getCount());
		CustomsApplyAction index = run("customsHasIndexForCTB", "customsApply.transferNo", "CTB-0001", "customsApply.personName", "吴申请");
		assertEquals("CTB Trading (HK) Ltd", index.getImportExportList().get(0).getExportCompany().getName());
		assertEquals(2, index.getCustomsApplyDetails().size());
		// The same document opened under another person name yields no detail rows, so the person
		// name narrows the lines.
		assertEquals(0, run("customsHasIndexForCTB", "customsApply.transferNo", "CTB-0001", "customsApply.personName", "周报关")
				.getCustomsApplyDetails().size());

		// The ledger is posted explicitly and read back from the stored application.
		run("addCustomsHasForCTB", "customsApply.ledger", "525", "customsApply.transferNo", "CTB-0001",
				"customsApplyDetails[0].inventoryCode", "LM358DR", "customsApplyDetails[0].quantity", "2000", "customsApplyDetails[0].unitPrice", "0.13");
		assertEquals("525", applies("CTB-0001").get(0).getLedger());
	}

	@Test
	public void priceConfirmationAndPriceUpdates() throws Exception {
		signIn(APPLICANT);
		// Declares one line of 5 pieces at unit price 150, which then appears in the manager's
		// confirmation list.
		run("customsApplyAdd", "customsApply.ledger", "522", "customsApply.transferNo", "PRICE-0001",
				"customsApplyDetails[0].inventoryCode", "AD9361BBCZ", "customsApplyDetails[0].brand", "ADI", "customsApplyDetails[0].quantity", "5",
				"customsApplyDetails[0].unitPrice", "150");
		signIn(MANAGER);
		// line picks this test's detail out of a list that may also hold seeded rows; the list is
		// filtered by the product-line and service search parameters.
		TCustomsApplyDetail toConfirm = line(run("customApplyListPriceConfirm", "productLineSearch", "ADI", "serviceSearch", "吴").getCustomsApplyDetails(), "PRICE-0001");
		assertEquals(150, toConfirm.getUnitPrice().doubleValue(), 0.001);
		String id = toConfirm.getId().toString();

		run("updateCustomsPrice", "customsApplyDetail.id", id, "customsApplyDetail.unitPrice", "148.5");
		// updateCustomsPrice answers with the plain text ok.
		assertEquals("ok", response.getContentAsString());
		// a bad id after a good one: the good one stays confirmed, the answer is error
		run("confirmCustomPrice", "priceConfirmId", id + ",x");
		assertEquals("error", response.getContentAsString());
		TCustomsApplyDetail confirmed = line(run("customPriceConfirmList", "productLineSearch", "ADI").getCustomsApplyDetails(), "PRICE-0001");
		// The line is now confirmed, and its customs price holds the updated 148.5, not the posted
		// 150.
		assertEquals(Byte.valueOf((byte) 1), confirmed.getIsPriceConfirm());
		assertEquals(148.5, confirmed.getCustomsPrice().getPrice().doubleValue(), 0.001);

		// updateCustomPrice, a separate mapping, answers error when no detail id is posted.
		run("updateCustomPrice", "customsApplyDetail.unitPrice", "1");
		assertEquals("error", response.getContentAsString());
	}

	@Test
	public void collectExportUploadOrderAndCancel() throws Exception {
		signIn(APPLICANT);
		String importId = run("customsApplyIndex").getImportExportList().get(0).getImportCompany().getId().toString();
		// Two lines: 100 pieces with no posted price, which the action prices at 0.12 from seeded
		// data as in the first test, and 2 pieces at 150. That makes 100 × 0.12 + 2 × 150 = 312.
		run("customsApplyAdd", "customsApply.ledger", "522", "customsApply.transferNo", "ORDER-0001",
				"customsApplyDetails[0].inventoryCode", "LM358DR", "customsApplyDetails[0].quantity", "100", "customsApplyDetails[0].importCompany.id", importId,
				"customsApplyDetails[1].inventoryCode", "AD9361BBCZ", "customsApplyDetails[1].quantity", "2", "customsApplyDetails[1].unitPrice", "150",
				"customsApplyDetails[1].importCompany.id", importId);
		signIn(MANAGER);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Collects over today's date range, which holds the application just created.
		CustomsApplyAction collect = run("customApplyCollectList", "customsApply.transferNo", "ORDER-0001", "customsApply.startDate", today,
				"customsApply.endDate", today);
		assertEquals(2, collect.getCustomsApplyDetails().size());
		assertEquals(1, collect.getImportCompanyList().size());
		assertEquals(2, collect.getExportCompanyList().size());

		run("customApplyCollectListExport", "customsApply.transferNo", "ORDER-0001");
		HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
		HSSFSheet sheet = wb.getSheetAt(0);
		// Row 1, column 1 holds the factor 7.1, and column 13 of rows 3 and 4 holds each line
		// value times it; only their sum is checked, 312 × 7.1 = 2215.2.
		assertEquals(7.1, sheet.getRow(1).getCell(1).getNumericCellValue(), 0.0001);
		assertEquals(312 * 7.1, sheet.getRow(3).getCell(13).getNumericCellValue() + sheet.getRow(4).getCell(13).getNumericCellValue(), 0.001);
		// Column 16 of both line rows receives the declaration number, and the edited workbook is
		// written to a temp file for the upload mapping to read.
		for (int i = 3; i <= 4; i++) {
			sheet.getRow(i).createCell(16).setCellValue("BG-TEST-01");
		}
		excel = File.createTempFile("customs", ".xls");
		excel.deleteOnExit();
		wb.write(new FileOutputStream(excel));

		// A file name without the .xls extension is refused with msg error.
		assertEquals("error", run("uploadCustoms", "fileName", "customs.txt").getAjaxResultMap().get("msg"));
		Map<String, Object> upload = run("uploadCustoms", "fileName", "customs.xls").getAjaxResultMap();
		assertEquals("success", upload.get("msg"));
		List<?> rows = (List<?>) upload.get("list");
		// Both edited rows come back as details with their ids and unit prices.
		assertEquals(2, rows.size());

		// The order form posts the declaration number, then each parsed row's id and unit price;
		// concat appends pairs so the array stays aligned as name and value.
		String[] order = { "customsOrder.customsNo", "BG-TEST-01" };
		for (int i = 0; i < rows.size(); i++) {
			TCustomsApplyDetail row = (TCustomsApplyDetail) rows.get(i);
			// toPlainString avoids the exponent notation that BigDecimal.toString can give for
			// some scales, such as 1.5E+2 for 150.
			order = concat(order, "customsApplyDetails[" + i + "].id", row.getId().toString(), "customsApplyDetails[" + i + "].unitPrice",
					row.getUnitPrice().toPlainString());
		}
		run("customsOrder", order);
		// The customsOrder action leaves the new order id in the HTTP session under exportId;
		// export removes it, which the final assertNull checks.
		Integer orderId = (Integer) request.getSession().getAttribute("exportId");
		run("export", "exportId", orderId.toString());
		assertEquals("BG-TEST-01", sheet().getRow(1).getCell(1).getStringCellValue());
		// Row 5, column 8 of the declaration export holds 312, the same line total without the
		// factor.
		assertEquals(312, sheet().getRow(5).getCell(8).getNumericCellValue(), 0.001);
		assertNull(request.getSession().getAttribute("exportId"));

		assertEquals(1, run("customsOrderList", "customsNo", "BG-TEST").getPages().getCount());
		List<TCustomsApplyDetail> lines = run("customsOrderDetail", "customsOrderId", orderId.toString()).getCustomsApplyDetails();
		assertEquals(2, lines.size());
		String lineId = lines.get(0).getId().toString();
		// An order id that does not own the line, id + 1000, answers error and removes nothing;
		// the owning id succeeds and leaves one of the two lines.
		run("cancel", "customsApplyDetailId", lineId, "customsOrderId", String.valueOf(orderId + 1000));
		assertEquals("error", response.getContentAsString());
		run("cancel", "customsApplyDetailId", lineId, "customsOrderId", orderId.toString());
		assertEquals("success", response.getContentAsString());
		assertEquals(1, run("customsOrderDetail", "customsOrderId", orderId.toString()).getCustomsApplyDetails().size());
	}

	@Test
	public void editAndDeleteAfterSubmit() throws Exception {
		signIn(APPLICANT);
		run("customsApplyAdd", "customsApply.ledger", "522", "customsApply.transferNo", "EDIT-0001",
				"customsApplyDetails[0].inventoryCode", "LM358DR", "customsApplyDetails[0].quantity", "100",
				"customsApplyDetails[1].inventoryCode", "AD9361BBCZ", "customsApplyDetails[1].quantity", "2");
		assertEquals(1, applies("EDIT-0001").size());
		TCustomsApply apply = applies("EDIT-0001").get(0);
		List<TCustomsApplyDetail> details = run("customsApplyDetail", "customsApplyId", apply.getId().toString()).getCustomsApplyDetails();

		run("updateApplyDetail", "customsApplyDetail.id", details.get(0).getId().toString(), "customsApplyDetail.quantity", "120",
				"customsApplyDetail.unitPrice", "0.15");
		assertEquals("success", response.getContentAsString());
		// Without customsApplyDetail.id the update answers error.
		run("updateApplyDetail", "customsApplyDetail.quantity", "120");
		assertEquals("error", response.getContentAsString());
		// Deleting the second line leaves only the edited one, which now has quantity 120.
		run("deleteApplyDetail", "customsApplyDetailId", details.get(1).getId().toString());
		assertEquals("success", response.getContentAsString());
		details = run("customsApplyDetail", "customsApplyId", apply.getId().toString()).getCustomsApplyDetails();
		assertEquals(1, details.size());
		assertEquals(120, details.get(0).getQuantity().doubleValue(), 0.001);

		// Deleting the application removes it from the list; a second deleteApply with no id
		// answers error.
		run("deleteApply", "customsApplyId", apply.getId().toString());
		assertEquals("success", response.getContentAsString());
		assertEquals(0, applies("EDIT-0001").size());
		run("deleteApply");
		assertEquals("error", response.getContentAsString());
	}

	@Test
	public void brandControlAndEccnOfAnItem() throws Exception {
		signIn(APPLICANT);
		// The code is posted with spaces around it and is still found, so the lookup trims it.
		Map<String, Object> found = run("findBrandAndIsControl", "inventoryCode", " XC7A35T-1CSG324C ").getAjaxResultMap();
		assertEquals("Xilinx", found.get("brand"));
		assertEquals("1", found.get("isControl"));
		assertEquals("3A991.d", found.get("eccn"));
		// An unknown code leaves brand absent from the map.
		assertNull(run("findBrandAndIsControl", "inventoryCode", "NOSUCH").getAjaxResultMap().get("brand"));
	}

	@Test
	public void dayCollectWithItsStockAndControlledGoodsLists() throws Exception {
		signIn(MANAGER);
		List<?> days = run("findCollect", "pageSize", "100").getPages().getList();
		TCustomsOrder seedDay = null;
		for (Object day : days) {
			// Keeps the last listed day with the seeded collect date; if none matches, seedDay
			// stays null and the next line throws NullPointerException.
			seedDay = "2025-12-02".equals(((TCustomsOrder) day).getCollectDate()) ? (TCustomsOrder) day : seedDay;
		}
		// The seeded day sums to 640 and contains controlled goods, shown as hasControl 1.
		assertEquals(640, seedDay.getSum().doubleValue(), 0.001);
		assertEquals(Integer.valueOf(1), seedDay.getHasControl());

		run("exportStockOrder", "date", "2025-12-02");
		// The first data row is row 2, so lastRowNum 3 means two stock rows; on the controlled
		// sheet, 2 means one controlled row, whose eccn sits in column 4.
		assertEquals(3, sheet().getLastRowNum());
		assertEquals("BG-SEED-0001", sheet().getRow(2).getCell(0).getStringCellValue());
		run("exportControlOrder", "date", "2025-12-02");
		assertEquals(2, sheet().getLastRowNum());
		assertEquals("3A991.d", sheet().getRow(2).getCell(4).getStringCellValue());
	}

	/**
	 * Returns the first detail whose application has the transfer number, or null; callers
	 * dereference the result, so a missing line fails with NullPointerException.
	 */
	private static TCustomsApplyDetail line(List<TCustomsApplyDetail> details, String transferNo) {
		for (TCustomsApplyDetail detail : details) {
			if (transferNo.equals(detail.getCustomsApply().getTransferNo())) {
				return detail;
			}
		}
		return null;
	}

	/**
	 * Builds a new array with a's items followed by b's; neither input changes.
	 */
	private static String[] concat(String[] a, String... b) {
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
