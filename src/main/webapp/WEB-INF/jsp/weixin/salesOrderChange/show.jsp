<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a sales order change on the phone (SalesOrderChangeApprovalForMobileAction.show), approved or voided through
	weixinApproval_* --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>订单变更</title></head>
<body>
<c:set var="ch" value="${salesOrderChange}"/>
<h3>订单变更 <c:out value="${ch.salesOrderChangeNo}"/></h3>
<p>销售订单：<c:out value="${ch.salesOrderNo}"/><br/>
	客户订单号：<c:out value="${ch.purchaseOrderNo}"/><br/>
	客户：<c:out value="${ch.customerFullName}"/><br/>
	业务员：<c:out value="${ch.personName}"/>　账套：${ch.ledger}<br/>
	金额：${ch.totalTaxSum} <c:out value="${ch.currencyName}"/><c:if test="${ch.closed == byteYes}">（整单关闭）</c:if><br/>
	状态：${ch.status == 'B' ? '已完成' : (ch.status == 'D' ? '已作废' : (pmCheck ? 'PM审批中' : '审批中'))}</p>
<h4>变更明细</h4>
<ul><c:forEach items="${ch.orderDetails}" var="d">
	<li>${d.item}. <c:out value="${d.inventoryCode}"/>（<c:out value="${d.productLineName}"/>）<c:out value="${d.changeType}"/>：
		<fmt:formatNumber value="${d.changeQuantity}" groupingUsed="false"/> → <fmt:formatNumber value="${d.quantity}" groupingUsed="false"/>，
		已发货 <fmt:formatNumber value="${d.shippedQuantity}" groupingUsed="false"/>，单价 ${d.unitPrice}，交期 <fmt:formatDate value="${d.expectDate}" pattern="yyyy-MM-dd"/></li>
</c:forEach></ul>
<h4>审批流程</h4>
<ol><c:forEach items="${flowProcess.flowApprovalProcesss}" var="n">
	<li<c:if test="${n.id == flowProcess.currentStatus.id}"> style="font-weight:bold"</c:if>><c:out value="${n.notes}"/>：<c:out value="${n.nodeInfo.user.name}"/><c:forEach items="${n.infoList}" var="i"> <c:out value="${i.user.name}"/></c:forEach>
		<c:if test="${n.nodeInfo.approvaled}">（<fmt:formatDate value="${n.nodeInfo.approvalTime}" pattern="MM-dd HH:mm"/>）</c:if></li>
</c:forEach></ol>
<c:set var="parentId" value="${ch.id}"/>
<c:set var="attachments" value="${ch.attachments}"/>
<%@ include file="../mobile.jspf" %>
</body>
</html>
