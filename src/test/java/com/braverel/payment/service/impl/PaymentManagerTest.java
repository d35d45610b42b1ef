package com.braverel.payment.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.AppTestCase;
import com.braverel.approval.dao.ApprovalDao;
import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.po.Approval;
import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.service.IApprovalService;
import com.braverel.db.po.TPaymentInventory;
import com.braverel.db.po.TUser;
import com.braverel.payment.dao.PaymentDao;
import com.braverel.payment.dao.PaymentInventoryDao;
import com.braverel.payment.po.Attachment;
import com.braverel.payment.po.Constants;
import com.braverel.payment.po.Payment;
import com.braverel.payment.service.PaymentApprovalManager;
import com.braverel.payment.service.PaymentManager;
import com.braverel.service.IUserService;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/** The rules under the payment pages: a new payment's approval rows, its figures, its notice PDF, its copy. */
public class PaymentManagerTest extends AppTestCase {

	@Resource
	private PaymentApprovalManager paymentApprovalManager;
	@Resource
	private PaymentManager paymentManager;
	@Resource
	private IApprovalService approvalService;
	@Resource
	private IUserService userService;
	@Resource
	private ApprovalDao approvalDao;
	@Resource
	private PaymentDao paymentDao;
	@Resource
	private AttachmentDao attachmentDao;
	@Resource
	private PlatformTransactionManager transactionManager;
	@Resource
	private PaymentInventoryDao paymentInventoryDao;

	/** 孙七 asks to pay Microchip; the route is the one the mail list offers, the mails go to the PM. */
	private Payment create(String fileName) throws Exception {
		TUser buyer = userService.findByEmail("sunqi@corp.example");
		ApprovalCondition condition = new ApprovalCondition();
		condition.setTypeCode("PMT");
		condition.setBuId(500);
		condition.setProductLineId(500);
		Payment payment = new Payment();
		payment.setPaymentName("Microchip 六月货款");
		payment.setVendorId(500);
		payment.setInventoryClassId(500);
		payment.setBussinessUnitId(500);
		payment.setVendorBankName("微芯科技(香港)有限公司");
		payment.setPaymentType("电汇");
		payment.setCurrency("美元");
		// The sum has nine integer digits, so the amount in words starts at the hundred-million
		// unit and the figure prints with two decimals.
		payment.setSumprice(123456789.5);
		payment.setNeedBankBill("0");
		payment.setApprovalUsers("孙七");
		Attachment file = new Attachment();
		file.setFileName("发票.pdf");
		file.setPath(fileName);
		file.setType("M");
		// findStatus resolves the route for the condition and the buyer, and create then writes
		// the approval rows for that route.
		return paymentApprovalManager.create(approvalService.findStatus(condition, buyer), payment, Arrays.asList(file), null, buyer,
				Arrays.asList("pay.pm@corp.example"));
	}

	@Test
	public void newPaymentStartsAtThePmWithTheBuyerSelfApproved() throws Exception {
		Payment payment = create("payment_new.pdf");
		List<Approval> rows = approvalDao.getApprovals("T_Payment", payment.getId());
		// There are four approval rows: the buyer's own row first, already approved, then the PM's
		// row marked current.
		assertEquals(4, rows.size());
		assertEquals("1", rows.get(0).getApprovaled());
		assertEquals(userService.findByEmail("pay.pm@corp.example").getId(), rows.get(1).getApprovalUserId());
		assertEquals("1", rows.get(1).getIsCurrent());
		assertEquals("PM审批", paymentManager.findPenddingApproval(Arrays.asList(500), Arrays.asList(rows.get(1).getUserRoleId()), 1, 20)
				.getList().stream().filter(p -> ((Payment) p).getId().equals(payment.getId())).map(p -> ((Payment) p).getApprovalStatus().getName())
				.findFirst().get());
	}

	@Test
	public void figuresAreShownInUnitsAndStayStoredAsTheyWere() throws Exception {
		Payment payment = create("payment_figures.pdf");
		TPaymentInventory part = new TPaymentInventory();
		part.setPaymentId(payment.getId());
		part.setInventoryCode("PIC16F877A-I/P");
		part.setPriceIn(1250.0);
		part.setPriceOut(1600.0);
		// The totals shown are the stored figures divided by 1000: a priceIn of 1250 shows as 1.25
		// and a paymentSum of 5000000 as 5000.
		part.setSellNum(8000000.0);
		part.setStockNum(9000000.0);
		part.setPaymentNum(4000000.0);
		part.setPaymentSum(5000000.0);
		paymentInventoryDao.save(part);
		// Reading twice gives the same result, so the scaling is not written back to the stored
		// figures.
		for (int i = 0; i < 2; i++) {
			Payment shown = paymentManager.getPayment(payment.getId());
			assertEquals(Double.valueOf(1.25), shown.getPriceInTotal());
			assertEquals(Double.valueOf(5000), shown.getPaymentSumTotal());
		}
	}

	@Test
	public void noticeShowsTheDateOfTheRequestAndAmountInWords() throws Exception {
		Payment payment = paymentDao.get(create("payment_notice.pdf").getId());
		// The creation time is set to a fixed day and saved, so the notice's date line can be
		// checked.
		payment.setCreateTime(new SimpleDateFormat("yyyy-MM-dd").parse("2023-11-08"));
		paymentDao.saveObj(payment);
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		// exportPdf writes the notice for the listed ids in the ALL mode and marks the payment
		// exportedForAll E.
		paymentManager.exportPdf(Arrays.asList(payment.getId()), pdf, "ALL");
		// Whitespace, including the full-width space U+3000, is stripped from page 1 so the checks
		// do not depend on layout spacing.
		String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.toByteArray()), 1).replaceAll("[\\s\u3000]+", "");
		assertTrue(text, text.contains("2023年11月08日"));
		assertTrue(text, text.contains("审核孙七"));
		assertTrue(text, text.contains("壹亿贰仟") && text.contains("$123456789.50"));
		assertEquals("E", paymentManager.get(payment.getId()).getExportedForAll());
	}

	@Test
	public void copyTakesNewFilesOfTheAttachments() throws Exception {
		// The attachment file must exist under the file root before copying, because the copy
		// reads its bytes into a new file.
		File dir = new File(Constants.getFileRootDir());
		dir.mkdirs();
		Files.write(new File(dir, "payment_copy.pdf").toPath(), "invoice".getBytes());
		Payment payment = create("payment_copy.pdf");
		// The copy points to its source through parentId; the source keeps a null parentId, and
		// its attachment keeps the original path.
		Payment copy = paymentManager.copyPayment(payment.getId(), userService.findByEmail("sunqi@corp.example"));
		assertEquals(payment.getId(), copy.getParentId());
		Attachment file = copy.getAttachments().iterator().next();
		assertTrue(file.getPath().endsWith(".pdf") && !file.getPath().equals("payment_copy.pdf"));
		assertEquals("invoice", new String(Files.readAllBytes(new File(dir, file.getPath()).toPath())));
		List<Attachment> stored = attachmentDao.getAttachments("T_Payment", payment.getId());
		assertEquals("payment_copy.pdf", stored.get(0).getPath());
		assertEquals(null, paymentManager.get(payment.getId()).getParentId());
	}

	/** The inbound records of ledger 147 that the seeded Microchip payment pays: by vendor, inventory class and date. */
	@Test
	public void inboundRecordsAreFoundByVendorClassAndDate() throws Exception {
		// The lookup takes ledger, date range, vendor code and class code; the same vendor and
		// class in the next month find nothing.
		assertEquals("RK2405200001", paymentManager.findRecordCodeList("147", "2024-05-01", "2024-05-31", "MC001", "M01").get(0).getRecordCode());
		assertTrue(paymentManager.findRecordCodeList("147", "2024-06-01", "2024-06-30", "MC001", "M01").isEmpty());
	}

	/** The older status-chain path: create (current status at the start), approve, give up, void, attachment type. */
	@Test
	public void olderPathCreatesApprovesGivesUpAndVoids() throws Exception {
		TUser buyer = userService.findByEmail("sunqi@corp.example");
		TUser pm = userService.findByEmail("pay.pm@corp.example");
		Payment payment = new Payment();
		payment.setPaymentName("NXP 七月货款");
		payment.setVendorId(501);
		payment.setInventoryClassId(501);
		payment.setBussinessUnitId(500);
		Attachment file = new Attachment();
		file.setFileName("合同.pdf");
		file.setPath("payment_old.pdf");
		file.setType("M");
		String mail = "payment-old-" + System.nanoTime() + "@corp.example";
		// The older create takes no route argument, and the status it starts at points on to
		// status 501.
		Integer id = paymentManager.create(payment, Arrays.asList(file), null, buyer, Arrays.asList(mail)).getId();
		assertEquals(Integer.valueOf(501), approvalService.getCurrentStatus("T_Payment", id).getNextStatusId());
		assertTrue(readMail(mail).contains("孙七于"));

		// approval with a null third argument moves the payment on and records the PM in
		// approvalUsers.
		paymentManager.approval(id, pm, null, Arrays.asList(mail));
		assertEquals("付款PM", paymentManager.get(id).getApprovalUsers());
		assertTrue(paymentManager.canGiveupApproval(paymentManager.get(id), pm.getId()));
		// the page hands over the payment of its own session
		assertTrue(new TransactionTemplate(transactionManager).execute(tx -> paymentManager.giveupApproval(paymentManager.get(id), pm, Arrays.asList(mail))));
		assertEquals(null, paymentManager.get(id).getApprovalUsers());
		assertTrue(!paymentManager.canGiveupApproval(paymentManager.get(id), pm.getId()));

		Integer fileId = attachmentDao.getAttachments("T_Payment", id).get(0).getId();
		// changeAttachType switches the attachment from type M to O.
		paymentManager.changeAttachType(fileId);
		assertEquals("O", attachmentDao.load(fileId).getType());
		// invalidApproval voids the payment to status D and sends a mail naming the PM.
		paymentManager.invalidApproval(id, pm, Arrays.asList(mail));
		assertEquals("D", paymentManager.get(id).getStatus());
		assertTrue(readMail(mail).contains("付款PM于"));
	}

	private String readMail(String address) throws Exception {
		StringBuilder all = new StringBuilder();
		// Each file whose name contains the address is read as UTF-8 and appended, so the result
		// holds all mails sent to it.
		for (File f : new File(PropertyConfigurer.getString("standin.mail.dir")).listFiles((dir, name) -> name.contains(address))) {
			all.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		}
		return all.toString();
	}
}
