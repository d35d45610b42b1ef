<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the details of the submitted orders (list) and their export (exportDetail) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>销售订单明细</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>销售订单明细</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/approval/salesOrder_list" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	客户订单号 <input type="text" name="salesOrder.purchaseOrderNo" value="<c:out value='${salesOrder.purchaseOrderNo}'/>"/>
	客户 <input type="text" name="salesOrder.customerShortName" value="<c:out value='${salesOrder.customerShortName}'/>"/>
	物料 <input type="text" name="salesOrder.inventoryCode" value="<c:out value='${salesOrder.inventoryCode}'/>"/>
	<input type="submit" value="查询"/>
	<input type="submit" value="导出" formaction="${pageContext.request.contextPath}/approval/salesOrder_exportDetail"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>销售订单号</th><th>客户</th><th>物料</th><th>产品线</th><th>数量</th><th>含税单价</th><th>金额</th><th>交期</th><th>已发货</th></tr>
	<c:forEach items="${pages.list}" var="d">
		<tr><td><a href="${pageContext.request.contextPath}/approval/salesOrder_show?salesOrder.id=${d.salesOrderId}"><c:out value="${d.salesOrder.salesOrderNo}"/></a></td>
			<td><c:out value="${d.salesOrder.customerFullName}"/></td><td><c:out value="${d.inventoryCode}"/></td><td><c:out value="${d.productLineName}"/></td>
			<td><fmt:formatNumber value="${d.quantity}" groupingUsed="false"/></td><td>${d.unitPrice}</td><td>${d.taxSum} <c:out value="${d.salesOrder.currencyName}"/></td>
			<td><fmt:formatDate value="${d.expectDate}" pattern="yyyy-MM-dd"/></td><td><fmt:formatNumber value="${d.shipQuantity}" groupingUsed="false"/></td></tr>
	</c:forEach>
</table>
<p>共 ${pages.count} 条，第 ${pages.pageNo} 页
	<c:if test="${pages.pageNo > 1}"><a href="#" onclick="return toPage(${pages.pageNo - 1})">上一页</a></c:if>
	<c:if test="${pages.pageNo * pages.pageSize < pages.count}"><a href="#" onclick="return toPage(${pages.pageNo + 1})">下一页</a></c:if></p>
<script>
function toPage(n) { var f = document.getElementById('searchForm'); f.pageNo.value = n; f.submit(); return false; }
</script>
</body>
</html>
