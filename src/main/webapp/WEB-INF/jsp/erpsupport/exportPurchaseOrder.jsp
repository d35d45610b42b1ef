<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>采购订单导出</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>采购订单导出</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/erpsupport/erpSupport_exportPurchaseOrder" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	账套 <select name="ledger"><c:forEach items="${ledgerList}" var="l"><option value="${l.ledger}" <c:if test="${l.ledger == ledger}">selected</c:if>><c:out value="${l.ledger}"/></option></c:forEach></select>
	订单号 <input type="text" name="orderNo" value="<c:out value='${orderNo}'/>" size="12"/>
	供应商简称 <input type="text" name="suppliers" value="<c:out value='${suppliers}'/>" size="12"/>
	订单日期 <input type="text" name="startTime" value="<c:out value='${startTime}'/>" size="10"/> 至 <input type="text" name="endTime" value="<c:out value='${endTime}'/>" size="10"/> (yyyy-MM-dd)
	<input type="submit" value="查询"/>
</form>
<form id="exportForm" action="${pageContext.request.contextPath}/erpsupport/erpSupport_exportOrderInfo" method="post">
	<input type="hidden" name="ledger" value="<c:out value='${ledger}'/>"/><input type="hidden" name="orderNo"/>
	<input type="hidden" name="startTime" value="<c:out value='${startTime}'/>"/><input type="hidden" name="endTime" value="<c:out value='${endTime}'/>"/>
<table border="1" cellpadding="4">
	<tr><th></th><th>订单号</th><th>订单日期</th><th>供应商编码</th><th>供应商</th><th>币种</th><th>采购员</th><th>金额</th><th>模板</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><input type="checkbox" name="po" value="<c:out value='${r.cpoid}'/>" data-supplier="<c:out value='${r.cvenAbbName}'/>"/></td>
			<td><c:out value="${r.cpoid}"/></td><td><fmt:formatDate value="${r.dpodate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${r.cvenCode}"/></td>
			<td><c:out value="${r.cvenAbbName}"/></td><td><c:out value="${r.cexchName}"/></td><td><c:out value="${r.cpersonName}"/></td><td><c:out value="${r.isum}"/></td>
			<td><c:choose><c:when test="${r.isHaveTemp == 1}">Word</c:when><c:when test="${r.isHaveTemp == 2}">Excel</c:when><c:otherwise>无模板</c:otherwise></c:choose></td></tr>
	</c:forEach>
</table>
	Excel模板类型 <select name="templateType"><option value="0">默认</option><option value="2">模板2</option></select>
	<input type="button" value="导出选中的订单" onclick="exportOrders()"/>
</form>
<%@ include file="pager.jspf" %>
<script>
function exportOrders() {
	var form = document.getElementById('exportForm'), orders = [], suppliers = [];
	form.querySelectorAll('input[name=po]:checked').forEach(function (b) { orders.push(b.value); suppliers.push(b.getAttribute('data-supplier')); });
	if (orders.length == 0) { alert('请选择订单'); return; }
	fetch('${pageContext.request.contextPath}/erpsupport/erpSupport_validateSupplier', { method: 'POST', body: new URLSearchParams({ suppliers: suppliers.join(',') }) })
		.then(function (r) { return r.json(); }).then(function (m) {
			if (m.orderInfoErpsAjax) { alert('以下供应商没有模板：' + m.orderInfoErpsAjax.join('，')); return; }
			form.orderNo.value = orders.join(',');
			form.submit();
		});
}
</script>
</body>
</html>
