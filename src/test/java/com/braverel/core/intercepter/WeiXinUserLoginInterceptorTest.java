/*
 * Opens one mobile approval page with a uuid parameter and checks the session or the error view. A
 * known uuid signs its user in and sets isUse to 1 on its row in T_WeixinApproInfo, read back
 * through the weixinDs data source; an unknown uuid, or one whose email has no user, answers the
 * WeChat error JSP with a message under errorMes.
 */
package com.braverel.core.intercepter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.AppTestCase;
import com.braverel.db.po.TUser;

/** A mobile page signs in by its one-time uuid; an unknown uuid gets the WeChat error page. */
public class WeiXinUserLoginInterceptorTest extends AppTestCase {

	private static final String PAGE = "/weixinApproval/weixinApprovalCenter_index";

	@Autowired
	private DataSource weixinDs;

	@Test
	public void uuidSignsInAndIsMarkedUsed() throws Exception {
		// This uuid must exist in the test data, linked to the email of an existing user.
		String uuid = "5b0f7c1e-3f7a-4d53-9a52-1c0e6b2f4a01";
		request.addParameter("uuid", uuid);
		open(PAGE);
		assertEquals("zhangsan@corp.example", ((TUser) request.getSession().getAttribute("loginUser")).getUserMail());
		// The flag is read straight from the table with a JdbcTemplate on weixinDs, not through
		// application code.
		assertEquals(Integer.valueOf(1), new JdbcTemplate(weixinDs).queryForObject(
				"select isUse from T_WeixinApproInfo where uuid = ?", Integer.class, uuid));
	}

	@Test
	public void unknownUuidGetsTheErrorPage() throws Exception {
		request.addParameter("uuid", "no-such-uuid");
		assertEquals("/WEB-INF/jsp/weixin/error.jsp", open(PAGE));
		assertEquals("非法认证，可能您没有绑定芯云！", request.getAttribute("errorMes"));
		// A refused uuid leaves the session without a user.
		assertNull(request.getSession().getAttribute("loginUser"));
	}

	@Test
	public void uuidOfAnEmailWithoutUserGetsTheErrorPage() throws Exception {
		// Its row points to an email for which no user exists.
		request.addParameter("uuid", "5b0f7c1e-3f7a-4d53-9a52-1c0e6b2f4a02");
		assertEquals("/WEB-INF/jsp/weixin/error.jsp", open(PAGE));
		assertEquals("您在微信绑定的邮箱和您的真实邮箱不一致，请联系管理员修改！", request.getAttribute("errorMes"));
	}
}
