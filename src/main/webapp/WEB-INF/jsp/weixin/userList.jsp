<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- WeChat bindings (WeixinUserListAction.userList) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>微信绑定用户</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>微信绑定用户</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/weixin/weixinUser_userList" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	邮箱 <input type="text" name="email" value="<c:out value='${email}'/>"/>
	昵称 <input type="text" name="nickName" value="<c:out value='${nickName}'/>"/>
	群组 <select name="groupName"><option value="">全部</option>
		<c:forEach items="${userGroups}" var="g"><option value="<c:out value='${g.key}'/>" <c:if test="${g.key == groupName}">selected</c:if>><c:out value="${g.value}"/></option></c:forEach>
	</select>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>微信号</th><th>绑定邮箱</th><th>昵称</th><th>姓名</th><th>群组</th><th></th></tr>
	<c:forEach items="${pages.list}" var="b">
		<tr><td><c:out value="${b.weixinId}"/></td><td><c:out value="${b.bindMail}"/></td><td><c:out value="${b.nickName}"/></td>
			<td><c:out value="${b.userName}"/></td><td><c:out value="${b.groupDesc != null ? b.groupDesc : b.groupName}"/></td>
			<td><a href="${pageContext.request.contextPath}/weixin/weixinUserProgram_userGroup?weixinId=<c:out value='${b.weixinId}'/>">程序权限</a></td></tr>
	</c:forEach>
</table>
<%@ include file="../erpsupport/pager.jspf" %>
</body>
</html>
