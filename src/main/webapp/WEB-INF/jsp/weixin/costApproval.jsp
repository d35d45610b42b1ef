<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- an expense claim on the phone (CostApprovalForMobileAction.show); at an assistant node the assistant
	approves for the next node too (assistantApproval) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>费用报销</title></head>
<body>
<c:set var="a" value="${costApproval}"/>
<h3>${a.category == daily ? '日常报销' : (a.category == travel ? '出差报销' : '部门报销')} <c:out value="${a.serialNo}"/></h3>
<p>报销人：<c:out value="${a.createUserName}"/><br/>
	提交时间：<fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/><br/>
	报销总额：${a.totalSum} <c:out value="${a.currencyName}"/><c:if test="${a.rate != null}">（汇率 ${a.rate}）</c:if><br/>
	<c:if test="${a.prompt != null}"><b><c:out value="${a.prompt}"/></b><br/></c:if>
	<c:if test="${createOrCheck || createMan}">借款余额：${a.debt}<c:if test="${a.deduct != null}">，本次冲借款 ${a.deduct}</c:if><br/></c:if>
	状态：${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</p>
<c:if test="${a.category == daily}">
<h4>费用汇总</h4>
<ul><c:forEach items="${a.dailyCollectList}" var="d"><li><c:out value="${d.dailyCostName}"/>：${d.sum}</li></c:forEach></ul>
<h4>费用流水</h4>
<ul><c:forEach items="${a.dailyDetailList}" var="d"><li><fmt:formatDate value="${d.date}" pattern="MM-dd"/> <c:out value="${d.dailyCostName}"/> ${d.sum} <c:out value="${d.description}"/></li></c:forEach></ul>
<h4>交通流水</h4>
<ul><c:forEach items="${a.dailyTrafficList}" var="d"><li><fmt:formatDate value="${d.date}" pattern="MM-dd"/> <c:out value="${d.transportName}"/>
	<c:out value="${d.customerName}"/> <c:out value="${d.toPlace}"/> ${d.kilometer}km 路桥${d.bridgeFees} 停车${d.parkingFees} 补贴${d.subsidy}：${d.sum}</li></c:forEach></ul>
</c:if>
<c:if test="${a.category == travel}">
<h4>费用汇总</h4>
<ul><c:forEach items="${a.travelCollectList}" var="d">
	<li>${d.travelCostTypeName == transport ? '交通费' : (d.travelCostTypeName == stay ? '住宿费' : (d.travelCostTypeName == entertain ? '招待费' : (d.travelCostTypeName == ticket ? '机票' : '其他')))}：${d.sum} <c:out value="${d.remark}"/></li>
</c:forEach></ul>
<h4>出差流水</h4>
<ul><c:forEach items="${a.travelDetailList}" var="d"><li><fmt:formatDate value="${d.date}" pattern="MM-dd"/><c:if test="${d.endDate != null}">~<fmt:formatDate value="${d.endDate}" pattern="MM-dd"/></c:if>
	<c:out value="${d.fromPlace}"/> - <c:out value="${d.toPlace}"/> <c:out value="${d.transportName}"/> <c:out value="${d.hotel}"/> <c:out value="${d.customerName}"/>：${d.sum}</li></c:forEach></ul>
</c:if>
<c:if test="${a.category == dept}">
<h4>费用汇总</h4>
<ul><c:forEach items="${a.deptCollectList}" var="d"><li><c:out value="${d.dailyCostName}"/>：${d.sum}</li></c:forEach></ul>
<h4>费用流水</h4>
<ul><c:forEach items="${a.deptDetailList}" var="d"><li><fmt:formatDate value="${d.date}" pattern="MM-dd"/> <c:out value="${d.dailyCostName}"/> ${d.sum} <c:out value="${d.description}"/></li></c:forEach></ul>
</c:if>
<h4>审批流程</h4>
<ol><c:forEach items="${flowProcess.flowApprovalProcesss}" var="n">
	<li<c:if test="${n.id == flowProcess.currentStatus.id}"> style="font-weight:bold"</c:if>><c:out value="${n.notes}"/>：<c:out value="${n.nodeInfo.user.name}"/><c:forEach items="${n.infoList}" var="i"> <c:out value="${i.user.name}"/></c:forEach>
		<c:if test="${n.nodeInfo.approvaled}">（<fmt:formatDate value="${n.nodeInfo.approvalTime}" pattern="MM-dd HH:mm"/>）</c:if></li>
</c:forEach></ol>
<c:set var="parentId" value="${a.id}"/>
<%@ include file="mobile.jspf" %>
<c:if test="${assistantCheck && haveAuthority && !flowIsDelOrDone}">
<p><button type="button" onclick="assistant()">助理审核通过（并代下一节点审批）</button></p>
<script>
function assistant() {
	post('costApproval_assistantApproval', formBody(document.getElementById('approvalForm')) + '&costApproval.id=${a.id}', function(t) {
		if (t == 'success') location.reload(); else alert(t);
	});
}
</script>
</c:if>
</body>
</html>
