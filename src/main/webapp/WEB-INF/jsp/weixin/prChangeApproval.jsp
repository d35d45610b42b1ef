<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a PR change on the phone (PrChangeApprovalForMobileAction.show); at the CT node the new quantities can be changed
	and the change approved (ctApproval) or sent straight to CSR (ctApprovalToDone) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>PR单变更</title></head>
<body>
<c:set var="a" value="${prChangeMain}"/>
<c:set var="ct" value="${haveAuthority && ctSelect && !flowIsDelOrDone}"/>
<h3>PR单变更 <c:out value="${a.changeNo}"/></h3>
<p>PR单：<c:out value="${a.prNo}"/>　账套：<c:out value="${a.ledger}"/><br/>
	申请人：<c:out value="${a.createUserName}"/>　<fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/><br/>
	状态：${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}<br/>
	变更原因：<c:out value="${a.remark}"/></p>
<h4>变更明细</h4>
<ul><c:forEach items="${a.details}" var="d">
	<li><c:out value="${d.inventoryCode}"/>：<fmt:formatNumber value="${d.quantity}" groupingUsed="false"/> →
		<c:choose><c:when test="${ct}"><input type="text" class="qty" data-id="${d.id}" value="<fmt:formatNumber value='${d.changeQuantity}' groupingUsed='false'/>" size="6"/></c:when>
			<c:otherwise><fmt:formatNumber value="${d.changeQuantity}" groupingUsed="false"/></c:otherwise></c:choose></li>
</c:forEach></ul>
<h4>审批流程</h4>
<ol><c:forEach items="${flowProcess.flowApprovalProcesss}" var="n">
	<li<c:if test="${n.id == flowProcess.currentStatus.id}"> style="font-weight:bold"</c:if>><c:out value="${n.notes}"/>：<c:out value="${n.nodeInfo.user.name}"/><c:forEach items="${n.infoList}" var="i"> <c:out value="${i.user.name}"/></c:forEach>
		<c:if test="${n.nodeInfo.approvaled}">（<fmt:formatDate value="${n.nodeInfo.approvalTime}" pattern="MM-dd HH:mm"/>）</c:if></li>
</c:forEach></ol>
<c:if test="${pmCheck || sctCheck}"><p>当前为${pmCheck ? 'PM' : 'SCT'}审批</p></c:if>
<c:if test="${haveAuthority && ledgerList != null}"><p>CSR审批通过后，变更后的数量写入PR单和ERP采购单。</p></c:if>
<c:set var="parentId" value="${a.id}"/>
<c:set var="attachments" value="${a.attachments}"/>
<%@ include file="mobile.jspf" %>
<c:if test="${ct}">
<p><button type="button" onclick="ct('ctApproval')">CT审批通过</button> <button type="button" onclick="ct('ctApprovalToDone')">CT审批并转CSR</button></p>
<script>
function ct(m) {
	var json = [];
	document.querySelectorAll('input.qty').forEach(function(q) { json.push({ id: Number(q.dataset.id), changeQuantity: Number(q.value) }); });
	post('prChangeApproval_' + m, formBody(document.getElementById('approvalForm')) + '&prId=${a.id}&json=' + encodeURIComponent(JSON.stringify(json)),
		function(t) { if (t == 'success') location.reload(); else alert(t); });
}
</script>
</c:if>
</body>
</html>
