<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- an approved order before its change (change): the quantities shipped so far, as the ERP reports them --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>变更销售订单</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="so" value="${salesOrder}"/>
<h2>变更销售订单 <c:out value="${so.salesOrderNo}"/></h2>
<p>客户订单号 <c:out value="${so.purchaseOrderNo}"/>，客户 <c:out value="${so.customerFullName}"/>，账套 ${so.ledger}，币种 <c:out value="${so.currencyName}"/></p>
<table border="1" cellpadding="4">
	<tr><th>行</th><th>物料</th><th>数量</th><th>已发货</th><th>含税单价</th><th>交期</th></tr>
	<c:forEach items="${so.orderDetails}" var="d">
		<tr><td>${d.item}</td><td><c:out value="${d.inventoryCode}"/></td><td><fmt:formatNumber value="${d.quantity}" groupingUsed="false"/></td>
			<td><fmt:formatNumber value="${d.shipQuantity}" groupingUsed="false"/></td><td>${d.unitPrice}</td>
			<td><fmt:formatDate value="${d.expectDate}" pattern="yyyy-MM-dd"/></td></tr>
	</c:forEach>
</table>
<p><a href="${pageContext.request.contextPath}/approval/changeOrder_change?salesOrder.id=${so.id}">填写变更申请</a> |
	<a href="${pageContext.request.contextPath}/approval/salesOrder_show?salesOrder.id=${so.id}">返回订单</a></p>
</body>
</html>
