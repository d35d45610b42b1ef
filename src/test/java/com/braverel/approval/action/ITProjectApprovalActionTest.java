/*
 * Runs one IT project request from create, through a detail edit at the head's node, to two
 * approvals via the flow service. It then voids another request and checks who still sees it. The
 * submit helper posts a one-row form and returns the id after the eight-character success_ prefix.
 * listed locates a row by id in the last page an action exposed and fails when the row is missing.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.po.ITProjectApproval;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

/**
 * An IT project request is filled in, its approvers offered, submitted, its details worked out by an
 * approver, approved to the end or voided; the lists show only the requests one has to do with.
 */
public class ITProjectApprovalActionTest extends ApprovalActionTestCase {

	@Resource
	private IFlowApprovalService flowApprovalService;

	private Integer submit(String title, String mail) throws Exception {
		String answer = call("/approval/itProject_create", "key", "k" + System.nanoTime(), "itProjectApproval.title", title,
				"itProjectApproval.remark", "销售需要报表", "itProjectApproval.detail[0].name", "订单报表", "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		return Integer.valueOf(answer.substring(8));
	}

	@Test
	public void requestIsSubmittedWorkedOutAndApprovedToTheEnd() throws Exception {
		signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/approval/itProject/create.jsp", open("/approval/itProject_index"));
		// An empty remark is refused with the reason-required message, even though a title is set.
		assertEquals("申请原因不能为空", call("/approval/itProject_create", "itProjectApproval.title", "报表", "itProjectApproval.remark", ""));
		call("/approval/itProject_showConfirmMail");
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("lisi@corp.example", "it.check@corp.example")));

		String mail = "itproject-" + System.nanoTime() + "@corp.example";
		Integer id = submit("订单报表开发", mail);
		assertTrue(mailsTo(mail).contains("[IT项目申请] - 张三提交的IT项目申请流程需要您处理"));

		TUser lisi = signIn("lisi@corp.example");
		call("/approval/itProject_penddingApproval");
		// Called only for its check: it throws unless the request is pending for the head.
		listed(id);
		call("/approval/itProject_show", "itProjectApproval.id", id.toString());
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		// The head's node code is itp_def, the node at which the detail edit below is made.
		assertEquals("itp_def", value("nodeCode"));
		// The detail id comes from the loaded request, because updateDetail addresses a row by
		// detail.id, not by position.
		String detailId = ((ITProjectApproval) value("itProjectApproval")).getDetail().get(0).getId().toString();
		assertEquals("success", call("/approval/itProject_updateDetail", "detail.id", detailId, "detail.workload", "5", "itProjectApproval.id", id.toString()));
		// An id of -1 matches no row, and the action answers with the update-failed message
		// instead of success.
		assertEquals("修改不成功，请重新操作或联系管理员！", call("/approval/itProject_updateDetail", "detail.id", "-1", "itProjectApproval.id", id.toString()));
		flowApprovalService.approval("T_ITProjectApproval", id, lisi, Arrays.asList(mail));

		String done = "b12d-" + System.nanoTime() + "@corp.example";
		// approval returns true because this second approval ends the flow.
		assertTrue(flowApprovalService.approval("T_ITProjectApproval", id, signIn("it.check@corp.example"), Arrays.asList(done)));
		assertTrue(mailsTo(done).contains("[IT项目申请] - 你提交的IT项目申请审批已审批完成"));
		// The list is filtered by title, so the request must be found among the filtered rows.
		call("/approval/itProject_allApproval", "itProjectApproval.title", "订单报表开发");
		assertEquals("B", listed(id).getStatus());
		call("/approval/itProject_show", "itProjectApproval.id", id.toString());
		// The workload written at the head's node survives both approvals.
		assertEquals(Integer.valueOf(5), ((ITProjectApproval) value("itProjectApproval")).getDetail().get(0).getWorkload());
	}

	@Test
	public void voidedRequestIsMailedAndOthersDoNotSeeIt() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer id = submit("作废的项目", "b12v-" + System.nanoTime() + "@corp.example");
		String mail = "b12v-" + System.nanoTime() + "@corp.example";
		flowApprovalService.approvalInvalid("T_ITProjectApproval", id, zhangsan, Arrays.asList(mail));
		assertTrue(mailsTo(mail).contains("张三作废了张三提交的IT项目申请流程"));

		signIn("lisi@corp.example");
		call("/approval/itProject_penddingApproval");
		// The pending page may hold a null list, so the check passes either when there is no list
		// or when the voided id is absent from it.
		assertTrue(((Pages) value("pages")).getList() == null || !((Pages) value("pages")).getList().stream().anyMatch(r -> id.equals(((ITProjectApproval) r).getId())));
		signIn("pm.a@corp.example");
		call("/approval/itProject_allApproval");
		// This other account must see an empty full list.
		assertEquals(0, ((Pages) value("pages")).getCount());
	}

	/** The request of the id in the list the last action gave. */
	private ITProjectApproval listed(Integer id) {
		for (Object row : ((Pages) value("pages")).getList()) {
			if (id.equals(((ITProjectApproval) row).getId())) {
				return (ITProjectApproval) row;
			}
		}
		throw new AssertionError("not listed: " + id);
	}
}
