/*
 * Struts2 interceptor that records a VisitLog before each action runs, built from request headers,
 * parameters and the session's "loginUser". Any failure while building or saving the log is logged
 * and swallowed, so recording a visit never stops invocation.invoke() from running.
 * visitLogService must be injected through its setter.
 */
package com.braverel.log.interceptor;

import com.braverel.db.po.TUser;
import com.braverel.log.po.VisitLog;
import com.braverel.log.service.VisitLogService;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.util.Date;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 访问日志记录拦截器，将需要记录的信息记录下来
 * 
 */
public class VisitInterceptor extends AbstractInterceptor {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger("exception");
	private VisitLogService visitLogService;
	
	
	public void setVisitLogService(VisitLogService visitLogService) {
		this.visitLogService = visitLogService;
	}

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		// The try wraps the session lookup, request lookup and save alike, so a failure in any of
		// them skips only the visit record.
		try{
		TUser user = (TUser) invocation.getInvocationContext().getSession().get("loginUser");
		HttpServletRequest request = (HttpServletRequest) invocation.getInvocationContext()
				.get("com.opensymphony.xwork2.dispatcher.HttpServletRequest");
		visitLogService.saveVisitLog(createVisitLog(request,user));
		}catch (Exception e) {
			log.error("记录访问日志出错", e);
			e.printStackTrace();
		}
		return invocation.invoke();
	}
	
	/**
	 * 创造一个VisitLog将需要记录的信息放置进去
	 * 
	 * @return
	 */
	private VisitLog createVisitLog(HttpServletRequest request,TUser user){
		VisitLog visitLog = new VisitLog();
		visitLog.setUserIp(getUserIp(request));
		visitLog.setSessionId(request.getRequestedSessionId());
		visitLog.setUserAgent(request.getHeader("User-Agent"));
		visitLog.setMethod(request.getMethod());
		visitLog.setHost(request.getHeader("Host"));
		visitLog.setVisitTime(new Date());
		visitLog.setParameters(parameterToString(request));
		visitLog.setPath(request.getServletPath());
		// Anonymous requests leave user id and username unset.
		if(null != user){
		visitLog.setUserId(user.getId());
		visitLog.setUsername(user.getNickName());
		}
		return visitLog;
	}
	
	private String parameterToString(HttpServletRequest request){
		StringBuilder result = new StringBuilder("[{");
		Enumeration params = request.getParameterNames();
		if(null != params)
		while(params.hasMoreElements()){
			String param = params.nextElement().toString();
			result.append(param).append("=");
			// Only a parameter named exactly "password" is masked. For multi-valued parameters
			// getParameter yields just the first value.
			if(param.equals("password")){
				result.append("***");
			}else{
				result.append(request.getParameter(param));
			}
			result.append(",");
		}
		// The text is cut to 3900 characters before the closing "}]" is added, so the stored
		// string is at most 3902 long; a 4000-character build becomes 3900 plus "}]". An untrimmed
		// result keeps its trailing comma before "}]".
		if(result.length() > 3900){
			result = result.delete(3900, result.length());
		}
		result.append("}]");
		return result.toString();
	}
	
	/**
	 * 得到用户的IP
	 * 
	 * @param request
	 * @return
	 */
	private String getUserIp(HttpServletRequest request){
		String ip = request.getHeader("x-forwarded-for");
		if (ip != null && ip.length() != 0) {
			if (ip.length() > 15) {
				ip = ip.split(",")[0];
			}
		} else {
			ip = request.getRemoteAddr();
		}
		return ip;
	}

}
