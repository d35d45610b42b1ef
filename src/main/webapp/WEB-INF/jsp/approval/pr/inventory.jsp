<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the stock and stock-to-sales ratio of a PR's lines, worked out again (calculateAgain) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>库存和库销比</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>PR单 <c:out value="${prMain.prNo}"/> 的库存和库销比</h2>
<table border="1" cellpadding="4">
	<tr><th>项次</th><th>物料</th><th>审批数量</th><th>库存</th><th>库销比(月)</th></tr>
	<c:forEach items="${prMain.details}" var="d">
		<tr><td>${d.item}</td><td><c:out value="${d.inventoryCode}"/></td><td><fmt:formatNumber value="${d.changeQuantity}" groupingUsed="false"/></td>
			<td><fmt:formatNumber value="${d.allStock}" groupingUsed="false"/></td><td>${d.stockSaleRatio}</td></tr>
	</c:forEach>
</table>
<c:if test="${prMain.id != null}"><p><a href="${pageContext.request.contextPath}/approval/pr_show?prMain.id=${prMain.id}">返回PR单</a></p></c:if>
</body>
</html>
