/*
 * Drives the recruitment-request approval through its web actions as signed-in users. The
 * applicant opens the form, is refused without a department, then creates a request whose id comes
 * back after a "success_" prefix. Each approver in turn sees exactly one pending request and
 * approves it. Afterwards the request shows status B and exactly one recruit row points at it. The
 * second test reads the approver route that the confirm-mail action builds for a given department
 * and level.
 */
package com.braverel.hrEmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.db.dao.BaseDao;
import com.braverel.hrEmp.po.PositionApproval;
import com.braverel.hrEmp.po.Recruit;
import com.braverel.hrEmp.service.IRecruitService;

/**
 * A recruitment request, routed by its department and level, is approved through position_approval; when the
 * flow ends a recruit is made from it.
 */
public class PositionApprovalActionTest extends ApprovalActionTestCase {

	@Resource
	private IRecruitService recruitService;
	@Resource
	private BaseDao baseDao;

	@Test
	public void approvedPositionBecomesARecruit() throws Exception {
		signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/hr/position/create.jsp", open("/hrEmp/position_index"));
		call("/hrEmp/position_findHrDept");
		assertTrue(response.getContentAsString().contains("\"deptName\":\"销售一部\""));
		// Creating without a deptId is refused with the department-required message, so only the
		// full request below is stored.
		assertEquals("部门不能为空", call("/hrEmp/position_create", "positionApproval.positionName", "销售代表", "positionApproval.type", "新增"));

		// nanoTime makes the notification address unique per run, so mailsTo sees only the mails
		// this test caused.
		String mail = "position-" + System.nanoTime() + "@corp.example";
		String answer = call("/hrEmp/position_create", "positionApproval.deptId", "901", "positionApproval.dept", "销售一部",
				"positionApproval.positionName", "销售代表", "positionApproval.type", "新增", "positionApproval.level", "2",
				"positionApproval.quantity", "2", "positionApproval.needTime", "2024-07-01", "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		// The answer is "success_" followed by the id, and that prefix has eight characters, so
		// "success_37" gives "37".
		String id = answer.substring(8);
		assertTrue(mailsTo(mail).contains("[人员招聘申请] - 张三提交的人员招聘申请流程需要您处理"));
		// The applicant is not an approver on his own request, so approving it is refused.
		assertEquals("用户没有审批权限", call("/hrEmp/position_approval", "positionApproval.id", id));

		// Order matters: for department 901 at level 2 the route lists these two approvers in this
		// order, so each signs in only once the request is pending with them.
		for (String approver : new String[] { "lisi@corp.example", "hr@corp.example" }) {
			signIn(approver);
			call("/hrEmp/position_penddingApproval");
			// The count of exactly one relies on the seed data holding no other request pending
			// with this approver.
			assertEquals(approver, 1, ((com.braverel.db.po.Pages) value("pages")).getCount());
			assertEquals("success", call("/hrEmp/position_approval", "positionApproval.id", id, "mails", mail));
		}
		assertTrue(mailsTo(mail).contains("您提交招聘申请已经审批完成"));
		call("/hrEmp/position_show", "positionApproval.id", id);
		assertEquals("B", ((PositionApproval) value("positionApproval")).getStatus());

		// The recruit is found by positionId, with the returned id parsed back to an Integer to
		// match the query parameter type.
		List<?> recruits = baseDao.find("from Recruit t where t.positionId = ?", new Object[] { Integer.valueOf(id) });
		assertEquals(1, recruits.size());
		Recruit recruit = recruitService.findById(((Recruit) recruits.get(0)).getId());
		assertEquals("销售一部|销售代表|2|张三", recruit.getDeptName() + "|" + recruit.getPositionName() + "|" + recruit.getQuantity() + "|" + recruit.getApprovalUserName());
		// A recruit made from an approval starts with no interviews.
		assertTrue(recruit.getInterviews().isEmpty());
	}

	@Test
	public void theRouteFollowsTheDepartmentAndTheLevel() throws Exception {
		signIn("zhangsan@corp.example");
		// In department 901, level 2 routes to two approvers and level 1 adds a third at the end;
		// department 902 at level 1 has only the HR approver.
		assertEquals("[lisi@corp.example, hr@corp.example]", approvers("901", "2").toString());
		assertEquals("[lisi@corp.example, hr@corp.example, gm.sz@corp.example]", approvers("901", "1").toString());
		assertEquals("[hr@corp.example]", approvers("902", "1").toString());
		// Without a department the route has a node with no approver, which the action flags as
		// nodeNoApprovalUser.
		call("/hrEmp/position_showConfirmMail", "type", "新增");
		assertEquals(Boolean.TRUE, value("nodeNoApprovalUser"));
	}

	/** The approvers the request form offers for the department and level. */
	private List<String> approvers(String dept, String level) throws Exception {
		// Only nodes flagged N are collected, in the order the flow process lists them; the check
		// below requires the form's mail list to offer every one of them.
		call("/hrEmp/position_showConfirmMail", "dept", dept, "type", "新增", "level", level);
		List<String> mails = new ArrayList<String>();
		for (FlowApprovalProcess n : ((com.braverel.approval.po.FlowProcess) value("flowProcess")).getFlowApprovalProcesss()) {
			if ("N".equals(n.getFlag())) {
				mails.add(n.getApprovalUser().getUserMail());
			}
		}
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(mails));
		return mails;
	}
}
