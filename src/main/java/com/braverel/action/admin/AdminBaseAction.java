/*
 * Adds the servlet request, a per-class logger and paging state to the front-end base. The pageNo
 * and pageSize setters take request parameters, and subclass list methods put their result in
 * pages for the view. The logged-in admin is read from the session map, so the session setter must
 * have run first.
 */
package com.braverel.action.admin;

import com.braverel.action.BaseAction;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.interceptor.ServletRequestAware;

/**
 * 后台 action 的基类：请求、分页和当前登录用户
 */
public class AdminBaseAction extends BaseAction implements ServletRequestAware {

	private static final long serialVersionUID = 1L;

	/**
	 * getClass() returns the runtime subclass, so each concrete action logs under its own class
	 * name.
	 */
	protected Logger log = Logger.getLogger(getClass());

	protected HttpServletRequest request;

	protected Pages pages;

	/**
	 * Used when the request sends no page parameters: first page, 20 rows.
	 */
	protected int pageNo = 1;

	protected int pageSize = 20;

	@Override
	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	/** 会话中的登录用户 */
	public TUser getSessionUser() {
		// Null when no user is logged in; a value of another type under this key would fail the
		// cast.
		return (TUser) session.get("loginUser");
	}

	public Pages getPages() {
		return pages;
	}

	public void setPages(Pages pages) {
		this.pages = pages;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
