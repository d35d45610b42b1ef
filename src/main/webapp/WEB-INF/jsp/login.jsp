<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><meta charset="UTF-8"><title>登录</title></head>
<body>
	<h3>请登录</h3>
	<p>您尚未登录或登录已过期<s:if test="#email != null and #email != ''">（<s:property value="#email"/>）</s:if>。</p>
	<p>
		<a href="<s:url value='/sso.jsp'><s:param name='url' value='#url'/></s:url>">统一认证登录</a>
	</p>
</body>
</html>
