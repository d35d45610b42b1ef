<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>销售订单</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="so" value="${salesOrder}"/>
<c:set var="pm" value="${pmCheck && pmView && haveAuthority}"/>
<h2>销售订单 <c:out value="${so.salesOrderNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>客户订单号</th><td><c:out value="${so.purchaseOrderNo}"/></td><th>账套</th><td>${so.ledger}</td></tr>
	<tr><th>客户</th><td><c:out value="${so.customerFullName}"/>（<c:out value="${so.customerCode}"/>）</td><th>付款条件</th><td><c:out value="${so.payCondition}"/></td></tr>
	<tr><th>业务员</th><td><c:out value="${so.personName}"/> <c:out value="${so.personEmail}"/></td><th>业务属性</th><td><c:out value="${so.businessAttribute}"/>
		<c:if test="${so.supplyChainFinance == 'Y'}">（供应链金融）</c:if><c:if test="${so.agentPurchasing == 'Y'}">（代采购）</c:if></td></tr>
	<tr><th>币种</th><td><c:out value="${so.currencyName}"/> 汇率 ${so.exchangeRate}</td><th>金额</th><td>${so.totalTaxSum}（数量 <fmt:formatNumber value="${so.totalQuantity}" groupingUsed="false"/>）</td></tr>
	<tr><th>状态</th><td>${so.status == 'B' ? '已完成' : (so.status == 'D' ? '已作废' : '审批中')}<c:if test="${so.closed == byteYes}">，已关闭（<c:out value="${so.closeUserName}"/>）</c:if>
		<c:if test="${so.isErp == byteYes}">，已导入ERP</c:if></td>
		<th>提交</th><td><c:out value="${so.createUserName}"/> <fmt:formatDate value="${so.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<c:if test="${grossProfit}"><tr><th>整单毛利率</th><td colspan="3"><c:if test="${so.margin != null}"><fmt:formatNumber value="${so.margin}" type="percent" maxFractionDigits="2"/>（成本 ${so.totalCost}）</c:if></td></tr></c:if>
	<tr><th>备注</th><td colspan="3"><c:out value="${so.remark}"/></td></tr>
</table>

<h3>明细</h3>
<table border="1" cellpadding="4">
	<tr><th>行</th><th>物料</th><th>产品线</th><th>数量</th><th>含税单价</th><th>金额</th><th>交期</th><th>PM抛货日期</th><th>已发货</th>
		<c:if test="${pmView || grossProfit}"><th>参考成本</th><th>PM成本</th><th>毛利率</th></c:if></tr>
	<c:forEach items="${so.orderDetails}" var="d">
		<tr><td>${d.item}</td><td><c:out value="${d.inventoryCode}"/> <c:out value="${d.inventoryName}"/></td><td><c:out value="${d.productLineName}"/></td>
			<td><fmt:formatNumber value="${d.quantity}" groupingUsed="false"/></td><td>${d.unitPrice}</td><td>${d.taxSum}</td>
			<td><fmt:formatDate value="${d.expectDate}" pattern="yyyy-MM-dd"/></td>
			<td><c:choose><c:when test="${pm}"><input type="date" id="pmDate${d.id}" value="<fmt:formatDate value='${d.pmDate}' pattern='yyyy-MM-dd'/>"/>
				<button type="button" onclick="pmChangeDate(${d.id})">修改</button></c:when>
				<c:otherwise><fmt:formatDate value="${d.pmDate}" pattern="yyyy-MM-dd"/></c:otherwise></c:choose></td>
			<td><fmt:formatNumber value="${d.shipQuantity}" groupingUsed="false"/></td>
			<c:if test="${pmView || grossProfit}">
				<td>${d.latestCost}<c:if test="${d.cost != null}">（提交时 ${d.cost}）</c:if></td>
				<td><c:choose><c:when test="${pm}"><input type="text" class="costExch" id="costExch${d.id}" value="<c:out value='${d.submitCostExch != null ? d.submitCostExch : so.currencyCode}'/>" size="4"/>
					<input type="text" class="cost" id="cost${d.id}" data-id="${d.id}" data-inv="<c:out value='${d.inventoryCode}'/>" value="${d.pmSubmitCost}" size="8"/></c:when>
					<c:otherwise><c:out value="${d.submitCostExch}"/> ${d.pmSubmitCost}</c:otherwise></c:choose></td>
				<td><c:if test="${d.margin != null}"><fmt:formatNumber value="${d.margin}" type="percent" maxFractionDigits="2"/></c:if></td>
			</c:if></tr>
	</c:forEach>
</table>
<c:if test="${pm}"><p><button type="button" onclick="pmMaintaincost()">批量确认</button>（输入实际COST后确认，才能审批）</p></c:if>

<h3>附件</h3>
<ul><c:forEach items="${so.attachments}" var="f"><li><c:out value="${f.fileName}"/></li></c:forEach></ul>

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
	<input type="hidden" name="parent" value="${parent}"/><input type="hidden" name="parentId" value="${so.id}"/><input type="hidden" name="salesOrder.id" value="${so.id}"/>
	<p>邮件通知：
		<c:forEach items="${userMails}" var="m">
			<label><input type="checkbox" name="mails" value="<c:out value='${m.key}'/>" <c:if test="${defaultUsers.contains(m.key)}">checked</c:if>/><c:out value="${m.value}"/> &lt;<c:out value="${m.key}"/>&gt;</label>
		</c:forEach></p>
	<c:if test="${haveAuthority}">
		<c:choose>
			<c:when test="${pmCheck}"><button type="button" onclick="flow('/approval/salesOrder_pmApproval')">PM审批通过</button></c:when>
			<c:when test="${ctCheck || sctCheck}"><button type="button" onclick="flow('/approval/salesOrder_ctApproval')">CT审批通过</button></c:when>
			<c:otherwise><button type="button" onclick="flow('/approval/flowApproval_approval')">审批通过</button></c:otherwise>
		</c:choose>
	</c:if>
	<button type="button" onclick="if (confirm('确定作废？')) flow('/approval/flowApproval_invalid')">作废</button>
</form>
</c:if>
<c:if test="${so.status == 'B' && so.closed != byteYes}">
	<p><c:if test="${so.isErp != byteYes}"><button type="button" onclick="act('importERP', 'salesorderId=${so.id}')">导入ERP</button></c:if>
		<button type="button" onclick="if (confirm('确定关闭订单？')) act('close', 'salesOrder.id=${so.id}')">关闭订单</button>
		<a href="${pageContext.request.contextPath}/approval/salesOrder_change?salesOrder.id=${so.id}">变更订单</a></p>
</c:if>
<p><a href="${pageContext.request.contextPath}/approval/salesOrder_copy?salesOrder.id=${so.id}">复制为新订单</a></p>

<h3>评论</h3>
<div id="comments"></div>
<form id="commentForm" onsubmit="return false">
	<input type="hidden" name="parent" value="${parent}"/><input type="hidden" name="parentId" value="${so.id}"/>
	<textarea name="content" rows="2" cols="60"></textarea>
	<button type="button" onclick="post('/approval/comment_addAjax', formBody(this.form), showComments)">添加评论</button>
</form>

<script>
function done(t) { if (t == 'success') location.reload(); else alert(t); }
function flow(url) { post(url, formBody(document.getElementById('approvalForm')), done); }
function act(m, body) { post('/approval/salesOrder_' + m, body, done); }
function pmChangeDate(id) {
	post('/approval/salesOrder_pmChangeDate', 'detailId=' + id + '&pmChangeDate=' + document.getElementById('pmDate' + id).value, done);
}
function pmMaintaincost() {
	var data = [];
	document.querySelectorAll('input.cost').forEach(function(c) {
		if (c.value) data.push(['${so.id}', c.dataset.id, c.dataset.inv, document.getElementById('costExch' + c.dataset.id).value, c.value].join('!'));
	});
	post('/approval/salesOrder_pmMaintaincost', 'dataStr=' + encodeURIComponent(data.join('@')), done);
}
function showComments(t) { document.getElementById('comments').innerHTML = JSON.parse(t).html; }
function deleteComment(id) { post('/approval/comment_delete', 'parent=${parent}&parentId=${so.id}&commentId=' + id, showComments); }
post('/approval/comment_listAjax', 'parent=${parent}&parentId=${so.id}', showComments);
</script>
</body>
</html>
