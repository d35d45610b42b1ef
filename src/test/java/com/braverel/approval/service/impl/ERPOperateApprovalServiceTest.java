/*
 * Reads the ERP lookup data (ledgers, module functions and modules) and saves a request with one
 * detail built from them. It then mails the request and moves it through two approvers with
 * IFlowApprovalService. Finally it checks the A list for an approver and for an uninvolved user.
 * Each mail step uses a fresh recipient, so mailsTo sees only this test's messages.
 */
package com.braverel.approval.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.approval.po.ERPOperateApproval;
import com.braverel.approval.po.ERPOperateApprovalDetail;
import com.braverel.approval.po.OAErpModule;
import com.braverel.approval.service.IERPOperateApprovalService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

/**
 * An ERP operation request (no form of its own: made through the service) with the ledger and the
 * module functions it picks, its mail, its flow to the end (the handler mailing) and the lists.
 */
public class ERPOperateApprovalServiceTest extends ApprovalActionTestCase {

	private static final String PARENT = "T_ERPOperateApproval";

	@Resource
	private IERPOperateApprovalService erpOperateApprovalService;
	@Resource
	private IFlowApprovalService flowApprovalService;

	@Test
	public void requestIsSavedMailedApprovedAndListed() throws Exception {
		TUser zhangsan = userService.findByEmail("zhangsan@corp.example");
		// The first ledger must be 122, the ledger the detail below uses.
		assertEquals("122", erpOperateApprovalService.findLedger().get(0).getLedger());
		OAErpModule module = new OAErpModule();
		module.setModule("销售管理");
		// Module functions are looked up by module name; this module has two, and the detail takes
		// the second.
		List<OAErpModule> coms = erpOperateApprovalService.findComByModule(module);
		assertEquals(2, coms.size());
		assertEquals(3, erpOperateApprovalService.findAllMoudle().size());

		ERPOperateApproval erp = new ERPOperateApproval();
		erp.setCogobuyNo(erpOperateApprovalService.createCogobuyNo());
		erp.setTitle("发货单权限");
		erp.setRemark("需要开发货单");
		ERPOperateApprovalDetail detail = new ERPOperateApprovalDetail();
		detail.setLedger("122");
		detail.setModule(coms.get(1).getModule());
		detail.setCom(coms.get(1).getCom());
		// The detail list ends with a null entry, and saveApproval must accept it and store the
		// request with the real detail.
		erp.setDetail(new ArrayList<ERPOperateApprovalDetail>(Arrays.asList(detail, null)));
		Integer id = erpOperateApprovalService.saveApproval(erp, zhangsan, null);
		// saveApproval keeps the number set on erp, which createCogobuyNo prefixed with IT.
		assertTrue(erp.getCogobuyNo().startsWith("IT"));

		String mail = "erpoperate-" + System.nanoTime() + "@corp.example";
		erpOperateApprovalService.sendMail(Arrays.asList(mail), id, zhangsan);
		// The mail names the creator and includes the chosen function.
		assertTrue(mailsTo(mail).contains("张三提交的ERP操作权限申请流程需要您处理"));
		assertTrue(mailsTo(mail).contains("发货单"));
		// Mailing for id -1, which names no request, must return without throwing.
		erpOperateApprovalService.sendMail(Arrays.asList(mail), -1, zhangsan);

		TUser lisi = userService.findByEmail("lisi@corp.example");
		// Before approving, lisi's P list has exactly one request.
		assertEquals(1, erpOperateApprovalService.findPages(null, "P", lisi, 1, 10).getCount());
		flowApprovalService.approval(PARENT, id, lisi, Arrays.asList(mail));
		String done = "b14d-" + System.nanoTime() + "@corp.example";
		// The it.check user's approval finishes the flow, and the handler sends the creator's
		// completion notice to this recipient.
		flowApprovalService.approval(PARENT, id, userService.findByEmail("it.check@corp.example"), Arrays.asList(done));
		assertTrue(mailsTo(done).contains("[ERP操作权限申请] - 你提交的ERP操作权限申请审批已审批完成"));

		Pages all = erpOperateApprovalService.findPages(null, "A", lisi, 1, 10);
		assertEquals("B", ((ERPOperateApproval) all.getList().get(0)).getStatus());
		// A user with no part in any request gets a null list rather than an empty one.
		assertNull(erpOperateApprovalService.findPages(null, "A", userService.findByEmail("pm.a@corp.example"), 1, 10).getList());
	}
}
