/*
 * Takes vendor application 1100 from the mobile page through the first approval, adds a comment,
 * and finishes it with the desktop approval endpoint as the ERP approver; application 1101 is
 * voided and its page then reports the flow as closed. Each step's notification is found through a
 * fresh mail address.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.po.TVendorApprovalInfo;
import com.braverel.approval.service.IVendorApprovalService;

/** A vendor application approved on the phone and the desktop to the end, a comment on it, another voided; their mails. */
public class VendorApprovalForMobileActionTest extends MobileActionTestCase {

	private static final String PARENT = "T_VendorApprovalInfo";

	@Resource
	private IVendorApprovalService vendorApprovalService;

	@Test
	public void vendorIsApprovedCommentedAndAnotherVoided() throws Exception {
		signIn("lisi@corp.example");
		// Without parentId the generic approval answers "参数错误".
		assertEquals("参数错误", call("/weixinApproval/weixinApproval_approval", "parent", PARENT));
		call("/weixinApproval/vendorApproval_show", "info.id", "1100");
		assertEquals("/WEB-INF/jsp/weixin/vendorApproval.jsp", response.getForwardedUrl());
		assertEquals(Boolean.TRUE, value("haveAuthority"));
		String toErp = "vendor-" + System.nanoTime() + "@corp.example";
		assertEquals("success", call("/weixinApproval/weixinApproval_approval", "parent", PARENT, "parentId", "1100", "mails", toErp));
		assertTrue(mailsTo(toErp).contains("供应商[Nexus Semiconductor Ltd]的申请流程需要您处理"));

		String comment = "请附上代理证 " + System.nanoTime();
		String toCommented = "b9c-" + System.nanoTime() + "@corp.example";
		// The comment's mails parameter sends a notice naming the commenter and the vendor.
		call("/weixinApproval/comment_addAjax", "parent", PARENT, "parentId", "1100", "content", comment, "mails", toCommented);
		assertTrue(mailsTo(toCommented).contains("李四对供应商[Nexus Semiconductor Ltd]添加了评论"));

		signIn("ca.erp@corp.example");
		String done = "b9d-" + System.nanoTime() + "@corp.example";
		// The last approval goes through the desktop endpoint, which shares the flow with the
		// mobile one and sets status B.
		assertEquals("success", call("/approval/flowApproval_approval", "parent", PARENT, "parentId", "1100", "mails", done));
		assertEquals("B", vendorApprovalService.findSingleInfoById(1100).getStatus());
		assertTrue(mailsTo(done).contains("供应商[Nexus Semiconductor Ltd]的申请流程已审批完成"));

		signIn("lisi@corp.example");
		String voided = "b9v-" + System.nanoTime() + "@corp.example";
		assertEquals("success", call("/weixinApproval/weixinApproval_invalid", "parent", PARENT, "parentId", "1101", "mails", voided));
		assertTrue(mailsTo(voided).contains("李四作废了供应商[Pacific Passives Co., Ltd]的申请流程"));
		call("/weixinApproval/vendorApproval_show", "info.id", "1101");
		assertEquals("D", ((TVendorApprovalInfo) value("info")).getStatus());
		// flowIsDelOrDone is true for a voided flow, not only a finished one.
		assertEquals(Boolean.TRUE, value("flowIsDelOrDone"));
	}
}
