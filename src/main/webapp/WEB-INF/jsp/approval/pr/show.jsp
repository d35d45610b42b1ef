<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>PR单</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="pr" value="${prMain}"/>
<c:set var="edit" value="${haveAuthority && !flowIsDelOrDone && (ctCheck || sctCheck)}"/>
<c:set var="csr" value="${haveAuthority && !flowIsDelOrDone && ledgerList != null}"/>
<h2>PR单 <c:out value="${pr.prNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>申请人</th><td><c:out value="${pr.createUserName}"/> <fmt:formatDate value="${pr.createTime}" pattern="yyyy-MM-dd HH:mm"/></td>
		<th>状态</th><td>${pr.status == 'B' ? '已完成' : (pr.status == 'D' ? '已作废' : '审批中')}（类型 <c:out value="${pr.prType}"/>）</td></tr>
	<tr><th>销售订单</th><td><c:out value="${pr.saleOrderNo}"/> <c:out value="${pr.ledger}"/></td><th>业务员</th><td><c:out value="${pr.personEmail}"/></td></tr>
	<tr><th>币种</th><td><c:out value="${pr.currencyName}"/></td>
		<th>合计</th><td>数量 <fmt:formatNumber value="${pr.totalChangeQuantity}" groupingUsed="false"/>，金额 <fmt:formatNumber value="${pr.totalSum}" groupingUsed="false"/></td></tr>
	<tr><th>备注</th><td colspan="3"><c:out value="${pr.remark}"/></td></tr>
</table>

<h3>明细</h3>
<form id="detailForm" onsubmit="return false">
<input type="hidden" name="prId" value="${pr.id}"/><input type="hidden" name="totalSum" value="${pr.totalSum}"/><input type="hidden" name="totalChangeQuantity" value="${pr.totalChangeQuantity}"/>
<table border="1" cellpadding="4">
	<tr><th>项次</th><th>物料</th><th>产品线</th><th>申请数量</th><th>审批数量</th><th>无税单价</th><th>含税单价</th><th>金额</th><th>交期</th><th>Cost</th>
		<th>库存</th><th>库销比</th><th>采购单号</th></tr>
	<c:forEach items="${pr.details}" var="d" varStatus="s">
		<c:set var="row" value="details[${s.index}]."/>
		<tr><td>${d.item}</td><td><c:out value="${d.inventoryCode}"/></td><td><c:out value="${d.productLineName}"/></td>
			<td><fmt:formatNumber value="${d.quantity}" groupingUsed="false"/></td>
		<c:choose><c:when test="${edit}">
			<td><input type="hidden" name="${row}id" value="${d.id}"/><input type="hidden" name="${row}inventoryCode" value="<c:out value='${d.inventoryCode}'/>"/>
				<input type="hidden" name="${row}changeQuantity" value="${d.changeQuantity}"/><input type="text" name="${row}changeQuantityUpdate" value="${d.changeQuantity}" size="7"/></td>
			<td><input type="hidden" name="${row}unitPrice" value="${d.unitPrice}"/><input type="text" name="${row}unitPriceUpdate" value="${d.unitPrice}" size="7"/></td>
			<td><input type="hidden" name="${row}taxUnitPrice" value="${d.taxUnitPrice}"/><input type="text" name="${row}taxUnitPriceUpdate" value="${d.taxUnitPrice}" size="7"/></td>
			<td>${d.sum}</td>
			<td><input type="hidden" name="${row}expectDate" value="<fmt:formatDate value='${d.expectDate}' pattern='yyyy-MM-dd'/>"/>
				<input type="date" name="${row}expectDateUpdate" value="<fmt:formatDate value='${d.expectDate}' pattern='yyyy-MM-dd'/>"/></td>
			<td><input type="hidden" name="${row}cost" value="${d.cost}"/><input type="text" name="${row}costUpdate" value="${d.cost}" size="6"/></td>
		</c:when><c:otherwise>
			<td><fmt:formatNumber value="${d.changeQuantity}" groupingUsed="false"/></td><td>${d.unitPrice}</td><td>${d.taxUnitPrice}</td><td>${d.sum}</td>
			<td><fmt:formatDate value="${d.expectDate}" pattern="yyyy-MM-dd"/></td><td>${d.cost}</td>
		</c:otherwise></c:choose>
			<td><fmt:formatNumber value="${d.allStock}" groupingUsed="false"/></td><td>${d.stockSaleRatio}</td><td><c:out value="${d.cogobuyPoNo}"/></td></tr>
	</c:forEach>
</table>
<c:if test="${edit}"><p><button type="button" onclick="post('/approval/pr_updateNumAndPrice', formBody(this.form), done)">保存修改</button></p></c:if>
</form>
<c:if test="${edit}">
<form id="splitForm" onsubmit="return false">
	<input type="hidden" name="prId" value="${pr.id}"/><input type="hidden" name="totalSum" value="${pr.totalSum}"/><input type="hidden" name="totalChangeQuantity" value="${pr.totalChangeQuantity}"/>
	<p>拆分行：<select name="detailId"><c:forEach items="${pr.details}" var="d"><option value="${d.id}">${d.item} <c:out value="${d.inventoryCode}"/></option></c:forEach></select>
	<c:forEach begin="0" end="2" var="i">
		数量 <input type="text" name="details[${i}].changeQuantity" size="6"/> 交期 <input type="date" name="details[${i}].expectDate"/>
	</c:forEach>
	<button type="button" onclick="split(this.form)">拆分</button></p>
</form>
</c:if>
<p><a href="${pageContext.request.contextPath}/approval/pr_calculateAgain?prMain.id=${pr.id}">重新计算库存和库销比</a> |
	<a href="${pageContext.request.contextPath}/approval/pr_copy?prMain.id=${pr.id}">复制为新PR单</a></p>
<p>各BU库存：<span id="stockBu"></span></p>
<div id="stock"></div>

<h3>附件</h3>
<ul><c:forEach items="${pr.attachments}" var="f"><li><c:out value="${f.fileName}"/></li></c:forEach></ul>

<h3>审批流程</h3>
<table border="1" cellpadding="4">
	<tr><th>节点</th><th>审批人</th><th>审批时间</th></tr>
	<c:forEach items="${flowProcess.flowApprovalProcesss}" var="n">
		<tr<c:if test="${n.id == flowProcess.currentStatus.id}"> style="font-weight:bold"</c:if>><td><c:out value="${n.notes}"/></td>
			<td><c:out value="${n.nodeInfo.user.name}"/><c:forEach items="${n.infoList}" var="i">, <c:out value="${i.user.name}"/></c:forEach></td>
			<td><c:if test="${n.nodeInfo.approvaled}"><fmt:formatDate value="${n.nodeInfo.approvalTime}" pattern="yyyy-MM-dd HH:mm"/></c:if></td></tr>
	</c:forEach>
</table>

<c:if test="${!flowIsDelOrDone}">
<form id="approvalForm" onsubmit="return false">
	<input type="hidden" name="parent" value="${parent}"/><input type="hidden" name="parentId" value="${pr.id}"/><input type="hidden" name="prId" value="${pr.id}"/>
	<c:if test="${csr}">
		<p>导入ERP：账套 <select name="ledger" onchange="changeLedger()"><option value=""></option>
			<c:forEach items="${ledgerList}" var="l"><option value="${l.ledger}">${l.ledger}</option></c:forEach></select>
			业务员 <select name="erpPersonCode" onchange="pick(this, 'erpPersonName')"></select><input type="hidden" name="erpPersonName"/>
			供应商 <input type="text" id="vendorQ" size="8"/> <button type="button" onclick="findVendor()">查找</button>
			<select name="erpVendorCode" onchange="pick(this, 'erpVendorName')"></select><input type="hidden" name="erpVendorName"/>
			发运方式 <select name="shippingTypeCode" onchange="pick(this, 'shippingTypeName')"></select><input type="hidden" name="shippingTypeName"/></p>
		<p>制单人 <input type="text" name="maker" size="8"/> 采购类型 <select name="procurementType"><option>普通采购</option><option>代采购</option></select>
			备注 <input type="text" name="remark" size="40"/></p>
	</c:if>
	<p>邮件通知：
		<c:forEach items="${userMails}" var="m">
			<label><input type="checkbox" name="mails" value="<c:out value='${m.key}'/>" <c:if test="${defaultUsers.contains(m.key)}">checked</c:if>/><c:out value="${m.value}"/> &lt;<c:out value="${m.key}"/>&gt;</label>
		</c:forEach></p>
	<c:if test="${haveAuthority}">
		<c:choose>
			<c:when test="${csr}"><button type="button" onclick="flow('/approval/pr_erpApproval')">导入ERP并完成</button></c:when>
			<c:otherwise><button type="button" onclick="flow('/approval/flowApproval_approval')">审批通过</button></c:otherwise>
		</c:choose>
		<c:if test="${ctSelect}"><button type="button" onclick="flow('/approval/pr_approvalToCsr')">审批并转CSR</button></c:if>
	</c:if>
	<button type="button" onclick="if (confirm('确定作废？')) flow('/approval/flowApproval_invalid')">作废</button>
</form>
</c:if>

<h3>评论</h3>
<div id="comments"></div>
<form id="commentForm" onsubmit="return false">
	<input type="hidden" name="parent" value="${parent}"/><input type="hidden" name="parentId" value="${pr.id}"/>
	<textarea name="content" rows="2" cols="60"></textarea>
	<button type="button" onclick="post('/approval/comment_addAjax', formBody(this.form), showComments)">添加评论</button>
</form>

<script>
var a = document.getElementById('approvalForm');
function done(t) { if (t == 'success' || t == 'complete') location.reload(); else alert(t); }
function flow(url) { post(url, formBody(a), done); }
function split(f) {
	var body = formBody(f).split('&').filter(function(p) { return !/=$/.test(p); }).join('&');
	post('/approval/pr_addUpdateRow', body, function(t) { if (t == 'success') location.reload(); else alert(t == 'complete' ? '每行都要填写数量和交期' : '拆分失败'); });
}
function pick(select, name) { a.elements[name].value = select.selectedIndex < 0 ? '' : select.options[select.selectedIndex].dataset.name; }
function fill(select, list, code, name) {
	select.innerHTML = '<option value=""></option>';
	list.forEach(function(t) { var o = new Option(t[code] + ' ' + t[name], t[code]); o.dataset.name = t[name]; select.add(o); });
}
function changeLedger() {
	var l = 'ledger=' + a.ledger.value;
	lookup('/approval/pr_findPersonList', l, function(r) { fill(a.erpPersonCode, r.personList, 'erpPersonCode', 'erpPersonName'); });
	lookup('/approval/pr_findShippingTypeList', l, function(r) { fill(a.shippingTypeCode, r.shippingTypeList, 'erpShipCode', 'erpShipName'); });
	findVendor();
}
function findVendor() {
	lookup('/approval/pr_findVendorList', 'ledger=' + a.ledger.value + '&q=' + encodeURIComponent(document.getElementById('vendorQ').value),
		function(r) { fill(a.erpVendorCode, r.vendorList, 'code', 'venName'); });
}
function showStock(bu) {
	lookup('/approval/pr_showStockByBu', 'prId=${pr.id}&bu=' + encodeURIComponent(bu), function(r) {
		document.getElementById('stock').innerHTML = r.list.map(function(s) { return esc(s.bu) + '：' + esc(s.inventoryCode) + ' ' + s.quantity; }).join('<br/>');
	});
}
lookup('/approval/pr_showStockBuByPrid', 'prId=${pr.id}', function(r) {
	document.getElementById('stockBu').innerHTML = r.list.map(function(b) { return '<a href="#" onclick="showStock(this.textContent); return false">' + esc(b) + '</a>'; }).join(' ') || '无';
});
function showComments(t) { document.getElementById('comments').innerHTML = JSON.parse(t).html; }
function deleteComment(id) { post('/approval/comment_delete', 'parent=${parent}&parentId=${pr.id}&commentId=' + id, showComments); }
post('/approval/comment_listAjax', 'parent=${parent}&parentId=${pr.id}', showComments);
</script>
</body>
</html>
