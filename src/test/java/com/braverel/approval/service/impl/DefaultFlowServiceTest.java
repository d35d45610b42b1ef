/*
 * Asks IDefaultApprovalFlowService for default sales-order and purchase-request routes and
 * flattens each route with route, so a whole route is checked in one assertion. When no rule fits
 * all conditions, conditions are dropped until one matches, as the customer B case shows. When
 * none matches, or the salesperson lacks data, a ServiceException carries a code. One test also
 * records a found route and reads the stored noteUser back through JdbcTemplate.
 */
package com.braverel.approval.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.appleframework.exception.ServiceException;
import com.braverel.AppTestCase;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;

/** The default SO and PR routes from the T_DefaultProcessSetting rules, by the callers' bean name. */
public class DefaultFlowServiceTest extends AppTestCase {

	@Resource
	private IDefaultApprovalFlowService defaultApprovalFlowService;
	@Autowired
	private IUserService userService;
	@Autowired
	private DataSource dataSource;

	/**
	 * Renders each node as flag, status and approver mail joined by colons; the closing node has
	 * no user, so it ends in an empty mail, for example E:done:.
	 */
	private List<String> route(List<FlowApprovalProcess> faps) {
		List<String> route = new ArrayList<String>();
		for (FlowApprovalProcess fap : faps) {
			route.add(fap.getFlag() + ":" + fap.getApprovalStatus() + ":"
					+ (fap.getApprovalUser() == null ? "" : fap.getApprovalUser().getUserMail()));
		}
		return route;
	}

	@Test
	public void salesOrderRouteComesFromItsRuleAndIsRecorded() throws Exception {
		TUser zhangsan = userService.findByEmail("zhangsan@corp.example");
		List<FlowApprovalProcess> faps = defaultApprovalFlowService.findSalesOrderDefaultFlow(-1, zhangsan,
				"zhangsan@corp.example", "PL-A", "客户A");
		assertEquals(Arrays.asList("S:start:zhangsan@corp.example", "N:superior:lisi@corp.example", "N:pm:pm.a@corp.example",
				"N:ct:ct.a@corp.example", "E:done:"), route(faps));
		// Approval indexes start at 1, so the fifth node, the closing one, has index 5.
		assertEquals(Integer.valueOf(5), faps.get(4).getApprovalIndex());

		// Records the route; noteUser holds each node with a user as name:mail followed by a
		// comma, keeping the final comma, and the userless closing node is left out.
		defaultApprovalFlowService.addSuccessFindRecord("【销售订单】pls:PL-A", "success", "default-route", faps);
		assertEquals("提交申请:zhangsan@corp.example,上级审批:lisi@corp.example,PM:pm.a@corp.example,CT:ct.a@corp.example,",
				new JdbcTemplate(dataSource).queryForObject("select noteUser from T_DefaultProcessFindRecord where msg = 'default-route'", String.class));
	}

	@Test
	public void conditionsWithoutARuleAreDroppedUntilTheBuRuleMatches() throws Exception {
		TUser zhangsan = userService.findByEmail("zhangsan@corp.example");
		// Customer B has no rule of its own, so the conditions are cut back until the BU rule
		// matches; that gives a superior node and then a vp node, with no pm or ct.
		List<FlowApprovalProcess> faps = defaultApprovalFlowService.findSalesOrderDefaultFlow(-1, zhangsan,
				"zhangsan@corp.example", "PL-A", "客户B");
		assertEquals(Arrays.asList("S:start:zhangsan@corp.example", "N:superior:lisi@corp.example", "N:vp:vp.sz@corp.example",
				"E:done:"), route(faps));
	}

	@Test
	public void purchaseRequestRouteComesFromItsRule() throws Exception {
		// Purchase-request conditions are passed as a map keyed by condition name; the expected
		// route has pm, sct and gm nodes after the creator and no superior node.
		Map<String, String> conditions = new HashMap<String, String>();
		conditions.put("sales", "zhangsan@corp.example");
		conditions.put("bu", "深圳");
		conditions.put("pl", "PL-A");
		conditions.put("cust", "客户A");
		conditions.put("sample", "N");
		List<FlowApprovalProcess> faps = defaultApprovalFlowService.findPRDefaultFlow(-1,
				userService.findByEmail("zhangsan@corp.example"), conditions);
		assertEquals(Arrays.asList("S:start:zhangsan@corp.example", "N:pm:pm.a@corp.example", "N:sct:sct.a@corp.example",
				"N:gm:gm.sz@corp.example", "E:done:"), route(faps));
	}

	@Test
	public void aLastConditionOtherThanTheBuIsDroppedToo() throws Exception {
		Map<String, String> conditions = new HashMap<String, String>();
		conditions.put("sales", "zhangsan@corp.example");
		conditions.put("pl", "PL-Z");
		try {
			// With only sales and product line PL-Z, dropping the last condition still finds no
			// rule, so the call throws flowRule_not_find instead of returning an empty route.
			defaultApprovalFlowService.findDefaultFlowNode(FlowApprovalConstants.AppType.PR.getTypeCode(), conditions);
			fail();
		} catch (ServiceException e) {
			assertEquals("flowRule_not_find", e.getCode());
		}
	}

	@Test
	public void salespersonWithoutBuAndDepartmentIsRefused() throws Exception {
		try {
			// A null user with a salesperson whose user record has neither BU nor department gives
			// sales_not_find. Both problems are in one message, each starting with a space and
			// separated by a semicolon.
			defaultApprovalFlowService.findSalesOrderDefaultFlow(-1, null, "zhaoliu@corp.example", "PL-A", "客户A");
			fail();
		} catch (ServiceException e) {
			assertEquals("sales_not_find", e.getCode());
			assertEquals(" zhaoliu@corp.example 销售人员的BU为空; zhaoliu@corp.example 销售人员的部门为空", e.getMessage());
		}
	}
}
