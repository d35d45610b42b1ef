/*
 * Follows two excess shipping requests through the mobile pages: request 1100 is shown to the
 * sales approver with its overdue receivables, approved with a remark by sales and then by credit
 * control, which ends the flow and clears the customer's credit check flag in the ERP customer
 * table; request 1101 is voided. creditCheck() reads that flag before and after the final
 * approval, and unique mail addresses let each notification be found.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.approval.service.IExcessShippingApprovalService;

/**
 * An excess shipping request shown with the customer's overdue receivables, approved by sales with a remark and by
 * credit control, whose end releases the customer's credit control in the ERP; another voided; their mails.
 */
public class ExcessShippingApprovalForMobileActionTest extends MobileActionTestCase {

	/**
	 * Flow table name passed as the parent of the generic void call.
	 */
	private static final String PARENT = "T_ExcessShippingApproval";

	@Resource
	private IExcessShippingApprovalService excessShippingApprovalService;
	@Resource
	private DataSource dataSource;

	/**
	 * Reads the credit check flag of customer H901 on ledger 525 straight from the ERP database.
	 */
	private Integer creditCheck() {
		return new JdbcTemplate(dataSource).queryForObject("select bCreCheck from B2BMASTER.dbo.Customer where u8ledger = ? and cCusCode = ?",
				Integer.class, "525", "H901");
	}

	@Test
	public void salesAndCreditApproveAndTheEndReleasesTheCreditControl() throws Exception {
		signIn("lisi@corp.example");
		inViewSession("/weixinApproval/esApproval_show", "esMain.id", "1100");
		// The row stores ledger 525 while the shown object below reports 125.
		assertEquals("525", new JdbcTemplate(dataSource).queryForObject("select ledger from T_ExcessShippingApproval where id = 1100", String.class));
		assertEquals("/WEB-INF/jsp/weixin/esApproval.jsp", response.getForwardedUrl());
		ExcessShippingApproval shown = (ExcessShippingApproval) value("esMain");
		assertEquals("125", shown.getLedger());
		assertEquals(1, shown.getCusOverArResultList().size());
		assertEquals(2, shown.getCustARList().size());
		assertEquals("es_sales", value("nodeCode"));

		// Without esMain.id the sales approval answers "数据不完整" and changes nothing.
		assertEquals("数据不完整", call("/weixinApproval/esApproval_salesApproval", "remark", "客户已付款"));
		// A nanoTime-based address is new on each run, so mailsTo only finds this run's mail.
		String toCredit = "excess-" + System.nanoTime() + "@corp.example";
		assertEquals("success", call("/weixinApproval/esApproval_salesApproval", "esMain.id", "1100", "remark", "客户本周付款", "mails", toCredit));
		assertTrue(mailsTo(toCredit).contains("周九的超期超额发货申请需要您处理"));
		// Sales approval alone leaves the credit check flag at 1.
		assertEquals(Integer.valueOf(1), creditCheck());
		// Once the request has left the sales node, a second sales approval is refused and the
		// earlier remark stays.
		assertEquals("当前用户审批权限不足", call("/weixinApproval/esApproval_salesApproval", "esMain.id", "1100", "remark", "再改的备注"));
		assertEquals("客户本周付款", excessShippingApprovalService.findById(1100).getRemark());

		signIn("ca.credit@corp.example");
		assertEquals("success", call("/weixinApproval/esApproval_approval", "esMain.id", "1100", "mails", "b10d-" + System.nanoTime() + "@corp.example"));
		assertEquals("B", excessShippingApprovalService.findById(1100).getStatus());
		// The final approval by credit control sets status B and clears the flag to 0.
		assertEquals(Integer.valueOf(0), creditCheck());
		assertTrue(mailsTo("ca.sales@corp.example").contains("你的超期超额发货申请已审批完成"));

		String voided = "b10v-" + System.nanoTime() + "@corp.example";
		assertEquals("success", call("/weixinApproval/weixinApproval_invalid", "parent", PARENT, "parentId", "1101", "mails", voided));
		assertTrue(mailsTo(voided).contains("信用管理作废了超期超额发货"));
		assertEquals("D", excessShippingApprovalService.findById(1101).getStatus());
	}
}
