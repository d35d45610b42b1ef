<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a PR on the phone (PrApprovalForMobileAction.show) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>PR单</title></head>
<body>
<c:set var="a" value="${prMain}"/>
<h3>PR单 <c:out value="${a.prNo}"/></h3>
<p>申请人：<c:out value="${a.createUserName}"/>　<fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/><br/>
	销售订单：<c:out value="${a.saleOrderNo}"/>　币种：<c:out value="${a.currencyName}"/><br/>
	合计：数量 <fmt:formatNumber value="${a.totalChangeQuantity}" groupingUsed="false"/>，金额 <fmt:formatNumber value="${a.totalSum}" groupingUsed="false"/><br/>
	状态：${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}<br/>
	备注：<c:out value="${a.remark}"/></p>
<h4>明细</h4>
<ul><c:forEach items="${a.details}" var="d">
	<li>${d.item} <c:out value="${d.inventoryCode}"/> × <fmt:formatNumber value="${d.changeQuantity}" groupingUsed="false"/>，单价 ${d.taxUnitPrice != null ? d.taxUnitPrice : d.unitPrice}
		，交期 <fmt:formatDate value="${d.expectDate}" pattern="yyyy-MM-dd"/><c:if test="${ctCheck || sctCheck}">，Cost ${d.cost}，库存 <fmt:formatNumber value="${d.allStock}" groupingUsed="false"/>，库销比 ${d.stockSaleRatio}</c:if></li>
</c:forEach></ul>
<h4>审批流程</h4>
<ol><c:forEach items="${flowProcess.flowApprovalProcesss}" var="n">
	<li<c:if test="${n.id == flowProcess.currentStatus.id}"> style="font-weight:bold"</c:if>><c:out value="${n.notes}"/>：<c:out value="${n.nodeInfo.user.name}"/><c:forEach items="${n.infoList}" var="i"> <c:out value="${i.user.name}"/></c:forEach>
		<c:if test="${n.nodeInfo.approvaled}">（<fmt:formatDate value="${n.nodeInfo.approvalTime}" pattern="MM-dd HH:mm"/>）</c:if></li>
</c:forEach></ol>
<c:if test="${haveAuthority && (ctSelect || ledgerList != null)}">
	<p><a href="${pageContext.request.contextPath}/approval/pr_show?prMain.id=${a.id}">${ledgerList != null ? '在电脑端导入ERP' : '在电脑端审批并转CSR'}</a></p></c:if>
<c:set var="parentId" value="${a.id}"/>
<c:set var="attachments" value="${a.attachments}"/>
<%@ include file="mobile.jspf" %>
</body>
</html>
