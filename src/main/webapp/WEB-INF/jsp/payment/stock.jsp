<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the stock of a payment's vendor; questions about it go to stockQuestion_create --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>供应商库存</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>供应商库存：<c:out value="${vendor.name}"/></h2>
<form id="searchForm" action="${pageContext.request.contextPath}/payment/stock_index" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	<input type="hidden" name="vendorId" value="${vendorId}"/>
	<input type="hidden" name="paymentId" value="${paymentId}"/>
	<input type="hidden" name="isQuery" value="1"/>
	开票日期 <input type="text" name="invoiceDate" value="<fmt:formatDate value='${invoiceDate}' pattern='yyyy-MM-dd'/>"/>
	- <input type="text" name="invoiceDateEnd" value="<fmt:formatDate value='${invoiceDateEnd}' pattern='yyyy-MM-dd'/>"/>
	<input type="submit" value="查询"/>
</form>
<form id="questionForm">
<input type="hidden" name="vendorId" value="${vendorId}"/>
<input type="hidden" name="paymentId" value="${paymentId}"/>
<table border="1" cellpadding="4">
	<tr><th>开票日期</th><th>物料编码</th><th>批号</th><th>仓库</th><th>开票数量</th><th>现有量</th><th>库存问题</th></tr>
	<c:forEach items="${pages.list}" var="r" varStatus="s">
		<tr><td><fmt:formatDate value="${r.invoiceDate}" pattern="yyyy-MM-dd"/></td>
			<td><c:out value="${r.inventoryCode}"/></td><td><c:out value="${r.batchNo}"/></td><td><c:out value="${r.warehouseName}"/></td>
			<td><fmt:formatNumber value="${r.quantity}" pattern="#,##0.##"/></td><td><fmt:formatNumber value="${r.stockQuantity}" pattern="#,##0.##"/></td>
			<td><input type="hidden" name="stockQuestions[${s.index}].inventoryCode" value="<c:out value='${r.inventoryCode}'/>"/>
				<input type="text" name="stockQuestions[${s.index}].question" size="30"/></td></tr>
	</c:forEach>
</table>
</form>
<c:if test="${not empty pages.list}"><p><button onclick="return ask()">提交库存问题</button></p></c:if>
<%@ include file="../erpsupport/pager.jspf" %>
<script>
function ask() {
	var data = new URLSearchParams(), i = 0, rows = {};
	new FormData(document.getElementById('questionForm')).forEach(function (v, k) {
		var m = k.match(/^stockQuestions\[(\d+)\]\.(\w+)$/);
		if (!m) { data.append(k, v); return; }
		(rows[m[1]] = rows[m[1]] || {})[m[2]] = v;
	});
	for (var n in rows) {
		if (rows[n].question) {
			data.append('stockQuestions[' + i + '].inventoryCode', rows[n].inventoryCode);
			data.append('stockQuestions[' + i + '].question', rows[n].question);
			i++;
		}
	}
	fetch('${pageContext.request.contextPath}/payment/stockQuestion_create', { method: 'POST', body: data })
		.then(function (r) { return r.text(); })
		.then(function (t) { alert(t == 'success' ? '已提交' : '提交失败'); });
	return false;
}
</script>
</body>
</html>
