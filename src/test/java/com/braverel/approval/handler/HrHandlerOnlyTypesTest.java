/*
 * Covers request types whose mails come only from their handlers. An employee IT info change is
 * saved through its service with its flow, mailed to IT, listed as pending and approved to done.
 * Staff enrolling and task cards are saved directly with a flow on the HrCard route. Each one is
 * approved through both of its steps and optionally commented, and a second request is voided,
 * with each move checked against the mail it should send.
 */
package com.braverel.approval.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.Comment;
import com.braverel.approval.po.EmployeeInfoChange;
import com.braverel.approval.po.StaffEnrollingApproval;
import com.braverel.approval.service.CommentService;
import com.braverel.approval.service.IEmployeeInfoChangeService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.performance.po.TaskCard;

/**
 * An employee IT info change is saved with its flow and mailed to IT, listed as pending, approved to done.
 * Staff enrolling and the task card of the performance check: their handlers mail when a flow of their parent moves.
 */
public class HrHandlerOnlyTypesTest extends ApprovalActionTestCase {

	@Resource
	private IEmployeeInfoChangeService employeeInfoChangeService;
	@Resource
	private IFlowApprovalService flowApprovalService;
	@Resource
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Resource
	private CommentService commentService;
	@Resource
	private BaseDao baseDao;

	@Test
	public void infoChangeGoesToItAndIsDone() throws Exception {
		TUser itCheck = userService.findByEmail("it.check@corp.example");
		EmployeeInfoChange change = new EmployeeInfoChange();
		change.setName("陈小明");
		change.setChangeType("入职");
		change.setContent("开通邮箱和ERP账号");
		ApprovalNode an = new ApprovalNode();
		an.setType("EMPINFOCHANGE");
		an.setParentName("T_EmployeeInfoChange");
		an.setCreateUser(userService.findByEmail("hr@corp.example"));
		// saveApproval saves the change and its flow, and the first node's IT user is mailed at
		// once.
		Integer id = employeeInfoChangeService.saveApproval(change, an);
		assertTrue(mailsTo("it.check@corp.example").contains("[IT信息变更] - 陈小明的IT信息变更需要您处理"));
		// Two system entries are returned for this change type.
		assertEquals(2, employeeInfoChangeService.findSystemInfoChange("入职").size());
		// The IT user's pending pages hold at least this change. Other pending rows may exist, so
		// only a lower bound is checked.
		assertTrue(employeeInfoChangeService.findPages(null, "P", itCheck, 1, 20).getCount() >= 1);

		String mail = "empinfo-" + System.nanoTime() + "@corp.example";
		// IT's approval finishes the flow, mails completion and sets status B.
		assertTrue(flowApprovalService.approval("T_EmployeeInfoChange", id, itCheck, Arrays.asList(mail)));
		assertTrue(mailsTo(mail).contains("陈小明的IT信息变更申请已处理完成"));
		assertEquals("B", employeeInfoChangeService.findById(id).getStatus());
	}

	@Test
	public void staffEnrollingAndTaskCardsMailWhenTheirFlowsMove() throws Exception {
		StaffEnrollingApproval staff = new StaffEnrollingApproval();
		staff.setName("陈小明");
		flowMoves(staff, "T_StaffEnrollingApproval", "[入职申请] - 张三提交的入职申请流程需要您处理", "你提交的入职申请审批已审批完成",
				"张三作废了张三提交的入职申请流程", null);
		TaskCard card = new TaskCard();
		card.setTitle("2024年第三季度任务卡");
		// Task cards also send a comment mail. Staff enrolling passes null, so its comment step is
		// skipped.
		flowMoves(card, "T_TaskCard", "[任务卡申请] - 张三提交的任务卡申请流程需要您处理", "[任务卡申请] - 你提交的任务卡申请审批已审批完成",
				"[任务卡申请] - 张三作废了张三提交任务卡申请流程", "[任务卡申请审批] - 李四对任务卡申请审批添加了评论");
	}

	/** Two requests of the type on the HR card route: one approved to the end (and commented), one voided. */
	private void flowMoves(Object request, String parent, String pending, String done, String voided, String commented) throws Exception {
		// The route has two steps: the first user approves, then HR finishes the flow, and each
		// step mails the unique address.
		TUser zhangsan = userService.findByEmail("zhangsan@corp.example");
		TUser lisi = userService.findByEmail("lisi@corp.example");
		String mail = "b27h-" + System.nanoTime() + "@corp.example";
		Integer id = flow(request, parent, zhangsan);
		flowApprovalService.approval(parent, id, lisi, Arrays.asList(mail));
		assertTrue(parent, mailsTo(mail).contains(pending));
		flowApprovalService.approval(parent, id, userService.findByEmail("hr@corp.example"), Arrays.asList(mail));
		assertTrue(parent, mailsTo(mail).contains(done));
		if (commented != null) {
			Comment c = new Comment();
			c.setParent(parent);
			c.setParentId(id);
			c.setContent("已确认");
			c.setUser(lisi);
			commentService.add(c, Arrays.asList(mail));
			assertTrue(parent, mailsTo(mail).contains(commented));
		}
		// Clears the id through reflection before the same object is saved again as the request
		// that gets voided.
		request.getClass().getMethod("setId", Integer.class).invoke(request, (Integer) null);
		Integer other = flow(request, parent, zhangsan);
		flowApprovalService.approvalInvalid(parent, other, zhangsan, Arrays.asList(mail));
		assertTrue(parent, mailsTo(mail).contains(voided));
	}

	/**
	 * Sets the creator fields and reads the id by reflection because the request types are handled
	 * here only as Object. The flow is then built on the HrCard route for the saved id.
	 */
	private Integer flow(Object request, String parent, TUser user) throws Exception {
		request.getClass().getMethod("setCreateUserId", Integer.class).invoke(request, user.getId());
		request.getClass().getMethod("setCreateUserName", String.class).invoke(request, user.getName());
		request.getClass().getMethod("setCreateTime", Date.class).invoke(request, new Date());
		baseDao.save(request);
		Integer id = (Integer) request.getClass().getMethod("getId").invoke(request);
		ApprovalNode an = new ApprovalNode();
		an.setType("HrCard");
		an.setParentName(parent);
		an.setParentId(id);
		an.setCreateUser(user);
		flowApprovalProcessService.save(flowApprovalService.findFap(an));
		return id;
	}
}
