<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- payments for approval: pending (status=0) or all; approve, reject, abandon post to approval_* --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>付款审批</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>${status == 0 ? '待我审批的付款单' : '全部付款单'}</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/payment/payment_index" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	<c:if test="${status != null}"><input type="hidden" name="status" value="${status}"/></c:if>
</form>
<form id="actForm">
	<div id="mailList"></div>
	<p>其他通知邮件 <input type="text" name="mails" size="30"/>
		付款时间 <input type="text" name="otherArgs" size="22" placeholder="paidTime_yyyy-MM-dd HH:mm:ss"/>（财务付款时填写）</p>
</form>
<table border="1" cellpadding="4">
	<tr><th>付款单</th><th>付款金额</th><th>预计付款</th><th>当前环节</th><th>已审批</th><th>更新时间</th><th>状态</th><th>操作</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.paymentName}"/></td>
			<td><c:out value="${r.currency}"/> <fmt:formatNumber value="${r.sumprice}" pattern="#,##0.00"/></td>
			<td><fmt:formatDate value="${r.dateForecast}" pattern="yyyy-MM-dd"/></td>
			<td><c:out value="${r.approvalStatus.name}"/></td>
			<td><c:out value="${r.approvalUsers}"/></td>
			<td><fmt:formatDate value="${r.updateTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td>${r.status == 'B' ? '已完成' : (r.status == 'D' ? '已作废' : '审批中')}</td>
			<td><a href="#" onclick="return mailList(${r.bussinessUnitId}, ${r.inventoryClassId}, '${r.ledger}')">邮件人员</a>
				<a href="${pageContext.request.contextPath}/payment/stock_index?vendorId=${r.vendorId}&amp;paymentId=${r.id}&amp;isQuery=1">供应商库存</a>
				<c:if test="${r.status == 'N'}">
					<a href="#" onclick="return act('approval', ${r.id})">同意</a>
					<a href="#" onclick="return act('invalid', ${r.id})">拒绝</a>
					<c:if test="${r.canGiveUpApproval}"><a href="#" onclick="return act('abandon', ${r.id})">弃审</a></c:if>
				</c:if></td></tr>
	</c:forEach>
</table>
<%@ include file="../erpsupport/pager.jspf" %>
<script>
function mailList(buId, productLineId, ledger) {
	fetch('${pageContext.request.contextPath}/payment/approval_emailList?parent=T_Payment&approvalType=PMT&buId=' + buId
			+ '&productLineId=' + productLineId + '&ledger=' + ledger)
		.then(function (r) { return r.text(); })
		.then(function (t) { document.getElementById('mailList').innerHTML = t; });
	return false;
}
function act(method, id) {
	var data = new URLSearchParams();
	new FormData(document.getElementById('actForm')).forEach(function (v, k) { if (v) data.append(k, v); });
	data.append('parent', 'T_Payment');
	data.append('parentId', id);
	fetch('${pageContext.request.contextPath}/payment/approval_' + method, { method: 'POST', body: data })
		.then(function (r) { return r.text(); })
		.then(function (t) { alert(t == 'success' ? '操作成功' : '操作失败'); location.reload(); });
	return false;
}
</script>
</body>
</html>
