/*
 * Follows one release request through four approvals, three of them preceded by a role-specific
 * submit action. Each submit writes that role's fields onto the request named by detailidFromAjax.
 * Every approval goes through the approve helper, which first checks that the approver may act, so
 * a submit posted before its role's turn is refused. The show page at the end must carry a field
 * from each of the three role forms, status B and the done flag.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.po.FunctionTestReleaseApproval;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

/**
 * A function test and release request goes to the head, the test engineer, the test manager and the
 * operations team, each of the three filling in their part before approving.
 */
public class FunctionTestReleaseApprovalActionTest extends ApprovalActionTestCase {

	private static final String PARENT = "T_FunctionTestReleaseApproval";

	@Resource
	private IFlowApprovalService flowApprovalService;

	@Test
	public void eachRoleFillsItsPartAndTheReleaseIsApproved() throws Exception {
		signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/approval/functionTestRelease/create.jsp", open("/approval/functionTestRelease_index"));
		// A create without a title is refused with the title-required message.
		assertEquals("标题不能为空", call("/approval/functionTestRelease_create", "functionTestReleaseApproval.remark", "上线"));
		String mail = "release-" + System.nanoTime() + "@corp.example";
		String answer = call("/approval/functionTestRelease_create", "functionTestReleaseApproval.title", "订单导出发布",
				"functionTestReleaseApproval.remark", "订单导出功能上线", "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		String id = answer.substring(8);
		assertTrue(mailsTo(mail).contains("张三提交的功能测试发布申请流程需要您处理"));

		approve(id, "lisi@corp.example");
		// The head is still signed in here, and after the head's approval the current node belongs
		// to the test engineer, so the head's submit is refused.
		assertEquals("用户没有审批权限", call("/approval/functionTestRelease_testEngineerSumbit", "detailidFromAjax", id, "testSceneFromAjax", "导出10行"));
		signIn("test.engineer@corp.example");
		call("/approval/functionTestRelease_penddingApproval");
		// The request is now the only one pending for the test engineer.
		assertEquals(1, ((Pages) value("pages")).getCount());
		assertEquals("success", call("/approval/functionTestRelease_testEngineerSumbit", "detailidFromAjax", id, "testSceneFromAjax", "导出1000行",
				"testProcessFromAjax", "手工", "testResultFromAjax", "通过", "riskAssessmentFromAjax", "低", "assessmentResultFromAjax", "可发布"));
		approve(id, "test.engineer@corp.example");
		signIn("test.manager@corp.example");
		assertEquals("success", call("/approval/functionTestRelease_testManagerSumbit", "detailidFromAjax", id, "testManagerAssResultFromAjax", "同意发布"));
		approve(id, "test.manager@corp.example");
		signIn("ops@corp.example");
		assertEquals("success", call("/approval/functionTestRelease_operationTeamSumbit", "detailidFromAjax", id, "updateServerListFromAjax", "web1,web2",
				"updatePathFromAjax", "/opt/app", "updateFilesFromAjax", "app.war", "updateDataBaseFromAjax", "无", "updateConfigFromAjax", "无"));
		approve(id, "ops@corp.example");

		call("/approval/functionTestRelease_show", "functionTestReleaseApproval.id", id);
		FunctionTestReleaseApproval shown = (FunctionTestReleaseApproval) value("functionTestReleaseApproval");
		assertEquals("B", shown.getStatus());
		assertEquals("导出1000行|同意发布|web1,web2", shown.getTestScene() + "|" + shown.getTestManagerAssResult() + "|" + shown.getUpdateServerList());
		assertEquals(Boolean.TRUE, value("flowIsDelOrDone"));
	}

	/** The approver sees the request as his to approve, and approves it. */
	private void approve(String id, String email) throws Exception {
		// signIn returns the user the flow service then records as approver.
		TUser approver = signIn(email);
		call("/approval/functionTestRelease_show", "functionTestReleaseApproval.id", id);
		// The email is the assertion message, naming which approver lacked authority.
		assertEquals(email, Boolean.TRUE, value("haveAuthority"));
		// Each call uses a fresh address, so the mails of these steps are never read.
		flowApprovalService.approval(PARENT, Integer.valueOf(id), approver, Arrays.asList("release-" + System.nanoTime() + "@corp.example"));
	}
}
