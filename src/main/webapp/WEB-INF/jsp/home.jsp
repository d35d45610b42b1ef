<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><meta charset="UTF-8"><title>首页</title></head>
<body>
	<h3>欢迎，${sessionScope.loginUser.name}（${sessionScope.loginUser.userMail}）</h3>
	<c:if test="${sessionScope.loginUser.superManager}"><p>超级管理员</p></c:if>
	<p>我的功能：</p>
	<ul>
		<c:forEach items="${sessionScope.user_authority_url}" var="url">
			<li><a href="${pageContext.request.contextPath}${url}">${url}</a></li>
		</c:forEach>
	</ul>
</body>
</html>
