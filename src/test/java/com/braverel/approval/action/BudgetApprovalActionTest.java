/*
 * Walks a budget plan through its flow with the base class's signIn and call. The form method
 * builds the request parameters, submit creates a plan and parses its id from the action's answer,
 * and listed looks for that id in the page the last list call left on the value stack. Approvals
 * go straight through IFlowApprovalService, each after signing in that approver, while the pages
 * check authority, the list, the export and the copy. Mail addresses are made unique per run with
 * System.nanoTime so mailsTo reads only this run's mails.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.braverel.approval.po.BudgetApproval;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

/**
 * A budget plan is filled in (its uses by type), its approvers offered with the person in charge first,
 * submitted, approved node by node on the desktop and the phone, listed with its total, exported, copied;
 * a second plan is voided.
 */
public class BudgetApprovalActionTest extends ApprovalActionTestCase {

	/**
	 * Table name that tells the flow approval service that the record is a budget plan.
	 */
	private static final String PARENT = "T_BudgetApproval";

	@Resource
	private IFlowApprovalService flowApprovalService;


	/**
	 * The base fields describe a plan with two uses, 30000 and 12000, followed by any extra
	 * name/value pairs; copyOf pads the array with nulls and arraycopy fills them.
	 */
	private String[] form(String name, String... more) {
		String[] base = { "budgetApproval.name", name, "budgetApproval.type", "600", "budgetApproval.buId", "1", "budgetApproval.region", "华南",
				"region", "华南", "budgetApproval.startDate", "2024-06-01", "budgetApproval.chargePerson", "王经理",
				"budgetApproval.chargePersonEmail", "pm.a@corp.example", "budgetApproval.currencyName", "RMB",
				"budgetApproval.submitPerson", userService.findByEmail("zhangsan@corp.example").getId().toString(), "budgetApproval.submitPersonName", "张三",
				"budgetApproval.detailList[0].useName", "展会费", "budgetApproval.detailList[0].description", "深圳电子展", "budgetApproval.detailList[0].budget", "30000",
				"budgetApproval.detailList[1].useName", "广告费", "budgetApproval.detailList[1].description", "行业杂志", "budgetApproval.detailList[1].budget", "12000" };
		String[] all = Arrays.copyOf(base, base.length + more.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	private Integer submit(String name, String mail) throws Exception {
		// Each submission gets a key of its own from System.nanoTime, and the chosen mail address
		// goes in as mails.
		String answer = call("/approval/budget_create", form(name, "mails", mail, "key", "k" + System.nanoTime()));
		assertTrue(answer, answer.startsWith("success_"));
		// The answer reads success_ then the id; substring(8) skips those eight characters, so
		// success_17 gives 17.
		return Integer.valueOf(answer.substring(8));
	}

	/**
	 * Throws rather than returning null, so a missing plan fails the test with its id in the
	 * message.
	 */
	private BudgetApproval listed(Integer id) {
		for (Object row : ((Pages) value("pages")).getList()) {
			if (id.equals(((BudgetApproval) row).getId())) {
				return (BudgetApproval) row;
			}
		}
		throw new AssertionError("not listed: " + id);
	}

	@Test
	public void planIsSubmittedApprovedByThePersonInChargeAndTheFlowListedAndExported() throws Exception {
		signIn("zhangsan@corp.example");
		call("/approval/budget_newIndex");
		assertEquals("/WEB-INF/jsp/approval/budget/create.jsp", response.getForwardedUrl());
		call("/approval/budget_finduseByTypeId", "typeId", "600");
		assertTrue(response.getContentAsString().contains("展会费"));
		// A plan with an empty name is refused with a message instead of an id.
		assertEquals("请填写项目名称", call("/approval/budget_create", form("")));

		call("/approval/budget_showConfirmMail", form("深圳电子展"));
		assertEquals("/WEB-INF/jsp/approval/mail.jsp", response.getForwardedUrl());
		// The offered approvers include the person in charge named in the form; the assertion
		// expects project_check as the approval status of the second step.
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("pm.a@corp.example", "lisi@corp.example", "cost.finance@corp.example")));
		assertEquals("project_check", ((FlowProcess) value("flowProcess")).getFlowApprovalProcesss().get(1).getApprovalStatus());

		String mail = "budget-" + System.nanoTime() + "@corp.example";
		Integer id = submit("深圳电子展", mail);
		assertTrue(mailsTo(mail).contains("张三提交的项目预算申请需要您处理"));

		TUser pm = signIn("pm.a@corp.example");
		call("/approval/budget_index");
		// Sums the listed plan's uses, 30000 + 12000 = 42000; compareTo is used so that a
		// different BigDecimal scale still matches.
		assertEquals(0, new BigDecimal("42000").compareTo(listed(id).getDetailList().stream().map(d -> d.getBudget()).reduce(BigDecimal.ZERO, BigDecimal::add)));
		call("/approval/budget_show", "budgetApproval.id", id.toString());
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		// The three approvals run in order, each by the user signed in just before; only the last
		// call's result is asserted true.
		flowApprovalService.approval(PARENT, id, pm, Arrays.asList(mail));

		TUser lisi = signIn("lisi@corp.example");
		call("/weixinApproval/budPlanApproval_index", "budgetApproval.id", id.toString());
		assertEquals("/WEB-INF/jsp/weixin/budPlanApproval.jsp", response.getForwardedUrl());
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		flowApprovalService.approval(PARENT, id, lisi, Arrays.asList(mail));
		assertTrue(flowApprovalService.approval(PARENT, id, signIn("cost.finance@corp.example"), Arrays.asList(mail)));

		signIn("zhangsan@corp.example");
		call("/approval/budget");
		assertEquals("/WEB-INF/jsp/approval/budget/list.jsp?result=all", response.getForwardedUrl());
		// After the last approval the plan is listed with status B.
		assertEquals("B", listed(id).getStatus());
		// At least 42000, since other plans in the list may add to the total.
		assertTrue(((BigDecimal) value("allBudgetSum")).compareTo(new BigDecimal("42000")) >= 0);

		call("/approval/budget_exportList", "budgetApproval.budgetNo", listed(id).getBudgetNo());
		// Row 1 is the first data row of the sheet; cell 1 holds the plan name and cell 7 its
		// total.
		HSSFWorkbook exported = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
		assertEquals("深圳电子展", exported.getSheetAt(0).getRow(1).getCell(1).getStringCellValue());
		assertEquals(42000d, exported.getSheetAt(0).getRow(1).getCell(7).getNumericCellValue(), 0);

		call("/approval/budget_copyApproval", "budgetApproval.id", id.toString());
		// The copy starts with an empty budget number but keeps both uses.
		assertEquals("", ((BudgetApproval) value("budgetApproval")).getBudgetNo());
		assertEquals(2, ((List<?>) value("detailList")).size());
	}

	@Test
	public void voidedPlanIsNoLongerPending() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer id = submit("华南推广", "b7v-" + System.nanoTime() + "@corp.example");
		// The void mail goes to an address distinct from the one used at submit, since nanoTime
		// has moved on.
		flowApprovalService.approvalInvalid(PARENT, id, zhangsan, Arrays.asList("b7v-" + System.nanoTime() + "@corp.example"));

		signIn("pm.a@corp.example");
		call("/approval/budget_index");
		// A null list counts as the plan not being listed.
		assertTrue(((Pages) value("pages")).getList() == null || ((Pages) value("pages")).getList().stream().noneMatch(b -> id.equals(((BudgetApproval) b).getId())));
		call("/approval/budget_show", "budgetApproval.id", id.toString());
		assertEquals(Boolean.TRUE, value("flowIsDelOrDone"));
	}
}
