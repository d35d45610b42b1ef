/*
 * Submits an IT equipment request and opens it on the mobile approval page, first as the first
 * approver, who sees it at node ite_def with authority, then as a user without authority on it.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.braverel.approval.po.ITEquipmentApproval;

/** The first mobile approval page shows an IT equipment request at its node to the approver. */
public class ITEquipmentApprovalForMobileActionTest extends MobileActionTestCase {

	@Test
	public void approverSeesTheRequestAtItsNode() throws Exception {
		String id = submitItEquipment("申请显示器（手机审批）");
		signIn("lisi@corp.example");
		call("/weixinApproval/iteApproval_show", "itEquipmentApproval.id", id);
		assertEquals("/WEB-INF/jsp/weixin/iteApproval.jsp", response.getForwardedUrl());
		assertEquals("申请显示器（手机审批）", ((ITEquipmentApproval) value("itEquipmentApproval")).getTitle());
		assertEquals("ite_def", value("nodeCode"));
		assertEquals(Boolean.TRUE, value("haveAuthority"));

		// The same page opens for it.check, but haveAuthority is false because the request is not
		// waiting on that user.
		signIn("it.check@corp.example");
		call("/weixinApproval/iteApproval_show", "itEquipmentApproval.id", id);
		assertEquals(Boolean.FALSE, value("haveAuthority"));
	}
}
