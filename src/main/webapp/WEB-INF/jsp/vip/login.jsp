<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>VIP用户登录</title></head>
<body>
<h2>VIP用户登录</h2>
<c:if test="${not empty message}"><p style="color:red"><c:out value="${message}"/></p></c:if>
<form action="${pageContext.request.contextPath}/vip/vipLogin_login" method="post">
	<p>邮箱：<input type="text" name="email" value="<c:out value='${email}'/>"/></p>
	<p>密码：<input type="password" name="password"/></p>
	<p><input type="submit" value="登录"/></p>
</form>
</body>
</html>
