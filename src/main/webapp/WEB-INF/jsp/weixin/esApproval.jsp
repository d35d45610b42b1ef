<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- an excess shipping request on the phone (ExcessShippingApprovalForMobileAction.show) with the customer's overdue
	receivables; the sales node approves with a remark (salesApproval), the others plainly (approval); the end releases the
	customer's credit control --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>超期超额发货</title></head>
<body>
<c:set var="a" value="${esMain}"/>
<h3>超期超额发货 <c:out value="${a.serial}"/></h3>
<p>客户：<c:out value="${a.cusCode}"/> <c:out value="${a.cusName}"/>　账套：<c:out value="${a.ledger}"/><br/>
	业务员：<c:out value="${a.personName}"/>　发货金额：${a.amount}<br/>
	申请原因：<c:out value="${a.reason}"/><br/>
	<c:if test="${a.remark != null}">销售备注：<c:out value="${a.remark}"/><br/></c:if>
	状态：${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</p>
<h4>超期超额汇总</h4>
<ul><c:forEach items="${a.cusOverArResultList}" var="r">
	<li><c:out value="${r.cusName}"/>：额度 ${r.creditLimit}，应收 ${r.arAmount}，超期 ${r.overDueAmount}，超额 ${r.overCreditAmount}，最长超期 ${r.maxOverDueDays}天</li>
</c:forEach></ul>
<h4>应收明细</h4>
<ul><c:forEach items="${a.custARList}" var="r">
	<li><c:out value="${r.docNO}"/>：<fmt:formatDate value="${r.fdate}" pattern="yyyy-MM-dd"/>，到期 <fmt:formatDate value="${r.recalculateDueDate != null ? r.recalculateDueDate : r.dueDate}" pattern="yyyy-MM-dd"/>，余额 ${r.remainAmt}</li>
</c:forEach></ul>
<%@ include file="flow.jspf" %>
<c:if test="${nodeCode != null}"><p>当前节点：<c:out value="${nodeCode}"/></p></c:if>
<c:set var="parentId" value="${a.id}"/>
<c:set var="attachments" value="${a.attachments}"/>
<%@ include file="mobile.jspf" %>
<c:if test="${haveAuthority && !flowIsDelOrDone}">
<c:if test="${nodeCode == 'es_sales'}"><p>销售备注：<br/><textarea id="esRemark" rows="2" style="width:100%"></textarea></p></c:if>
<script>
// 审批走本页：销售节点带备注，流程结束时解除客户信用控制
var flowOf = flow;
flow = function(m) {
	if (m != 'approval') return flowOf(m);
	var remark = document.getElementById('esRemark');
	post(remark ? 'esApproval_salesApproval' : 'esApproval_approval', formBody(document.getElementById('approvalForm')) + '&esMain.id=${a.id}'
		+ (remark ? '&remark=' + encodeURIComponent(remark.value) : ''), function(t) { if (t == 'success') location.reload(); else alert(t); });
};
</script>
</c:if>
</body>
</html>
