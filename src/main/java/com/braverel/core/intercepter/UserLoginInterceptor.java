/*
 * Struts method-filter interceptor that lets an action run only when the session holds a
 * loginUser, and otherwise tries two automatic logins. A third-party link is accepted when partyt
 * has not expired and partyh matches the MD5 of "partyu-partyt". Failing that, email and password
 * cookies are checked against the user service. Either path stores the same user and permission
 * attributes as OssFilter's saveSession before invoking the action. All other cases return
 * "toLoginPage", with the requested URL and the cookie email in the action context.
 */
package com.braverel.core.intercepter;

import com.braverel.db.po.TUser;
import com.braverel.service.IFunctionService;
import com.braverel.service.IUserRightService;
import com.braverel.service.IUserRoleService;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.CookieUtil;
import com.braverel.util.EncodeUtil;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.MethodFilterInterceptor;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * <p>名称：com.braverel.core.intercepter.UserLoginInterceptor</p>
 * <p>描述：用户登录检查</p>
 *
 */
public class UserLoginInterceptor extends MethodFilterInterceptor {

	private static final long	serialVersionUID	= 2801543772827141913L;
	private final static Logger log = Logger.getLogger(UserLoginInterceptor.class);
	/**
	 * The four services are injected through the setters below and must be set before doIntercept
	 * runs.
	 */
	private IUserService userService;
	private IUserRoleService userRoleService;
	private IFunctionService functionService;
	private IUserRightService userRightService;
	
	public void setUserRightService(IUserRightService userRightService) {
		this.userRightService = userRightService;
	}
	public void setFunctionService(IFunctionService functionService) {
		this.functionService = functionService;
	}
	public void setUserRoleService(IUserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}
	public void setUserService(IUserService userService) {
		this.userService = userService;
	}
	
	@Override
	protected String doIntercept(final ActionInvocation invocation) throws Exception {
		final String serverName = ServletActionContext.getRequest().getServerName();
		ServletActionContext.getRequest().setAttribute("serverName", serverName);

		// Defaults the session language to "cn" when it is unset or empty; a non-empty value is
		// written back unchanged.
		String language = (String) ServletActionContext.getRequest().getSession().getAttribute("request_language");
		if (!StringUtil.isEmpty(language)) {
			ServletActionContext.getRequest().getSession().setAttribute("request_language", language);
		} else {
			ServletActionContext.getRequest().getSession().setAttribute("request_language", "cn");
		}
		language = (String) ServletActionContext.getRequest().getSession().getAttribute("request_language");

		HttpServletRequest request = (HttpServletRequest)invocation.getInvocationContext().get(ServletActionContext.HTTP_REQUEST); 

		TUser user_session = (TUser) invocation.getInvocationContext().getSession().get("loginUser");

		// An existing loginUser skips every check below.
		if (user_session != null) {
			return invocation.invoke();
		}

		/*第三方平台免登陆规范*/
		String partyu = request.getParameter("partyu");
		String partyt = request.getParameter("partyt");
		String partyh = request.getParameter("partyh");
		// All three parameters must be non-empty, otherwise the third-party path is skipped and
		// the cookie check runs.
		if(!StringUtil.isEmpty(partyu)&&!StringUtil.isEmpty(partyt)&&!StringUtil.isEmpty(partyh)){
			
			log.info("Session 过期,从第三方平台链接进入："+converRequestHead(request));
			log.info("partyu="+partyu+"| partyt="+partyt+"| partyh="+partyh);
			
			// 链接是否超时
			String nowDate = CommonUtil.getDateString(new Date(), "yyyyMMddHHmmss"); 
			// partyt is read as a yyyyMMddHHmmss deadline and compared with the current time in
			// the same format; a negative result sends the user to the login page.
			if (CommonUtil.compareDateString(partyt, nowDate) < 0){
				// 链接超时
				log.info("从第三方平台链接进入,链接过期：partyt="+partyt+"| nowDate="+nowDate);
				return "toLoginPage";
			}
			// 本地化验证码
			String localMD5 = EncodeUtil.singleMD5(partyu + "-" + partyt);
			// The hash covers partyu and partyt joined by "-", and the comparison ignores case, so
			// a digest in either letter case matches.
			if (!localMD5.equalsIgnoreCase(partyh)) {
				log.info("从第三方平台链接进入,验证码不正确：partyh="+partyh+"| localMD5="+localMD5);
				return "toLoginPage";		
			}
			// 查询用户是否存在 
			TUser user = userService.findByEmail(partyu);
			// An unknown email on this path returns the login page without falling back to the
			// cookie check.
			if(user != null){
				user.setCustomerList(userRightService.findCustomerIdList(user));
				user.setInventoryClassList(userRightService.findInventoryClassIdList(user));
				user.setSuperManager(userRoleService.isSuperManager(user));
				user.setModuleAdministrators(userRoleService.findModuleAdministrators(user.getId()));
				invocation.getInvocationContext().getSession().put("loginUser", user);
				
				//用户角色权限
				Set<String> functionUrlSet = userRoleService.findFunctionUrlByUser(user);
				invocation.getInvocationContext().getSession().put("user_authority_url", functionUrlSet);
				
				//所有功能权限
				Set<String> allFunctionUrlSet = functionService.findAllFunctionUrl();
				invocation.getInvocationContext().getSession().put("all_authority_url", allFunctionUrlSet);
				
				return invocation.invoke();
			}else{
				// 第三方平台链接进入的用户在系统中不存在
				return "toLoginPage";
			}

		}
		
		/*Cookie免登陆检查*/
		String emailForCookie = CookieUtil.getCookie(request, "email");
		String passwordForCookie = CookieUtil.getCookie(request, "password");
		// Both cookies must be non-empty; if no user is found, control falls through to the
		// redirect below rather than failing.
		if (!StringUtil.isEmpty(emailForCookie) && !StringUtil.isEmpty(passwordForCookie)) {
			TUser user = userService.findByEmailAndPassword(emailForCookie, passwordForCookie);
			if (user != null) {
				// 给用户添加上其关联的相关客户信息
				List<Integer> customerIdList = userRightService.findCustomerIdList(user);
		        // 给用户添加上其关联的相关库存类别信息
		        List<Integer> inventoryClassIdList = userRightService.findInventoryClassIdList(user);
				
				user.setCustomerList(customerIdList);
				user.setInventoryClassList(inventoryClassIdList);
				user.setSuperManager(userRoleService.isSuperManager(user));
				user.setModuleAdministrators(userRoleService.findModuleAdministrators(user.getId()));
				invocation.getInvocationContext().getSession().put("loginUser", user);
				
				//用户角色权限
				Set<String> functionUrlSet = userRoleService.findFunctionUrlByUser(user);
				invocation.getInvocationContext().getSession().put("user_authority_url", functionUrlSet);
				
				//所有功能权限
				Set<String> allFunctionUrlSet = functionService.findAllFunctionUrl();
				invocation.getInvocationContext().getSession().put("all_authority_url", allFunctionUrlSet);
				
				return invocation.invoke();
			}
		}

		// Rebuilds the requested URL plus any query string, e.g. ".../list.action?page=2", and
		// puts it with the cookie email (possibly null) into the action context.
		StringBuffer url = request.getRequestURL();
		// 加上查询条件
		if (!StringUtil.isEmpty(request.getQueryString())) {
			url.append("?").append(request.getQueryString());
		}
		invocation.getInvocationContext().put("url", url.toString());
		invocation.getInvocationContext().put("email", emailForCookie);

		return "toLoginPage";// 定向到登陆页面
	}
	
	/**
	 * 记录请求头
	 * @param request
	 * @return
	 */
	private String converRequestHead(HttpServletRequest request) {
		// Formats the client IP, User-Agent, Referer and request URL as one "| "-separated log
		// line; a missing header prints as null.
		if(request == null) return null;
		StringBuffer sb = new StringBuffer();
		sb.append("IP=").append(request.getRemoteAddr()).append("| ")
				.append("User-Agent=").append(request.getHeader("User-Agent")).append("| ")
				.append("Referer=").append(request.getHeader("Referer")).append("| ")
				.append("URL=").append(request.getRequestURL());
		return sb.toString();
	}
}
