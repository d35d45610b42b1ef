<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a new sales order (index), a copy (copy), a draft (copy with isTemp=1) or a cogobuy order (importForCogobuy) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>销售订单</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>销售订单</h2>
<c:set var="so" value="${salesOrder}"/>
<form id="createForm" onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<c:if test="${isTemp == 1}"><input type="hidden" name="salesOrder.id" value="${so.id}"/></c:if>
	<p>账套 <select name="salesOrder.ledger" id="ledger" onchange="changeLedger()">
		<c:forEach items="${ledgerList}" var="l"><option value="${l.ledger}" <c:if test="${l.ledger == ledger}">selected</c:if>>${l.ledger}</option></c:forEach></select>
		客户订单号 <input type="text" name="salesOrder.purchaseOrderNo" value="<c:out value='${so.purchaseOrderNo}'/>" onchange="checkPO(this)"/> <span id="poMsg"></span></p>
	<p>客户 <input type="text" id="customerQ" value="<c:out value='${so.customerFullName}'/>"/> <button type="button" onclick="findCustomer()">查找</button>
		<span id="customerList"></span>
		<input type="hidden" name="salesOrder.customerCode" value="<c:out value='${so.customerCode}'/>"/>
		<input type="hidden" name="salesOrder.customerFullName" value="<c:out value='${so.customerFullName}'/>"/>
		<input type="hidden" name="salesOrder.customerShortName" value="<c:out value='${so.customerShortName}'/>"/>
		<input type="hidden" name="salesOrder.licensecode" value="<c:out value='${so.licensecode}'/>"/>
		付款条件 <select name="salesOrder.payCondition" id="payCondition"><c:if test="${so.payCondition != null}"><option><c:out value="${so.payCondition}"/></option></c:if></select></p>
	<p>销售类型 <select name="salesOrder.saleTypeCode" id="saleType">
		<c:forEach items="${saleTypeList}" var="t"><option value="${t.erpSaleTypeCode}" <c:if test="${t.erpSaleTypeCode == so.saleTypeCode}">selected</c:if>><c:out value="${t.erpSaleTypeName}"/></option></c:forEach></select>
		币种 <select name="salesOrder.currencyCode" id="currency" onchange="changeCurrency()">
		<c:forEach items="${currencyList}" var="t"><option value="${t.code}" data-name="<c:out value='${t.name}'/>" data-rate="${t.nflat}" <c:if test="${t.code == so.currencyCode}">selected</c:if>><c:out value="${t.name}"/></option></c:forEach></select>
		<input type="hidden" name="salesOrder.currencyName" value="<c:out value='${so.currencyName}'/>"/>
		汇率 <input type="text" name="salesOrder.exchangeRate" value="${so.exchangeRate}" size="8"/>
		付款方式 <select name="salesOrder.payTypeCode" id="payType"><option value=""></option>
		<c:forEach items="${payTypeList}" var="t"><option value="${t.erpPayStyleCode}" <c:if test="${t.erpPayStyleCode == so.payTypeCode}">selected</c:if>><c:out value="${t.erpPayStyleName}"/></option></c:forEach></select>
		发运方式 <select name="salesOrder.shippingTypeCode" id="shipType"><option value=""></option>
		<c:forEach items="${shippingTypeList}" var="t"><option value="${t.erpShipCode}" <c:if test="${t.erpShipCode == so.shippingTypeCode}">selected</c:if>><c:out value="${t.erpShipName}"/></option></c:forEach></select></p>
	<p>业务员 <input type="text" id="personQ" value="<c:out value='${so.personName}'/>"/> <button type="button" onclick="findPerson()">查找</button>
		<span id="personList"></span>
		<input type="hidden" name="salesOrder.personCode" value="<c:out value='${so.personCode}'/>"/>
		<input type="hidden" name="salesOrder.personName" value="<c:out value='${so.personName}'/>"/>
		<input type="hidden" name="salesOrder.personEmail" value="<c:out value='${so.personEmail}'/>"/>
		<input type="hidden" name="salesOrder.depCode" value="<c:out value='${so.depCode}'/>"/>
		<label><input type="checkbox" name="salesOrder.supplyChainFinance" value="Y" <c:if test="${so.supplyChainFinance == 'Y'}">checked</c:if>/>供应链金融</label>
		<label><input type="checkbox" name="salesOrder.agentPurchasing" value="Y" <c:if test="${so.agentPurchasing == 'Y'}">checked</c:if>/>代采购</label></p>
	<p>备注 <input type="text" name="salesOrder.remark" value="<c:out value='${so.remark}'/>" size="60"/></p>
	<table border="1" cellpadding="4" id="details">
		<tr><th>物料</th><th>产品线</th><th>数量</th><th>含税单价</th><th>最低价</th><th>交期</th></tr>
		<c:forEach begin="0" end="4" var="i">
			<c:set var="d" value="${so.orderDetails[i]}"/>
			<tr><td><input type="text" name="salesOrder.orderDetails[${i}].inventoryCode" value="<c:out value='${d.inventoryCode}'/>" onchange="findInventory(${i}, this.value)"/>
					<input type="hidden" name="salesOrder.orderDetails[${i}].inventoryName" value="<c:out value='${d.inventoryName}'/>"/>
					<input type="hidden" name="salesOrder.orderDetails[${i}].minMargin" value="${d.minMargin}"/><span id="inv${i}"></span></td>
				<td><input type="text" name="salesOrder.orderDetails[${i}].productLineName" value="<c:out value='${d.productLineName}'/>" size="8" readonly/></td>
				<td><input type="text" name="salesOrder.orderDetails[${i}].quantity" value="<fmt:formatNumber value='${d.quantity}' groupingUsed='false'/>" size="8"/></td>
				<td><input type="text" name="salesOrder.orderDetails[${i}].unitPrice" value="${d.unitPrice}" size="8"/></td>
				<td id="minPrice${i}"></td>
				<td><input type="date" name="salesOrder.orderDetails[${i}].expectDate" value="<fmt:formatDate value='${d.expectDate}' pattern='yyyy-MM-dd'/>"/></td></tr>
		</c:forEach>
	</table>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail()">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="save('create')">提交订单</button> <button type="button" onclick="save('temp')">暂存</button></p>
</form>
<script>
var f = document.getElementById('createForm');
function field(name) { return f.elements[name]; }
function ledger() { return 'ledger=' + encodeURIComponent(f.ledger.value); }
function fill(select, list, code, name, blank) {
	select.innerHTML = blank ? '<option value=""></option>' : '';
	list.forEach(function(t) { select.add(new Option(t[name], t[code])); });
}
function changeLedger() {
	lookup('/approval/salesOrder_findCurrencyListByLedger', ledger(), function(r) {
		fill(f.currency, r.list, 'code', 'name');
		r.list.forEach(function(t, i) { f.currency.options[i].dataset.name = t.name; f.currency.options[i].dataset.rate = t.nflat == null ? '' : t.nflat; });
		changeCurrency();
	});
	lookup('/approval/salesOrder_findSaleTypeListByLedger', ledger(), function(r) { fill(f.saleType, r.list, 'erpSaleTypeCode', 'erpSaleTypeName'); });
	lookup('/approval/salesOrder_findPayTypeListByLedger', ledger(), function(r) { fill(f.payType, r.list, 'erpPayStyleCode', 'erpPayStyleName', true); });
	lookup('/approval/salesOrder_findShipTypeListByLedger', ledger(), function(r) { fill(f.shipType, r.list, 'erpShipCode', 'erpShipName', true); });
}
function changeCurrency() {
	var o = f.currency.options[f.currency.selectedIndex];
	field('salesOrder.currencyName').value = o ? o.dataset.name : '';
	field('salesOrder.exchangeRate').value = o ? o.dataset.rate : '';
}
function checkPO(input) {
	post('/approval/salesOrder_checkPO', 'salesOrder.ledger=' + encodeURIComponent(f.ledger.value) + '&salesOrder.purchaseOrderNo=' + encodeURIComponent(input.value),
		function(t) { document.getElementById('poMsg').textContent = t == 'success' ? '' : '订单号重复'; });
}
function findCustomer() {
	lookup('/approval/salesOrder_findCustomerList', ledger() + '&q=' + encodeURIComponent(document.getElementById('customerQ').value), function(r) {
		var html = '';
		r.customerList.forEach(function(c, i) { html += ' <a href="#" onclick="return pickCustomer(' + i + ')">' + esc(c.cusName) + '</a>'; });
		window.customers = r.customerList;
		document.getElementById('customerList').innerHTML = html || '没有找到';
	});
}
function pickCustomer(i) {
	var c = customers[i];
	field('salesOrder.customerCode').value = c.cusCode;
	field('salesOrder.customerFullName').value = c.cusName;
	field('salesOrder.customerShortName').value = c.cusAbbName;
	field('salesOrder.licensecode').value = c.licensecode || '';
	document.getElementById('customerQ').value = c.cusName;
	document.getElementById('customerList').innerHTML = '';
	lookup('/approval/salesOrder_findPLAndPCAndCP', ledger() + '&customerCode=' + encodeURIComponent(c.cusCode), function(r) {
		f.payCondition.innerHTML = '';
		r.cptList.forEach(function(t) {
			var text = (t.productLine ? t.productLine + '：' : '') + t.periodType + (t.periodDays != '0' ? ' ' + t.periodDays + '天' : '');
			f.payCondition.add(new Option(text, text, t.isDefault, t.isDefault));
		});
	});
	return false;
}
function findPerson() {
	lookup('/approval/salesOrder_findPersonList', ledger() + '&q=' + encodeURIComponent(document.getElementById('personQ').value), function(r) {
		var html = '';
		r.personList.forEach(function(p, i) { html += ' <a href="#" onclick="return pickPerson(' + i + ')">' + esc(p.erpPersonName) + ' ' + esc(p.erpDeptName) + '</a>'; });
		window.persons = r.personList;
		document.getElementById('personList').innerHTML = html || '没有找到';
	});
}
function pickPerson(i) {
	var p = persons[i];
	field('salesOrder.personCode').value = p.erpPersonCode;
	field('salesOrder.personName').value = p.erpPersonName;
	field('salesOrder.personEmail').value = p.erpPersonEmail || '';
	field('salesOrder.depCode').value = p.erpDepCode;
	document.getElementById('personQ').value = p.erpPersonName;
	document.getElementById('personList').innerHTML = '';
	return false;
}
function findInventory(i, q) {
	var row = 'salesOrder.orderDetails[' + i + '].';
	lookup('/approval/salesOrder_findInventoryList', ledger() + '&customerCode=' + encodeURIComponent(field('salesOrder.customerCode').value) + '&q=' + encodeURIComponent(q), function(r) {
		var inv = (r.inventoryList || []).filter(function(t) { return t.invCode == q; })[0];
		field(row + 'inventoryName').value = inv ? inv.invName : '';
		field(row + 'productLineName').value = inv ? inv.unionName : '';
		field(row + 'minMargin').value = inv && inv.minMargin != null ? inv.minMargin : '';
		document.getElementById('inv' + i).textContent = inv ? inv.invName + (inv.erpCusInvCode ? '（' + inv.erpCusInvCode + '）' : '') : '物料不存在';
	});
	lookup('/approval/salesOrder_findOrderList', ledger() + '&inventoryCodeprice=' + encodeURIComponent(q) + '&currencyCode=' + encodeURIComponent(f.currency.value), function(r) {
		document.getElementById('minPrice' + i).textContent = r.list && r.list.length ? r.list[0].minPrice + ' ' + r.currencyCode : '';
	});
}
function productLines() {
	var body = '';
	for (var i = 0; i < 5; i++) {
		var pl = field('salesOrder.orderDetails[' + i + '].productLineName').value;
		if (pl) body += '&productLines=' + encodeURIComponent(pl);
	}
	return body;
}
function showMail() {
	post('/approval/salesOrder_showConfirmMail', formBody(f) + productLines(), function(t) { document.getElementById('mailDiv').innerHTML = t; });
}
function save(m) {
	post('/approval/salesOrder_' + m, formBody(f), function(t) {
		if (t.indexOf('success_') == 0) {
			location.href = '${pageContext.request.contextPath}/approval/salesOrder_' + (m == 'create' ? 'show?salesOrder.id=' + t.substring(8) : 'tempList');
		} else if (t.indexOf('inventoryCode_') == 0) {
			alert('物料在ERP中不存在：' + t.substring(14));
		} else {
			alert(t);
		}
	});
}
if (!field('salesOrder.currencyName').value) changeCurrency();
</script>
</body>
</html>
