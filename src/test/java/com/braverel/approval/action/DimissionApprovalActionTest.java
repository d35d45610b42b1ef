/*
 * Walks one resignation through every node of its flow, then checks a refused sign-off and a
 * voided request. Each step signs in as that node's approver and opens the request to confirm the
 * node code and the right to act. It then posts the node's own hand-over field through that node's
 * action, and only afterwards approves through the flow service, so each action runs while its
 * node is current. The final show must return every field written along the way, status B and the
 * done flag.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.po.DimissionApproval;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

/**
 * A resignation goes to the head, then administration, finance, customers and HR, each filling its part of
 * the hand-over at its node before approving.
 */
public class DimissionApprovalActionTest extends ApprovalActionTestCase {

	private static final String PARENT = "T_DimissionApproval";

	@Resource
	private IFlowApprovalService flowApprovalService;

	@Test
	public void eachDepartmentFillsItsHandOverAndTheResignationIsDone() throws Exception {
		signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/hr/dimission/create.jsp", open("/approval/dimission_index"));
		String mail = "dimission-" + System.nanoTime() + "@corp.example";
		String answer = call("/approval/dimission_create", "dimissionApproval.dimissionDate", "2024-06-30", "dimissionApproval.reason", "个人发展",
				"dimissionApproval.handoverUser", "王五", "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		// The id follows the eight-character success_ prefix.
		String id = answer.substring(8);
		assertTrue(mailsTo(mail).contains("张三提交的离职申请流程需要您处理"));

		// Each row holds the approver, the node code expected at that point, the action to call,
		// and the field name and value it writes; rows follow the flow's order, so reordering them
		// makes the haveAuthority check fail.
		String[][] steps = { { "lisi@corp.example", "dim_dept", "updateDimission", "dimissionApproval.handoverRemark", "客户资料已交王五" },
				{ "office@corp.example", "dim_admin", "adminDimission", "dimissionApproval.adminRemark", "门卡已归还" },
				{ "finance@corp.example", "dim_financial", "finacialDimission", "dimissionApproval.financialRemark", "无借款" },
				{ "cs@corp.example", "dim_customer", "customerDimission", "dimissionApproval.customerRemark", "客户已通知" },
				{ "hr@corp.example", "dim_hr", "humanResourceDimission", "dimissionApproval.hrRemark", "社保转出" } };
		for (String[] step : steps) {
			TUser approver = signIn(step[0]);
			call("/approval/dimission_show", "dimissionApproval.id", id);
			assertEquals(step[0], Boolean.TRUE, value("haveAuthority"));
			assertEquals(step[1], value("nodeCode"));
			assertEquals("success", call("/approval/dimission_" + step[2], "dimissionApproval.id", id, step[3], step[4]));
			// Passing the tracking address as the mail list lets the last approval's done notice
			// be found there afterwards.
			flowApprovalService.approval(PARENT, Integer.valueOf(id), approver, Arrays.asList(mail));
		}
		assertTrue(mailsTo(mail).contains("你提交的离职申请审批已审批完成"));

		call("/approval/dimission_show", "dimissionApproval.id", id);
		DimissionApproval shown = (DimissionApproval) value("dimissionApproval");
		assertEquals("B", shown.getStatus());
		assertEquals("个人发展|王五|客户资料已交王五|门卡已归还|无借款|客户已通知|社保转出", shown.getReason() + "|" + shown.getHandoverUser() + "|"
				+ shown.getHandoverRemark() + "|" + shown.getAdminRemark() + "|" + shown.getFinancialRemark() + "|" + shown.getCustomerRemark() + "|"
				+ shown.getHrRemark());
		assertEquals(Boolean.TRUE, value("flowIsDelOrDone"));
	}

	@Test
	public void aSignOffOnAMissingRequestIsRefusedAndAVoidedOneIsNoLongerPending() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		// An id of -1 matches no request, and the action answers with its database error text
		// rather than success.
		assertEquals("数据库连接异常，请联系管理员或稍后再试", call("/approval/dimission_adminDimission", "dimissionApproval.id", "-1", "dimissionApproval.adminRemark", "x"));
		String answer = call("/approval/dimission_create", "dimissionApproval.reason", "回老家");
		Integer id = Integer.valueOf(answer.substring(8));
		String mail = "b17v-" + System.nanoTime() + "@corp.example";
		flowApprovalService.approvalInvalid(PARENT, id, zhangsan, Arrays.asList(mail));
		assertTrue(mailsTo(mail).contains("张三作废了张三提交的离职申请流程"));
		signIn("lisi@corp.example");
		call("/approval/dimission_penddingApproval");
		// Once voided, the request drops out of the head's pending list, which must then be empty.
		assertEquals(0, ((Pages) value("pages")).getCount());
	}
}
