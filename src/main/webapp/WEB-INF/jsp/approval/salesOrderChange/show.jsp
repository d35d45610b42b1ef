<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a sales order change (show -> detail): the PM approves through changeOrder_pmApproval, the CT through
	changeOrder_ctApproval, any other node through flowApproval_changeApproval; anyone may void it --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>订单变更单</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="ch" value="${salesOrderChange}"/>
<h2>订单变更单 <c:out value="${ch.salesOrderChangeNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>销售订单号</th><td><a href="${pageContext.request.contextPath}/approval/salesOrder_show?salesOrder.id=${ch.oldId}"><c:out value="${ch.salesOrderNo}"/></a></td>
		<th>客户订单号</th><td><c:out value="${ch.purchaseOrderNo}"/></td></tr>
	<tr><th>客户</th><td><c:out value="${ch.customerFullName}"/>（<c:out value="${ch.customerType}"/>）</td><th>账套</th><td>${ch.ledger}</td></tr>
	<tr><th>业务员</th><td><c:out value="${ch.personName}"/> <c:out value="${ch.personEmail}"/></td>
		<th>金额</th><td>${ch.totalTaxSum} <c:out value="${ch.currencyName}"/>（数量 <fmt:formatNumber value="${ch.totalQuantity}" groupingUsed="false"/>）</td></tr>
	<tr><th>状态</th><td>${ch.status == 'B' ? '已完成' : (ch.status == 'D' ? '已作废' : '审批中')}<c:if test="${ch.closed == byteYes}">，整单关闭（<c:out value="${ch.closeUserName}"/>）</c:if>
		<c:if test="${ch.pm == 'Yes'}">，只需PM审批</c:if></td>
		<th>提交</th><td><c:out value="${ch.erpUserName}"/> <fmt:formatDate value="${ch.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
</table>

<h3>变更明细</h3>
<table border="1" cellpadding="4">
	<tr><th>行</th><th>物料</th><th>产品线</th><th>变更</th><th>原数量</th><th>已发货</th><th>数量</th><th>含税单价</th><th>金额</th><th>交期</th></tr>
	<c:forEach items="${ch.orderDetails}" var="d">
		<tr><td>${d.item}</td><td><c:out value="${d.inventoryCode}"/> <c:out value="${d.inventoryName}"/></td><td><c:out value="${d.productLineName}"/></td>
			<td><c:out value="${d.changeType}"/></td><td><fmt:formatNumber value="${d.changeQuantity}" groupingUsed="false"/></td>
			<td><fmt:formatNumber value="${d.shippedQuantity}" groupingUsed="false"/></td><td><fmt:formatNumber value="${d.quantity}" groupingUsed="false"/></td>
			<td>${d.unitPrice}</td><td>${d.taxSum}</td><td><fmt:formatDate value="${d.expectDate}" pattern="yyyy-MM-dd"/></td></tr>
	</c:forEach>
</table>

<h3>附件</h3>
<ul><c:forEach items="${ch.attachments}" var="f"><li><c:out value="${f.fileName}"/></li></c:forEach></ul>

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
	<input type="hidden" name="parent" value="${parent}"/><input type="hidden" name="parentId" value="${ch.id}"/><input type="hidden" name="salesOrderChange.id" value="${ch.id}"/>
	<p>邮件通知：
		<c:forEach items="${userMails}" var="m">
			<label><input type="checkbox" name="mails" value="<c:out value='${m.key}'/>" <c:if test="${defaultUsers.contains(m.key)}">checked</c:if>/><c:out value="${m.value}"/> &lt;<c:out value="${m.key}"/>&gt;</label>
		</c:forEach></p>
	<c:if test="${haveAuthority}">
		<c:choose>
			<c:when test="${pmCheck}"><button type="button" onclick="flow('/approval/changeOrder_pmApproval')">PM审批通过</button></c:when>
			<c:when test="${ctCheck || sctCheck}"><button type="button" onclick="flow('/approval/changeOrder_ctApproval')">CT审批通过</button></c:when>
			<c:otherwise><button type="button" onclick="flow('/approval/flowApproval_changeApproval')">审批通过</button></c:otherwise>
		</c:choose>
	</c:if>
	<button type="button" onclick="if (confirm('确定作废？')) flow('/approval/flowApproval_invalid')">作废</button>
</form>
</c:if>

<h3>评论</h3>
<div id="comments"></div>
<form id="commentForm" onsubmit="return false">
	<input type="hidden" name="parent" value="${parent}"/><input type="hidden" name="parentId" value="${ch.id}"/>
	<textarea name="content" rows="2" cols="60"></textarea>
	<button type="button" onclick="post('/approval/comment_addAjax', formBody(this.form), showComments)">添加评论</button>
</form>

<script>
function flow(url) { post(url, formBody(document.getElementById('approvalForm')), function(t) { if (t == 'success') location.reload(); else alert(t); }); }
function showComments(t) { document.getElementById('comments').innerHTML = JSON.parse(t).html; }
function deleteComment(id) { post('/approval/comment_delete', 'parent=${parent}&parentId=${ch.id}&commentId=' + id, showComments); }
post('/approval/comment_listAjax', 'parent=${parent}&parentId=${ch.id}', showComments);
</script>
</body>
</html>
