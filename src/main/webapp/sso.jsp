<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%><%
	// Reached after the CAS sign-in (casAuthenticationFilter) and OssFilter have put the user into the
	// session: go on to the page the user asked for, or to the home page.
	String url = request.getParameter("url");
	response.sendRedirect(url == null || url.length() == 0 ? request.getContextPath() + "/index" : url);
%>
