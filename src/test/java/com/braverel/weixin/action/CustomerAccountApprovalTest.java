/*
 * Walks the customer account flows through the mobile and desktop approval actions and their
 * services. An account opening is approved by the PM, credit and ERP nodes, and another is voided;
 * a customer change and a new delivery address are created through their services, approved to the
 * end, listed and voided. The current flow node is read from T_FlowApprovalProcess by JDBC, and
 * each approval posts a fresh mail address so that the mails of that step can be told apart. Each
 * call acts as the user signed in just before it, so the sign-ins must keep their order.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.approval.po.TCaChangeCredit;
import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.approval.po.TCainfo;
import com.braverel.approval.po.TForwarderInfo;
import com.braverel.approval.service.ICAApprovalService;
import com.braverel.approval.service.ICAChangeApprovalService;
import com.braverel.approval.service.ICAForwarderApprovalService;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;

/**
 * A customer account opening approved by the PM with the original-registration flag, then on the phone and the
 * desktop to the end, another voided; customer changes and new delivery addresses created through their services,
 * approved to the end and listed; the mails of each step.
 */
public class CustomerAccountApprovalTest extends MobileActionTestCase {

	@Resource
	private ICAApprovalService custAApprovalService;
	@Resource
	private ICAChangeApprovalService caChangeApprovalService;
	@Resource
	private ICAForwarderApprovalService caForwarderApprovalService;
	@Resource
	private DataSource dataSource;

	/**
	 * Reads the approval status code of the row flagged as current; null means the record has no
	 * current node, as with a draft.
	 */
	private String current(String parent, Integer id) {
		List<String> codes = new JdbcTemplate(dataSource).queryForList("select approvalStatus from T_FlowApprovalProcess where parent = ? and parentId = ?"
				+ " and isCurrent = 1", String.class, parent, id);
		return codes.isEmpty() ? null : codes.get(0);
	}

	/** The ids of the customer changes pending for the user. */
	private List<Integer> pending(String email) throws Exception {
		// Asks for status P, the first page of up to 20, for that user; a page without a list
		// counts as no ids.
		List<Integer> ids = new ArrayList<Integer>();
		Pages pages = caChangeApprovalService.findPages(null, "P", userService.findByEmail(email), 1, 20);
		for (Object row : pages.getList() == null ? new ArrayList<Object>() : pages.getList()) {
			ids.add(((TCaChangeInfo) row).getId());
		}
		return ids;
	}

	private String mail() {
		// Nano time makes each address unique, so mailsTo finds only the mails of one step.
		return "ca-" + System.nanoTime() + "@corp.example";
	}

	/** The user approves the current node of the flow (phone or desktop); answers the address mailed. */
	private String approve(String approver, String path, String parent, Integer id) throws Exception {
		signIn(approver);
		String to = mail();
		// The mails parameter names who gets the mail for this step; any answer other than success
		// fails the test.
		assertEquals("success", call(path, "parent", parent, "parentId", id.toString(), "mails", to));
		return to;
	}

	@Test
	public void accountOpeningIsApprovedByThePmWithTheRegistrationFlagToTheEnd() throws Exception {
		signIn("ca.pm@corp.example");
		call("/weixinApproval/caApproval_show", "infoId", "1100");
		// The show action forwards to the mobile page; for the PM it sets pmApproval and
		// haveAuthority and loads two credit rows.
		assertEquals("/WEB-INF/jsp/weixin/caApproval.jsp", response.getForwardedUrl());
		assertEquals(Boolean.TRUE, value("pmApproval"));
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		assertEquals(2, ((List<?>) value("creditList")).size());

		// Without isOriginalReg, the PM approval is refused with this message.
		assertEquals("请选择该客户是否为原厂注册！", call("/weixinApproval/caApproval_pmApproval", "info.id", "1100"));
		String toCredit = mail();
		assertEquals("success", call("/weixinApproval/caApproval_pmApproval", "info.id", "1100", "info.isOriginalReg", "1", "mails", toCredit));
		// The flag is saved on the info, and the next approver's mail names the creator.
		assertEquals(Integer.valueOf(1), custAApprovalService.findSingleInfoById(1100).getIsOriginalReg());
		assertTrue(mailsTo(toCredit).contains("张三的客户开户申请需要您处理"));

		call("/weixinApproval/caApproval_show", "infoId", "1100");
		// Once the PM node is done, the PM no longer has authority over this record.
		assertEquals(Boolean.FALSE, value("haveAuthority"));
		String comment = "请补充营业执照 " + System.nanoTime();
		String toCommented = mail();
		// A comment can be mailed to any listed address, here a fresh one.
		call("/weixinApproval/comment_addAjax", "parent", "T_CAInfo", "parentId", "1100", "content", comment, "mails", toCommented);
		assertTrue(mailsTo(toCommented).contains(comment));

		approve("ca.credit@corp.example", "/weixinApproval/weixinApproval_approval", "T_CAInfo", 1100);
		// After the credit approval on the phone, the current node is the ERP one.
		assertEquals("newCa_erp", current("T_CAInfo", 1100));
		String toCreator = approve("ca.erp@corp.example", "/approval/flowApproval_approval", "T_CAInfo", 1100);
		// The ERP approval on the desktop finishes the flow, setting status B and sending the
		// creator a done mail that quotes the serial.
		assertEquals("B", custAApprovalService.findSingleInfoById(1100).getStatus());
		assertTrue(mailsTo(toCreator).contains("[客户开户CA202403001] 已经审核完成"));
	}

	@Test
	public void accountOpeningIsVoided() throws Exception {
		signIn("ca.pm@corp.example");
		// Voiding marks the info D, and the page flags it as deleted or done, while the current
		// node stays at the PM step.
		assertEquals("success", call("/weixinApproval/weixinApproval_invalid", "parent", "T_CAInfo", "parentId", "1101"));
		call("/weixinApproval/caApproval_show", "infoId", "1101");
		assertEquals(Boolean.TRUE, value("flowIsDelOrDone"));
		assertEquals("D", ((TCainfo) value("info")).getStatus());
		assertEquals("newCa_pm", current("T_CAInfo", 1101));
	}

	@Test
	public void customerChangeIsCreatedThroughItsServiceApprovedToTheEndAndListed() throws Exception {
		TCaChangeInfo info = new TCaChangeInfo();
		info.setLedger("522");
		info.setCustomerCode("H101");
		info.setCustomerName("Hong Kong Moon Electronics Ltd");
		info.setRemark("延长账期");
		TCaChangeCredit ams = new TCaChangeCredit();
		ams.setChangePeriodType("AMS");
		ams.setAmsValue(45);
		ams.setNetValue(90);
		TCaChangeCredit net = new TCaChangeCredit();
		net.setChangePeriodType("NET");
		net.setAmsValue(45);
		net.setNetValue(90);
		// The null entry in the credit list is dropped; the two saved credits show 45 days for
		// AMS, taken from amsValue, and 90 for NET, taken from netValue.
		info.setCreditList(Arrays.asList(ams, null, net));
		try {
			// Saving with no user throws an exception carrying the re-login message.
			caChangeApprovalService.saveCCAApproval(info, null, null);
			fail();
		} catch (IllegalSqlParameterException e) {
			assertEquals("用户状态异常，请重新登录", e.getMessage());
		}
		TUser zhangsan = signIn("zhangsan@corp.example");
		// The serial is made before the save and starts with CC; the saved flow begins at the PM
		// node.
		info.setSerial(caChangeApprovalService.createCogobuyNo());
		Integer id = caChangeApprovalService.saveCCAApproval(info, zhangsan, null);
		assertTrue(info.getSerial().startsWith("CC"));
		assertEquals("newCa_pm", current("T_CAChangeInfo", id));

		signIn("ca.pm@corp.example");
		call("/weixinApproval/caChangeApproval_show", "mainInfo.id", id.toString());
		assertEquals("/WEB-INF/jsp/weixin/caChangeApproval.jsp", response.getForwardedUrl());
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		List<TCaChangeCredit> credits = ((TCaChangeInfo) value("mainInfo")).getCreditList();
		assertEquals(2, credits.size());
		assertEquals(Integer.valueOf(45), credits.get(0).getChangePeriodDays());
		assertEquals(Integer.valueOf(90), credits.get(1).getChangePeriodDays());
		// The PM's pending list holds the change; once the flow is finished it is no longer
		// pending, even for ERP.
		assertTrue(pending("ca.pm@corp.example").contains(id));

		String next = approve("ca.pm@corp.example", "/weixinApproval/weixinApproval_approval", "T_CAChangeInfo", id);
		// The next approver's mail names the submitter.
		assertTrue(mailsTo(next).contains("张三提交的客户变更申请流程需要您处理"));
		approve("ca.credit@corp.example", "/weixinApproval/weixinApproval_approval", "T_CAChangeInfo", id);
		String done = approve("ca.erp@corp.example", "/approval/flowApproval_approval", "T_CAChangeInfo", id);
		assertTrue(mailsTo(done).contains("你提交的客户变更已审批完成"));
		assertEquals("B", caChangeApprovalService.findById(id).getStatus());
		assertFalse(pending("ca.erp@corp.example").contains(id));
		// Once approved, both credit rows can be found by ledger and customer code.
		assertEquals(2, caChangeApprovalService.findChangeCredit("522", "H101").size());

		signIn("ca.pm@corp.example");
		String voided = mail();
		// A separate existing change, 1101, is voided, and a mail naming the PM and the submitter
		// goes to a fresh address.
		assertEquals("success", call("/weixinApproval/weixinApproval_invalid", "parent", "T_CAChangeInfo", "parentId", "1101", "mails", voided));
		assertTrue(mailsTo(voided).contains("客户PM作废了张三提交的客户变更申请流程"));
	}

	@Test
	public void deliveryAddressDraftIsSubmittedApprovedAndListed() throws Exception {
		TUser zhangsan = signIn("zhangsan@corp.example");
		TForwarderInfo info = new TForwarderInfo();
		info.setU8ledger("522");
		info.setCustomerCode("H102");
		info.setCustomerName("Asia Link Components Ltd");
		info.setForwarderName("港联货运 " + System.nanoTime());
		info.setPersonMail("zhangsan@corp.example");
		// Saved with no mail list, the address stays a draft: it has no current node and is listed
		// under the empty status filter.
		caForwarderApprovalService.saveForwarderInfo(info, zhangsan, null, null);
		Integer draft = info.getId();
		assertNull(current("T_ForwarderInfo", draft));
		TForwarderInfo filter = new TForwarderInfo();
		filter.setForwarderName(info.getForwarderName());
		assertEquals(1, caForwarderApprovalService.AllPages(filter, "", zhangsan, 1, 20).getCount());

		info.setStatus("N");
		info.setSerial(caForwarderApprovalService.createCogobuyNo());
		String toManager = mail();
		// With status N, a serial and a mail list, the save submits: the draft row is gone, info
		// gets a new id, and the flow starts at the sales node.
		caForwarderApprovalService.saveForwarderInfo(info, zhangsan, Arrays.asList(toManager), null);
		assertNull(caForwarderApprovalService.getForwarderInfoById(draft));
		Integer id = info.getId();
		assertEquals("fw_sales", current("T_ForwarderInfo", id));
		assertTrue(mailsTo(toManager).contains("张三提交的新增客户收货地址申请流程需要您处理"));
		// The submitted record leaves the empty-status list and shows under P.
		assertEquals(0, caForwarderApprovalService.AllPages(filter, "", zhangsan, 1, 20).getCount());
		assertEquals(1, caForwarderApprovalService.AllPages(filter, "P", zhangsan, 1, 20).getCount());

		signIn("lisi@corp.example");
		call("/weixinApproval/forwarderApproval_show", "forwarderInfo.id", id.toString());
		assertEquals("/WEB-INF/jsp/weixin/forwarderApproval.jsp", response.getForwardedUrl());
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		// lisi approves the sales node on the phone, then ERP finishes the flow on the desktop.
		approve("lisi@corp.example", "/weixinApproval/weixinApproval_approval", "T_ForwarderInfo", id);
		String done = approve("ca.erp@corp.example", "/approval/flowApproval_approval", "T_ForwarderInfo", id);
		assertTrue(mailsTo(done).contains("你提交的新增客户收货地址申请审批已审批完成"));
		// Once finished, the record leaves P, shows under A with status B, and can be found by
		// ledger and customer code.
		assertEquals(0, caForwarderApprovalService.AllPages(filter, "P", zhangsan, 1, 20).getCount());
		assertEquals("B", ((TForwarderInfo) caForwarderApprovalService.AllPages(filter, "A", zhangsan, 1, 20).getList().get(0)).getStatus());
		assertEquals(id, caForwarderApprovalService.findForwarderInfoByLedgerAndCusCode("522", "H102").get(0).getId());

		signIn("lisi@corp.example");
		String voided = mail();
		// Record 1101 is voided by lisi; the mail names both users, and its status becomes D.
		assertEquals("success", call("/weixinApproval/weixinApproval_invalid", "parent", "T_ForwarderInfo", "parentId", "1101", "mails", voided));
		assertTrue(mailsTo(voided).contains("李四作废了张三提交的新增客户收货地址申请"));
		assertEquals("D", caForwarderApprovalService.getForwarderInfoById(1101).getStatus());
	}
}
