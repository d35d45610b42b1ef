/*
 * Drives the employment request flow of the hrEmp actions with the helpers of
 * ApprovalActionTestCase: signIn, call, which answers the action's text, value, which reads a
 * named result, and mailsTo, which gives the mail text for an address. interview saves a recruit
 * and creates an interview for it; the HR account posts employee_create with the interview id and
 * gets "success_" followed by the new request id; then three accounts in turn see it pending and
 * approve it through IFlowApprovalService, after which it is listed as finished. The second test
 * covers refused ids and a voided request.
 */
package com.braverel.hrEmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.hrEmp.po.EmployeeApproval;
import com.braverel.hrEmp.po.Interview;
import com.braverel.hrEmp.po.Recruit;
import com.braverel.hrEmp.service.IRecruitService;

/**
 * HR requests the employment of a candidate who passed the interview; the recruit's requester confirms first,
 * then the department's route; the interview is linked to the request.
 */
public class EmployeeApprovalActionTest extends ApprovalActionTestCase {

	/**
	 * Table name handed to the flow service to pick out this kind of request.
	 */
	private static final String PARENT = "T_EmployeeApproval";

	@Resource
	private IRecruitService recruitService;
	@Resource
	private IFlowApprovalService flowApprovalService;
	@Resource
	private BaseDao baseDao;

	/** An interview of a recruit of the department, requested by zhangsan. */
	private Interview interview(Integer deptId, String deptName) throws Exception {
		Recruit recruit = new Recruit();
		recruit.setDeptId(deptId);
		recruit.setDeptName(deptName);
		recruit.setPositionName("销售代表");
		recruit.setLevel(2);
		// The recruit's requester is the account that gets the first mail and approves first.
		recruit.setApprovalUserId(userService.findByEmail("zhangsan@corp.example").getId());
		baseDao.save(recruit);
		Interview interview = new Interview();
		interview.setRecruitId(recruit.getId());
		// The nanoTime suffix keeps the candidate name unique, so the show page's name check
		// matches this interview only.
		interview.setName("应聘者" + System.nanoTime());
		recruitService.createInterview(userService.findByEmail("hr@corp.example"), interview);
		return interview;
	}

	@Test
	public void candidateIsEmployedAfterTheRequesterAndTheDepartmentApprove() throws Exception {
		signIn("hr@corp.example");
		// Without interview.id the create answers the missing-id message.
		assertEquals("数据异常，面试记录ID为空！", call("/hrEmp/employee_create"));
		Interview interview = interview(901, "销售一部");
		String answer = call("/hrEmp/employee_create", "interview.id", interview.getId().toString());
		assertTrue(answer, answer.startsWith("success_"));
		// "success_" is eight characters, so substring(8) is the id: "success_42" gives 42.
		Integer id = Integer.valueOf(answer.substring(8));
		// The interview now points to the new request through employmentId.
		assertEquals(id, recruitService.findInterViewById(interview.getId()).getEmploymentId());
		assertEquals(1, recruitService.findById(interview.getRecruitId()).getInterviews().size());
		assertTrue(mailsTo("zhangsan@corp.example").contains("人事专员提交的录用申请流程需要您处理"));

		String mail = "employee-" + System.nanoTime() + "@corp.example";
		// Order matters: the requester first, then the department's route; each account must see
		// exactly one pending request before approving.
		for (String email : new String[] { "zhangsan@corp.example", "lisi@corp.example", "hr@corp.example" }) {
			TUser approver = signIn(email);
			call("/hrEmp/employee_penddingApproval");
			assertEquals(email, 1, ((Pages) value("pages")).getCount());
			call("/hrEmp/employee_show", "employeeApproval.id", id.toString());
			assertEquals(interview.getName(), ((Interview) value("interview")).getName());
			// The unique address is passed as the mail recipients; after the last approval the
			// completion mail reaches it.
			flowApprovalService.approval(PARENT, id, approver, Arrays.asList(mail));
		}
		assertTrue(mailsTo(mail).contains("您提交录用申请已经审批完成"));
		call("/hrEmp/employee_allApproval");
		EmployeeApproval done = null;
		// Keeps the row whose id matches; done stays null if none matches, and the assertion below
		// would then throw.
		for (Object row : ((Pages) value("pages")).getList()) {
			done = id.equals(((EmployeeApproval) row).getId()) ? (EmployeeApproval) row : done;
		}
		// Status, department and position are joined with "|" so one assertion checks all three.
		assertEquals("B|销售一部|销售代表", done.getStatus() + "|" + done.getApprovalDept() + "|" + done.getPositionName());
		assertTrue(done.getCogobuyNo().startsWith("EMP"));
	}

	@Test
	public void anUnknownInterviewIsRefusedAndAVoidedRequestIsMailed() throws Exception {
		TUser hr = signIn("hr@corp.example");
		assertEquals("Id对应的面试记录为空", call("/hrEmp/employee_create", "interview.id", "-1"));
		Interview orphan = new Interview();
		// An interview whose recruitId is -1 exists, yet the create below refuses it with the same
		// message as an unknown id.
		orphan.setRecruitId(-1);
		recruitService.createInterview(hr, orphan);
		assertEquals("Id对应的面试记录为空", call("/hrEmp/employee_create", "interview.id", orphan.getId().toString()));
		String answer = call("/hrEmp/employee_create", "interview.id", interview(902, "信息部").getId().toString());
		// The answer is assumed to have the form "success_" plus the id.
		Integer id = Integer.valueOf(answer.substring(8));
		String mail = "b19v-" + System.nanoTime() + "@corp.example";
		// Voiding the request sends a mail to the listed address.
		flowApprovalService.approvalInvalid(PARENT, id, hr, Arrays.asList(mail));
		assertTrue(mailsTo(mail).contains("人事专员作废了人事专员提交录用申请流程"));
	}
}
