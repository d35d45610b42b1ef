package com.braverel.approval.action;

import com.opensymphony.xwork2.ActionContext;

/**
 * The HR and performance pages, each request on a value stack of its own, as in the running program (the test
 * dispatcher would otherwise copy the thread's last stack, and a request would bind to the last action's objects).
 */
public abstract class HrActionTestCase extends ApprovalActionTestCase {

	@Override
	protected String call(String path, String... params) throws Exception {
		ActionContext.setContext(null);
		return super.call(path, params);
	}
}
