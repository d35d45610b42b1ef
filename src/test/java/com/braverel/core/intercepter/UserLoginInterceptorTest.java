/*
 * Signs a user in through request parameters or cookies and checks which JSP /index answers and
 * what the session holds under loginUser. link builds the three party parameters: the user, an
 * expiry time formatted yyyyMMddHHmmss, and an MD5 of "user-time" unless a hash is supplied;
 * sessionUser reads the session back.
 */
package com.braverel.core.intercepter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.servlet.http.Cookie;

import org.junit.Test;

import com.braverel.AppTestCase;
import com.braverel.db.po.TUser;
import com.braverel.util.EncodeUtil;

/** The third-party link and the cookies sign a user in; an expired link or a wrong hash does not. */
public class UserLoginInterceptorTest extends AppTestCase {

	private static final String HOME = "/WEB-INF/jsp/home.jsp";
	private static final String LOGIN = "/WEB-INF/jsp/login.jsp";

	@Test
	public void partyLinkSignsIn() throws Exception {
		// 3600 * 1000 ms places the expiry one hour ahead.
		link("zhangsan@corp.example", 3600 * 1000, null);
		assertEquals(HOME, open("/index"));
		assertEquals("zhangsan@corp.example", sessionUser().getUserMail());
	}

	@Test
	public void expiredLinkGoesToTheLoginPage() throws Exception {
		// A negative offset of 60 000 ms puts the expiry one minute in the past.
		link("zhangsan@corp.example", -60 * 1000, null);
		assertEquals(LOGIN, open("/index"));
		assertNull(sessionUser());
	}

	@Test
	public void wrongHashGoesToTheLoginPage() throws Exception {
		// A fixed 32-hex-digit value replaces the computed hash, so the time is valid but the hash
		// does not match.
		link("zhangsan@corp.example", 3600 * 1000, "0123456789abcdef0123456789abcdef");
		assertEquals(LOGIN, open("/index"));
		assertNull(sessionUser());
	}

	@Test
	public void cookiesSignInWithTheUsersRights() throws Exception {
		// The password cookie carries the MD5 of the password rather than the plain text.
		request.setCookies(new Cookie("email", "zhangsan@corp.example"), new Cookie("password", EncodeUtil.MD5("123456")));
		assertEquals(HOME, open("/index"));
		// The signed-in user comes with his customer list, here ids 1 and 2.
		assertEquals(Arrays.asList(1, 2), sessionUser().getCustomerList());
	}

	private void link(String user, long validFor, String hash) {
		// For example, a call at 10:00:00 with one hour of validity gives a string ending in
		// 110000.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + validFor));
		request.addParameter("partyu", user);
		request.addParameter("partyt", time);
		// The hash covers the same time string that is sent as partyt, so the two agree unless a
		// hash is passed in.
		request.addParameter("partyh", hash != null ? hash : EncodeUtil.singleMD5(user + "-" + time));
	}

	private TUser sessionUser() {
		return (TUser) request.getSession().getAttribute("loginUser");
	}
}
