<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>审批中心</title></head>
<body>
	<h3>我的待审批（${sessionScope.loginUser.name}）</h3>
	<c:forEach items="${approvals}" var="group">
		<p>${group.typeName}：${group.pendingApprovals.size()} 项</p>
		<ul><c:forEach items="${group.pendingApprovals}" var="p"><li><c:out value="${p.type}"/></li></c:forEach></ul>
	</c:forEach>
</body>
</html>
