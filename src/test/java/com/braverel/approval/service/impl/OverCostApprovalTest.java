/*
 * Uses the seeded over-cost request 600 and a request built in the test to check the pending list,
 * comment mail, approval mails and voiding. It mixes actions run through ApprovalActionTestCase
 * with direct service calls, and reads mails with mailsTo. The comment's mail names the user from
 * the last signIn, so signIn must come before call.
 */
package com.braverel.approval.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.approval.dao.OverCostApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.TOverCostApproval;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IOverCostApprovalService;
import com.braverel.db.po.TUser;

/**
 * Over-cost requests: the seeded request is pending for lisi, a comment on it is mailed, lisi
 * and finance approve it (the next approver's mail, then the pass mail); a second request is voided (its mail).
 */
public class OverCostApprovalTest extends ApprovalActionTestCase {

	private static final String PARENT = "T_OverCostApproval";

	@Resource
	private IFlowApprovalService flowApprovalService;
	@Resource
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Resource
	private IOverCostApprovalService overCostApprovalService;
	@Resource
	private OverCostApprovalDao overCostApprovalDao;

	/**
	 * A unique recipient for each step, so mailsTo returns only that step's mails.
	 */
	private String mail(String tag) {
		return "b5o-" + tag + "-" + System.nanoTime() + "@corp.example";
	}

	@Test
	public void seededRequestIsCommentedApprovedAndPassed() throws Exception {
		TUser lisi = signIn("lisi@corp.example");
		// Request 600 must be on the first page of 20 in lisi's pending list.
		assertTrue(overCostApprovalDao.findPendingList(new TOverCostApproval(), lisi, 1, 20).stream().anyMatch(o -> o.getId() == 600));
		String comment = mail("comment");
		call("/approval/comment_addAjax", "parent", PARENT, "parentId", "600", "content", "请补充说明", "mails", comment);
		assertTrue(mailsTo(comment).contains("李四对超额申请添加了备注"));
		// The comment is stored on the request, which then holds exactly one comment.
		assertEquals(1, overCostApprovalService.findById(600).getComments().size());

		String next = mail("next");
		// false because finance's node remains; the mail to the next approver names the creator.
		assertFalse(flowApprovalService.approval(PARENT, 600, lisi, Arrays.asList(next)));
		assertTrue(mailsTo(next).contains("有一份张三的超额费用申请需要您处理"));
		String passed = mail("pass");
		// Finance's approval ends the flow, sends the pass mail and sets status B.
		assertTrue(flowApprovalService.approval(PARENT, 600, signIn("cost.finance@corp.example"), Arrays.asList(passed)));
		assertTrue(mailsTo(passed).contains("你的报销申请已经审批通过"));
		assertEquals("B", overCostApprovalService.findById(600).getStatus());
	}

	@Test
	public void voidedRequestIsMailed() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		TOverCostApproval request = new TOverCostApproval();
		// The serial is unique per run; the period and the limit of 800 are fixed values.
		request.setSerial("OC" + System.nanoTime());
		request.setYear(2024);
		request.setMonth(6);
		request.setLimit(new BigDecimal("800"));
		request.setCreateUserId(zhangsan.getId());
		request.setCreateUserName(zhangsan.getName());
		request.setIsDelete((byte) 0);
		request.setCreateTime(new Date());
		overCostApprovalDao.save(request);
		ApprovalNode an = new ApprovalNode();
		an.setType("OVERCOST");
		an.setParentName(PARENT);
		an.setParentId(request.getId());
		an.setCreateUser(zhangsan);
		// The flow is built from the OVERCOST configuration and saved, so the request has a stored
		// flow to void.
		flowApprovalProcessService.save(flowApprovalService.findFap(an));

		String voided = mail("void");
		// Voiding sends the mail naming the creator and sets the status to D.
		flowApprovalService.approvalInvalid(PARENT, request.getId(), zhangsan, Arrays.asList(voided));
		assertTrue(mailsTo(voided).contains("张三作废了超额申请"));
		assertEquals("D", overCostApprovalService.findById(request.getId()).getStatus());
	}
}
