package com.braverel.weixin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Ignore;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.db.po.TUser;
import com.braverel.weixin.action.MobileActionTestCase;

import net.sf.json.JSONObject;

/**
 * A7: a new IT equipment request is pushed to its bound approver as a WeChat template message (at the
 * stand-in) with a push log row; the message's link, opened in WeChat, brings the approver to the mobile
 * page signed in by its uuid.
 */
@Ignore("getBean(\"weixinApprovalService\"): WeixinApprovalServiceImpl reads the services of every flow type; it compiles with issues 8, 9 and 11")
public class WeixinApproPushTest extends MobileActionTestCase {

	@Resource
	private DataSource dataSource;

	/** The message the stand-in recorded for the WeChat user whose link names the text. */
	private JSONObject message(String touser, String text) throws Exception {
		for (int wait = 0; wait < 100; wait++) {
			File[] files = new File(PropertyConfigurer.getString("standin.weixin.dir")).listFiles((dir, name) -> name.endsWith(touser + ".json"));
			for (File file : files == null ? new File[0] : files) {
				JSONObject message = JSONObject.fromObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				if (message.getString("url").contains(text)) {
					return message;
				}
			}
			Thread.sleep(200);
		}
		throw new AssertionError("no message to " + touser);
	}

	/** Opens the address without following redirects; answers where it redirects to. */
	private String location(String address) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setInstanceFollowRedirects(false);
		assertEquals(302, conn.getResponseCode());
		return conn.getHeaderField("Location");
	}

	@Test
	public void bound_approverGetsTheMessageAndItsLinkSignsHimIn() throws Exception {
		String id = submitItEquipment("申请显示器（微信推送）");
		JSONObject message = message("wx-lisi", "itEquipmentApproval.id%253D" + id + "&");
		assertEquals("张三有IT设备申请需要您审批", message.getJSONObject("data").getJSONObject("first").getString("value"));
		assertEquals("IT设备申请", message.getJSONObject("data").getJSONObject("keyword1").getString("value"));
		Map<String, Object> log = new JdbcTemplate(dataSource).queryForMap(
				"select pushResult, email, approvalUser from T_WeixinApproPushLog where parent = ? and parentId = ? and weixinId = ?", ITE,
				Integer.valueOf(id), "wx-lisi");
		assertEquals("success", log.get("pushResult"));
		assertEquals("lisi@corp.example", log.get("email"));

		String link = message.getString("url");
		String page = location(location(link.substring(0, link.indexOf('#')) + "&openid=wx-lisi"));
		assertTrue(page, page.startsWith(PropertyConfigurer.getString("cogobuy.weixin.approval.url") + "/weixinApproval/iteApproval_show?"));
		request = new MockHttpServletRequest(servletContext);
		request.setSession(new MockHttpSession(servletContext));
		for (String param : page.substring(page.indexOf('?') + 1).split("&")) {
			request.addParameter(param.substring(0, param.indexOf('=')), URLDecoder.decode(param.substring(param.indexOf('=') + 1), "UTF-8"));
		}
		assertEquals("/WEB-INF/jsp/weixin/iteApproval.jsp", open("/weixinApproval/iteApproval_show"));
		assertEquals("lisi@corp.example", ((TUser) request.getSession().getAttribute("loginUser")).getUserMail());
		assertEquals(Boolean.TRUE, value("haveAuthority"));
	}
}
