package com.braverel.approval.action;

import org.springframework.mock.web.MockServletContext;

import com.opensymphony.xwork2.ActionContext;

/**
 * The expense, air-ticket and budget pages: the web application's folder as servlet context (the Excel
 * templates), and each call in a new action context, as the Struts filter gives each request (otherwise the
 * objects of the previous action on the kept value stack take the next request's parameters).
 */
public abstract class CostActionTestCase extends ApprovalActionTestCase {

	@Override
	protected void initServletMockObjects() {
		super.initServletMockObjects();
		servletContext = new MockServletContext("file:001_braverel/src/main/webapp", resourceLoader);
	}

	@Override
	protected String call(String path, String... params) throws Exception {
		ActionContext.setContext(null);
		return super.call(path, params);
	}
}
