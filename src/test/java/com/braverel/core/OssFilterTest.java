/*
 * casSession posts a login to the configured CAS login URL, takes the ticket from the redirect,
 * and passes it to the casValidationFilter bean, which validates it into the session. ossFilter
 * then runs a new OssFilter on that session. A known user gets loginUser, rights lists and
 * authority URL sets, and the chain continues; an unknown mail gets a message in the response, and
 * the chain is not called.
 */
package com.braverel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Set;

import javax.servlet.Filter;

import org.jasig.cas.client.filter.CasFilter;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.AppTestCase;
import com.braverel.db.po.TUser;

/** The CAS stand-in's ticket, validated by the cas-client filter, lets OssFilter sign the user in. */
public class OssFilterTest extends AppTestCase {

	/**
	 * The same service URL must be sent at login and at validation, and the validation filter
	 * redirects back to it.
	 */
	private final String service = PropertyConfigurer.getString("cas.client.server.name") + "/sso.jsp";

	@Test
	public void casUserIsSignedInWithRightsAndFunctions() throws Exception {
		MockHttpSession session = casSession("zhangsan@corp.example");
		MockFilterChain chain = new MockFilterChain();
		ossFilter(session, new MockHttpServletResponse(), chain);

		TUser user = (TUser) session.getAttribute("loginUser");
		assertEquals("zhangsan@corp.example", user.getUserMail());
		assertEquals(false, user.isSuperManager());
		// The customer and inventory class ids loaded for this user.
		assertEquals(Arrays.asList(1, 2), user.getCustomerList());
		assertEquals(Arrays.asList(1), user.getInventoryClassList());
		assertTrue(user.isModuleAdministrator("ITEQUIPMENT"));
		assertTrue(((Set<?>) session.getAttribute("user_authority_url")).contains("/index"));
		assertTrue(((Set<?>) session.getAttribute("all_authority_url")).contains("/approval/salesOrder_grossProfit"));
		// OssFilter also stores the user under the cas-client session key.
		assertEquals(user, session.getAttribute(CasFilter.SESSION_USER_KEY));
		// A request recorded on the chain shows the filter passed the request on.
		assertNotNull(chain.getRequest());
	}

	@Test
	public void emailNotInUserTableGetsTheMessage() throws Exception {
		MockHttpSession session = casSession("nobody@corp.example");
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		ossFilter(session, response, chain);

		assertTrue(response.getContentAsString().startsWith("系统用户表不存在用户：nobody@corp.example，请发邮件至"));
		assertNull(session.getAttribute("loginUser"));
		// No request on the chain: the filter wrote the response itself and stopped.
		assertNull(chain.getRequest());
	}

	/** Signs in at the CAS stand-in and has the application's validation filter take the ticket. */
	private MockHttpSession casSession(String email) throws Exception {
		HttpURLConnection login = (HttpURLConnection) new URL(PropertyConfigurer.getString("cas.server.login.url")).openConnection();
		// Redirects are not followed, so the Location header holding the ticket can be read.
		login.setInstanceFollowRedirects(false);
		login.setDoOutput(true);
		try (OutputStream out = login.getOutputStream()) {
			out.write(("username=" + URLEncoder.encode(email, "UTF-8") + "&service=" + URLEncoder.encode(service, "UTF-8")).getBytes("UTF-8"));
		}
		String location = login.getHeaderField("Location");
		// Everything after ticket= is taken as the ticket, 7 being that prefix's length, so the
		// ticket must be the last parameter.
		String ticket = location.substring(location.indexOf("ticket=") + 7);

		MockHttpSession session = new MockHttpSession(servletContext);
		MockHttpServletRequest back = new MockHttpServletRequest(servletContext, "GET", "/sso.jsp");
		back.setSession(session);
		back.setQueryString("ticket=" + ticket);
		back.addParameter("ticket", ticket);
		MockHttpServletResponse response = new MockHttpServletResponse();
		((Filter) applicationContext.getBean("casValidationFilter")).doFilter(back, response, new MockFilterChain());
		// A redirect to the service URL shows that the ticket was accepted and the user is now in
		// the session.
		assertEquals(service, response.getRedirectedUrl());
		return session;
	}

	private void ossFilter(MockHttpSession session, MockHttpServletResponse response, MockFilterChain chain) throws Exception {
		OssFilter filter = new OssFilter();
		// init must run before doFilter.
		filter.init(new MockFilterConfig(servletContext));
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/sso.jsp");
		request.setSession(session);
		filter.doFilter(request, response, chain);
	}
}
