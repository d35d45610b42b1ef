/*
 * Drives the VIP VAT pages through Struts action proxies, with the VIP user put into each proxy's
 * session before it runs. A staff user's view of change requests for one customer name is counted
 * before and after an update, which tells whether a request was filed. The first test reads the
 * shown data, files a full change and inspects the new request; the second sends a blank field and
 * expects nothing filed.
 */
package com.braverel.action.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.AppTestCase;
import com.braverel.db.po.TCustomerApplyUpdate;
import com.braverel.db.po.TUser;
import com.braverel.service.ICustomerApplyUpdateService;
import com.braverel.service.IUserRightService;
import com.braverel.service.IUserService;
import com.braverel.service.IVipUserService;
import com.opensymphony.xwork2.ActionProxy;

/**
 * A VIP user sees the VAT information of his customer and files a change request.
 */
public class VatInfoManagerActionTest extends AppTestCase {

	@Resource
	private IVipUserService vipUserService;
	@Resource
	private ICustomerApplyUpdateService customerApplyUpdateService;
	@Resource
	private IUserService userService;
	@Resource
	private IUserRightService userRightService;

	/**
	 * Loads the staff user and fills his customer list from his rights before the query, since the
	 * user object goes to findByCustomerName with that list set; the trailing 0, -1, -1 arguments
	 * are passed as they stand.
	 */
	private List<TCustomerApplyUpdate> requestsOfCustomer1() throws Exception {
		TUser user = userService.findByEmail("zhangsan@corp.example");
		user.setCustomerList(userRightService.findCustomerIdList(user));
		return customerApplyUpdateService.findByCustomerName(user, "甲电子", 0, -1, -1);
	}

	/**
	 * The VIP user goes into the invocation context's session before execute, so the action runs
	 * as that user; the cast holds only for paths mapped to VatInfoManagerAction.
	 */
	private VatInfoManagerAction run(String path) throws Exception {
		ActionProxy proxy = getActionProxy(path);
		proxy.getInvocation().getInvocationContext().getSession().put("loginVipUser", vipUserService.findByEmail("vip1@jia.example"));
		proxy.execute();
		return (VatInfoManagerAction) proxy.getAction();
	}

	@Test
	public void showEditAndSubmitAChangeRequest() throws Exception {
		VatInfoManagerAction index = run("/vip/vatInfo_index");
		assertEquals("深圳市甲电子有限公司", index.getVat().getName());
		assertEquals("755900000000001", index.getVat().getBankAccount());
		assertEquals("招商银行深圳分行", run("/vip/vatInfo_edit").getVat().getBank());

		// Counted first so the later assertion checks for exactly one new request, whatever
		// earlier runs left in the database.
		int before = requestsOfCustomer1().size();
		request.setParameter("vat.name", "深圳市甲电子股份有限公司");
		request.setParameter("vat.adress", "深圳市南山区科技园一路1号");
		request.setParameter("vat.phone", "0755-88880009");
		request.setParameter("vat.taxpayerNo", "914403001111111111");
		request.setParameter("vat.bank", "招商银行深圳分行");
		request.setParameter("vat.bankAccount", "755900000000009");
		VatInfoManagerAction update = run("/vip/vatInfo_update");
		// Status 2 means a request was filed and status 1 that the input was refused, as the two
		// tests assert; the redirect carries the same status in its query.
		assertEquals("2", update.getManagerStatus());
		assertTrue(response.getRedirectedUrl().contains("managerStatus=2"));

		List<TCustomerApplyUpdate> requests = requestsOfCustomer1();
		assertEquals(before + 1, requests.size());
		// The assertions expect the request just filed as the first row of the list.
		TCustomerApplyUpdate filed = requests.get(0);
		assertEquals("VAT信息更新申请", filed.getFieldName());
		// Old and new values are matched by substring because each holds all the VAT fields, each
		// after its label, in one text.
		assertTrue(filed.getOldValue().contains("【公司名称】：深圳市甲电子有限公司"));
		assertTrue(filed.getNewValue().contains("【开户帐号】：755900000000009"));
	}

	@Test
	public void blankFieldFilesNoRequest() throws Exception {
		// One blank field is enough to refuse the update: the status is 1 and the count of
		// requests does not change.
		int before = requestsOfCustomer1().size();
		request.setParameter("vat.name", "深圳市甲电子有限公司");
		request.setParameter("vat.adress", "");
		VatInfoManagerAction update = run("/vip/vatInfo_update");
		assertEquals("1", update.getManagerStatus());
		assertEquals(before, requestsOfCustomer1().size());
	}
}
