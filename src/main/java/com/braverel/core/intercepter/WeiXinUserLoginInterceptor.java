/*
 * Logs a request in through a WeChat access token when no user is in the session yet. A request
 * whose session already holds "loginUser" goes straight on to the action. Otherwise the "uuid"
 * request parameter is looked up as an access record, the record is marked used, and the user is
 * loaded by the email bound to it and stored in the session. A missing record or unknown email
 * sets an "errorMes" request attribute and returns the "WEIXIN_ERROR_PAGE" result instead of
 * running the action. Both services arrive through setters before any request is handled.
 */
package com.braverel.core.intercepter;

import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;
import com.braverel.weixin.model.bo.WeixinApproInfo;
import com.braverel.weixin.service.IWeixinApproInfoService;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.MethodFilterInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class WeiXinUserLoginInterceptor extends MethodFilterInterceptor{
	
	private static final long serialVersionUID = 2801543772827141913L;
	private static final Logger log = Logger.getLogger(WeiXinUserLoginInterceptor.class);
	
	private IUserService userService;
	
	private IWeixinApproInfoService weixinApproInfoService;

	public void setWeixinApproInfoService(IWeixinApproInfoService weixinApproInfoService) {
		this.weixinApproInfoService = weixinApproInfoService;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	@Override
	protected String doIntercept(ActionInvocation invocation) throws Exception {
		
		String serverName = ServletActionContext.getRequest().getServerName();//获取域名、IP
		// Set before the session check, so the server name is there on every path, the error page
		// included.
		ServletActionContext.getRequest().setAttribute("serverName", serverName);
		
		HttpServletRequest request = (HttpServletRequest) invocation.getInvocationContext().get(org.apache.struts2.StrutsStatics.HTTP_REQUEST);
		
		TUser user_session = (TUser)invocation.getInvocationContext().getSession().get("loginUser");
		
		//只要session中有值，就不自动登录了
		if(user_session != null){
			return invocation.invoke();
		}
		
    	String uuid = request.getParameter("uuid");
		
		// A session with no user falls through to this lookup, so each request without a session
		// user needs a matching uuid parameter.
		WeixinApproInfo weixinApproInfo = weixinApproInfoService.findWeixinAccessByuuid(uuid);
		if(weixinApproInfo!=null){
			user_session = userService.findByEmail(weixinApproInfo.getBindEmail());
			//设置access的令牌为已使用
			weixinApproInfoService.setAccessUsed(uuid);
			// A user object with no id counts as not found, the same as null.
			if(user_session==null||user_session.getId()==null){
				request.setAttribute("errorMes", "您在微信绑定的邮箱和您的真实邮箱不一致，请联系管理员修改！");
				return "WEIXIN_ERROR_PAGE";
			}
			log.info(user_session.getName()+"微信权限认证成功！");
			// Storing the user here sends later requests in the same session down the early return
			// above.
			invocation.getInvocationContext().getSession().put("loginUser", user_session);
		    return invocation.invoke();
		}else{
			request.setAttribute("errorMes", "非法认证，可能您没有绑定芯云！");
			return "WEIXIN_ERROR_PAGE";
		}
	}
	
}
