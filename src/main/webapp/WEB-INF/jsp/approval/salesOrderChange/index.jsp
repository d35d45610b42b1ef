<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the approved orders a change can start from (changeIndex) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>销售订单变更</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>可变更的销售订单</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/approval/changeOrder_index" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	账套 <select name="salesOrder.ledger"><option value=""></option>
		<c:forEach items="${ledgerList}" var="l"><option value="${l.ledger}" <c:if test="${salesOrder.ledger != null && l.ledger == ledger}">selected</c:if>>${l.ledger}</option></c:forEach></select>
	客户订单号 <input type="text" name="salesOrder.purchaseOrderNo" value="<c:out value='${salesOrder.purchaseOrderNo}'/>"/>
	客户 <input type="text" name="salesOrder.customerShortName" value="<c:out value='${salesOrder.customerShortName}'/>"/>
	业务员 <input type="text" name="salesOrder.personName" value="<c:out value='${salesOrder.personName}'/>"/>
	物料 <input type="text" name="salesOrder.inventoryCode" value="<c:out value='${salesOrder.inventoryCode}'/>"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>销售订单号</th><th>客户订单号</th><th>客户</th><th>业务员</th><th>金额</th><th>提交时间</th><th></th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><a href="${pageContext.request.contextPath}/approval/salesOrder_show?salesOrder.id=${r.id}"><c:out value="${r.salesOrderNo}"/></a></td>
			<td><c:out value="${r.purchaseOrderNo}"/></td><td><c:out value="${r.customerFullName}"/></td><td><c:out value="${r.personName}"/></td>
			<td>${r.totalTaxSum} <c:out value="${r.currencyName}"/></td><td><fmt:formatDate value="${r.createTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td><a href="${pageContext.request.contextPath}/approval/changeOrder_change?salesOrder.id=${r.id}">发起变更</a></td></tr>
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
