/*
 * Drives expense claims through ICostApprovalService and the generic flow service, and runs the
 * mobile and comment actions through call from ApprovalActionTestCase. Results are read with
 * mailsTo for mail text and value for request attributes. One daily claim goes through submission,
 * the assistant's phone approval and the finance view, gets a comment, and is finished by finance,
 * which sets status B. A travel claim is voided and must show as D in the creator's A list and be
 * absent from the assistant's P list. The last tests cover the prompt, a null user and the travel
 * limit lookup.
 */
package com.braverel.approval.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.approval.po.CostApproval;
import com.braverel.approval.po.CostDailyCollect;
import com.braverel.approval.po.CostTravelCollect;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.ICostApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.util.CommonUtil;

/**
 * An expense claim comes in through the service (there is no claim form), the assistant approves it on
 * the phone for the next node too, finance sees the creator's loan and finishes it (pay mail), a comment
 * is mailed, a second claim is voided; the daily limit prompt and the travel types of the mails.
 */
public class CostApprovalServiceTest extends ApprovalActionTestCase {

	private static final String PARENT = "T_CostApproval";

	@Resource
	private ICostApprovalService costApprovalService;
	@Resource
	private IFlowApprovalService flowApprovalService;
	@Resource
	private IFlowApprovalProcessService flowApprovalProcessService;

	/**
	 * Builds an unsaved claim in RMB at rate 1 with one cost line equal to the total. The line is
	 * a daily line when the category is daily, and otherwise a travel line of type ticket, whose
	 * type name the void mail later shows.
	 */
	private CostApproval claim(TUser user, String category, String total) {
		CostApproval claim = new CostApproval();
		// The nanoTime suffix keeps serial numbers distinct between the claims created in one run.
		claim.setSerialNo("CA" + System.nanoTime());
		claim.setCategory(category);
		claim.setCreateUserId(user.getId());
		claim.setCreateUserName(user.getName());
		claim.setCurrencyName("RMB");
		claim.setRate(BigDecimal.ONE);
		claim.setTotalSum(new BigDecimal(total));
		if ("daily".equals(category)) {
			CostDailyCollect collect = new CostDailyCollect();
			collect.setDailyCostName("招待费");
			collect.setSum(new BigDecimal(total));
			claim.setDailyCollectList(new ArrayList<CostDailyCollect>(Arrays.asList(collect)));
		} else {
			CostTravelCollect collect = new CostTravelCollect();
			collect.setTravelCostTypeName("ticket");
			collect.setSum(new BigDecimal(total));
			claim.setTravelCollectList(new ArrayList<CostTravelCollect>(Arrays.asList(collect)));
		}
		return claim;
	}

	/**
	 * A unique recipient for each step, so mailsTo returns only the mails of that step.
	 */
	private String mail(String tag) {
		return "cost-" + tag + "-" + System.nanoTime() + "@corp.example";
	}

	@Test
	public void claimIsApprovedByAssistantOnThePhoneThenByFinanceAndPaid() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		String first = mail("submit");
		Integer id = costApprovalService.saveCostApproval(claim(zhangsan, "daily", "4000"), zhangsan, Arrays.asList(first), null);
		assertTrue(mailsTo(first).contains("[费用审批] - 有一份张三的日常报销申请需要您处理"));
		// The prompt gives the current month number and the amount over the limit: a 4000 claim
		// expects 1000.00 over.
		assertEquals(CommonUtil.getMonthByDate(new java.util.Date()) + "月：总费用超额 1000.00元", costApprovalService.findById(id).getPrompt());

		signIn("cost.assistant@corp.example");
		// The show action forwards to the mobile JSP and sets flags; for the assistant,
		// assistantCheck and haveAuthority must both be true.
		call("/weixinApproval/costApproval_show", "costApproval.id", id.toString());
		assertEquals("/WEB-INF/jsp/weixin/costApproval.jsp", response.getForwardedUrl());
		assertEquals(Boolean.TRUE, value("assistantCheck"));
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		String next = mail("assistant");
		// After the assistant approves, the current node must be cost_finance, and the mail to the
		// next recipient names the creator and the claim type.
		assertEquals("success", call("/weixinApproval/costApproval_assistantApproval", "costApproval.id", id.toString(), "mails", next));
		assertTrue(mailsTo(next).contains("张三提交的日常报销申请需要您处理"));
		FlowApprovalProcess current = flowApprovalProcessService.findCurrentByParentAndParentId(PARENT, id);
		assertEquals("cost_finance", current.getApprovalStatus());

		TUser finance = signIn("cost.finance@corp.example");
		call("/weixinApproval/costApproval_show", "costApproval.id", id.toString());
		assertEquals(Boolean.TRUE, value("createOrCheck"));
		// Finance sees the creator's outstanding loan as debt 2000; compareTo ignores scale, so a
		// stored 2000.00 also passes.
		assertEquals(0, new BigDecimal("2000").compareTo(((CostApproval) value("costApproval")).getDebt()));
		// The suggested recipients for finance include the claim's creator.
		assertTrue(((List<?>) value("defaultUsers")).contains("zhangsan@corp.example"));
		String comment = mail("comment");
		call("/approval/comment_addAjax", "parent", PARENT, "parentId", id.toString(), "content", "发票已收到", "mails", comment);
		assertTrue(mailsTo(comment).contains("财务审核对报销单添加了备注"));

		String paid = mail("paid");
		// approval returns true because finance's approval ends the flow; the pay mail is sent and
		// the status becomes B.
		assertTrue(flowApprovalService.approval(PARENT, id, finance, Arrays.asList(paid)));
		assertTrue(mailsTo(paid).contains("你的报销已经审批完成，正在进行付款"));
		assertEquals("B", costApprovalService.findById(id).getStatus());
	}

	@Test
	public void voidedClaimIsMailedAndListedAsVoided() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer id = costApprovalService.saveCostApproval(claim(zhangsan, "travel", "800"), zhangsan, Arrays.asList(mail("travel")), null);
		String voided = mail("void");
		// The creator voids the claim, and the void mail names the creator and the travel cost
		// type.
		flowApprovalService.approvalInvalid(PARENT, id, zhangsan, Arrays.asList(voided));
		String text = mailsTo(voided);
		assertTrue(text.contains("张三作废了报销单"));
		assertTrue(text.contains("机票"));

		// The creator's A list, first page of 50, must contain the claim with status D.
		Pages pages = costApprovalService.findPages(new CostApproval(), "A", zhangsan, 1, 50);
		boolean listed = false;
		for (Object row : pages.getList()) {
			// With |=, listed stays true once any row matches, even though every row on the page
			// is scanned.
			listed |= id.equals(((CostApproval) row).getId()) && "D".equals(((CostApproval) row).getStatus());
		}
		assertTrue(listed);
		// The assistant's P list must not contain the voided claim, so the count is 0.
		assertEquals(0, costApprovalService.findPages(new CostApproval(), "P", signIn("cost.assistant@corp.example"), 1, 50).getList().stream()
				.filter(c -> id.equals(((CostApproval) c).getId())).count());
	}

	@Test
	public void dailyClaimWithinTheLimitHasNoPromptAndAMissingUserIsRefused() throws Exception {
		TUser lisi = signIn("lisi@corp.example");
		// An empty recipient list saves the claim without mailing; a 5000 daily claim by this user
		// gets no prompt.
		Integer id = costApprovalService.saveCostApproval(claim(lisi, "daily", "5000"), lisi, Collections.<String>emptyList(), null);
		assertNull(costApprovalService.findById(id).getPrompt());
		try {
			// A null user makes saveCostApproval throw IllegalSqlParameterException with the
			// re-login message; the AssertionError is reached only if the save returns normally,
			// and it is not caught by this catch.
			costApprovalService.saveCostApproval(claim(lisi, "daily", "10"), null, null, null);
			throw new AssertionError("saved without a user");
		} catch (IllegalSqlParameterException e) {
			assertEquals("用户状态异常，请重新登录", e.getMessage());
		}
	}

	@Test
	public void travelLimitFallsBackToTheDefaultBuAndOtherPlaces() throws Exception {
		// Per the test name, arguments 99 and 7 match no specific rule, so the fallback limit of
		// 500 is expected; compareTo ignores scale.
		assertEquals(0, new BigDecimal("500").compareTo(costApprovalService.findTravelMax(99, Arrays.asList(1), 7)));
	}
}
