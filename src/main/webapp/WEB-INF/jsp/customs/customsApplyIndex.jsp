<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新建报关申请</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>新建报关申请</h2>
<form action="${pageContext.request.contextPath}/admin/customsApply_customsApplyAdd" method="post">
	账套 <select name="customsApply.ledger" id="ledger" onchange="pairs()">
		<c:forEach items="${ledgerList}" var="l"><option value="${l}"><c:out value="${l}"/></option></c:forEach></select>
	单号 <input type="text" name="customsApply.transferNo"/>
	<table border="1" cellpadding="4" id="rows">
		<tr><th>物料编码</th><th>物料名称</th><th>品牌</th><th>管制</th><th>ECCN</th><th>数量</th><th>报关单价(USD)</th><th>进口公司 / 出口公司</th><th>备注</th></tr>
	</table>
	<input type="button" value="加一行" onclick="addRow()"/> <input type="submit" value="提交申请"/>
</form>
<script>
var companies = [<c:forEach items="${importExportList}" var="p" varStatus="s">{ ledger: '${p.ledger}', importId: '${p.importCompany.id}', exportId: '${p.exportCompany.id}',
	name: '<c:out value="${p.importCompany.name} / ${p.exportCompany.name}"/>' }<c:if test="${!s.last}">,</c:if></c:forEach>];
var n = 0;
function addRow() {
	var p = 'customsApplyDetails[' + n + '].';
	document.getElementById('rows').insertAdjacentHTML('beforeend', '<tr>'
		+ '<td><input name="' + p + 'inventoryCode" onchange="lookUp(this, ' + n + ')"/></td><td><input name="' + p + 'inventoryName"/></td>'
		+ '<td><input name="' + p + 'brand" size="8"/></td><td><select name="' + p + 'isControl"><option value="0">否</option><option value="1">是</option></select></td>'
		+ '<td><input name="' + p + 'eccn" size="8"/></td><td><input name="' + p + 'quantity" size="6"/></td><td><input name="' + p + 'unitPrice" size="6"/></td>'
		+ '<td><select class="pair" onchange="pick(this, ' + n + ')"></select><input type="hidden" name="' + p + 'importCompany.id"/>'
		+ '<input type="hidden" name="' + p + 'exportCompany.id"/></td><td><input name="' + p + 'remark"/></td></tr>');
	n++;
	pairs();
}
function field(i, name) { return document.getElementsByName('customsApplyDetails[' + i + '].' + name)[0]; }
function pairs() {
	var ledger = document.getElementById('ledger').value;
	document.querySelectorAll('select.pair').forEach(function (s, i) {
		s.length = 0;
		companies.forEach(function (c, k) { if (c.ledger == ledger) { s.add(new Option(c.name, k)); } });
		pick(s, i);
	});
}
function pick(s, i) {
	var c = companies[s.value];
	field(i, 'importCompany.id').value = c ? c.importId : '';
	field(i, 'exportCompany.id').value = c ? c.exportId : '';
}
function lookUp(input, i) {
	fetch(base + 'findBrandAndIsControl', { method: 'POST', body: new URLSearchParams({ inventoryCode: input.value }) })
		.then(function (r) { return r.json(); }).then(function (m) {
			if (m.brand) { field(i, 'brand').value = m.brand; }
			if (m.isControl) { field(i, 'isControl').value = m.isControl; }
			if (m.eccn) { field(i, 'eccn').value = m.eccn; }
		});
}
addRow(); addRow();
</script>
</body>
</html>
