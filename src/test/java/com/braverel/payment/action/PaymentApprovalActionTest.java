/*
 * Runs seeded payments through their approval actions in the web layer. The PM lists pending
 * payments and loads the mail lists the approval dialog offers. The PM approves, gives the
 * approval up and approves again. Finance then pays with a paid time, so the payment ends with
 * status B. The second test voids another payment: it gets status D and loses its inventory parts
 * and pay records, while the other payment keeps its own. The third test inserts a user with
 * rights on another product line only and removes him in finally. listed reads the pages value of
 * whichever action ran last.
 */
package com.braverel.payment.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.braverel.db.po.Pages;
import com.braverel.payment.dao.PaymentInventoryDao;
import com.braverel.payment.po.Payment;
import com.braverel.payment.service.PaymentManager;

/**
 * The seeded payments of 孙七 are listed to the PM, approved with the mails chosen from the mail list, given
 * up and approved again, then paid by finance (done); another is rejected, which drops its parts and records.
 */
public class PaymentApprovalActionTest extends ApprovalActionTestCase {

	@Resource
	private PaymentManager paymentManager;
	@Resource
	private PaymentInventoryDao paymentInventoryDao;
	@Resource
	private DataSource dataSource;

	@Test
	public void paymentIsApprovedGivenUpApprovedAgainAndPaid() throws Exception {
		signIn("pay.pm@corp.example");
		// status 0 lists payments still under approval, and payment 500 starts at the PM step.
		call("/payment/payment_index", "status", "0");
		assertEquals("/WEB-INF/jsp/payment/index.jsp", response.getForwardedUrl());
		assertEquals("PM审批", listed(500).getApprovalStatus().getName());

		// The mail list is picked by approval type, product line and business unit; the unit id is
		// read from the payment so the request matches its own route.
		call("/payment/approval_emailList", "parent", "T_Payment", "approvalType", "PMT", "productLineId", "500",
				"buId", paymentManager.get(500).getBussinessUnitId().toString());
		assertEquals("/WEB-INF/jsp/approval/mail.jsp", response.getForwardedUrl());
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("pay.pm@corp.example", "pay.finance@corp.example")));
		assertEquals(Arrays.asList("pay.pm@corp.example"), value("defaultUsers"));
		// With supplyChainFinance set, a different list and a different default selection come
		// back than for the product-line route above.
		call("/payment/approval_emailList", "parent", "T_Payment", "supplyChainFinance", "1");
		assertTrue(((Map<?, ?>) value("userMails")).keySet().containsAll(Arrays.asList("gm@approval.example", "finance@approval.example")));
		assertEquals(Arrays.asList("controller@approval.example"), value("defaultUsers"));

		// Without parentId there is no payment to approve, so the action answers error.
		assertEquals("error", call("/payment/approval_approval", "parent", "T_Payment"));
		String mail = "payment-" + System.nanoTime() + "@corp.example";
		assertEquals("success", call("/payment/approval_approval", "parent", "T_Payment", "parentId", "500", "mails", mail));
		assertTrue(mailsTo(mail).contains("Microchip 五月货款"));
		call("/payment/payment_index");
		// After the PM approves, approvalUsers holds the approvers' names separated by two spaces,
		// and the PM may still give the approval up.
		assertEquals("孙七  付款PM", listed(500).getApprovalUsers());
		assertTrue(listed(500).isCanGiveUpApproval());

		// Giving up removes the PM from approvalUsers, so the payment has to be approved again
		// before it reaches finance.
		assertEquals("success", call("/payment/approval_abandon", "parent", "T_Payment", "parentId", "500"));
		call("/payment/payment_index", "status", "0");
		assertEquals("孙七", listed(500).getApprovalUsers());
		assertEquals("success", call("/payment/approval_approval", "parent", "T_Payment", "parentId", "500", "mails", mail));

		signIn("pay.finance@corp.example");
		call("/payment/payment_index", "status", "0");
		assertEquals("财务付款", listed(500).getApprovalStatus().getName());
		// Payment 501 has not passed the PM step, so finance's pending list does not contain it.
		assertNull(listed(501));
		String paid = "payment-paid-" + System.nanoTime() + "@corp.example";
		// otherArgs carries the paid time as paidTime_ followed by a timestamp; the mail shows it
		// to the minute, and the stored paid time keeps hour 14.
		assertEquals("success", call("/payment/approval_approval", "parent", "T_Payment", "parentId", "500", "mails", paid,
				"otherArgs", "paidTime_2024-06-03 14:30:00"));
		assertTrue(mailsTo(paid).contains("付款单已经付款，付款时间：2024-06-03 14:30"));
		Payment done = paymentManager.get(500);
		assertEquals("B", done.getStatus());
		Calendar paidTime = Calendar.getInstance();
		paidTime.setTime(done.getPaidTime());
		assertEquals(14, paidTime.get(Calendar.HOUR_OF_DAY));
		call("/payment/payment_index");
		// Once the payment is paid, giving up is no longer offered.
		assertFalse(listed(500).isCanGiveUpApproval());
	}

	@Test
	public void rejectedPaymentIsVoidedWithItsPartsAndRecords() throws Exception {
		signIn("pay.pm@corp.example");
		String mail = "payment-reject-" + System.nanoTime() + "@corp.example";
		// approval_invalid rejects the payment outright rather than moving it on.
		assertEquals("success", call("/payment/approval_invalid", "parent", "T_Payment", "parentId", "501", "mails", mail));
		assertEquals("D", paymentManager.get(501).getStatus());
		assertTrue(mailsTo(mail).contains("付款PM于"));
		assertTrue(paymentInventoryDao.find("from TPaymentInventory where paymentId = 501").isEmpty());
		assertTrue(paymentInventoryDao.find("from TPayRecord where paymentId = 501").isEmpty());
		// The pay record of payment 500 is untouched; only the rejected payment's rows are
		// removed.
		assertEquals(1, paymentInventoryDao.find("from TPayRecord where paymentId = 500").size());
		call("/payment/payment_index", "status", "0");
		assertNull(listed(501));
	}

	/** A PM whose rights hold another product line only is not offered for this one. */
	@Test
	public void theMailListOffersOnlyThePmsOfTheProductLine() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// The inserted user gets the PM role and rights on inventory class 501 only, not on 500.
		jdbc.update("insert into T_User (name, userMail, password, isDelete) values ('NXP PM', 'pay.pm.nxp@corp.example', 'e10adc3949ba59abbe56e057f20f883e', 0)");
		jdbc.update("insert into T_ReUserRole (userId, roleId) select u.id, r.id from T_User u, T_Role r where u.userMail = 'pay.pm.nxp@corp.example' and r.code = 'paymentPM'");
		jdbc.update("insert into T_ReUserInventoryClass (userId, inventoryClassId) select id, 501 from T_User where userMail = 'pay.pm.nxp@corp.example'");
		try {
			signIn("pay.pm@corp.example");
			// Here the product line is passed under the name pls, with value 500.
			call("/payment/approval_emailList", "parent", "T_Payment", "approvalType", "PMT", "pls", "500", "buId", "500");
			Map<?, ?> userMails = (Map<?, ?>) value("userMails");
			assertTrue(userMails.containsKey("pay.pm@corp.example"));
			assertFalse(userMails.containsKey("pay.pm.nxp@corp.example"));
		} finally {
			String user = "(select id from T_User where userMail = 'pay.pm.nxp@corp.example')";
			jdbc.update("delete from T_ReUserInventoryClass where userId = " + user);
			jdbc.update("delete from T_ReUserRole where userId = " + user);
			jdbc.update("delete from T_User where userMail = 'pay.pm.nxp@corp.example'");
		}
	}

	/** The payment of the id in the list the last action gave. */
	private Payment listed(Integer id) {
		for (Object row : ((Pages) value("pages")).getList()) {
			if (((Payment) row).getId().equals(id)) {
				return (Payment) row;
			}
		}
		// null means the id is not on the current page, which the tests use to assert that a
		// payment is not listed.
		return null;
	}
}
