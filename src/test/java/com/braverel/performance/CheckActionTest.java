/*
 * Tests the performance-check flow through its actions. taskCard saves a card with one task of
 * weight 100 for a user. check_create opens a check for that card and answers success_ plus the
 * check id. The main test walks the route in order: self, direct superior, indirect superior, GM,
 * then HR. Each signed-in approver sees one pending check, finds only their own flag true on the
 * show page, saves a score (HR saves a suggestion instead) and approves through the flow service;
 * the last approval sets status B. The other tests cover refusals and task edits.
 */
package com.braverel.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.performance.po.Check;
import com.braverel.performance.po.CheckDetail;
import com.braverel.performance.po.TaskCard;
import com.braverel.performance.po.TaskCardDetail;

/**
 * An employee applies for the check of his task card; he scores himself (and may correct his tasks), his
 * superiors and the GM score, HR confirms with a suggestion; each node sees only its own part.
 */
public class CheckActionTest extends ApprovalActionTestCase {

	/**
	 * The parent table name the flow service uses to find the check's approval rows.
	 */
	private static final String PARENT = "T_Check";

	@Resource
	private IFlowApprovalService flowApprovalService;
	@Resource
	private BaseDao baseDao;

	/** A task card of the user with one task. */
	private Integer taskCard(TUser user) {
		TaskCard card = new TaskCard();
		card.setTitle("任务卡" + System.nanoTime());
		card.setCreateUserId(user.getId());
		card.setCreateUserName(user.getName());
		card.setCreateTime(new Date());
		// The card is saved first so that its generated id can be set as mainId on the task.
		baseDao.save(card);
		TaskCardDetail detail = new TaskCardDetail();
		detail.setMainId(card.getId());
		detail.setContent("完成季度销售额");
		detail.setWeight(100);
		baseDao.save(detail);
		return card.getId();
	}

	@Test
	public void eachNodeScoresItsPartAndTheCheckIsDone() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		String card = taskCard(zhangsan).toString();
		String answer = call("/performance/check_create", "taskCard.id", card);
		assertTrue(answer, answer.startsWith("success_"));
		// substring(8) drops the eight characters of success_.
		String id = answer.substring(8);
		// The applicant is also the first approver, who scores himself, so the first notice goes
		// to his own address.
		assertTrue(mailsTo("zhangsan@corp.example").contains("[绩效考核申请] - 张三提交的绩效考核申请流程需要您处理"));
		// A card may have only one check, so a second application is refused.
		assertEquals("该任务卡已申请考核", call("/performance/check_create", "taskCard.id", card));
		signIn("lisi@corp.example");
		call("/performance/check_show", "check.id", id);
		String firstDetail = ((Check) value("check")).getDetails().get(0).getId().toString();
		// The direct superior may neither score nor suggest before the check reaches his node.
		assertEquals("权限不够", call("/performance/check_score", "details[0].id", firstDetail, "details[0].directScore", "10"));
		assertEquals("权限不够", call("/performance/check_addSuggest", "check.id", id, "check.suggest", "不合格"));

		// Each row gives the approver, the flag that must be true for him, the score field to fill
		// and its value; HR has no score and adds a suggestion instead.
		String[][] steps = { { "zhangsan@corp.example", "self", "selfScore", "90" }, { "lisi@corp.example", "direct", "directScore", "85" },
				{ "vp.sz@corp.example", "indirect", "indirectScore", "80" }, { "gm.sz@corp.example", "gm", "gmScore", "88" },
				{ "hr@corp.example", "confirm", null, null } };
		String mail = "check-" + System.nanoTime() + "@corp.example";
		for (String[] step : steps) {
			TUser approver = signIn(step[0]);
			call("/performance/check_penddingApproval");
			assertEquals(step[0], 1, ((Pages) value("pages")).getCount());
			call("/performance/check_show", "check.id", id);
			for (String flag : new String[] { "self", "direct", "indirect", "gm", "confirm" }) {
				// Every flag except the approver's own must be false, so each node sees only its
				// own part.
				assertEquals(step[0] + " " + flag, flag.equals(step[1]), value(flag));
			}
			Check check = (Check) value("check");
			if (step[2] != null) {
				assertEquals("success", call("/performance/check_score", "details[0].id", check.getDetails().get(0).getId().toString(), "details[0]." + step[2], step[3]));
			} else {
				assertEquals("success", call("/performance/check_addSuggest", "check.id", id, "check.suggest", "加强回款管理"));
			}
			// The approval goes through the service directly, after the score is saved, and moves
			// the check to the next node.
			flowApprovalService.approval(PARENT, Integer.valueOf(id), approver, Arrays.asList(mail));
		}
		assertTrue(mailsTo(mail).contains("你提交的绩效考核已考核完成"));
		call("/performance/check_show", "check.id", id);
		Check done = (Check) value("check");
		CheckDetail scores = done.getDetails().get(0);
		// The finished check has status B and the suggestion, and its detail holds all four scores
		// as doubles next to the task content.
		assertEquals("B|加强回款管理|90.0|85.0|80.0|88.0|完成季度销售额", done.getStatus() + "|" + done.getSuggest() + "|" + scores.getSelfScore() + "|"
				+ scores.getDirectScore() + "|" + scores.getIndirectScore() + "|" + scores.getGmScore() + "|" + scores.getTaskCardDetail().getContent());
	}

	@Test
	public void onlyTheOwnerWithARouteMayApplyAndScoresMustBeGiven() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		String card = taskCard(zhangsan).toString();
		// An unknown card id of -1 is refused as bad data; scoring without score fields and
		// suggesting without a suggestion are refused too.
		assertEquals("数据异常", call("/performance/check_create", "taskCard.id", "-1"));
		assertEquals("请填写完整评分!", call("/performance/check_score", "details[0].id", "1"));
		assertEquals("没有数据!", call("/performance/check_addSuggest", "check.id", "1"));
		TUser lisi = signIn("lisi@corp.example");
		// Another user may not apply for someone else's card; on his own card the application
		// fails because no check route is configured for him.
		assertEquals("权限不够", call("/performance/check_create", "taskCard.id", card));
		assertEquals("没有配置绩效考核审批节点,请联系管理员配置", call("/performance/check_create", "taskCard.id", taskCard(lisi).toString()));
	}

	@Test
	public void tasksAreCorrectedAndAdded() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		Integer card = taskCard(zhangsan);
		TaskCardDetail first = (TaskCardDetail) baseDao.find("from TaskCardDetail t where t.mainId = ?", new Object[] { card }).get(0);
		assertEquals("success", call("/performance/check_updateDetail", "detail.id", first.getId().toString(), "detail.target", "150万元"));
		// A task added without mainId is refused, since there is no card to attach it to.
		assertEquals("任务卡Id为空!", call("/performance/check_addDetail", "detail.content", "回款率"));
		assertEquals("success", call("/performance/check_addDetail", "detail.mainId", card.toString(), "detail.content", "回款率", "detail.weight", "20"));
		signIn("lisi@corp.example");
		// The other user may neither add nor change tasks, so the target stays as set and the card
		// keeps exactly two tasks.
		assertEquals("权限不够", call("/performance/check_addDetail", "detail.mainId", card.toString(), "detail.content", "毛利率", "detail.weight", "10"));
		assertEquals("权限不够", call("/performance/check_updateDetail", "detail.id", first.getId().toString(), "detail.target", "1万元"));
		assertEquals("150万元|2", ((TaskCardDetail) baseDao.get(TaskCardDetail.class, first.getId())).getTarget() + "|"
				+ baseDao.find("from TaskCardDetail t where t.mainId = ?", new Object[] { card }).size());
	}
}
