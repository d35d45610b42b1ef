<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a new PR (index, also from the plan's rows) or a copy (copy) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>PR单</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>新建PR单</h2>
<c:set var="pr" value="${prMain}"/>
<form id="createForm" onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<p>BU <select name="prMain.buId" onchange="changeBu(this.value)"><option value=""></option>
		<c:forEach items="${buList}" var="b"><option value="${b.id}" <c:if test="${b.id == pr.buId}">selected</c:if>><c:out value="${b.name}"/></option></c:forEach></select>
		币种 <select name="prMain.currencyCode" onchange="this.form.elements['prMain.currencyName'].value = this.options[this.selectedIndex].text">
		<c:forEach items="${currencyList}" var="t"><option value="${t.code}" <c:if test="${t.code == pr.currencyCode}">selected</c:if>><c:out value="${t.name}"/></option></c:forEach></select>
		<input type="hidden" name="prMain.currencyName" value="<c:out value='${pr.currencyName}'/>"/></p>
	<p>路签：<label><input type="checkbox" name="prMain.sample" value="Y" <c:if test="${pr.sample == 'Y'}">checked</c:if>/>样品</label>
		<label><input type="checkbox" name="prMain.byd" value="Y" <c:if test="${pr.byd == 'Y'}">checked</c:if>/>BYD</label>
		<label><input type="checkbox" name="prMain.office" value="Y" <c:if test="${pr.office == 'Y'}">checked</c:if>/>内部采购</label>
		<label><input type="checkbox" name="prMain.supplyChainFinance" value="Y" <c:if test="${pr.supplyChainFinance == 'Y'}">checked</c:if>/>供应链金融</label>
		<label><input type="checkbox" name="prMain.agentPurchasing" value="Y" <c:if test="${pr.agentPurchasing == 'Y'}">checked</c:if>/>代采购</label>
		<label><input type="checkbox" name="prMain.salesTag" value="Y" <c:if test="${pr.salesTag == 'Y'}">checked</c:if>/>内销</label>
		业务员 <select name="prMain.personEmail" id="personEmail"><c:if test="${pr.personEmail != null}"><option><c:out value="${pr.personEmail}"/></option></c:if></select>
		其他条件 <input type="text" name="prMain.condition4" value="<c:out value='${pr.condition4}'/>" size="6"/></p>
	<p>销售订单：账套 <select name="prMain.ledger" id="ledger"><option value=""></option></select>
		客户编码 <input type="text" id="customerCode" size="10"/> <button type="button" onclick="findSO()">查找未完成订单</button>
		<select name="prMain.saleOrderNo" id="saleOrderNo"><option value=""></option><c:if test="${pr.saleOrderNo != null}"><option selected><c:out value="${pr.saleOrderNo}"/></option></c:if></select></p>
	<p>备注 <input type="text" name="prMain.remark" value="<c:out value='${pr.remark}'/>" size="60"/></p>
	<input type="hidden" name="prMain.productLineName"/><input type="hidden" name="prMain.totalQuantity"/><input type="hidden" name="prMain.totalSum"/>
	<table border="1" cellpadding="4" id="details">
		<tr><th>物料</th><th>产品线</th><th>数量</th><th>无税单价</th><th>含税单价</th><th>交期</th><th>NCNR</th></tr>
		<c:forEach begin="0" end="7" var="i">
			<c:set var="d" value="${pr.details[i]}"/><c:set var="row" value="prMain.details[${i}]."/>
			<tr><td><input type="text" name="${row}inventoryCode" value="<c:out value='${d.inventoryCode}'/>" onchange="findInventory(${i}, this.value)"/><span id="inv${i}"></span>
					<input type="hidden" name="${row}item"/><input type="hidden" name="${row}rowNo"/><input type="hidden" name="${row}sub_index"/><input type="hidden" name="${row}sum"/></td>
				<td><input type="text" name="${row}productLineName" value="<c:out value='${d.productLineName}'/>" size="8" readonly/></td>
				<td><input type="text" name="${row}quantity" value="<fmt:formatNumber value='${d.quantity}' groupingUsed='false'/>" size="8"/></td>
				<td><input type="text" name="${row}unitPrice" value="${d.unitPrice}" size="8"/></td>
				<td><input type="text" name="${row}taxUnitPrice" value="${d.taxUnitPrice}" size="8"/></td>
				<td><input type="date" name="${row}expectDate" value="<fmt:formatDate value='${d.expectDate}' pattern='yyyy-MM-dd'/>"/></td>
				<td><input type="checkbox" name="${row}ncnr" value="1" <c:if test="${d.ncnr == 1}">checked</c:if>/></td></tr>
		</c:forEach>
	</table>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail()">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create()">提交PR单</button></p>
</form>
<script>
var f = document.getElementById('createForm');
function field(name) { return f.elements[name]; }
function changeBu(bu) {
	lookup('/approval/pr_findLedgerListByBU', 'bu=' + bu, function(r) {
		f.ledger.innerHTML = '<option value=""></option>';
		r.buLedgerList.forEach(function(l) { f.ledger.add(new Option(l.ledger, l.ledger)); });
	});
}
function findSO() {
	lookup('/approval/pr_findOutStandingSalesOrderByCondition', 'ledger=' + f.ledger.value + '&customerCode=' + encodeURIComponent(document.getElementById('customerCode').value), function(r) {
		f.saleOrderNo.innerHTML = '<option value=""></option>';
		(r.list || []).forEach(function(s) { f.saleOrderNo.add(new Option(s.soNo + ' ' + s.inventoryCode + ' 未发 ' + (s.quantity - s.shipQuantity), s.soNo)); });
	});
}
function findInventory(i, q) {
	lookup('/approval/pr_findInventoryList', 'q=' + encodeURIComponent(q), function(r) {
		var inv = r.inventoryList.filter(function(t) { return t.invCode == q; })[0];
		field('prMain.details[' + i + '].productLineName').value = inv ? inv.unionName : '';
		document.getElementById('inv' + i).textContent = inv ? inv.invName : '物料不存在';
	});
}
lookup('/approval/pr_findAllBizADErpUser', '', function(r) {
	r.personList.forEach(function(p) { f.personEmail.add(new Option((p.adUserName || p.adUserid) + ' ' + p.adUserEmail, p.adUserEmail)); });
});
// numbers the filled rows (item 10, 20, ...), works out their sums and the totals; empty rows are not sent
function prepare() {
	var n = 0, qty = 0, sum = 0;
	for (var i = 0; i < 8; i++) {
		var row = 'prMain.details[' + i + '].', empty = !field(row + 'inventoryCode').value;
		document.querySelectorAll('[name^="' + row + '"]').forEach(function(e) { e.disabled = empty; });
		if (empty) continue;
		n++;
		field(row + 'item').value = n * 10;
		field(row + 'rowNo').value = n;
		field(row + 'sub_index').value = n - 1;
		var q = Number(field(row + 'quantity').value), p = Number(field(row + 'taxUnitPrice').value || field(row + 'unitPrice').value);
		field(row + 'sum').value = (q * p).toFixed(4);
		qty += q; sum += q * p;
		if (n == 1) field('prMain.productLineName').value = field(row + 'productLineName').value;
	}
	field('prMain.totalQuantity').value = qty;
	field('prMain.totalSum').value = sum.toFixed(4);
	field('prMain.currencyName').value = f.elements['prMain.currencyCode'].options[f.elements['prMain.currencyCode'].selectedIndex].text;
	var body = formBody(f);
	document.querySelectorAll('#details [name]').forEach(function(e) { e.disabled = false; });
	return body;
}
function showMail() {
	post('/approval/pr_showConfirmMail', prepare(), function(t) { document.getElementById('mailDiv').innerHTML = t; });
}
function create() {
	post('/approval/pr_create', prepare(), function(t) {
		if (t.indexOf('success_') == 0) {
			location.href = '${pageContext.request.contextPath}/approval/pr_show?prMain.id=' + t.substring(8);
		} else {
			alert(t);
		}
	});
}
</script>
</body>
</html>
