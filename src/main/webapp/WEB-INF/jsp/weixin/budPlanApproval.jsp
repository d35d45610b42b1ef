<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a budget plan on the phone (BudPlanApprovalForMobileAction.show; the pushed link is budPlanApproval_index) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>项目预算申请</title></head>
<body>
<c:set var="b" value="${budgetApproval}"/>
<h3>项目预算申请 <c:out value="${b.budgetNo}"/></h3>
<p><c:out value="${b.name}"/>（<c:out value="${b.typeName}"/>）</p>
<p>申请人：<c:out value="${b.submitPersonName}"/><br/>
	申请时间：<fmt:formatDate value="${b.createTime}" pattern="yyyy-MM-dd HH:mm"/><br/>
	项目负责人：<c:out value="${b.chargePerson}"/><br/>
	启动日期：<fmt:formatDate value="${b.startDate}" pattern="yyyy-MM-dd"/>　区域：<c:out value="${b.region}"/><br/>
	状态：${b.status == 'B' ? '已完成' : (b.status == 'D' ? '已作废' : '审批中')}<br/>
	说明：<c:out value="${b.remark}"/></p>
<h4>预算明细（<c:out value="${b.currencyName}"/>）</h4>
<ul><c:forEach items="${b.detailList}" var="d"><li><c:out value="${d.useName}"/> <c:out value="${d.description}"/>：${d.budget}</li></c:forEach></ul>
<h4>审批流程</h4>
<ol><c:forEach items="${flowProcess.flowApprovalProcesss}" var="n">
	<li<c:if test="${n.id == flowProcess.currentStatus.id}"> style="font-weight:bold"</c:if>><c:out value="${n.notes}"/>：<c:out value="${n.nodeInfo.user.name}"/><c:forEach items="${n.infoList}" var="i"> <c:out value="${i.user.name}"/></c:forEach>
		<c:if test="${n.nodeInfo.approvaled}">（<fmt:formatDate value="${n.nodeInfo.approvalTime}" pattern="MM-dd HH:mm"/>）</c:if></li>
</c:forEach></ol>
<c:set var="parentId" value="${b.id}"/>
<c:set var="attachments" value="${b.attachments}"/>
<%@ include file="mobile.jspf" %>
</body>
</html>
