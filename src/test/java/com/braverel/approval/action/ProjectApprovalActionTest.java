/*
 * Drives the project take-over approval through its web actions, signing in as different users in
 * turn and checking each action's answer string and the values it leaves behind. The first test
 * takes one request from submission through the department head's phone approval and the technical
 * lead's programs to the committee's decision. The second voids a request, and the third shows
 * that the committee step refuses a decision both before its node is reached and when the program
 * id is unknown. Each request is created by submit with its own key and mail address, so one test
 * never reads another test's mails.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import com.braverel.approval.po.ProjectApproval;
import com.braverel.approval.po.ProjectProgram;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

/**
 * A project take-over (围取单) is submitted, approved by the department head (phone), given its programs by
 * the technical lead, decided by the committee; another is voided; the lists show them.
 */
public class ProjectApprovalActionTest extends ApprovalActionTestCase {

	/**
	 * Table name passed as "parent" to the shared flowApproval and weixinApproval actions, which
	 * tells them which kind of request the given id belongs to.
	 */
	private static final String PARENT = "T_ProjectApproval";

	/**
	 * Creates a request of the signed-in user's department and returns its id, failing the test
	 * unless the action answers "success_" followed by the id.
	 */
	private Integer submit(String dept, String mail) throws Exception {
		// The key comes from System.nanoTime(), so it differs on every call.
		String answer = call("/approval/project_create", "key", "k" + System.nanoTime(), "projectApproval.deptId", dept,
				"projectApproval.systemName", "ERP", "projectApproval.type", "改造", "projectApproval.nature", "内部", "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		// Skips the eight characters of "success_", so an answer of "success_42" gives 42.
		return Integer.valueOf(answer.substring(8));
	}

	/**
	 * Fresh address per call; mailsTo(address) then shows only the mails this test sent to it.
	 */
	private static String mail() {
		return "project-" + System.nanoTime() + "@corp.example";
	}

	@Test
	public void requestGetsProgramsAndTheCommitteeDecision() throws Exception {
		signIn("admin@corp.example");
		assertEquals("/WEB-INF/jsp/approval/project/create.jsp", open("/approval/project_index"));
		TUser zhangsan = signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/approval/project/create.jsp", open("/approval/project_index"));
		String dept = zhangsan.getTDepartment().getId().toString();
		// Without a type (and without the key), create answers with the validation message instead
		// of an id.
		assertEquals("类型不能为空", call("/approval/project_create", "projectApproval.deptId", dept, "projectApproval.nature", "内部"));
		// For system ERP the confirm-mail step fills userMails, keyed by address, with the users
		// of the route: head, technical lead and committee.
		call("/approval/project_showConfirmMail", "projectApproval.systemName", "ERP");
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("lisi@corp.example", "pro.tec@corp.example", "pro.wyh@corp.example")));
		String mail = mail();
		Integer id = submit(dept, mail);
		assertTrue(mailsTo(mail).contains("[围取单] - 张三提交的围取单需要您处理"));

		signIn("lisi@corp.example");
		call("/approval/project_penddingApproval");
		listed(id);
		// The department head approves through the phone action, which takes the same
		// parent/parentId pair as the desktop flow action.
		assertEquals("success", call("/weixinApproval/weixinApproval_approval", "parent", PARENT, "parentId", id.toString()));

		signIn("pro.tec@corp.example");
		call("/approval/project_show", "projectApproval.id", id.toString());
		assertEquals(Boolean.TRUE, value("istecNode"));
		// Posting no projectProgram rows is rejected with "数据异常".
		assertEquals("数据异常", call("/approval/project_addProjectProgram", "projectApproval.id", id.toString()));
		assertEquals("success", call("/approval/project_addProjectProgram", "projectApproval.id", id.toString(), "projectProgram[0].name", "方案A",
				"projectProgram[0].content", "沿用旧系统", "projectProgram[1].name", "方案B", "projectProgram[1].content", "重新开发"));

		signIn("pro.wyh@corp.example");
		call("/approval/project_show", "projectApproval.id", id.toString());
		assertEquals(Boolean.TRUE, value("isproNode"));
		// Keeps the last program named 方案B. If there is none, b stays null and b.getId() below
		// fails the test.
		ProjectProgram b = null;
		for (ProjectProgram p : ((ProjectApproval) value("projectApproval")).getProjectProgram()) {
			b = "方案B".equals(p.getName()) ? p : b;
		}
		String done = mail();
		assertEquals("success", call("/approval/project_addFinal", "projectApproval.id", id.toString(), "projectApproval.decisionId", b.getId().toString(),
				"projectApproval.finalRemark", "采用方案B", "mails", done));
		assertTrue(mailsTo(done).contains("[项目立项] - 你提交的项目立项审批已审批完成"));

		signIn("zhangsan@corp.example");
		call("/approval/project_allApproval");
		// After the committee decides, the submitter's full list shows the request with status B,
		// the finished status these tests expect.
		assertEquals("B", listed(id).getStatus());
		call("/approval/project_show", "projectApproval.id", id.toString());
		assertEquals("方案B", ((ProjectApproval) value("projectApproval")).getDecision().getName());
	}

	@Test
	public void voidedRequestIsMailedAndLeavesThePendingList() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer id = submit(zhangsan.getTDepartment().getId().toString(), mail());
		String voided = mail();
		assertEquals("success", call("/approval/flowApproval_invalid", "parent", PARENT, "parentId", id.toString(), "mails", voided));
		assertTrue(mailsTo(voided).contains("张三作废了张三提交的项目立项申请流程"));
		signIn("lisi@corp.example");
		call("/approval/project_penddingApproval");
		// The pending list may be null when nothing is pending, so either a null list or the
		// request's absence passes.
		assertTrue(((Pages) value("pages")).getList() == null || ((Pages) value("pages")).getList().stream().noneMatch(r -> id.equals(((ProjectApproval) r).getId())));
		call("/approval/project_allApproval");
		// A voided request stays in the full list with status D.
		assertEquals("D", listed(id).getStatus());
	}

	/** The pro_wyh node takes only a program of its own request. */
	@Test
	public void committeeMustPickAProgramOfTheRequest() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer id = submit(zhangsan.getTDepartment().getId().toString(), mail());
		signIn("pro.wyh@corp.example");
		// Before the department head has approved, the committee is told it has no permission,
		// whatever decisionId it sends.
		assertEquals("用户没有审批权限", call("/approval/project_addFinal", "projectApproval.id", id.toString(), "projectApproval.decisionId", "1"));
		signIn("lisi@corp.example");
		call("/approval/flowApproval_approval", "parent", PARENT, "parentId", id.toString());
		signIn("pro.tec@corp.example");
		call("/approval/project_addProjectProgram", "projectApproval.id", id.toString(), "projectProgram[0].name", "方案A");
		signIn("pro.wyh@corp.example");
		// A decisionId of -1 matches no program. The action answers with its database error
		// message, and the request stays at the pro_wyh node.
		assertEquals("数据库连接异常，请联系管理员或稍后再试", call("/approval/project_addFinal", "projectApproval.id", id.toString(), "projectApproval.decisionId", "-1"));
		call("/approval/project_show", "projectApproval.id", id.toString());
		assertEquals("pro_wyh", value("nodeCode"));
	}

	/** The request of the id in the list the last action gave. */
	private ProjectApproval listed(Integer id) {
		// Reads the "pages" value of the last action. It returns the first row with the id and
		// throws an AssertionError, failing the test, when no row has it.
		for (Object row : ((Pages) value("pages")).getList()) {
			if (id.equals(((ProjectApproval) row).getId())) {
				return (ProjectApproval) row;
			}
		}
		throw new AssertionError("not listed: " + id);
	}
}
