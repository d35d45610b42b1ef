package com.braverel.erpsupport.action;

import javax.annotation.Resource;

import org.springframework.mock.web.MockHttpServletResponse;

import com.braverel.AppTestCase;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;
import com.opensymphony.xwork2.ActionProxy;

/** The ERP support pages, signed in, with the web application's folder (templates) as servlet context. */
public abstract class ErpSupportTestCase extends AppTestCase {

	@Resource
	private IUserService userService;

	private TUser user;


	protected void signIn(String email) {
		user = userService.findByEmail(email);
	}

	/** Runs the path through its mapping and interceptors (in the signed-in user's session); answers the action. */
	@SuppressWarnings("unchecked")
	protected <T> T run(String path) throws Exception {
		response = new MockHttpServletResponse();
		ActionProxy proxy = getActionProxy(path);
		proxy.getInvocation().getInvocationContext().getSession().put("loginUser", user);
		proxy.execute();
		return (T) proxy.getAction();
	}
}
