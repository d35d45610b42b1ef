<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a change of an approved order (change): each row keeps its line or takes a change type; rows may be added.
	The approvers come from changeOrder_showConfirmMail (the product lines of the changed rows), the change is
	submitted by changeOrder_create --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发起订单变更</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="so" value="${salesOrder}"/>
<h2>订单变更：<c:out value="${so.salesOrderNo}"/></h2>
<form id="changeForm" onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<input type="hidden" name="salesOrderChange.oldId" value="${so.id}"/>
	<c:forEach items="${['salesOrderNo', 'purchaseOrderNo', 'ledger', 'customerFullName', 'customerShortName', 'licensecode', 'currencyName',
		'personName', 'personEmail', 'supplyChainFinance', 'agentPurchasing']}" var="p">
		<input type="hidden" name="salesOrderChange.${p}" value="<c:out value='${so[p]}'/>"/></c:forEach>
	<input type="hidden" name="salesOrderChange.totalQuantity"/><input type="hidden" name="salesOrderChange.totalTaxSum"/><input type="hidden" name="salesOrderChange.totalSum"/>
	<p>客户订单号 <c:out value="${so.purchaseOrderNo}"/>，客户 <c:out value="${so.customerFullName}"/>，账套 ${so.ledger}，币种 <c:out value="${so.currencyName}"/>，
		业务员 <c:out value="${so.personName}"/></p>
	<p>客户类型 <select name="salesOrderChange.customerType"><option value="">请选择</option><option>endcustomer</option><option>endcustomer(oem)</option><option>trader</option></select>
		整单关闭 <select name="salesOrderChange.closed"><option value="0">否</option><option value="1">是</option></select>
		<label><input type="checkbox" name="salesOrderChange.pm" value="Yes"/>只需PM审批</label></p>
	<table border="1" cellpadding="4" id="details">
		<tr><th>行</th><th>物料</th><th>产品线</th><th>原数量</th><th>已发货</th><th>变更</th><th>数量</th><th>含税单价</th><th>交期</th></tr>
		<c:forEach items="${so.orderDetails}" var="d" varStatus="s">
			<c:set var="row" value="salesOrderChange.orderDetails[${s.index}]."/>
			<tr><td>${d.item}<input type="hidden" name="${row}item" value="${d.item}"/><input type="hidden" name="${row}oldId" value="${d.id}"/>
					<c:forEach items="${['inventoryCode', 'inventoryName', 'productLineName', 'euc', 'license', 'minMargin', 'margin']}" var="p">
						<input type="hidden" name="${row}${p}" value="<c:out value='${d[p]}'/>"/></c:forEach>
					<input type="hidden" name="${row}changeQuantity" value="<fmt:formatNumber value='${d.quantity}' groupingUsed='false'/>"/>
					<input type="hidden" name="${row}shippedQuantity" value="<fmt:formatNumber value='${d.shipQuantity}' groupingUsed='false'/>"/></td>
				<td><c:out value="${d.inventoryCode}"/> <c:out value="${d.inventoryName}"/></td><td><c:out value="${d.productLineName}"/></td>
				<td><fmt:formatNumber value="${d.quantity}" groupingUsed="false"/></td><td><fmt:formatNumber value="${d.shipQuantity}" groupingUsed="false"/></td>
				<td><select name="${row}changeType"><option value="">未变更</option><option>内容变更</option><option>关闭</option><option>拆行</option><option>新替换</option></select></td>
				<td><input type="text" name="${row}quantity" value="<fmt:formatNumber value='${d.quantity}' groupingUsed='false'/>" size="8"/></td>
				<td><input type="text" name="${row}unitPrice" value="${d.unitPrice}" size="8" readonly/></td>
				<td><input type="date" name="${row}expectDate" value="<fmt:formatDate value='${d.expectDate}' pattern='yyyy-MM-dd'/>"/></td></tr>
		</c:forEach>
	</table>
	<p><button type="button" onclick="addRow()">新增行</button></p>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail()">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="save()">提交变更</button></p>
</form>
<script>
var f = document.getElementById('changeForm');
var rows = ${so.orderDetails.size()};
function field(name) { return f.elements[name]; }
// a new line (新增行 / 新增型号): its item follows the order's last line
function addRow() {
	var row = 'salesOrderChange.orderDetails[' + rows + '].', tr = document.getElementById('details').insertRow(-1);
	tr.innerHTML = '<td>' + (rows + 1) + '<input type="hidden" name="' + row + 'item" value="' + (rows + 1) + '"/></td>'
		+ '<td><input type="text" name="' + row + 'inventoryCode"/></td><td><input type="text" name="' + row + 'productLineName" size="8"/></td>'
		+ '<td></td><td></td><td><select name="' + row + 'changeType"><option>新增行</option><option>新增型号</option></select></td>'
		+ '<td><input type="text" name="' + row + 'quantity" size="8"/></td><td><input type="text" name="' + row + 'unitPrice" size="8"/></td>'
		+ '<td><input type="date" name="' + row + 'expectDate"/></td>';
	rows++;
}
// the sums of each line and of the order as it will stand
function totals() {
	var q = 0, s = 0;
	for (var i = 0; i < rows; i++) {
		var row = 'salesOrderChange.orderDetails[' + i + '].', qty = parseFloat(field(row + 'quantity').value) || 0;
		var sum = (qty * (parseFloat(field(row + 'unitPrice').value) || 0)).toFixed(2);
		['taxSum', 'sum'].forEach(function(p) {
			if (!field(row + p)) { var h = document.createElement('input'); h.type = 'hidden'; h.name = row + p; f.appendChild(h); }
			field(row + p).value = sum;
		});
		if (field(row + 'changeType').value != '关闭') { q += qty; s += parseFloat(sum); }
	}
	field('salesOrderChange.totalQuantity').value = q;
	field('salesOrderChange.totalTaxSum').value = field('salesOrderChange.totalSum').value = s.toFixed(2);
}
function productLines() {
	var body = '';
	for (var i = 0; i < rows; i++) {
		var row = 'salesOrderChange.orderDetails[' + i + '].';
		if (field(row + 'changeType').value && field(row + 'productLineName').value) body += '&productLines=' + encodeURIComponent(field(row + 'productLineName').value);
	}
	return body;
}
function showMail() {
	post('/approval/changeOrder_showConfirmMail', formBody(f) + productLines(), function(t) { document.getElementById('mailDiv').innerHTML = t; });
}
function save() {
	totals();
	post('/approval/changeOrder_create', formBody(f), function(t) {
		if (t.indexOf('success_') == 0) location.href = '${pageContext.request.contextPath}/approval/changeOrder_show?salesOrderChange.id=' + t.substring(8);
		else alert(t);
	});
}
</script>
</body>
</html>
