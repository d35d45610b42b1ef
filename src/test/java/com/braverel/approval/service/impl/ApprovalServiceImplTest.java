/*
 * Builds per-user approval rows for a T_Payment parent with the row helper and stores them all in
 * one createApproval call. It then reads them back as an ApprovalProcess to check how rows group
 * into nodes, the current index, who may approve or abandon, and the default mails. Rows that
 * share an apprIndex form one node, so five rows with indexes 1, 2, 2, 3 and 4 give four nodes.
 */
package com.braverel.approval.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.braverel.AppTestCase;
import com.braverel.approval.ApprovalProcess;
import com.braverel.approval.dao.ApprovalDao;
import com.braverel.approval.po.Approval;
import com.braverel.approval.service.IApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;

/** The older path's per-user approval rows become nodes with who may approve and who may abandon. */
public class ApprovalServiceImplTest extends AppTestCase {

	@Autowired
	private IApprovalService approvalService;
	@Autowired
	private ApprovalDao approvalDao;
	@Autowired
	private IUserService userService;

	/**
	 * Collects the rows that row adds until createApproval stores them; JUnit creates a new
	 * instance for each test method, so each test starts with an empty list.
	 */
	private final List<Approval> rows = new ArrayList<Approval>();

	/**
	 * Flag is S for the creator's row, N for the approver rows and E for the closing row; a null
	 * mail leaves the approver id unset, as the closing row needs.
	 */
	private void row(int parentId, int index, String mail, String approvaled, String current, String flag) {
		Approval app = new Approval();
		app.setParent("T_Payment");
		app.setParentId(parentId);
		app.setApprIndex(index);
		app.setApprovaled(approvaled);
		app.setIsCurrent(current);
		app.setFlag(flag);
		if (mail != null) {
			app.setApprovalUserId(userService.findByEmail(mail).getId());
		}
		rows.add(app);
	}

	@Test
	public void approvalRowsBecomeNodesWithTheirApproversAndAbandoners() {
		int paymentId = 600001;
		row(paymentId, 1, "zhangsan@corp.example", "1", "0", "S");
		row(paymentId, 2, "lisi@corp.example", "1", "1", "N");
		row(paymentId, 2, "it.check@corp.example", "0", "1", "N");
		row(paymentId, 3, "pur.manager@corp.example", "0", "0", "N");
		row(paymentId, 4, null, "0", "0", "E");
		approvalDao.createApproval(rows);

		ApprovalProcess process = approvalService.getApprovalProcess("T_Payment", paymentId);
		TUser lisi = userService.findByEmail("lisi@corp.example");
		assertEquals(4, process.getApprovals().size());
		// Index 2 is current because both of its rows have isCurrent 1; one user there has already
		// approved (approvaled 1) and the other has not.
		assertEquals(Integer.valueOf(2), process.getCurrentIndex());
		assertTrue(process.canApproval(userService.findByEmail("it.check@corp.example").getId()));
		// The user who already approved at the current node may no longer approve but may abandon.
		assertFalse(process.canApproval(lisi.getId()));
		assertTrue(process.canAbandon(lisi.getId()));
		// Default mails come from the node after the current one, index 3 here; in the second test
		// that node is the closing row with no user, so the list is empty.
		assertEquals(Arrays.asList("pur.manager@corp.example"), process.getDefaultMails());
		// userMails maps an approver's mail address to that user's name.
		assertEquals("李四", process.getUserMails().get("lisi@corp.example"));
	}

	@Test
	public void firstApproversAfterTheCreatorLeaveNoOneToAbandon() {
		int paymentId = 600002;
		row(paymentId, 1, "zhangsan@corp.example", "1", "0", "S");
		row(paymentId, 2, "lisi@corp.example", "0", "1", "N");
		row(paymentId, 3, null, "0", "0", "E");
		approvalDao.createApproval(rows);

		ApprovalProcess process = approvalService.getApprovalProcess("T_Payment", paymentId);
		assertTrue(process.canApproval(userService.findByEmail("lisi@corp.example").getId()));
		// The creator's S row at index 1 gives no right to abandon, unlike an approver who has
		// already approved at the current node.
		assertFalse(process.canAbandon(userService.findByEmail("zhangsan@corp.example").getId()));
		assertTrue(process.getDefaultMails().isEmpty());
	}
}
