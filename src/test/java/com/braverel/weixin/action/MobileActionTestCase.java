package com.braverel.weixin.action;

import static org.junit.Assert.assertTrue;

import com.braverel.approval.action.ApprovalActionTestCase;

/** The WeChat pages, each request in the signed-in user's session; IT equipment requests to open on them. */
public abstract class MobileActionTestCase extends ApprovalActionTestCase {

	protected static final String ITE = "T_ITEquipmentApproval";

	/** zhangsan submits an IT equipment request (its first approver is lisi); answers its id. */
	protected String submitItEquipment(String title) throws Exception {
		signIn("zhangsan@corp.example");
		String answer = call("/approval/itEquiment_create", "itEquipmentApproval.title", title, "itEquipmentApproval.type", "新增",
				"itEquipmentApproval.equipment", "显示器", "itEquipmentApproval.place", "深圳", "itEquipmentApproval.remark", "外接显示器",
				"itEquipmentApproval.detail[0].name", "Dell P2419H", "itEquipmentApproval.detail[0].quantity", "1");
		assertTrue(answer, answer.startsWith("success_"));
		return answer.substring("success_".length());
	}
}
