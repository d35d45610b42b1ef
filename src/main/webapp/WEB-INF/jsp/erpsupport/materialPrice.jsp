<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>物料价格</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>物料价格</h2>
<form id="priceForm" onsubmit="return searchPrice()">
	账套 <select name="ledger"><c:forEach items="${ledgerList}" var="l"><option value="${l.ledger}"><c:out value="${l.ledger} ${l.unit}"/></option></c:forEach></select>
	物料编码 <input type="text" name="cinvCode" onchange="loadBatches()"/>
	批号 <select name="cbatch"><option value="">全部</option></select>
	仓库 <select name="cwhCode"><option value="">全部</option></select>
	<label><input type="checkbox" name="isQuickQuery" value="1"/>快速查询</label>
	<input type="submit" value="查询价格"/>
</form>
<table border="1" cellpadding="4" id="prices">
	<tr><th>账套</th><th>物料编码</th><th>物料名称</th><th>批号</th><th>仓库</th><th>币种</th><th>单价</th><th>RMB汇率</th><th>RMB价格</th><th>HKD汇率</th><th>HKD价格</th><th>USD汇率</th><th>USD价格</th></tr>
</table>
<h3>导出物料价格（所有账套）</h3>
<p>物料编码（逗号或换行分隔）<br/><textarea id="codes" rows="4" cols="40"></textarea><br/>
	<input type="button" value="导出Excel" onclick="location.href='${pageContext.request.contextPath}/erpsupport/materialprice_searchPrice?cdlcode=' + encodeURIComponent(encodeURIComponent(document.getElementById('codes').value))"/></p>
<script>
var base = '${pageContext.request.contextPath}/erpsupport/';
function params() { return new URLSearchParams(new FormData(document.getElementById('priceForm'))); }
function fill(select, values) {
	select.length = 1;
	(values || []).forEach(function (v) { select.add(new Option(v, v)); });
}
function loadBatches() {
	fetch(base + 'materialprice_findCbathAndWarehouse', { method: 'POST', body: params() }).then(function (r) { return r.json(); }).then(function (m) {
		var form = document.getElementById('priceForm');
		fill(form.cbatch, (m.cbatchLists || []).map(function (b) { return b.cbatch; }));
		fill(form.cwhCode, m.warehouseList);
	});
}
function searchPrice() {
	fetch(base + 'materialprice_searchPriceByCinvCode', { method: 'POST', body: params() }).then(function (r) { return r.text(); }).then(function (row) {
		document.getElementById('prices').insertAdjacentHTML('beforeend', row);
	});
	return false;
}
</script>
</body>
</html>
