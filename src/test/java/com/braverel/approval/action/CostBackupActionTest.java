/*
 * Drives the backup-create action with name/value parameter pairs and checks, through the cost
 * approval service, how each backup copy is stored. The daily test creates a copy and reads back
 * its joined strings. It then posts again with the first copy's id as backupId, and checks that
 * the first copy is gone while its serial number lives on in exactly one listed copy. The travel
 * test checks the joined travel rows, and that an unknown category is answered with error.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.po.CostApprovalCopy;
import com.braverel.approval.service.ICostApprovalService;

/**
 * The backup copy of a claim form (daily or travel) is saved with its rows joined into strings; saving
 * it again replaces the old copy under the same serial number.
 */
public class CostBackupActionTest extends ApprovalActionTestCase {

	@Resource
	private ICostApprovalService costApprovalService;

	@Test
	public void dailyBackupIsSavedAndReplacedUnderItsSerial() throws Exception {
		String userId = signIn("zhangsan@corp.example").getId().toString();
		// Only some row fields are posted; the others must still appear as empty slots in the
		// joined string, so every field keeps its position.
		String answer = call("/approval/costBackup_create", "costApproval.category", "daily", "costApproval.createUserId", userId,
				"dailyDetailList[0].date", "2024-05-16", "dailyDetailList[0].dailyCostCode", "enter", "dailyDetailList[0].dailyCostName", "招待费",
				"dailyDetailList[0].sum", "300", "dailyDetailList[1].dailyCostName", "通讯费", "dailyDetailList[1].sum", "100",
				"dailyTrafficList[0].transportName", "自驾", "dailyTrafficList[0].sum", "60");
		assertTrue(answer, answer.startsWith("success_"));
		// The answer is success_ followed by the new id; success_ is eight characters long, so
		// success_57 yields 57.
		Integer first = Integer.valueOf(answer.substring(8));
		CostApprovalCopy copy = costApprovalService.findCostApprovalCopyById(first);
		// Fields of one row are joined with :#: and rows with :%:; the second row had no date or
		// code, so it starts with two empty fields.
		assertEquals("2024-05-16:#:enter:#:招待费:#:300:#::%::#::#:通讯费:#:100:#:", copy.getDailyDetailString());
		assertEquals(":#::#:自驾:#::#::#::#::#::#::#:60", copy.getDailyTrafficString());

		answer = call("/approval/costBackup_create", "costApproval.category", "daily", "costApproval.createUserId", userId,
				"costApproval.backupId", first.toString(), "dailyDetailList[0].dailyCostName", "招待费", "dailyDetailList[0].sum", "350",
				"dailyTrafficList[0].sum", "60");
		Integer second = Integer.valueOf(answer.substring(8));
		// Posting with backupId deletes the earlier copy instead of keeping both.
		assertNull(costApprovalService.findCostApprovalCopyById(first));
		assertEquals(copy.getSerialNo(), costApprovalService.findCostApprovalCopyById(second).getSerialNo());
		assertEquals(1, costApprovalService.findBackupPages(signIn("zhangsan@corp.example"), 1, 20).getList().stream()
				.filter(c -> copy.getSerialNo().equals(((CostApprovalCopy) c).getSerialNo())).count());
	}

	@Test
	public void travelBackupJoinsItsRowsAndAnOtherCategoryIsRefused() throws Exception {
		signIn("lisi@corp.example");
		String answer = call("/approval/costBackup_create", "costApproval.category", "travel", "travelDetailList[0].travelCostTypeName", "ticket",
				"travelDetailList[0].fromPlace", "深圳", "travelDetailList[0].toPlace", "上海", "travelDetailList[0].sum", "1200",
				"travelCollectList[0].travelCostTypeName", "ticket", "travelCollectList[0].remark", "往返");
		CostApprovalCopy copy = costApprovalService.findCostApprovalCopyById(Integer.valueOf(answer.substring(8)));
		assertEquals("ticket:#::#::#::#:深圳:#:上海:#:1200:#::#::#::#::#::#::#::#:", copy.getTravelDetailString());
		assertEquals("ticket:#:往返", copy.getTravelCollectString());
		// A category other than daily or travel gets the error result.
		assertEquals("error", call("/approval/costBackup_create", "costApproval.category", "dept"));
	}
}
