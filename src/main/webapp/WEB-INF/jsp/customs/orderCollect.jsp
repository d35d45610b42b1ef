<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报关日汇总</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>报关日汇总</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/admin/customsApply_findCollect" method="post"><input type="hidden" name="pageNo" value="1"/></form>
<table border="1" cellpadding="4">
	<tr><th>报关日期</th><th>报关金额(USD)</th><th>管制物品明细</th><th></th></tr>
	<c:forEach items="${pages.list}" var="o">
		<tr><td>${o.collectDate}</td><td>${o.sum}</td><td>${o.hasControl}</td>
			<td><a href="${pageContext.request.contextPath}/admin/customsApply_exportStockOrder?date=${o.collectDate}">备货清单</a>
				<c:if test="${o.hasControl > 0}"><a href="${pageContext.request.contextPath}/admin/customsApply_exportControlOrder?date=${o.collectDate}">管制物品清单</a></c:if></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
</body>
</html>
