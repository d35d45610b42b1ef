/*
 * As admin, lists WeChat bindings under different filters, shows one user's program rights, and
 * saves a new group and rights for another user. listed() reduces each page to "weixinId:group
 * description" and programs() to a string of program ids, each followed by "+" or "-" by flag, so
 * each state is one equality check. The save is verified through the bind service and by reloading
 * the user's group page.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.db.po.Pages;
import com.braverel.weixin.model.bo.WeixinGroupProgram;
import com.braverel.weixin.model.po.WeixinBind;
import com.braverel.weixin.service.IWeixinBindService;

/** The WeChat bindings are listed by e-mail, nick name and group; a user's program rights and group are shown and saved. */
public class WeixinUserAdminTest extends MobileActionTestCase {

	@Resource
	private IWeixinBindService weixinBindService;

	private List<String> listed(String... params) throws Exception {
		call("/weixin/weixinUser_userList", params);
		assertEquals("/WEB-INF/jsp/weixin/userList.jsp", response.getForwardedUrl());
		List<String> rows = new ArrayList<String>();
		Pages pages = (Pages) value("pages");
		// A null list means no match and is read as an empty result.
		for (Object row : pages.getList() == null ? new ArrayList<Object>() : pages.getList()) {
			// The group is shown by its description, e.g. group name manager as 经理组.
			rows.add(((WeixinBind) row).getWeixinId() + ":" + ((WeixinBind) row).getGroupDesc());
		}
		return rows;
	}

	private String programs() {
		StringBuilder programs = new StringBuilder();
		for (Object p : (List<?>) value("groupProgrames")) {
			programs.append(((WeixinGroupProgram) p).getProgramId()).append(((WeixinGroupProgram) p).isFlag() ? "+ " : "- ");
		}
		return programs.toString().trim();
	}

	@Test
	public void bindingsAreListedAndAUsersProgramsAndGroupSaved() throws Exception {
		signIn("admin@corp.example");
		// Empty e-mail and nick name values are ignored, so only the group filter applies and both
		// managers are listed.
		assertEquals("[wx-lisi:经理组, wx-purmanager:经理组]", listed("groupName", "manager", "email", "", "nickName", "").toString());
		assertEquals("[wx-lisi:经理组]", listed("groupName", "manager", "nickName", "老李").toString());
		assertEquals("[wx-zhangsan:销售组]", listed("email", "zhangsan@corp.example").toString());
		// An e-mail without a binding gives an empty list rather than an error.
		assertEquals("[]", listed("email", "wangwu@corp.example").toString());

		call("/weixin/weixinUserProgram_execute", "weixinId", "wx-zhangsan");
		assertEquals("/WEB-INF/jsp/weixin/userProgram.jsp", response.getForwardedUrl());
		assertEquals("approval+ stock+ directPurchase-", programs());

		// With no check_program the save answers "0"; with report checked it answers "2" and the
		// group becomes manager.
		assertEquals("0", call("/weixin/weixinUserProgram_updateUserProgram", "weixinId", "wx-itcheck", "groupName", "manager"));
		assertEquals("2", call("/weixin/weixinUserProgram_updateUserProgram", "weixinId", "wx-itcheck", "groupName", "manager",
				"check_program", "report"));
		assertEquals("manager", weixinBindService.findBindInfoByWeixinId("wx-itcheck").getGroupName());
		call("/weixin/weixinUserProgram_userGroup", "weixinId", "wx-itcheck");
		// The reloaded page offers approval unchecked and report checked, and the group map
		// includes the key "it".
		assertEquals("approval- report+", programs());
		assertTrue(((java.util.Map<?, ?>) value("userGroups")).containsKey("it"));
	}
}
