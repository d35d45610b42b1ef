/*
 * Base class for front-end Struts actions. Struts calls both setters before an action method runs,
 * so subclasses can read and write the session map and the response through the protected fields.
 * Subclasses may override the navigation tag getter.
 */
package com.braverel.action;

import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.interceptor.ServletResponseAware;
import org.apache.struts2.interceptor.SessionAware;

/**
 * 前台 action 的基类：会话与响应由 Struts 注入
 */
public class BaseAction extends ActionSupport implements SessionAware, ServletResponseAware {

	private static final long serialVersionUID = 1L;

	protected Map<String, Object> session;

	protected HttpServletResponse response;

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	@Override
	public void setServletResponse(HttpServletResponse response) {
		this.response = response;
	}

	/** 页面导航的当前标签，子类覆盖 */
	public String getNavTag() {
		// Null marks no navigation tab.
		return null;
	}
}
