/*
 * Opens the approval center as the first approver of a fresh IT equipment request and checks the
 * groups it lists and where the request falls. It then moves that request's flow rows to an
 * unknown parent so it lands in an extra "其他类" group, and moves them back in a finally block so
 * other tests still find the request under its own table.
 */
package com.braverel.weixin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.weixin.model.po.PendingApproval;
import com.braverel.weixin.model.po.PendingApprovalVO;

/** The approval center lists my pending approvals in the business, cost and daily groups (others only when there are some). */
public class WeixinApprovalCenterActionTest extends MobileActionTestCase {

	@Resource
	private DataSource dataSource;

	@SuppressWarnings("unchecked")
	private List<PendingApprovalVO> groups() throws Exception {
		// Each call reloads the center, so the result reflects the rows as they are now.
		call("/weixinApproval/weixinApprovalCenter_index");
		assertEquals("/WEB-INF/jsp/weixin/approvalCenter.jsp", response.getForwardedUrl());
		return (List<PendingApprovalVO>) value("approvals");
	}

	private List<String> names(List<PendingApprovalVO> groups) {
		List<String> names = new ArrayList<String>();
		for (PendingApprovalVO group : groups) {
			names.add(group.getTypeName());
		}
		return names;
	}

	private List<String> types(PendingApprovalVO group) {
		List<String> types = new ArrayList<String>();
		for (PendingApproval item : group.getPendingApprovals()) {
			types.add(item.getType());
		}
		return types;
	}

	@Test
	public void pendingRequestIsListedInItsGroup() throws Exception {
		String id = submitItEquipment("申请显示器（审批中心）");
		signIn("lisi@corp.example");
		List<PendingApprovalVO> groups = groups();
		// Only the first three names are fixed here, since further groups appear only when there
		// are pending items of that kind.
		assertEquals("[业务类, 费用类, 日常类]", names(groups).subList(0, 3).toString());
		// Daily items sit in the third group, and each item's type combines the group name with
		// the kind of request.
		assertTrue(types(groups.get(2)).contains("日常类-IT设备申请"));

		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		String move = "update T_FlowApprovalProcess set parent = ? where parent = ? and parentId = ?";
		// Retargets every flow row of this request at once; an unknown parent ends up in the other
		// group, typed by that raw parent name.
		jdbc.update(move, "T_SomethingElse", ITE, Integer.valueOf(id));
		try {
			groups = groups();
			// Now exactly four groups are listed, the fourth appearing only because of the moved
			// request.
			assertEquals("[业务类, 费用类, 日常类, 其他类]", names(groups).toString());
			assertTrue(types(groups.get(3)).contains("其他类-T_SomethingElse"));
		} finally {
			jdbc.update(move, ITE, "T_SomethingElse", Integer.valueOf(id));
		}
	}
}
