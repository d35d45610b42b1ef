<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the chosen PR lines (showCsrEdit) imported into the ERP as one purchase order (csrImportErp) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入ERP</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>导入ERP采购单</h2>
<form id="csrForm" onsubmit="return false">
<table border="1" cellpadding="4">
	<tr><th>PR单</th><th>项次</th><th>物料</th><th>数量</th><th>无税单价</th><th>含税单价</th><th>交期</th></tr>
	<c:forEach items="${details}" var="d" varStatus="s">
		<c:set var="row" value="details[${s.index}]."/>
		<tr><td>${d.prId}<input type="hidden" name="${row}id" value="${d.id}"/><input type="hidden" name="${row}prId" value="${d.prId}"/>
				<input type="hidden" name="${row}changeQuantity" value="${d.changeQuantity}"/><input type="hidden" name="${row}unitPrice" value="${d.unitPrice}"/>
				<input type="hidden" name="${row}taxUnitPrice" value="${d.taxUnitPrice}"/></td>
			<td>${d.item}</td><td><c:out value="${d.inventoryCode}"/></td><td><fmt:formatNumber value="${d.changeQuantity}" groupingUsed="false"/></td>
			<td>${d.unitPrice}</td><td>${d.taxUnitPrice}</td><td><fmt:formatDate value="${d.expectDate}" pattern="yyyy-MM-dd"/></td></tr>
	</c:forEach>
</table>
<p>账套 <select name="ledger" onchange="changeLedger()"><option value=""></option>
	<c:forEach items="${ledgerList}" var="l"><option value="${l.ledger}">${l.ledger}</option></c:forEach></select>
	业务员 <select name="erpPersonCode" onchange="pick(this, 'erpPersonName')"></select><input type="hidden" name="erpPersonName"/>
	供应商 <input type="text" id="vendorQ" size="8"/> <button type="button" onclick="findVendor()">查找</button>
	<select name="erpVendorCode" onchange="pick(this, 'erpVendorName')"></select><input type="hidden" name="erpVendorName"/>
	发运方式 <select name="shippingTypeCode" onchange="pick(this, 'shippingTypeName')"></select><input type="hidden" name="shippingTypeName"/></p>
<p>制单人 <input type="text" name="maker" size="8"/> 采购类型 <select name="procurementType"><option>普通采购</option><option>代采购</option></select>
	备注 <input type="text" name="remark" size="40"/></p>
<p><button type="button" onclick="post('/approval/pr_csrImportErp', formBody(f), function(t) {
	if (t == 'success') location.href = '${pageContext.request.contextPath}/approval/pr_penddingCsrApproval'; else alert(t); })">导入ERP</button></p>
</form>
<script>
var f = document.getElementById('csrForm');
function pick(select, name) { f.elements[name].value = select.selectedIndex < 0 ? '' : select.options[select.selectedIndex].dataset.name; }
function fill(select, list, code, name) {
	select.innerHTML = '<option value=""></option>';
	list.forEach(function(t) { var o = new Option(t[code] + ' ' + t[name], t[code]); o.dataset.name = t[name]; select.add(o); });
}
function changeLedger() {
	var l = 'ledger=' + f.ledger.value;
	lookup('/approval/pr_findPersonList', l, function(r) { fill(f.erpPersonCode, r.personList, 'erpPersonCode', 'erpPersonName'); });
	lookup('/approval/pr_findShippingTypeList', l, function(r) { fill(f.shippingTypeCode, r.shippingTypeList, 'erpShipCode', 'erpShipName'); });
	findVendor();
}
function findVendor() {
	lookup('/approval/pr_findVendorList', 'ledger=' + f.ledger.value + '&q=' + encodeURIComponent(document.getElementById('vendorQ').value),
		function(r) { fill(f.erpVendorCode, r.vendorList, 'code', 'venName'); });
}
</script>
</body>
</html>
