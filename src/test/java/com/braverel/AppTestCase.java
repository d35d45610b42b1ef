package com.braverel;

import org.apache.struts2.StrutsSpringJUnit4TestCase;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.appleframework.config.core.PropertyConfigurer;

import standin.StandIns;

/**
 * Base of the tests that run the program as it starts: the same applicationContext.xml (H2 in memory,
 * schema and seed scripts) and struts.xml, with the stand-ins running. Every test extending it shares one
 * Spring context (and so one database). The database is dropped when the context closes (no
 * DB_CLOSE_DELAY), so a context that fails to start leaves no half-filled database to the next.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:applicationContext.xml")
public abstract class AppTestCase extends StrutsSpringJUnit4TestCase<Object> {

	static {
		System.setProperty("jdbc.url", PropertyConfigurer.getString("jdbc.url").replace(";DB_CLOSE_DELAY=-1", ""));
	}

	/** The web application's folder is the servlet context, as in the running program (templates, pages). */
	@Override
	protected void initServletMockObjects() {
		super.initServletMockObjects();
		servletContext = new MockServletContext("file:src/main/webapp", resourceLoader);
		pageContext = new MockPageContext(servletContext, request, response);
	}

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	/**
	 * Requests the path (parameters, cookies and session as set on request) through the Struts filter's
	 * mapping, interceptors and result; answers the page the result forwards to.
	 */
	protected String open(String path) throws Exception {
		response = new MockHttpServletResponse();
		request.setServletPath(path);
		executeAction(path);
		return response.getForwardedUrl();
	}
}
