/*
 * Approves an IT equipment request through the generic mobile approval endpoint, checks that a
 * user who is not its current approver and a call without a parent are refused, then voids it as
 * the next approver and checks the creator's mail and status D.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.approval.service.IITEquipmentApprovalService;

/** From the phone the current approver approves a flow, others may not, and a flow is voided with a mail to its creator. */
public class WeixinApprovalActionTest extends MobileActionTestCase {

	@Resource
	private IITEquipmentApprovalService itEquipmentApprovalService;

	@Test
	public void approverApprovesAndTheCreatorIsMailedWhenVoided() throws Exception {
		String id = submitItEquipment("申请显示器（手机审批通过）");
		signIn("pur.manager@corp.example");
		// pur.manager is not the request's current approver, so the call is refused with
		// "当前用户审批权限不足".
		assertEquals("当前用户审批权限不足", call("/weixinApproval/weixinApproval_approval", "parent", ITE, "parentId", id));
		// The parent check fires before any authority check and answers "参数错误".
		assertEquals("参数错误", call("/weixinApproval/weixinApproval_approval", "parentId", id));
		signIn("lisi@corp.example");
		String next = "weixin-" + System.nanoTime() + "@corp.example";
		assertEquals("success", call("/weixinApproval/weixinApproval_approval", "parent", ITE, "parentId", id, "mails", next));
		assertTrue(mailsTo(next).contains("张三提交的IT设备申请流程需要您处理"));

		signIn("it.check@corp.example");
		// With no mails parameter the void still mails the creator, zhangsan.
		assertEquals("success", call("/weixinApproval/weixinApproval_invalid", "parent", ITE, "parentId", id));
		assertTrue(mailsTo("zhangsan@corp.example").contains("作废了张三提交的IT设备申请流程"));
		assertEquals("D", itEquipmentApprovalService.findById(Integer.valueOf(id)).getStatus());
		// The void endpoint answers "error" for a missing parent, unlike the approval's message.
		assertEquals("error", call("/weixinApproval/weixinApproval_invalid", "parentId", id));
	}
}
