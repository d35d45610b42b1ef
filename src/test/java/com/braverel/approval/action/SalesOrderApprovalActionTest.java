/*
 * Drives the sales order approval end to end through its desktop and phone actions, and also calls
 * the flow and sales order services directly. Direct calls void an order or push it to done, and
 * read back what the actions stored. Forms are built by order as a flat name/value list, changed
 * in place by set, and posted by the list-taking call overload. The main test fills in an order,
 * has each product line's PM confirm a cost and approve, and has both CTs approve. It then checks
 * the margins, the finished status and the rows written to the U8 tables SO_SOMain and
 * SO_SODetails through a JdbcTemplate on the same DataSource. Other tests cover an unknown route,
 * voiding, drafts, import and close rules, Excel export and the Cogobuy import.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

/**
 * A sales order is filled in from the ERP masters, submitted, approved by the PMs of its product lines
 * (desktop and phone, after confirming their costs) and its CTs, imported into the U8 ledger and listed;
 * voided, drafted, closed, changed and exported by the rules its action and service keep.
 */
public class SalesOrderApprovalActionTest extends ApprovalActionTestCase {

	/**
	 * Table name the flow service uses to tell sales orders from other requests.
	 */
	private static final String PARENT = "T_SalesOrder";

	/**
	 * Injected services, used to reach states the web steps alone cannot, such as voiding or
	 * finishing a flow, and to read orders back.
	 */
	@Resource
	private IFlowApprovalService flowApprovalService;
	@Resource
	private ISalesOrderApprovalService salesOrderApprovalService;
	/**
	 * Opened with JdbcTemplate to read and change the ERP tables directly.
	 */
	@Resource
	private DataSource dataSource;

	/** The web application's folder, for the export template. */

	/** The order form's fields for 客户A in ledger 522, with the details (code, product line, quantity, price). */
	private List<String> order(String po, String... details) {
		// The fixed header: customer C5001 in ledger 522, in HKD at rate 1. Tests change single
		// fields of it through set.
		List<String> p = new ArrayList<String>(Arrays.asList("salesOrder.ledger", "522", "salesOrder.purchaseOrderNo", po,
				"salesOrder.customerCode", "C5001", "salesOrder.customerFullName", "客户A", "salesOrder.licensecode", "L5001",
				"salesOrder.saleTypeCode", "01", "salesOrder.currencyCode", "HKD", "salesOrder.currencyName", "港币",
				"salesOrder.exchangeRate", "1", "salesOrder.personCode", "S001", "salesOrder.personName", "张三",
				"salesOrder.personEmail", "zhangsan@corp.example", "salesOrder.depCode", "D01", "salesOrder.payTypeCode", "01"));
		// Reads the details four strings at a time, so eight strings give rows 0 and 1, each with
		// the same expected date.
		for (int i = 0; i * 4 < details.length; i++) {
			String row = "salesOrder.orderDetails[" + i + "].";
			p.addAll(Arrays.asList(row + "inventoryCode", details[i * 4], row + "productLineName", details[i * 4 + 1],
					row + "quantity", details[i * 4 + 2], row + "unitPrice", details[i * 4 + 3], row + "expectDate", "2027-01-15"));
		}
		return p;
	}

	/**
	 * Copies the form, appends the extra name/value pairs, and posts them all through the base
	 * call.
	 */
	private String call(String path, List<String> params, String... more) throws Exception {
		List<String> all = new ArrayList<String>(params);
		all.addAll(Arrays.asList(more));
		return call(path, all.toArray(new String[0]));
	}

	/** The form with the named fields set to other values (name, value, ...). */
	private List<String> set(List<String> form, String... fields) {
		for (int i = 0; i < fields.length; i += 2) {
			// Replaces the element right after the first occurrence of the field name. The list is
			// changed in place and returned.
			form.set(form.indexOf(fields[i]) + 1, fields[i + 1]);
		}
		return form;
	}

	/**
	 * Same as the form's create, plus mails. It returns the id after "success_".
	 */
	private Integer submit(String po, String mail, String... details) throws Exception {
		String answer = call("/approval/salesOrder_create", order(po, details), "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		return Integer.valueOf(answer.substring(8));
	}

	/**
	 * A unique purchase order number, because create refuses a number already used in the ledger.
	 */
	private String po() {
		return "PO" + System.nanoTime();
	}

	private String mail() {
		return "salesorder-" + System.nanoTime() + "@corp.example";
	}

	@Test
	public void orderIsApprovedByItsPmsAndCtsImportedIntoTheErpAndListed() throws Exception {
		signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/approval/salesOrder/create.jsp", open("/approval/salesOrder_index"));
		// The create page opens with ledger 522 for this user.
		assertEquals("522", value("ledger"));
		call("/approval/salesOrder_findCustomerList", "ledger", "522", "q", "客户A");
		// The customer search writes its JSON straight to the response rather than to a value.
		assertTrue(response.getContentAsString().contains("\"licensecode\":\"L5001\""));
		assertEquals("订单号为空", call("/approval/salesOrder_create", order("", "TPS54331DR", "PL-A", "1000", "3.6")));

		// Two product lines give the mails of both PMs and the PL-A CTs, and the step forwards to
		// mail.jsp.
		call("/approval/salesOrder_showConfirmMail", order(po()), "productLines", "PL-A", "productLines", "PL-B");
		assertEquals("/WEB-INF/jsp/approval/salesOrder/mail.jsp", response.getForwardedUrl());
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(
				Arrays.asList("pm.a@corp.example", "pm.b@corp.example", "ct.a@corp.example", "sct.a@corp.example")));
		// in US dollars, 7.8 HKD each in ledger 522
		String toPm = mail();
		// In USD the lines are worth 1000 × 0.5 = 500 and 200 × 1.6 = 320.
		String answer = call("/approval/salesOrder_create", set(order(po(), "TPS54331DR", "PL-A", "1000", "0.5", "ADS1115IDGSR", "PL-B", "200", "1.6"),
				"salesOrder.currencyCode", "USD", "salesOrder.currencyName", "美元", "salesOrder.exchangeRate", "7.8"), "mails", toPm);
		Integer id = Integer.valueOf(answer.substring(8));
		assertTrue(mailsTo(toPm).contains("张三的订单申请需要您处理"));
		// The test relies on this list holding the PL-A line first and the PL-B line second.
		List<SalesOrderDetail> details = salesOrderApprovalService.findDetailListBySoId(id);

		// each PM costs (the PL-A line in HKD: 2.34 / 7.8 = 0.3 USD) and approves his own line
		signIn("pm.a@corp.example");
		call("/approval/salesOrder_show", "salesOrder.id", id.toString());
		assertEquals(Boolean.TRUE, value("pmCheck"));
		assertEquals(Boolean.TRUE, value("pmView"));
		assertEquals(0.3, ((SalesOrder) value("salesOrder")).getOrderDetails().get(0).getLatestCost(), 1e-9);
		// A PM cannot approve before confirming the actual costs.
		assertEquals("输入实际COST后，请先点击明细右下角的【批量确认】确认实际COST",
				call("/approval/salesOrder_pmApproval", "salesOrder.id", id.toString()));
		// The cost data is order id, detail id, code, currency and cost joined by "!". 2.34 HKD is
		// 0.3 USD, so the margin is (0.5 - 0.3) / 0.5 = 0.4.
		assertEquals("success", call("/approval/salesOrder_pmMaintaincost", "dataStr", id + "!" + details.get(0).getId() + "!TPS54331DR!HKD!2.34"));
		assertEquals(0.4, salesOrderApprovalService.findById(id).getOrderDetails().get(0).getMargin().doubleValue(), 1e-9);
		assertEquals("success", call("/approval/salesOrder_pmApproval", "salesOrder.id", id.toString()));

		signIn("pm.b@corp.example");
		call("/weixinApproval/soApproval_show", "salesOrder.id", id.toString());
		assertEquals("/WEB-INF/jsp/weixin/salesOrder/show.jsp", response.getForwardedUrl());
		// The phone action takes the same cost data, here already in USD.
		assertEquals("success", call("/weixinApproval/soApproval_pmMaintaincost", "dataStr", id + "!" + details.get(1).getId() + "!ADS1115IDGSR!USD!1.28"));
		SalesOrder costed = salesOrderApprovalService.findById(id);
		// (1.6 - 1.28) / 1.6 = 0.2.
		assertEquals(0.2, costed.getOrderDetails().get(1).getMargin().doubleValue(), 1e-9);
		// The order margin is weighted by value: sales 500 + 320 = 820, costs 1000 × 0.3 + 200 ×
		// 1.28 = 556, giving (820 - 556) / 820.
		assertEquals((500 + 320 - 300 - 256) / 820.0, costed.getMargin(), 1e-9);
		String toCt = mail();
		// PM-B's approval is the last one of the PM step, so the order moves to the CTs and they
		// are mailed.
		assertEquals("success", call("/weixinApproval/soApproval_pmApproval", "salesOrder.id", id.toString(), "mails", toCt));
		assertTrue(mailsTo(toCt).contains("张三的订单申请需要您处理"));

		// Both CTs must approve. Only after the second one is the order finished and imported.
		for (String ct : new String[] { "ct.a@corp.example", "sct.a@corp.example" }) {
			signIn(ct);
			call("/approval/salesOrder_show", "salesOrder.id", id.toString());
			assertEquals(Boolean.TRUE, value("ctCheck"));
			assertEquals("success", call("/approval/salesOrder_ctApproval", "salesOrder.id", id.toString()));
		}
		// shown many times, the order keeps its ledger; the ERP order has it and the CT approver
		SalesOrder done = salesOrderApprovalService.findById(id);
		assertEquals("B", done.getStatus());
		assertEquals("522", done.getLedger());
		// The order is flagged as imported, and its verifier is scta, the user of the last CT
		// approval.
		assertEquals(Byte.valueOf((byte) 1), done.getIsErp());
		assertEquals("scta", done.getVerifyUserName());
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		Map<String, Object> erp = jdbc.queryForMap("select u8ledger, cVerifier from SO_SOMain where cSOCode = ?", done.getSalesOrderNo());
		assertEquals("522", erp.get("u8ledger"));
		assertEquals("scta", erp.get("cVerifier"));
		// Each of the two order lines becomes one detail row in the ERP.
		assertEquals(Integer.valueOf(2), jdbc.queryForObject("select count(*) from SO_SODetails where cSOCode = ?", Integer.class, done.getSalesOrderNo()));
		// On completion the submitter is mailed with the order's number.
		assertTrue(mailsTo("zhangsan@corp.example").contains("订单" + done.getSalesOrderNo() + "已审批完成"));

		signIn("zhangsan@corp.example");
		call("/approval/salesOrder_allApproval");
		assertEquals("B", listed(id).getStatus());
	}

	@Test
	public void salesmanWithoutARouteIsToldAndTheErrorIsReported() throws Exception {
		signIn("zhangsan@corp.example");
		// A salesman with no route for PL-X sets subCodeNotExisted, and the flow administrator is
		// mailed the error.
		call("/approval/salesOrder_showConfirmMail", set(order(po()), "salesOrder.personEmail", "zhaoliu@corp.example"), "productLines", "PL-X");
		assertEquals(Boolean.TRUE, value("subCodeNotExisted"));
		assertTrue(mailsTo("flow.admin@corp.example").contains("【test销售订单】查找默认流程错误信息"));
	}

	/** The order of the id in the list the last action gave. */
	private SalesOrder listed(Integer id) {
		// Reads the "pages" value of the last action and fails the test when the id is not in it.
		for (Object row : ((Pages) value("pages")).getList()) {
			if (id.equals(((SalesOrder) row).getId())) {
				return (SalesOrder) row;
			}
		}
		throw new AssertionError("not listed: " + id);
	}

	@Test
	public void voidedOrderIsMailedLeavesThePendingListAndFreesItsPurchaseOrderNumber() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		String po = po();
		Integer id = submit(po, mail(), "TPS54331DR", "PL-A", "100", "3.6");
		// A purchase order number already used in the same ledger is refused.
		assertEquals("订单号重复", call("/approval/salesOrder_create", order(po, "TPS54331DR", "PL-A", "100", "3.6")));
		// An unknown inventory code is answered with "inventoryCode_" followed by the code.
		assertEquals("inventoryCode_NO-SUCH", call("/approval/salesOrder_create", order(po(), "NO-SUCH", "PL-A", "1", "1")));

		String mail = mail();
		// Voided through the service with the submitter as the acting user, so the void mail names
		// him.
		flowApprovalService.approvalInvalid(PARENT, id, zhangsan, Arrays.asList(mail));
		assertTrue(mailsTo(mail).contains("[订单审批] - 张三作废了订单"));
		// Once the order is voided, its purchase order number counts as free again.
		assertEquals("success", call("/approval/salesOrder_checkPO", "salesOrder.ledger", "522", "salesOrder.purchaseOrderNo", po));

		signIn("pm.a@corp.example");
		call("/approval/salesOrder_penddingApproval");
		List<?> pending = ((Pages) value("pages")).getList();
		assertTrue(pending == null || pending.stream().noneMatch(row -> id.equals(((SalesOrder) row).getId())));
		call("/approval/salesOrder_show", "salesOrder.id", id.toString());
		// Showing the voided order marks the flow as deleted or done.
		assertEquals(Boolean.TRUE, value("flowIsDelOrDone"));
	}

	@Test
	public void draftIsListedAndSubmittedAsTheSameOrder() throws Exception {
		signIn("zhangsan@corp.example");
		// Saving a draft answers like create, "success_" plus the id, and lists it with status T.
		String answer = call("/approval/salesOrder_temp", order(po(), "ADS1115IDGSR", "PL-B", "50", "13"));
		Integer id = Integer.valueOf(answer.substring(8));
		call("/approval/salesOrder_tempList");
		assertEquals("T", listed(id).getStatus());
		// Copying with isTemp=1 reopens the draft in the create form.
		call("/approval/salesOrder_copy", "salesOrder.id", id.toString(), "isTemp", "1");
		assertEquals("/WEB-INF/jsp/approval/salesOrder/create.jsp", response.getForwardedUrl());

		// Posting the draft's id submits that same order. The quantity is replaced (50 to 60), it
		// keeps one line, and the status becomes null.
		assertEquals("success_" + id, call("/approval/salesOrder_create", order(po(), "ADS1115IDGSR", "PL-B", "60", "13"),
				"salesOrder.id", id.toString(), "mails", mail()));
		SalesOrder submitted = salesOrderApprovalService.findById(id);
		assertEquals(null, submitted.getStatus());
		assertEquals(1, submitted.getOrderDetails().size());
		assertEquals(60, submitted.getOrderDetails().get(0).getQuantity(), 0);
		// a submitted order is no draft: posting its id again makes a new order
		String again = call("/approval/salesOrder_create", order(po(), "ADS1115IDGSR", "PL-B", "70", "13"), "salesOrder.id", id.toString());
		assertFalse(again.equals("success_" + id));
		// The second post leaves the submitted order untouched.
		assertEquals(60, salesOrderApprovalService.findById(id).getOrderDetails().get(0).getQuantity(), 0);
	}

	@Test
	public void approvedOrderIsImportedOnceClosedInTheErpAndChangedWithItsShippedQuantities() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer id = submit(po(), mail(), "TPS54331DR", "PL-A", "300", "3.6");
		// An order still in approval cannot be closed.
		assertEquals("error", call("/approval/salesOrder_close", "salesOrder.id", id.toString()));
		// Pushing the flow to done imports the order, which gives it a number and its ERP rows.
		flowApprovalService.approvalToDone(PARENT, id, userService.findByEmail("pm.a@corp.example"), null);
		String soNo = salesOrderApprovalService.findById(id).getSalesOrderNo();

		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// The shipped quantity written in the ERP shows up in the change form.
		jdbc.update("update SO_SODetails set iFHQuantity = 120 where cSOCode = ?", soNo);
		call("/approval/salesOrder_change", "salesOrder.id", id.toString());
		assertEquals(120, ((SalesOrder) value("salesOrder")).getOrderDetails().get(0).getShipQuantity(), 0);

		// A second import answers "error" and adds no detail row.
		assertEquals("error", call("/approval/salesOrder_importERP", "salesorderId", id.toString()));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from SO_SODetails where cSOCode = ?", Integer.class, soNo));
		assertEquals("success", call("/approval/salesOrder_close", "salesOrder.id", id.toString()));
		// Closing records the user's ERP name as closer, and closing again answers "error".
		assertEquals(zhangsan.getErpUserName(), jdbc.queryForObject("select cCloser from SO_SOMain where cSOCode = ?", String.class, soNo));
		assertEquals("error", call("/approval/salesOrder_close", "salesOrder.id", id.toString()));
	}

	@Test
	public void detailsAreExportedIntoTheTemplate() throws Exception {
		signIn("zhangsan@corp.example");
		String po = po();
		submit(po, mail(), "TPS54331DR", "PL-A", "700", "3.6");
		call("/approval/salesOrder_exportDetail", "salesOrder.purchaseOrderNo", po);
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		// Row 0 is the header, so a last row number of 1 means one exported line. Its amount is
		// 700 × 3.6 = 2520.
		assertEquals(1, sheet.getLastRowNum());
		assertEquals(po, sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals(2520, sheet.getRow(1).getCell(9).getNumericCellValue(), 1e-9);
	}

	@Test
	public void cogobuyOrderOpensTheFormAndBecomesADraft() throws Exception {
		signIn("zhangsan@corp.example");
		// Cogobuy order 9001 fills the form with purchase order CG9001 and saves the order as a
		// draft, status T.
		call("/approval/salesOrder_importForCogobuy", "customerOrderId", "9001");
		assertEquals("/WEB-INF/jsp/approval/salesOrder/create.jsp", response.getForwardedUrl());
		SalesOrder so = (SalesOrder) value("salesOrder");
		assertEquals("CG9001", so.getPurchaseOrderNo());
		assertEquals("TPS54331DR", so.getOrderDetails().get(0).getInventoryCode());
		assertEquals("T", salesOrderApprovalService.findById(so.getId()).getStatus());
	}
}
