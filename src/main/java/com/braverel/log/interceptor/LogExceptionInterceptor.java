/*
 * Struts2 interceptor that logs any exception from the rest of the action chain to the "exception"
 * logger, together with the request's servlet path. It then rethrows the exception, so the normal
 * error handling still runs.
 */
package com.braverel.log.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogExceptionInterceptor extends AbstractInterceptor {
	
	private static Logger exceptionLog = LoggerFactory.getLogger("exception");

	public String intercept(ActionInvocation invocation) throws Exception {
		try{
			return invocation.invoke();
		}catch(Exception e){
			exceptionLog.error("Exception happened when visit the uri \"" +
					((HttpServletRequest)invocation.getInvocationContext()
							.get("com.opensymphony.xwork2.dispatcher.HttpServletRequest")).getServletPath() +
							"\"", e);
			throw e;
		}
	}

}
