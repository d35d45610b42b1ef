/*
 * Submits two card requests, runs the first through the head and HR with the flow service, voids
 * the second, and checks the requester's full list. Every approval gets a new mail address, so
 * each step's notice can be read on its own. The list lookup fails outright when an id is missing.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.po.HrCardApproval;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

/**
 * A business-card request goes to the head and HR, each mailed; a second one is voided; the lists show both.
 */
public class HrCardApprovalActionTest extends ApprovalActionTestCase {

	private static final String PARENT = "T_HrCardApproval";

	@Resource
	private IFlowApprovalService flowApprovalService;

	/**
	 * Returns the new id, read after the eight-character success_ prefix.
	 */
	private Integer submit(String mail) throws Exception {
		String answer = call("/approval/hrCard_create", "key", "k" + System.nanoTime(), "hrCardApproval.name", "张三",
				"hrCardApproval.position", "销售经理", "hrCardApproval.quantity", "2", "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		return Integer.valueOf(answer.substring(8));
	}

	@Test
	public void cardRequestIsApprovedByHeadAndHrAndAnotherVoided() throws Exception {
		signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/hr/hrCard/create.jsp", open("/approval/hrCard_index"));
		call("/approval/hrCard_showConfirmMail");
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("lisi@corp.example", "hr@corp.example")));
		String mail = "hrcard-" + System.nanoTime() + "@corp.example";
		Integer id = submit(mail);
		assertTrue(mailsTo(mail).contains("[名片打印申请] - 张三提交的名片打印申请流程需要您处理"));
		Integer voided = submit(mail);

		String[] approvers = { "lisi@corp.example", "hr@corp.example" };
		for (int i = 0; i < approvers.length; i++) {
			TUser approver = signIn(approvers[i]);
			call("/approval/hrCard_penddingApproval");
			// listed throws when the id is absent, so this check never sees null; it confirms the
			// request is pending for this approver.
			assertTrue(listed(id) != null);
			call("/approval/hrCard_show", "hrCardApproval.id", id.toString());
			assertEquals(Boolean.TRUE, value("haveAuthority"));
			String next = "hrcard-" + i + "-" + System.nanoTime() + "@corp.example";
			// Only the second approval, with i equal to 1, ends the flow, so approval must return
			// false and then true.
			assertEquals(i == 1, flowApprovalService.approval(PARENT, id, approver, Arrays.asList(next)));
			assertTrue(mailsTo(next).contains(i == 1 ? "你提交名片打印申请审批已审批完成" : "张三提交的名片打印申请流程需要您处理"));
		}
		// The voiding user is looked up by address instead of by signing in, leaving the current
		// session as it is.
		flowApprovalService.approvalInvalid(PARENT, voided, userService.findByEmail("zhangsan@corp.example"), Arrays.asList(mail));
		assertTrue(mailsTo(mail).contains("张三作废了张三提交的名片打印申请流程"));

		signIn("zhangsan@corp.example");
		call("/approval/hrCard_allApproval");
		assertEquals("/WEB-INF/jsp/hr/list.jsp", response.getForwardedUrl());
		assertEquals("B", listed(id).getStatus());
		assertEquals("D", listed(voided).getStatus());
		// Each listed card request carries a number beginning with CARD.
		assertTrue(listed(id).getCogobuyNo().startsWith("CARD"));
	}

	private HrCardApproval listed(Integer id) {
		for (Object row : ((Pages) value("pages")).getList()) {
			if (id.equals(((HrCardApproval) row).getId())) {
				return (HrCardApproval) row;
			}
		}
		throw new AssertionError("not listed: " + id);
	}
}
