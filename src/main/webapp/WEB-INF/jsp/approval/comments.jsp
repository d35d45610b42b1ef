<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- comments of a flow (approval and payment CommentAction.index) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>评论</title></head>
<body>
<h3>评论</h3>
<ul>
	<c:forEach items="${not empty comments ? comments : list}" var="c">
		<li><c:out value="${c.user.name}"/>（<fmt:formatDate value="${c.createTime}" pattern="yyyy-MM-dd HH:mm"/>）：<c:out value="${c.content}"/></li>
	</c:forEach>
</ul>
</body>
</html>
