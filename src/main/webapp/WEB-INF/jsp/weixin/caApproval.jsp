<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a customer account opening on the phone (CAApprovalForMobileAction.show); at the PM node the PM tells whether the
	customer registered with the manufacturer (pmApproval) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>客户开户</title></head>
<body>
<c:set var="a" value="${info}"/>
<h3>客户开户 <c:out value="${a.serial}"/></h3>
<p>客户：<c:out value="${a.customerName}"/><br/>
	营业执照号：<c:out value="${a.licensecode}"/>　账套：<c:out value="${a.ledger}"/><br/>
	业务员：<c:out value="${a.personName}"/>　申请人：<c:out value="${a.createUserName}"/> <fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/><br/>
	<c:if test="${a.isOriginalReg != null}">原厂注册：${a.isOriginalReg == 1 ? '是' : '否'}<br/></c:if>
	状态：${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</p>
<h4>授信</h4>
<ul><c:forEach items="${creditList}" var="c">
	<li>账套 <c:out value="${c.ledger}"/>：<c:out value="${c.currency}"/> ${c.creditLimit}，<c:out value="${c.periodType}"/> ${c.periodDays}天</li>
</c:forEach></ul>
<%@ include file="flow.jspf" %>
<c:set var="parentId" value="${a.id}"/>
<c:set var="attachments" value="${a.attachments}"/>
<%@ include file="mobile.jspf" %>
<c:if test="${pmApproval && haveAuthority && !flowIsDelOrDone}">
<p id="originalReg">是否原厂注册：<label><input type="radio" name="isOriginalReg" value="1"/>是</label> <label><input type="radio" name="isOriginalReg" value="0"/>否</label></p>
<script>
// PM审批：连同是否原厂注册一起提交
var flowOf = flow;
flow = function(m) {
	if (m != 'approval') return flowOf(m);
	var reg = document.querySelector('#originalReg input:checked');
	post('caApproval_pmApproval', formBody(document.getElementById('approvalForm')) + '&info.id=${a.id}' + (reg ? '&info.isOriginalReg=' + reg.value : ''),
		function(t) { if (t == 'success') location.reload(); else alert(t); });
};
</script>
</c:if>
</body>
</html>
