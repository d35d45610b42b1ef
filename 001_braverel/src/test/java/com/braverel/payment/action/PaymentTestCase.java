package com.braverel.payment.action;

import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import com.braverel.approval.action.ApprovalActionTestCase;
import com.opensymphony.xwork2.ActionContext;

/** The payment pages, signed in, with the web application's folder (Excel templates) as servlet context. */
public abstract class PaymentTestCase extends ApprovalActionTestCase {

	@Override
	protected void initServletMockObjects() {
		super.initServletMockObjects();
		servletContext = new MockServletContext("file:001_braverel/src/main/webapp", resourceLoader);
		pageContext = new MockPageContext(servletContext, request, response);
	}

	/** Each request on its own, as the Struts filter runs it: the last action's stack is not chained in. */
	@Override
	protected String call(String path, String... params) throws Exception {
		ActionContext.setContext(null);
		return super.call(path, params);
	}
}
