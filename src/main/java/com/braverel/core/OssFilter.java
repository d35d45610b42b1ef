/*
 * Servlet filter that runs after CAS has put an Assertion in the session: it loads the matching
 * application user once per session and caches the user and their permission data as session
 * attributes. Requests whose resource path matches the exclusion patterns pass straight through.
 * If the principal has no user record, the filter writes an HTML message and stops the chain. A
 * lookup failure removes loginUser and is rethrown as a ServletException.
 */
package com.braverel.core;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.db.po.TUser;
import com.braverel.service.IFunctionService;
import com.braverel.service.IUserRightService;
import com.braverel.service.IUserRoleService;
import com.braverel.service.IUserService;
import com.braverel.util.WebSiteDictionary;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jasig.cas.client.filter.CasFilter;
import org.jasig.cas.client.util.AbstractConfigurationFilter;
import org.jasig.cas.client.util.RequestURIFilter;
import org.jasig.cas.client.util.ServletUtil;
import org.jasig.cas.client.validation.Assertion;

public class OssFilter extends AbstractConfigurationFilter {

	public static String				SESSION_RTS_KEY		= "CAS_USER_RIGHTS_CITY";

	public static String				SESSION_CAS_KEY	= "_const_cas_assertion_";

	protected RequestURIFilter			excludeFilter;

	@Override
	public void destroy() {
	}

	/**
	 * Returns true only when a matcher exists and matches the path; before init runs,
	 * excludeFilter is null and nothing is excluded.
	 */
	public boolean isExcluded(String path) {

		if (excludeFilter == null)
			return false;

		if (excludeFilter.matches(path)) {
			return true;
		}

		return false;
	}

	@Override
	public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain filterChain)
			throws IOException, ServletException {
		final HttpServletRequest httpRequest = (HttpServletRequest) request;

		String path = ServletUtil.getResourcePath(httpRequest);
		if (this.isExcluded(path)) {
			filterChain.doFilter(request, response);
			return;
		}
		
		// Without the CAS assertion attribute nothing is loaded and the request continues
		// unchanged.
		final Object object = httpRequest.getSession().getAttribute(SESSION_CAS_KEY);
		
		if(object != null) {
			TUser user = (TUser)httpRequest.getSession().getAttribute("loginUser");
			// A present loginUser means this session was already populated, so the user service is
			// queried only on the first request after CAS login.
			if(null == user) {
				final Assertion assertion = (Assertion) object;
				// The CAS principal name is used as the email for the user lookup.
				final String username = assertion.getPrincipal().getName();
				
				IUserService userService = (IUserService) SpringUtility.getBean(IUserService.class); 
				try {
					user = userService.findByEmail(username);
					if(user == null) {
						response.setContentType("text/html;charset=utf-8");
						response.getWriter().print("系统用户表不存在用户："+username+"，请发邮件至"+WebSiteDictionary.HELP_EMAIL+"确认问题");
						// Returning without calling the chain ends the request with only this
						// message.
						return;
					}else {
						saveSession(user,httpRequest.getSession());
					}
				} catch (Exception e) {
					e.printStackTrace();
					httpRequest.getSession().removeAttribute("loginUser");
					throw new ServletException(e);
				}

				// The same user is also stored under the CAS client's session user key.
				httpRequest.getSession().setAttribute(CasFilter.SESSION_USER_KEY, user);
			}
		}
		
		filterChain.doFilter(request, response);
	}
	
	/**
	 * Fills in the user's customer IDs, inventory class IDs, super-manager flag and module
	 * administrators. It then stores the user as loginUser, along with the URL set granted to the
	 * user and the set of all function URLs. Any service exception propagates to doFilter.
	 */
	private void saveSession(TUser user,HttpSession session) throws Exception {
		IUserRoleService userRoleService = (IUserRoleService) SpringUtility.getBean(IUserRoleService.class);
		IUserRightService userRightService = (IUserRightService) SpringUtility.getBean(IUserRightService.class);
		IFunctionService functionService = (IFunctionService) SpringUtility.getBean(IFunctionService.class);
		
		List<Integer> customerIdList = userRightService.findCustomerIdList(user);
		List<Integer> inventoryClassIdList = userRightService.findInventoryClassIdList(user);
		
		user.setCustomerList(customerIdList);
		user.setInventoryClassList(inventoryClassIdList);
		user.setSuperManager(userRoleService.isSuperManager(user));
		// 当前用户分配的所有模块的管理员，用于判断权限
		if(null != user && null != user.getId()){
			user.setModuleAdministrators(userRoleService.findModuleAdministrators(user.getId()));  
		}
		session.setAttribute("loginUser", user);
		
		//用户角色权限
		Set<String> functionUrlSet = userRoleService.findFunctionUrlByUser(user);
		session.setAttribute("user_authority_url", functionUrlSet);
		
		//所有功能权限
		Set<String> allFunctionUrlSet = functionService.findAllFunctionUrl();
		session.setAttribute("all_authority_url", allFunctionUrlSet);
	}

	@Override
	public void init(final FilterConfig filterConfig) throws ServletException {
		setExclusions(getPropertyFromInitParams(filterConfig, "exclusions", null));
		// The init-parameter exclusions and the configured filter.exclusions property are joined
		// with a comma into one pattern list.
		String filterExclusions = this.exclusions+ "," + PropertyConfigurer.getValue("filter.exclusions");
		excludeFilter = new RequestURIFilter(filterExclusions);
	}

	// exclude table
	private String	exclusions	= null;

	public void setExclusions(String exclusions) {
		this.exclusions = exclusions;
	}
}
