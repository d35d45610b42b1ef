<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报关单</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>报关单</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/admin/customsApply_customsOrderList" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	报关单号 <input type="text" name="customsNo" value="<c:out value='${customsNo}'/>"/>
	日期 <input type="date" name="startDate" value="<fmt:formatDate value='${startDate}' pattern='yyyy-MM-dd'/>"/> -
	<input type="date" name="endDate" value="<fmt:formatDate value='${endDate}' pattern='yyyy-MM-dd'/>"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>报关单号</th><th>日期</th><th>报关人</th><th></th></tr>
	<c:forEach items="${pages.list}" var="o">
		<tr><td><c:out value="${o.customsNo}"/></td><td><fmt:formatDate value="${o.createTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:out value="${o.createUser.name}"/></td>
			<td><a href="${pageContext.request.contextPath}/admin/customsApply_customsOrderDetail?customsOrderId=${o.id}">明细</a>
				<a href="${pageContext.request.contextPath}/admin/customsApply_export?exportId=${o.id}">导出Excel</a></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
<%-- the order just made downloads at once --%>
<c:if test="${not empty sessionScope.exportId}"><script>location.href = base + 'export?exportId=${sessionScope.exportId}';</script></c:if>
</body>
</html>
