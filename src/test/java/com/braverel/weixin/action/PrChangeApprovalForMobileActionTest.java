/*
 * Runs two PR changes through the mobile pages. Change 800 has its quantity edited by the CT and
 * is sent straight to the CSR node; the CSR's approval ends the flow and writes 2400 into both the
 * PR detail and the U8 purchase order line. Change 801 goes through the normal CT approval to the
 * SCT node, whose user voids it. current() reads the current node from the flow process table
 * after each step.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.approval.service.IPrChangeApprovalService;

/**
 * The CT changes a PR change's quantities on the phone and sends it straight to CSR, whose approval writes
 * the new quantities into the PR and the U8 purchase order; a change approved by the CT and then voided.
 */
public class PrChangeApprovalForMobileActionTest extends MobileActionTestCase {

	/**
	 * Parent key of this flow in the flow tables and the generic approval calls.
	 */
	private static final String PARENT = "T_PrChangeApprovalMain";

	@Resource
	private IPrChangeApprovalService prChangeApprovalService;
	@Resource
	private IPrApprovalService prApprovalService;
	@Resource
	private DataSource dataSource;

	/**
	 * The row with isCurrent = 1 belongs to the node now waiting; its approvalStatus holds that
	 * node's code, e.g. "csr".
	 */
	private String current(Integer id) {
		return new JdbcTemplate(dataSource).queryForObject("select approvalStatus from T_FlowApprovalProcess where parent = ? and parentId = ?"
				+ " and isCurrent = 1", String.class, PARENT, id);
	}

	@Test
	public void ctSendsTheChangedQuantityToCsrWhoseApprovalUpdatesThePrAndTheErp() throws Exception {
		signIn("ct.a@corp.example");
		call("/weixinApproval/prChangeApproval_show", "prChangeMain.id", "800");
		assertEquals("/WEB-INF/jsp/weixin/prChangeApproval.jsp", response.getForwardedUrl());
		assertEquals(Boolean.TRUE, value("ctSelect"));
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		String toCsr = "prchange-" + System.nanoTime() + "@corp.example";
		// The json lists detail ids with new quantities; ctApprovalToDone moves the flow straight
		// to csr.
		assertEquals("success", call("/weixinApproval/prChangeApproval_ctApprovalToDone", "prId", "800", "mails", toCsr,
				"json", "[{\"id\":800,\"changeQuantity\":2400}]"));
		assertEquals("csr", current(800));
		assertTrue(mailsTo(toCsr).contains("张三的PR单变更PRC202402001需要您处理"));

		signIn("csr.a@corp.example");
		call("/weixinApproval/prChangeApproval_show", "prChangeMain.id", "800");
		assertNotNull(value("ledgerList"));
		String toCreator = "prchange-" + System.nanoTime() + "@corp.example";
		// The CSR approves through the generic endpoint, which finishes the flow (status B).
		assertEquals("success", call("/weixinApproval/weixinApproval_approval", "parent", PARENT, "parentId", "800", "mails", toCreator));
		assertEquals("B", prChangeApprovalService.findByChangeId(800).getStatus());
		assertTrue(mailsTo(toCreator).contains("PR单变更PRC202402001已审批完成"));
		assertEquals(2400.0, prApprovalService.findById(800).getDetails().get(0).getChangeQuantity(), 0);
		// compareTo is used because BigDecimal.equals also compares scale, and the database may
		// return 2400 with decimals.
		assertEquals(0, new BigDecimal("2400").compareTo(new JdbcTemplate(dataSource).queryForObject(
				"select iQuantity from PO_Podetails where POID = 800 and cInvCode = 'AD8628ARTZ'", BigDecimal.class)));
	}

	@Test
	public void changeApprovedByTheCtIsVoidedAndMailed() throws Exception {
		signIn("ct.a@corp.example");
		// Plain ctApproval saves the quantity 700 and passes the flow to the sct node, not to csr.
		assertEquals("success", call("/weixinApproval/prChangeApproval_ctApproval", "prId", "801", "json", "[{\"id\":801,\"changeQuantity\":700}]"));
		assertEquals("sct", current(801));
		assertEquals(700.0, prChangeApprovalService.findByChangeId(801).getDetails().get(0).getChangeQuantity(), 0);

		signIn("sct.a@corp.example");
		call("/weixinApproval/prChangeApproval_show", "prChangeMain.id", "801");
		assertEquals(Boolean.TRUE, value("sctCheck"));
		String mail = "b4v-" + System.nanoTime() + "@corp.example";
		assertEquals("success", call("/weixinApproval/weixinApproval_invalid", "parent", PARENT, "parentId", "801", "mails", mail));
		TPrChangeApprovalMain voided = prChangeApprovalService.findByChangeId(801);
		assertEquals("D", voided.getStatus());
		assertTrue(mailsTo(mail).contains("高级财务控制作废了张三的PR单变更PRC202402002"));
		// After the void, the second detail of PR 800 still reads 1000.
		assertEquals(1000.0, prApprovalService.findById(800).getDetails().get(1).getChangeQuantity(), 0);
	}
}
