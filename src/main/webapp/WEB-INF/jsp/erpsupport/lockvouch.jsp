<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>U8单据锁定记录</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>U8单据锁定记录</h2>
<c:if test="${not empty msg}"><p style="color:red"><c:out value="${msg}"/></p></c:if>
<form action="${pageContext.request.contextPath}/erpsupport/erpTool_findLockvouch" method="post">
	账套 <input type="text" name="lockvouch.ledger" value="<c:out value='${lockvouch.ledger}'/>" size="6"/>
	单据号 <input type="text" name="lockvouch.cvouchId" value="<c:out value='${lockvouch.cvouchId}'/>" size="12"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>账套</th><th>单据类型</th><th>单据号</th><th>锁定人</th><th>锁定时间</th><th></th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.ledger}"/></td><td><c:out value="${r.cvouchType}"/></td><td><c:out value="${r.cvouchId}"/></td><td><c:out value="${r.cuser}"/></td>
			<td><fmt:formatDate value="${r.ddate}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td><form action="${pageContext.request.contextPath}/erpsupport/erpTool_deleteLockvouch" method="post" onsubmit="return confirm('确定删除该锁定记录？')">
				<input type="hidden" name="lockvouch.ledger" value="<c:out value='${r.ledger}'/>"/><input type="hidden" name="lockvouch.cvouchType" value="<c:out value='${r.cvouchType}'/>"/>
				<input type="hidden" name="lockvouch.cvouchId" value="<c:out value='${r.cvouchId}'/>"/><input type="submit" value="删除"/></form></td></tr>
	</c:forEach>
</table>
</body>
</html>
