/*
 * Struts interceptor that runs the action and catches any exception from it. On a catch it records
 * a stack trace as an action error, logs by exception type and returns the "exception" result
 * instead of propagating. An empty result name from the action is logged as a SystemException but
 * still returned.
 */
package com.braverel.core.intercepter;

import com.braverel.core.exception.ServiceException;
import com.braverel.core.exception.SystemException;
import com.braverel.share.util.StringUtil;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.interceptor.Interceptor;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * <p>名称：com.braverel.core.intercepter.ExceptionInterceptor</p>
 * <p>描述：异常拦截器</p>
 *
 */
public class ExceptionInterceptor implements Interceptor{

	private static final long	serialVersionUID	= 7678866011304668980L;
	
	@Override
	public void destroy() {
	}

	@Override
	public void init() {
	}
	
	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		Logger logger = Logger.getLogger(invocation.getAction().getClass());
		long startTime = System.currentTimeMillis();
		String forward = null;
		String method = null;
		try {
			method = invocation.getProxy().getMethod();
			forward = invocation.invoke();
		} catch (Exception e) {
			// Expects the action to extend ActionSupport; any other action makes this cast throw
			// ClassCastException out of the catch block.
			ActionSupport actionSupport = (ActionSupport) invocation.getAction();
			exception(e, actionSupport);
			forward = "exception";
		}
		if (StringUtil.isEmpty(forward)) {
			SystemException e = new SystemException("forward is [" + forward + "]");
			logger.error(e);
		}
		long endTime = System.currentTimeMillis();
		long timeMs = endTime - startTime;
		return forward;
	}
	
	/**
	 * Picks the log level and code by type: ServiceException and SystemException log at error with
	 * their code. An InvocationTargetException is unwrapped and logs at error when its target is a
	 * SystemException, at fatal otherwise. Anything else logs at fatal. Each branch adds the
	 * relevant stack trace, rendered by Arrays.toString, as an action error.
	 */
	private void exception(Exception e, ActionSupport actionSupport)
			throws SystemException {
		Logger logger = Logger.getLogger(actionSupport.getClass());
		try {
			if (e instanceof ServiceException) {
				ServiceException ex = (ServiceException) e;
				// Wrapping only gives a cause to read back, so the action error shows the
				// ServiceException's own stack trace.
				SystemException sysexc = new SystemException(e);
				actionSupport.addActionError(Arrays.toString(sysexc.getCause().getStackTrace()));
				logger.error(ex.getCode(), sysexc);
			} else if (e instanceof SystemException) {
				SystemException ex = (SystemException) e;
				actionSupport.addActionError(Arrays.toString(ex.getStackTrace()));
				logger.error(ex.getCode(), ex);
			} else if (e instanceof InvocationTargetException) {
				InvocationTargetException ex = (InvocationTargetException) e;
				if (ex.getTargetException() instanceof SystemException) {
					SystemException ex2 = (SystemException) ex.getTargetException();
					SystemException sysexc = new SystemException(ex2);
					actionSupport.addActionError(Arrays.toString(sysexc.getCause().getStackTrace()));
					logger.error(ex2.getCode(), sysexc);
				} else {
					SystemException sysexc = new SystemException(ex.getTargetException());
					actionSupport.addActionError(Arrays.toString(sysexc.getCause().getStackTrace()));
					logger.fatal(ex.getMessage(), sysexc);
				}
			} else {
				SystemException sysexc = new SystemException(e);
				actionSupport.addActionError(Arrays.toString(sysexc.getCause().getStackTrace()));
				logger.fatal(e.getMessage(), sysexc);
			}
		} catch (Exception e2) {
			throw new SystemException(e2);
		}
	}
	
	
}
