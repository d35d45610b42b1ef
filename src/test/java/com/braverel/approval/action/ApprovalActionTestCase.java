package com.braverel.approval.action;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;

import org.apache.struts2.dispatcher.SessionMap;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.AppTestCase;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserRoleService;
import com.braverel.service.IUserService;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.util.ValueStack;

/** The approval pages, each request in the signed-in user's session. */
public abstract class ApprovalActionTestCase extends AppTestCase {

	@Resource
	protected IUserService userService;
	@Resource
	private IUserRoleService userRoleService;
	@Resource
	private SessionFactory sessionFactory;

	/** Signs the user in (a new session), with his rights as the sign-in interceptor sets them. */
	protected TUser signIn(String email) {
		TUser user = userService.findByEmail(email);
		user.setSuperManager(userRoleService.isSuperManager(user));
		user.setModuleAdministrators(userRoleService.findModuleAdministrators(user.getId()));
		request.setSession(new MockHttpSession());
		request.getSession().setAttribute("loginUser", user);
		return user;
	}

	/**
	 * Runs the path with the parameters (name, value, ...) in the session; answers what the action wrote.
	 * Each call gets an action context of its own, as the Struts filter gives each request (the test
	 * dispatcher would otherwise chain the last action's objects into the next request).
	 */
	protected String call(String path, String... params) throws Exception {
		ActionContext.setContext(null);
		MockHttpSession session = (MockHttpSession) request.getSession();
		request = new MockHttpServletRequest(servletContext);
		request.setSession(session);
		request.setServletPath(path);
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		return executeAction(path);
	}

	/** Runs the path in one session for the whole request, as OpenSessionInViewFilter gives it (read-only). */
	protected void inViewSession(String path, String... params) throws Exception {
		Session session = SessionFactoryUtils.getSession(sessionFactory, true);
		session.setFlushMode(FlushMode.MANUAL);
		TransactionSynchronizationManager.bindResource(sessionFactory, new SessionHolder(session));
		try {
			call(path, params);
		} finally {
			TransactionSynchronizationManager.unbindResource(sessionFactory);
			SessionFactoryUtils.closeSession(session);
		}
	}

	/**
	 * Runs the path with the parameters (name, value, ...) after prepare has set on the action what the
	 * upload interceptor hands over (the uploaded files); answers what the action wrote.
	 */
	protected String run(String path, Consumer<Object> prepare, String... params) throws Exception {
		ActionContext.setContext(null);
		request.removeAllParameters();
		request.setServletPath(path);
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		response = new MockHttpServletResponse();
		HttpSession session = request.getSession();
		ActionProxy proxy = getActionProxy(path);
		request.setSession(session);
		proxy.getInvocation().getInvocationContext().setSession(new SessionMap<String, Object>(request));
		prepare.accept(proxy.getAction());
		proxy.execute();
		return response.getContentAsString();
	}

	/** A value of the last action (its value stack). */
	protected Object value(String expression) {
		return ((ValueStack) request.getAttribute("struts.valueStack")).findValue(expression);
	}

	/** The mails the stand-in wrote to the address. */
	protected String mailsTo(String address) throws Exception {
		StringBuilder all = new StringBuilder();
		File[] files = new File(PropertyConfigurer.getString("standin.mail.dir")).listFiles((dir, name) -> name.contains(address));
		for (File file : files == null ? new File[0] : files) {
			all.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
		return all.toString();
	}
}
