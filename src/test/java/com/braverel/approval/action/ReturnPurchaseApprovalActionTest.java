/*
 * Drives the return purchase approval through its web actions as the submitter, the project
 * manager and the warehouse, checking answer strings and the values the show and list actions
 * expose. One test submits a two-line return and checks the figures the show page derives from
 * fixture data: total price, shipped quantity, stock per warehouse, monthly dispatches and open
 * sales orders. The PM then approves, gives the approval up and approves again, and the warehouse
 * finishes the request. The other test voids a request and checks that it leaves the lists.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.braverel.approval.po.ReturnPurchaseApproval;
import com.braverel.approval.po.ReturnPurchaseDetail;
import com.braverel.approval.po.Stock;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TOrderDetail;
import com.braverel.db.po.TUser;
import com.braverel.share.util.DateUtil;

/**
 * A return purchase is submitted with the route's mails, shown with the customer's dispatches, the stock and
 * the open orders of its parts, approved by the PM and the warehouse (the PM once gives his approval up); another
 * is voided; the lists show them.
 */
public class ReturnPurchaseApprovalActionTest extends ApprovalActionTestCase {

	/**
	 * Returns the create action's raw answer, which on success is just the new id in digits. The
	 * two lines are worth 100 × 8.5 = 850 and 200 × 1.2 = 240, together 1090.
	 */
	private String submit(String mail) throws Exception {
		return call("/approval/returnPurchase_create", "purchase.bussinessUnitId", "1", "purchase.bussinessUnit", "电子元器件事业部",
				"purchase.projectManager", "李四", "purchase.ledger", "147", "purchase.inventoryClassId", "1200", "purchase.customerId", "1200",
				"purchase.transactionType", "I", "purchase.remark", "客户取消项目", "details[0].inventoryCode", "STM32F103C8T6",
				"details[0].quantity", "100", "details[0].unitPrice", "8.5", "details[1].inventoryCode", "STM8S003F3P6",
				"details[1].quantity", "200", "details[1].unitPrice", "1.2", "mails", mail);
	}

	/**
	 * Fresh address per call, so mailsTo sees only this test's mails.
	 */
	private static String mail() {
		return "returnpurchase-" + System.nanoTime() + "@corp.example";
	}

	@Test
	public void returnIsSubmittedShownAndApprovedToTheEnd() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/approval/returnPurchase/create.jsp", open("/approval/returnPurchase_showCreate"));
		call("/payment/approval_emailList", "approvalType", "RP", "parent", "T_ReturnPurchaseApproval", "buId", zhangsan.getBu().getId().toString(),
				"productLineId", "1200");
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("rp.pm@corp.example", "rp.wh@corp.example")));
		// A create with no fields at all answers "error".
		assertEquals("error", call("/approval/returnPurchase_create"));
		String mail = mail();
		String id = submit(mail);
		assertTrue(id, id.matches("\\d+"));
		assertTrue(mailsTo(mail).contains("[退货审批] - 张三提交的退货申请需要您处理"));

		signIn("rp.wh@corp.example");
		// The warehouse cannot approve while the request still waits at the PM step.
		assertEquals("当前用户审批权限不足", call("/approval/returnPurchase_approval", "id", id));
		signIn("rp.pm@corp.example");
		call("/approval/returnPurchase_list", "queryType", "P");
		listed(id);
		call("/approval/returnPurchase_show", "id", id);
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		// compareTo rather than equals, so a scale difference such as 1090.00 against 1090 still
		// passes. The value is 850 + 240.
		assertEquals(0, new BigDecimal("1090").compareTo((BigDecimal) value("sumPrice")));
		assertEquals("I", ((ReturnPurchaseApproval) value("purchase")).getTransactionType());
		assertEquals(Double.valueOf(500), ((List<ReturnPurchaseDetail>) value("details")).get(0).getShippedQuantity());
		// Stock is keyed by inventory code and warehouse name joined with an underscore.
		assertEquals(Double.valueOf(800), ((Map<String, Stock>) value("stockWarehouseMap")).get("STM32F103C8T6_深圳仓").getQuantity());
		// The months list uses the YYYYMM_RAIL format, so the month two months back is formatted
		// the same way to be found in it.
		String twoMonthsAgo = DateUtil.getDate(DateUtil.addMonths(new Date(), -2), DateUtil.YYYYMM_RAIL);
		assertTrue(((List<String>) value("months")).contains(twoMonthsAgo));
		// Each dispatch row holds code, month and quantity, in that order.
		assertTrue(((List<Object[]>) value("dispatchCountList")).stream().anyMatch(r -> "STM32F103C8T6".equals(r[0]) && twoMonthsAgo.equals(r[1]) && 300d == (Double) r[2]));
		assertEquals("SO1201", ((Map<String, List<TOrderDetail>>) value("saleOrderMap")).get("STM32F103C8T6").get(0).getTOrder().getSaleOrderNo());
		assertTrue(((List<?>) value("defaultUsers")).contains("rp.wh@corp.example"));

		String next = mail();
		// The PM's approval mails the addresses it is given.
		assertEquals("success", call("/approval/returnPurchase_approval", "id", id, "mails", next));
		assertTrue(mailsTo(next).contains("[退货审批] 已经审核,请查看"));
		// The PM gives his approval up and approves again; each step answers "success".
		assertEquals("success", call("/approval/returnPurchase_giveUp", "id", id));
		assertEquals("success", call("/approval/returnPurchase_approval", "id", id));
		signIn("rp.wh@corp.example");
		// The warehouse's approval ends the flow, so the submitter's full list shows status B.
		assertEquals("success", call("/approval/returnPurchase_approval", "id", id));

		signIn("zhangsan@corp.example");
		call("/approval/returnPurchase_list", "queryType", "A");
		assertEquals("B", listed(id).getStatus());
	}

	@Test
	public void voidedReturnIsMailedAndNoLongerPending() throws Exception {
		signIn("zhangsan@corp.example");
		String id = submit(mail());
		String voided = mail();
		assertEquals("success", call("/approval/returnPurchase_invalid", "id", id, "mails", voided));
		assertTrue(mailsTo(voided).contains("[退货审批] 已经作废,请查看"));
		signIn("rp.pm@corp.example");
		// Giving up an approval on a voided request answers "error".
		assertEquals("error", call("/approval/returnPurchase_giveUp", "id", id));
		call("/approval/returnPurchase_list", "queryType", "P");
		// List ids are Integers and the id here is a String, so each id is compared through
		// toString.
		assertTrue(((Pages) value("pages")).getList().stream().noneMatch(r -> id.equals(((ReturnPurchaseApproval) r).getId().toString())));
		call("/approval/returnPurchase_list", "queryType", "A");
		// After the void, the PM's full list has a count of 0.
		assertEquals(0, ((Pages) value("pages")).getCount());
	}

	/** The request of the id in the list the last action gave. */
	private ReturnPurchaseApproval listed(String id) {
		// Compares by toString because submit hands the id back as text. It fails the test when no
		// row matches.
		for (Object row : ((Pages) value("pages")).getList()) {
			if (id.equals(((ReturnPurchaseApproval) row).getId().toString())) {
				return (ReturnPurchaseApproval) row;
			}
		}
		throw new AssertionError("not listed: " + id);
	}
}
