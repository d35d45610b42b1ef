/*
 * Submits IT equipment requests and waits for the asynchronous WeChat push: a log row in
 * T_WeixinApproPushLog and a message file written under a configured directory. The first test
 * follows the message's link through two HTTP redirects and opens the resulting page with a fresh
 * request to show it signs the approver in. The second makes the next approver's binding
 * unsubscribed and checks that the push is logged as an error without a weixinId. pushLog(),
 * message() and location() do the waiting, the lookup and the redirect step.
 */
package com.braverel.weixin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.weixin.action.MobileActionTestCase;
import com.opensymphony.xwork2.ActionContext;

import net.sf.json.JSONObject;

/**
 * A new IT equipment request is pushed to its bound approver as a WeChat template message (at the
 * stand-in) with a push log row; the message's link, opened in WeChat, brings the approver to the mobile
 * page signed in by its uuid.
 */
public class WeixinApproPushTest extends MobileActionTestCase {

	@Resource
	private DataSource dataSource;
	@Resource
	private IFlowApprovalService flowApprovalService;

	/** The push log row of the request for the WeChat user, once the push (3 s after the request) has written it. */
	private Map<String, Object> pushLog(String id, String weixinId) throws Exception {
		String sql = "select pushResult, email, redirectUrl from T_WeixinApproPushLog where parent = ? and parentId = ? and weixinId = ?";
		// Polls up to 100 times 200 ms, about 20 seconds, since the push runs after the request
		// returns; fails if no row appears.
		for (int wait = 0; wait < 100; wait++) {
			List<Map<String, Object>> rows = new JdbcTemplate(dataSource).queryForList(sql, ITE, Integer.valueOf(id), weixinId);
			if (!rows.isEmpty()) {
				return rows.get(0);
			}
			Thread.sleep(200);
		}
		throw new AssertionError("no push to " + weixinId);
	}

	/** The message the stand-in recorded with the link. */
	private JSONObject message(String touser, String url) throws Exception {
		// Files are matched by a name ending in the recipient id plus ".json"; several may exist,
		// so the link tells them apart.
		for (File file : new File(PropertyConfigurer.getString("standin.weixin.dir")).listFiles((dir, name) -> name.endsWith(touser + ".json"))) {
			JSONObject message = JSONObject.fromObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if (message.getString("url").equals(url)) {
				return message;
			}
		}
		throw new AssertionError("no message to " + touser);
	}

	/** Opens the address without following redirects; answers where it redirects to. */
	private String location(String address) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		// Redirects must not be followed, so each hop's Location can be read and checked.
		conn.setInstanceFollowRedirects(false);
		assertEquals(302, conn.getResponseCode());
		return conn.getHeaderField("Location");
	}

	@Test
	public void boundApproverGetsTheMessageAndItsLinkSignsHimIn() throws Exception {
		String id = submitItEquipment("申请显示器（微信推送）");
		Map<String, Object> log = pushLog(id, "wx-lisi");
		assertEquals("success", log.get("pushResult"));
		assertEquals("lisi@corp.example", log.get("email"));
		String link = (String) log.get("redirectUrl");
		// "%253D" is an "=" encoded twice, so the page parameters travel doubly encoded inside the
		// link.
		assertTrue(link, link.contains("itEquipmentApproval.id%253D" + id + "&"));
		JSONObject message = message("wx-lisi", link);
		assertEquals("张三有IT设备申请需要您审批", message.getJSONObject("data").getJSONObject("first").getString("value"));
		assertEquals("IT设备申请", message.getJSONObject("data").getJSONObject("keyword1").getString("value"));

		// The fragment is cut off and openid added as WeChat would; two hops lead to the mobile
		// approval page.
		String page = location(location(link.substring(0, link.indexOf('#')) + "&openid=wx-lisi"));
		assertTrue(page, page.startsWith(PropertyConfigurer.getString("cogobuy.weixin.approval.url") + "/weixinApproval/iteApproval_show?"));
		// A cleared ActionContext and a new request and session mean only the redirect's
		// parameters can sign the user in.
		ActionContext.setContext(null);
		request = new MockHttpServletRequest(servletContext);
		request.setSession(new MockHttpSession(servletContext));
		for (String param : page.substring(page.indexOf('?') + 1).split("&")) {
			// Each parameter value is decoded once, as a servlet container would.
			request.addParameter(param.substring(0, param.indexOf('=')), URLDecoder.decode(param.substring(param.indexOf('=') + 1), "UTF-8"));
		}
		assertEquals("/WEB-INF/jsp/weixin/iteApproval.jsp", open("/weixinApproval/iteApproval_show"));
		assertEquals("lisi@corp.example", ((TUser) request.getSession().getAttribute("loginUser")).getUserMail());
		assertEquals(Boolean.TRUE, value("haveAuthority"));
	}

	@Test
	public void approverWithoutWeixinIsLoggedAsUnbound() throws Exception {
		String id = submitItEquipment("申请显示器（未绑定微信）");
		// Waits until the submission's push to lisi is logged before the binding is changed.
		pushLog(id, "wx-lisi");
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		jdbc.update("update t_WeixinBind set isSubscribe = 0 where weixinId = 'wx-itcheck'");
		try {
			// Lisi's approval moves the flow to it.check, whose unsubscribed binding makes that
			// push fail.
			flowApprovalService.approval(ITE, Integer.valueOf(id), userService.findByEmail("lisi@corp.example"), null);
			String sql = "select pushResult, logMsg from T_WeixinApproPushLog where parent = ? and parentId = ? and weixinId is null";
			Map<String, Object> log = null;
			// Polls up to 50 times, sleeping 200 ms after each empty result, about 10 seconds in
			// all.
			for (int wait = 0; wait < 50 && log == null; wait++, Thread.sleep(200)) {
				List<Map<String, Object>> rows = jdbc.queryForList(sql, ITE, Integer.valueOf(id));
				log = rows.isEmpty() ? null : rows.get(0);
			}
			assertEquals("error", log.get("pushResult"));
			assertEquals("无法进行微信推送，email:it.check@corp.example,未绑定微信", log.get("logMsg"));
		} finally {
			// Restores the subscription even on failure, so other tests can still push to
			// wx-itcheck.
			jdbc.update("update t_WeixinBind set isSubscribe = 1 where weixinId = 'wx-itcheck'");
		}
	}
}
