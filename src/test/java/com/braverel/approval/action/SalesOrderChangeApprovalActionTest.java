/*
 * Runs a sales-order change through its web actions as the signed-in users would, then checks the
 * change, the order, the ERP tables and the mails that result. Each test signs in, builds a change
 * form with change(), and posts it through submit(), which returns the new change id. It then
 * signs in as the approvers and calls the PM, CT, batch or generic flow endpoints. listed() and
 * pending() read the "pages" value left by the last list call. The ERP copy and the phone push log
 * are polled in bounded loops because those writes can land after the approve call returns.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.db.po.Pages;

/**
 * A change of the approved order SO202401001 (soc-seed.sql) is started from the orders that can be changed,
 * routed to the PMs and CTs of its changed rows, approved on the desktop and the phone, written into the order
 * and the U8 copy, voided and listed, by the rules its action, service and the shared FlowApprovalAction keep.
 */
public class SalesOrderChangeApprovalActionTest extends ApprovalActionTestCase {

	/**
	 * Parent name under which the flow, comment and push-log tables key a change's rows, always
	 * paired with the change id as parentId.
	 */
	private static final String PARENT = "T_SalesOrderChange";

	@Resource
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	@Resource
	private DataSource dataSource;

	/**
	 * Copies params before appending, so the caller's list is not changed, then posts all
	 * name/value pairs through the varargs call.
	 */
	private String call(String path, List<String> params, String... more) throws Exception {
		List<String> all = new ArrayList<String>(params);
		all.addAll(Arrays.asList(more));
		return call(path, all.toArray(new String[0]));
	}

	/** The change form of order 1000 as the page posts it: row 1 (PL-A) takes the type and quantity given, row 2 (200) stays. */
	private List<String> change(String customerType, String changeType, String quantity, String... more) {
		// Name/value pairs alternate in one flat list. totalQuantity is row 1's quantity plus row
		// 2's fixed 200, so "950" posts 1150.
		List<String> p = new ArrayList<String>(Arrays.asList("salesOrderChange.oldId", "1000", "salesOrderChange.salesOrderNo", "SO202401001",
				"salesOrderChange.purchaseOrderNo", "PO-SOC-1000", "salesOrderChange.ledger", "122", "salesOrderChange.customerFullName", "客户A",
				"salesOrderChange.currencyName", "港币", "salesOrderChange.personName", "张三", "salesOrderChange.personEmail", "zhangsan@corp.example",
				"salesOrderChange.customerType", customerType, "salesOrderChange.closed", "0", "salesOrderChange.totalQuantity", String.valueOf(Integer.parseInt(quantity) + 200),
				"salesOrderChange.totalTaxSum", "5840", "salesOrderChange.totalSum", "5840"));
		// Columns per row are oldId, item, inventoryCode, product line, changeType, quantity and
		// unitPrice. Row 2's empty changeType is stored as "未变更" (checked after the first submit).
		String[][] rows = { { "1000", "1", "TPS54331DR", "PL-A", changeType, quantity, "3.6" }, { "1001", "2", "ADS1115IDGSR", "PL-B", "", "200", "13" } };
		for (int i = 0; i < rows.length; i++) {
			// The indexed prefix matches the page's binding of orderDetails[i], so callers can add
			// fields for these rows or a new row [2] through more.
			String row = "salesOrderChange.orderDetails[" + i + "].";
			p.addAll(Arrays.asList(row + "oldId", rows[i][0], row + "item", rows[i][1], row + "inventoryCode", rows[i][2], row + "productLineName",
					rows[i][3], row + "changeType", rows[i][4], row + "quantity", rows[i][5], row + "unitPrice", rows[i][6], row + "minMargin", "8"));
		}
		// Extra pairs go last, so a later pair for the same name is posted after the default one.
		p.addAll(Arrays.asList(more));
		return p;
	}

	/**
	 * Every other answer fails with the answer as the message. substring(8) drops the 8-character
	 * "success_" prefix, so "success_42" gives 42.
	 */
	private Integer submit(List<String> form, String mail) throws Exception {
		String answer = call("/approval/changeOrder_create", form, "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		return Integer.valueOf(answer.substring(8));
	}

	private String mail() {
		// A fresh address per call lets mailsTo see only the mails sent in that step.
		return "sochange-" + System.nanoTime() + "@corp.example";
	}

	/**
	 * The change index lists SalesOrder rows and the approval lists list SalesOrderChange rows, so
	 * the id is read from whichever type the row has. A miss fails the test.
	 */
	private <T> T listed(Class<T> type, Integer id) {
		for (Object row : ((Pages) value("pages")).getList()) {
			if (id.equals(((Object) row instanceof SalesOrder ? ((SalesOrder) row).getId() : ((SalesOrderChange) row).getId()))) {
				return type.cast(row);
			}
		}
		throw new AssertionError("not listed: " + id);
	}

	/** Whether the last list holds the change. */
	private boolean pending(Integer id) {
		// A null list is treated as empty, so a list call that found nothing gives false instead
		// of failing.
		List<?> list = ((Pages) value("pages")).getList();
		for (Object row : list == null ? new ArrayList<Object>() : list) {
			if (id.equals(((SalesOrderChange) row).getId())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void changeIsRoutedToItsPmAndCtApprovedOnDesktopAndPhoneAndSyncedToTheErp() throws Exception {
		// The requester opens the index of changeable orders, and order 1000 must be offered
		// there.
		signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/approval/salesOrderChange/index.jsp", open("/approval/changeOrder_index"));
		listed(SalesOrder.class, 1000);
		// The change page loads order 1000 with its stored ledger and a shipped quantity of 300 on
		// its first row.
		call("/approval/changeOrder_change", "salesOrder.id", "1000");
		assertEquals("/WEB-INF/jsp/approval/salesOrderChange/change.jsp", response.getForwardedUrl());
		SalesOrder so = (SalesOrder) value("salesOrder");
		assertEquals("122", so.getLedger());
		assertEquals(300, so.getOrderDetails().get(0).getShipQuantity(), 0);

		// The confirm-mail step for product line PL-A reuses the sales-order mail page and must
		// offer that line's PM and CT as recipients.
		call("/approval/changeOrder_showConfirmMail", change("trader", "内容变更", "950"), "productLines", "PL-A");
		assertEquals("/WEB-INF/jsp/approval/salesOrder/mail.jsp", response.getForwardedUrl());
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("pm.a@corp.example", "ct.a@corp.example")));
		String toPm = mail();
		// Row 1 goes from its stored value to 950, so the posted total is 950 + 200 = 1150.
		Integer id = submit(change("trader", "内容变更", "950"), toPm);
		assertTrue(mailsTo(toPm).contains("张三的订单变更需要您处理"));
		assertTrue(mailsTo("zhangsan@corp.example").contains("有订单变更。订单状态：等待审批"));
		// The saved change holds ledger 522 although the form posted 122. The show page later
		// displays 122 while the column keeps 522.
		SalesOrderChange saved = salesOrderChangeApprovalService.findByChangeId(id);
		assertEquals("522", saved.getLedger());
		assertEquals("未变更", saved.getOrderDetails().get(1).getChangeType());

		signIn("pm.a@corp.example");
		// The phone view of the change sets pmCheck when the signed-in PM may approve the current
		// node.
		inViewSession("/weixinApproval/soChangeApproval_show", "salesOrderChange.id", id.toString());
		assertEquals("/WEB-INF/jsp/weixin/salesOrderChange/show.jsp", response.getForwardedUrl());
		assertEquals(Boolean.TRUE, value("pmCheck"));
		assertEquals("success", call("/approval/changeOrder_pmApproval", "salesOrderChange.id", id.toString()));
		// Once the PM has approved, the change leaves that PM's pending list.
		call("/approval/changeOrder_penddingApproval");
		assertFalse(pending(id));

		String toComment = mail();
		// Both comments go to one address, and the mail text says the PM commented on the change.
		for (String content : new String[] { "交期已确认", "数量已确认" }) {
			call("/approval/comment_addAjax", "parent", PARENT, "parentId", id.toString(), "content", content, "mails", toComment);
		}
		assertTrue(mailsTo(toComment).contains("产品经理对订单变更添加了备注"));

		signIn("ct.a@corp.example");
		// After the PM step, the change is pending for the CT.
		call("/approval/changeOrder_penddingApproval");
		assertTrue(pending(id));
		// Filters the all-approval list by the status code of the current flow node, read straight
		// from the flow table. The query expects exactly one distinct value.
		call("/approval/changeOrder_allApproval", "salesOrderChange.statusCode", new JdbcTemplate(dataSource).queryForObject(
				"select distinct approvalStatus from T_FlowApprovalProcess where parent = ? and parentId = ? and isCurrent = '1'", String.class, PARENT, id));
		listed(SalesOrderChange.class, id);
		inViewSession("/approval/changeOrder_show", "salesOrderChange.id", id.toString());
		assertEquals("/WEB-INF/jsp/approval/salesOrderChange/show.jsp", response.getForwardedUrl());
		// ctCheck marks that the CT may approve, and the change shows both of its rows.
		assertEquals(Boolean.TRUE, value("ctCheck"));
		assertEquals(2, ((SalesOrderChange) value("salesOrderChange")).getOrderDetails().size());
		assertEquals("122", ((SalesOrderChange) value("salesOrderChange")).getLedger());
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		assertEquals("522", jdbc.queryForObject("select ledger from T_SalesOrderChange where id = ?", String.class, id));
		// The CT approval ends the flow. Status becomes B, the requester is mailed, and order 1000
		// takes the new total of 1150.
		assertEquals("success", call("/approval/changeOrder_ctApproval", "salesOrderChange.id", id.toString()));
		assertEquals("B", salesOrderChangeApprovalService.findByChangeId(id).getStatus());
		assertTrue(mailsTo("zhangsan@corp.example").contains("你的订单变更申请已审批完成"));
		assertEquals(1150, salesOrderChangeApprovalService.findById(1000).getTotalQuantity(), 0);
		String changeNo = saved.getSalesOrderChangeNo();
		// Polls the ERP header memo for the change number up to 50 times at 100 ms, about 5
		// seconds, before the final check.
		for (int i = 0; i < 50 && !changeNo.equals(jdbc.queryForObject("select cMemo from SO_SOMain where cSOCode = 'SO202401001'", String.class)); i++) {
			Thread.sleep(100);
		}
		assertEquals(changeNo, jdbc.queryForObject("select cMemo from SO_SOMain where cSOCode = 'SO202401001'", String.class));

		signIn("zhangsan@corp.example");
		// With no status filter, the requester's list shows the finished change with status B.
		call("/approval/changeOrder_allApproval");
		assertEquals("B", listed(SalesOrderChange.class, id).getStatus());
		// Polls up to 50 times at 200 ms for the push log. Exactly one successful push to wx-pma
		// must be recorded for this change.
		String push = "select count(*) from T_WeixinApproPushLog where parent = ? and parentId = ? and weixinId = 'wx-pma' and pushResult = 'success'";
		for (int i = 0; i < 50 && jdbc.queryForObject(push, Integer.class, PARENT, id) == 0; i++) {
			Thread.sleep(200);
		}
		assertEquals(Integer.valueOf(1), jdbc.queryForObject(push, Integer.class, PARENT, id));
	}

	@Test
	public void endCustomerChangeEndsAtThePmAndIsWrittenIntoTheOrder() throws Exception {
		signIn("zhangsan@corp.example");
		// An endcustomer change has no CT step, so the PM approval alone finishes it.
		Integer id = submit(change("endcustomer", "内容变更", "900"), mail());
		signIn("pm.a@corp.example");
		assertEquals("success", call("/approval/changeOrder_pmApproval", "salesOrderChange.id", id.toString()));
		assertEquals("B", salesOrderChangeApprovalService.findByChangeId(id).getStatus());
		SalesOrder order = salesOrderChangeApprovalService.findById(1000);
		// The order total becomes 900 + 200 = 1100, and the order records the approver's user name
		// pma as its changer.
		assertEquals(1100, order.getTotalQuantity(), 0);
		assertEquals("pma", order.getChangeUserName());
	}

	@Test
	public void approvedChangeChangesClosesAndAddsTheOrderLinesAndTheirErpCopies() throws Exception {
		signIn("zhangsan@corp.example");
		// Row 1 drops to 800 with a new date and tax sum. Row [2] is added as a new PL-A line of
		// 500.
		List<String> form = change("endcustomer", "内容变更", "800", "salesOrderChange.orderDetails[0].expectDate", "2027-03-01",
				"salesOrderChange.orderDetails[0].taxSum", "2880", "salesOrderChange.orderDetails[2].item", "3",
				"salesOrderChange.orderDetails[2].inventoryCode", "TPS54331DR", "salesOrderChange.orderDetails[2].productLineName", "PL-A",
				"salesOrderChange.orderDetails[2].changeType", "新增行", "salesOrderChange.orderDetails[2].quantity", "500",
				"salesOrderChange.orderDetails[2].unitPrice", "3.6", "salesOrderChange.orderDetails[2].taxSum", "1800",
				"salesOrderChange.orderDetails[2].expectDate", "2027-04-01");
		// Finds row 2's changeType name in the pair list and overwrites the value that follows it,
		// so row 2 is closed.
		form.set(form.indexOf("salesOrderChange.orderDetails[1].changeType") + 1, "关闭");
		Integer id = submit(form, mail());
		// The rows now span PL-A and PL-B, so each line's PM approves before the flow ends.
		for (String pm : new String[] { "pm.a@corp.example", "pm.b@corp.example" }) {
			signIn(pm);
			assertEquals("success", call("/approval/changeOrder_pmApproval", "salesOrderChange.id", id.toString()));
		}
		assertEquals("B", salesOrderChangeApprovalService.findByChangeId(id).getStatus());
		// Each row is quantity:closed:date. The date is masked for sub_index 1, the closed row, so
		// only the changed and added rows' dates are compared.
		assertEquals(Arrays.asList("800:0:2027-03-01", "200:1:null", "500:0:2027-04-01"), rows("select cast(quantity as int) q, closed,"
				+ " case when sub_index <> 1 then cast(expectDate as date) end d from T_SalesOrderDetail where salesOrderId = 1000 order by sub_index"));
		String changeNo = salesOrderChangeApprovalService.findByChangeId(id).getSalesOrderChangeNo();
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Waits for the ERP copy as in the first test, using the change number as the marker.
		for (int i = 0; i < 50 && !changeNo.equals(jdbc.queryForObject("select cMemo from SO_SOMain where cSOCode = 'SO202401001'", String.class)); i++) {
			Thread.sleep(100);
		}
		// In the ERP copy the closer is empty on open rows and the requester's name on the closed
		// one. The date of iRowNo 2 is masked the same way.
		assertEquals(Arrays.asList("800::2027-03-01", "200:张三:null", "500::2027-04-01"), rows("select cast(iQuantity as int) q, ISNULL(cSCloser, '') c,"
				+ " case when iRowNo <> 2 then cast(dPreDate as date) end d from SO_SODetails where cSOCode = 'SO202401001' order by iRowNo"));
	}

	/** The rows of the query, each its columns joined by ":". */
	private List<String> rows(String sql) {
		// Columns are joined in select order, which the row maps keep. A null column prints as
		// "null".
		List<String> rows = new ArrayList<String>();
		for (Map<String, Object> row : new JdbcTemplate(dataSource).queryForList(sql)) {
			StringBuilder line = new StringBuilder();
			for (Object column : row.values()) {
				// Only the first column gets no separator before it, so 800, 0 and a date give
				// "800:0:2027-03-01".
				line.append(line.length() == 0 ? "" : ":").append(column);
			}
			rows.add(line.toString());
		}
		return rows;
	}

	@Test
	public void lowMarginOrPosLineTakesTheNormalStepButBatchApprovalEndsTheFlow() throws Exception {
		signIn("zhangsan@corp.example");
		// Three changes that the PM alone would otherwise end: one with margin 0.05, one on a POS
		// line, and one OEM change with both a POS line and margin 0.2.
		Integer low = submit(change("endcustomer", "内容变更", "900", "salesOrderChange.orderDetails[0].margin", "0.05"), mail());
		Integer pos = submit(change("endcustomer", "内容变更", "900", "salesOrderChange.orderDetails[0].isPosProductLine", "1"), mail());
		Integer oem = submit(change("endcustomer(oem)", "内容变更", "900", "salesOrderChange.orderDetails[0].isPosProductLine", "1",
				"salesOrderChange.orderDetails[0].margin", "0.2"), mail());
		signIn("pm.a@corp.example");
		for (Integer id : new Integer[] { low, pos, oem }) {
			assertEquals("success", call("/approval/changeOrder_pmApproval", "salesOrderChange.id", id.toString()));
		}
		// The low-margin and POS changes still have no status after the PM step, so their flows go
		// on. The OEM change is finished with B.
		assertEquals(null, salesOrderChangeApprovalService.findByChangeId(low).getStatus());
		assertEquals(null, salesOrderChangeApprovalService.findByChangeId(pos).getStatus());
		assertEquals("B", salesOrderChangeApprovalService.findByChangeId(oem).getStatus());
		// A second PM approval of the low-margin change is refused because the flow has moved past
		// the PM.
		assertEquals("用户没有审批权限", call("/approval/changeOrder_pmApproval", "salesOrderChange.id", low.toString()));

		signIn("zhangsan@corp.example");
		// Even a low-margin change is ended by the PM's batch approval, leaving the order total at
		// 600 + 200 = 800.
		Integer batch = submit(change("trader", "内容变更", "600", "salesOrderChange.orderDetails[0].margin", "0.05"), mail());
		signIn("pm.a@corp.example");
		assertEquals("success", call("/approval/changeOrder_pmApprovalAll", "salesOrderChange.id", batch.toString()));
		assertEquals("B", salesOrderChangeApprovalService.findByChangeId(batch).getStatus());
		assertEquals(800, salesOrderChangeApprovalService.findById(1000).getTotalQuantity(), 0);
	}

	@Test
	public void pmOnlyChangeKeepsThePmNodeAndFlowApprovalWritesItIntoTheOrder() throws Exception {
		signIn("zhangsan@corp.example");
		// With pm=Yes the flow is built without a CT node, which the collected node statuses
		// confirm.
		Integer id = submit(change("trader", "内容变更", "800", "salesOrderChange.pm", "Yes"), mail());
		call("/approval/changeOrder_show", "salesOrderChange.id", id.toString());
		List<String> nodes = new ArrayList<String>();
		for (FlowApprovalProcess fap : ((FlowProcess) value("flowProcess")).getFlowApprovalProcesss()) {
			nodes.add(fap.getApprovalStatus());
		}
		assertFalse(nodes.toString(), nodes.contains("CT"));
		// The generic flow approval refuses the requester, who holds no node, and refuses a call
		// without parentId as a parameter error.
		assertEquals("当前用户审批权限不足", call("/approval/flowApproval_changeApproval", "parent", PARENT, "parentId", id.toString()));
		assertEquals("参数错误", call("/approval/flowApproval_changeApproval", "parent", PARENT));

		signIn("pm.a@corp.example");
		// The PM's generic approval ends the flow and writes the change into the order: 800 + 200
		// = 1000.
		assertEquals("success", call("/approval/flowApproval_changeApproval", "parent", PARENT, "parentId", id.toString()));
		assertEquals("B", salesOrderChangeApprovalService.findByChangeId(id).getStatus());
		assertEquals(1000, salesOrderChangeApprovalService.findById(1000).getTotalQuantity(), 0);
	}

	@Test
	public void emptyChangeIsRefusedAndVoidedChangeIsMailedAndLeavesThePendingList() throws Exception {
		signIn("zhangsan@corp.example");
		// A create that posts only an email and no order or rows is answered with "error".
		assertEquals("error", call("/approval/changeOrder_create", "salesOrderChange.personEmail", "zhangsan@corp.example"));
		call("/approval/changeOrder_showConfirmMail", change("trader", "内容变更", "900"));
		// The confirm-mail step flags subCodeNotExisted for this form.
		assertEquals(Boolean.TRUE, value("subCodeNotExisted"));
		// A whole-row close is saved as the row's changeType.
		Integer id = submit(change("trader", "关闭", "1000"), mail());
		assertEquals("关闭", salesOrderChangeApprovalService.findByChangeId(id).getOrderDetails().get(0).getChangeType());

		String mail = mail();
		// Voiding mails the given address with the order number, sets status D, removes the change
		// from the PM's pending list, and makes show flag flowIsDelOrDone.
		assertEquals("success", call("/approval/flowApproval_invalid", "parent", PARENT, "parentId", id.toString(), "mails", mail));
		assertTrue(mailsTo(mail).contains("张三作废了订单变更"));
		assertTrue(mailsTo(mail).contains("SO202401001"));
		assertEquals("D", salesOrderChangeApprovalService.findByChangeId(id).getStatus());
		signIn("pm.a@corp.example");
		call("/approval/changeOrder_penddingApproval");
		assertFalse(pending(id));
		call("/approval/changeOrder_show", "salesOrderChange.id", id.toString());
		assertEquals(Boolean.TRUE, value("flowIsDelOrDone"));
	}
}
