<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a sales order on the phone (SalesOrderApprovalForMobileAction.show); at the PM node the PM confirms the costs
	and approves through soApproval_pmApproval --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>销售订单</title></head>
<body>
<c:set var="so" value="${salesOrder}"/>
<c:set var="pm" value="${pmCheck && pmView && haveAuthority}"/>
<h3>销售订单 <c:out value="${so.salesOrderNo}"/></h3>
<p>客户订单号：<c:out value="${so.purchaseOrderNo}"/><br/>
	客户：<c:out value="${so.customerFullName}"/><br/>
	业务员：<c:out value="${so.personName}"/>　账套：${so.ledger}<br/>
	金额：${so.totalTaxSum} <c:out value="${so.currencyName}"/><br/>
	付款条件：<c:out value="${so.payCondition}"/><br/>
	状态：${so.status == 'B' ? '已完成' : (so.status == 'D' ? '已作废' : '审批中')}
	<c:if test="${grossProfit && so.margin != null}"><br/>整单毛利率：<fmt:formatNumber value="${so.margin}" type="percent" maxFractionDigits="2"/></c:if></p>
<h4>明细</h4>
<ul><c:forEach items="${so.orderDetails}" var="d">
	<li><c:out value="${d.inventoryCode}"/>（<c:out value="${d.productLineName}"/>）× <fmt:formatNumber value="${d.quantity}" groupingUsed="false"/>，单价 ${d.unitPrice}
		<c:if test="${pmView || grossProfit}"><br/>参考成本 ${d.latestCost}，PM成本 <c:out value="${d.submitCostExch}"/> ${d.pmSubmitCost}
			<c:if test="${d.margin != null}">，毛利率 <fmt:formatNumber value="${d.margin}" type="percent" maxFractionDigits="2"/></c:if></c:if>
		<c:if test="${pm}"><br/>实际COST <input type="text" id="costExch${d.id}" value="<c:out value='${d.submitCostExch != null ? d.submitCostExch : so.currencyCode}'/>" size="4"/>
			<input type="text" class="cost" data-id="${d.id}" data-inv="<c:out value='${d.inventoryCode}'/>" value="${d.pmSubmitCost}" size="8"/></c:if></li>
</c:forEach></ul>
<c:if test="${pm}"><p><button type="button" onclick="pmMaintaincost()">批量确认</button></p></c:if>
<h4>审批流程</h4>
<ol><c:forEach items="${flowProcess.flowApprovalProcesss}" var="n">
	<li<c:if test="${n.id == flowProcess.currentStatus.id}"> style="font-weight:bold"</c:if>><c:out value="${n.notes}"/>：<c:out value="${n.nodeInfo.user.name}"/><c:forEach items="${n.infoList}" var="i"> <c:out value="${i.user.name}"/></c:forEach>
		<c:if test="${n.nodeInfo.approvaled}">（<fmt:formatDate value="${n.nodeInfo.approvalTime}" pattern="MM-dd HH:mm"/>）</c:if></li>
</c:forEach></ol>
<c:set var="parentId" value="${so.id}"/>
<c:set var="attachments" value="${so.attachments}"/>
<%@ include file="../mobile.jspf" %>
<script>
function pmMaintaincost() {
	var data = [];
	document.querySelectorAll('input.cost').forEach(function(c) {
		if (c.value) data.push(['${so.id}', c.dataset.id, c.dataset.inv, document.getElementById('costExch' + c.dataset.id).value, c.value].join('!'));
	});
	post('soApproval_pmMaintaincost', 'dataStr=' + encodeURIComponent(data.join('@')), function(t) { if (t == 'success') location.reload(); else alert(t); });
}
</script>
<c:if test="${pmCheck}"><script>
// at the PM node the approval is the PM's: it checks that the PM has confirmed the costs
function flow(m) {
	var url = m == 'approval' ? 'soApproval_pmApproval' : 'weixinApproval_' + m;
	post(url, formBody(document.getElementById('approvalForm')) + '&salesOrder.id=${so.id}', function(t) {
		if (t == 'success') location.reload(); else alert(t);
	});
}
</script></c:if>
</body>
</html>
