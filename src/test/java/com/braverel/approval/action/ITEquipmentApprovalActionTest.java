/*
 * Exercises the IT equipment actions end to end. It covers field checks and approver choices on
 * create, a three-step approval posted through the generic flow approval action, voiding through
 * the generic invalid action, and attachments staged in the session under a key. The submit helper
 * posts one fixed form and takes the key and mail list from the caller. listed finds a row by id
 * in whatever page the last list action exposed, failing when it is absent.
 */
package com.braverel.approval.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.service.AttachmentService;
import com.braverel.db.po.Pages;
import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Constants;

/**
 * An IT equipment request is filled in, its approvers offered, submitted, approved node by node to done
 * (the handler mailing each step) or voided; the files uploaded on its page go with it.
 */
public class ITEquipmentApprovalActionTest extends ApprovalActionTestCase {

	private static final String PARENT = "T_ITEquipmentApproval";

	@Resource
	private AttachmentService attachmentService;

	/**
	 * Returns the new id taken after the eight-character success_ prefix; the files staged under
	 * the same key are the ones saved with the request.
	 */
	private Integer submit(String title, String mail, String key) throws Exception {
		String answer = call("/approval/itEquiment_create", "key", key, "itEquipmentApproval.title", title,
				"itEquipmentApproval.type", "新增", "itEquipmentApproval.equipment", "笔记本电脑", "itEquipmentApproval.place", "深圳",
				"itEquipmentApproval.remark", "新员工入职", "itEquipmentApproval.detail[0].name", "ThinkPad X1",
				"itEquipmentApproval.detail[0].quantity", "1", "mails", mail);
		assertTrue(answer, answer.startsWith("success_"));
		return Integer.valueOf(answer.substring(8));
	}

	@Test
	public void requestIsSubmittedApprovedToTheEndAndListedAsDone() throws Exception {
		signIn("zhangsan@corp.example");
		assertEquals("/WEB-INF/jsp/approval/itEquipment/create.jsp", open("/approval/itEquiment_index"));
		// An empty title is refused with the title-required message.
		assertEquals("标题不能为空", call("/approval/itEquiment_create", "itEquipmentApproval.title", "", "itEquipmentApproval.type", "新增"));

		call("/approval/itEquiment_showConfirmMail");
		assertEquals("/WEB-INF/jsp/approval/mail.jsp", response.getForwardedUrl());
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("lisi@corp.example", "it.check@corp.example", "pur.manager@corp.example")));
		// Three approvers are offered, but only the head is preselected.
		assertEquals(Arrays.asList("lisi@corp.example"), value("defaultUsers"));

		String mail = "itequipment-" + System.nanoTime() + "@corp.example";
		Integer id = submit("申请笔记本电脑", mail, "k" + System.nanoTime());
		assertTrue(mailsTo(mail).contains("张三提交的IT设备申请流程需要您处理"));

		String[] approvers = { "lisi@corp.example", "it.check@corp.example", "pur.manager@corp.example" };
		for (int i = 0; i < approvers.length; i++) {
			signIn(approvers[i]);
			call("/approval/itEquiment_penddingApproval");
			// While the request is still in its flow it has no status; it shows B once done and D
			// once voided.
			assertTrue(listed(id).getStatus() == null);
			call("/approval/itEquiment_show", "itEquipmentApproval.id", id.toString());
			assertEquals(Boolean.TRUE, value("haveAuthority"));
			String next = "itequipment-" + i + "-" + System.nanoTime() + "@corp.example";
			// The generic approval action takes the flow's parent table name and the request id,
			// and answers success.
			assertEquals("success", call("/approval/flowApproval_approval", "parent", PARENT, "parentId", id.toString(), "mails", next));
			// The third approver, with i equal to 2, ends the flow, so only that step's mail is
			// the done notice.
			assertTrue(mailsTo(next).contains(i == 2 ? "你提交的IT设备申请审批已审批完成" : "张三提交的IT设备申请流程需要您处理"));
		}

		signIn("lisi@corp.example");
		call("/approval/itEquiment_allApproval");
		assertEquals("B", listed(id).getStatus());
	}

	/** The request of the id in the list the last action gave. */
	private ITEquipmentApproval listed(Integer id) {
		for (Object row : ((Pages) value("pages")).getList()) {
			if (id.equals(((ITEquipmentApproval) row).getId())) {
				return (ITEquipmentApproval) row;
			}
		}
		throw new AssertionError("not listed: " + id);
	}

	@Test
	public void voidedRequestIsMailedAndNoLongerPending() throws Exception {
		signIn("zhangsan@corp.example");
		// The submit mail and the void mail are different addresses, so only the void notice can
		// match below.
		Integer id = submit("申请显示器", "b11v-" + System.nanoTime() + "@corp.example", "k" + System.nanoTime());
		String mail = "b11v-" + System.nanoTime() + "@corp.example";
		assertEquals("success", call("/approval/flowApproval_invalid", "parent", PARENT, "parentId", id.toString(), "mails", mail));
		assertTrue(mailsTo(mail).contains("张三作废了张三提交的IT设备申请流程"));

		signIn("it.check@corp.example");
		call("/approval/itEquiment_show", "itEquipmentApproval.id", id.toString());
		// Another approver opening a voided request sees it as closed, with status D.
		assertEquals(Boolean.TRUE, value("flowIsDelOrDone"));
		assertEquals("D", ((ITEquipmentApproval) value("itEquipmentApproval")).getStatus());
	}

	@Test
	public void filesUploadedOnThePageAreSavedWithTheRequestAndDeleted() throws Exception {
		signIn("zhangsan@corp.example");
		String key = "k" + System.nanoTime();
		File file = File.createTempFile("quote", ".pdf");
		// run configures the action before it executes, here handing it the temp file, and returns
		// the stored path; both uploads reuse the same file under one key.
		String removed = run("/approval/attachment_addToSession", a -> ((AttachmentAction) a).setFile(file), "key", key, "fileFileName", "旧报价单.pdf");
		String kept = run("/approval/attachment_addToSession", a -> ((AttachmentAction) a).setFile(file), "key", key, "fileFileName", "报价单.pdf");
		assertTrue(kept, new File(Constants.getFileRootDir(), kept).exists());
		// Removing the first staged path leaves only the second to be saved with the request.
		assertEquals("2", call("/approval/attachment_delFromSession", "key", key, "attachPath", removed));
		Integer id = submit("申请打印机", "b11a-" + System.nanoTime() + "@corp.example", key);

		call("/approval/itEquiment_show", "itEquipmentApproval.id", id.toString());
		ITEquipmentApproval shown = (ITEquipmentApproval) value("itEquipmentApproval");
		assertEquals(1, shown.getAttachments().size());
		Attachment saved = shown.getAttachments().iterator().next();
		// The saved attachment keeps the stored path of the kept upload and its original file
		// name.
		assertEquals(kept + " 报价单.pdf", saved.getPath() + " " + saved.getFileName());
		assertEquals(PARENT, saved.getParent());
		assertEquals(id, saved.getParentId());

		// Deleting through the service detaches the file, as the next show finds no attachments.
		attachmentService.deleteById(saved.getId());
		call("/approval/itEquiment_show", "itEquipmentApproval.id", id.toString());
		assertFalse(((ITEquipmentApproval) value("itEquipmentApproval")).getAttachments().iterator().hasNext());
	}
}
