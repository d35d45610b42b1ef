<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>退货申请</title></head>
<body>
<%@ include file="../projectMenu.jspf" %>
<c:set var="a" value="${purchase}"/>
<h2>退货申请 <c:out value="${a.name}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>客户</th><td><c:out value="${customer.fullName}"/></td><th>交易类型</th><td>${a.transactionType == 'I' ? '内部交易' : '外部交易'}</td></tr>
	<tr><th>事业部</th><td><c:out value="${a.bussinessUnit}"/></td><th>项目经理</th><td><c:out value="${a.projectManager}"/></td></tr>
	<tr><th>账套</th><td><c:out value="${a.ledger}"/></td><th>币别</th><td><c:out value="${a.currency}"/></td></tr>
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/></td><th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>状态</th><td>${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td><th>金额合计</th><td>${sumPrice}</td></tr>
	<tr><th>退货原因</th><td colspan="3"><c:out value="${a.remark}"/></td></tr>
</table>

<h3>退货明细</h3>
<table border="1" cellpadding="4">
	<tr><th>物料编码</th><th>数量</th><th>单价</th><th>金额</th><th>客户已出货</th></tr>
	<c:forEach items="${details}" var="d">
		<tr><td><c:out value="${d.inventoryCode}"/></td><td>${d.quantity}</td><td>${d.unitPrice}</td><td>${d.sumPrice}</td><td>${d.shippedQuantity}</td></tr>
	</c:forEach>
</table>

<h3>库存</h3>
<table border="1" cellpadding="4">
	<tr><th>物料编码</th><c:forEach items="${warehouseList}" var="w"><th><c:out value="${w}"/></th></c:forEach></tr>
	<c:forEach items="${details}" var="d"><tr><td><c:out value="${d.inventoryCode}"/></td>
		<c:forEach items="${warehouseList}" var="w"><c:set var="k">${d.inventoryCode}_${w}</c:set><td>${stockWarehouseMap[k].quantity}</td></c:forEach></tr>
	</c:forEach>
</table>

<h3>近6个月出货</h3>
<table border="1" cellpadding="4">
	<tr><th>物料编码</th><c:forEach items="${months}" var="m"><th>${m}</th></c:forEach></tr>
	<c:forEach items="${details}" var="d"><tr><td><c:out value="${d.inventoryCode}"/></td>
		<c:forEach items="${months}" var="m"><td><c:forEach items="${dispatchCountList}" var="r"><c:if test="${r[0] == d.inventoryCode && r[1] == m}">${r[2]}</c:if></c:forEach></td></c:forEach></tr>
	</c:forEach>
</table>

<h3>未交订单</h3>
<table border="1" cellpadding="4">
	<tr><th>物料编码</th><th>订单号</th><th>数量</th><th>交期</th></tr>
	<c:forEach items="${saleOrderMap}" var="e"><c:forEach items="${e.value}" var="o">
		<tr><td><c:out value="${e.key}"/></td><td><c:out value="${o.TOrder.saleOrderNo}"/></td><td>${o.quantity}</td><td><fmt:formatDate value="${o.expectDate}" pattern="yyyy-MM-dd"/></td></tr>
	</c:forEach></c:forEach>
</table>

<h3>审批流程</h3>
<table border="1" cellpadding="4">
	<tr><th>环节</th><th>审批人</th><th>用时</th></tr>
	<c:forEach items="${approvalStatusList}" var="s">
		<tr><td><c:out value="${s.name}"/></td><td><c:forEach items="${s.role.TReUserRoles}" var="ur"><c:out value="${ur.TUser.name}"/> </c:forEach></td><td><c:out value="${s.timeCost}"/></td></tr>
	</c:forEach>
</table>

<form id="approvalForm" onsubmit="return false">
	<input type="hidden" name="id" value="${a.id}"/>
	<p>邮件通知：
		<c:forEach items="${userMails}" var="m">
			<label><input type="checkbox" name="mails" value="<c:out value='${m.key}'/>" <c:if test="${defaultUsers.contains(m.key)}">checked</c:if>/><c:out value="${m.value}"/> &lt;<c:out value="${m.key}"/>&gt;</label>
		</c:forEach></p>
	<c:if test="${a.status == 'N'}">
		<c:if test="${haveAuthority}"><button type="button" onclick="flow('approval')">审批通过</button></c:if>
		<c:if test="${abandon}"><button type="button" onclick="flow('giveUp')">弃审</button></c:if>
		<button type="button" onclick="if (confirm('确定作废？')) flow('invalid')">作废</button>
	</c:if>
</form>
<script>
function flow(m) { post('/approval/returnPurchase_' + m, formBody(document.getElementById('approvalForm')), reload); }
</script>
</body>
</html>
