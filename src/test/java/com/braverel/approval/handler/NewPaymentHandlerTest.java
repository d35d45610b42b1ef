/*
 * Saves a new payment approval, runs the handler registered for the T_NewPaymentApproval table
 * with the PM as approver and a fresh recipient, and checks two results. The PM's name must be
 * added to the payment's approvers, and a mail file naming the recipient must hold the vendor's
 * subject text. The test then saves a pay record tied to the payment and expects
 * deleteRecordAndInventory to remove it, which it confirms by querying the record's code.
 */
package com.braverel.approval.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Test;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.AppTestCase;
import com.braverel.approval.dao.NewPaymentApprovalDao;
import com.braverel.approval.po.NewPaymentApproval;
import com.braverel.approval.service.INewPaymentApprovalService;
import com.braverel.db.po.TPayRecord;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;

/** The new payment flow's handler records each approver and mails; voiding drops the payment's records. */
public class NewPaymentHandlerTest extends AppTestCase {

	@Resource
	private NewPaymentApprovalDao newPaymentApprovalDao;
	@Resource
	private INewPaymentApprovalService newPaymentApprovalService;
	@Resource
	private IUserService userService;

	@Test
	public void approverIsRecordedAndMailedAndVoidingDropsTheRecords() throws Exception {
		NewPaymentApproval payment = new NewPaymentApproval();
		payment.setVendorName("Microchip");
		payment.setApprovalUsers("孙七");
		newPaymentApprovalDao.save(payment);
		TUser pm = userService.findByEmail("pay.pm@corp.example");
		// The nanoTime suffix makes the recipient unique, so the file filter below matches only
		// the mail from this call even if the directory holds other mails.
		String mail = "newpay-" + System.nanoTime() + "@corp.example";
		ApprovalHandlerFactory.get("T_NewPaymentApproval").approvalHandle(null, "T_NewPaymentApproval", payment.getId(), Arrays.asList(mail), pm, null);
		// The handler appends the approver's name to the existing approvers with two spaces
		// between them, so the one seeded name becomes that name followed by the PM's name.
		assertEquals("孙七  付款PM", newPaymentApprovalService.findSingleById(payment.getId()).getApprovalUsers());
		// Mails are written as files whose names contain the recipient; sent[0] needs at least one
		// match, or the next line throws.
		File[] sent = new File(PropertyConfigurer.getString("standin.mail.dir")).listFiles((dir, name) -> name.contains(mail));
		assertTrue(new String(Files.readAllBytes(sent[0].toPath()), StandardCharsets.UTF_8).contains("[Microchip]的付款流程需要您处理"));

		TPayRecord record = new TPayRecord();
		record.setPaymentId(payment.getId());
		record.setRecordCode("RK-NEW");
		newPaymentApprovalDao.save(record);
		newPaymentApprovalService.deleteRecordAndInventory(payment.getId());
		assertTrue(newPaymentApprovalDao.find("from TPayRecord where recordCode = 'RK-NEW'", new Object[0]).isEmpty());
	}
}
