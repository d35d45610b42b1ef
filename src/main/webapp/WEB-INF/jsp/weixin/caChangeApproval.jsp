<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a customer change on the phone (CAChangeApprovalForMobileAction.show) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>客户变更</title></head>
<body>
<c:set var="a" value="${mainInfo}"/>
<h3>客户变更 <c:out value="${a.serial}"/></h3>
<p>客户：<c:out value="${a.customerCode}"/> <c:out value="${a.customerName}"/>　账套：<c:out value="${a.ledger}"/><br/>
	业务员：<c:out value="${a.personName}"/>　申请人：<c:out value="${a.createUserName}"/> <fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/><br/>
	变更原因：<c:out value="${a.remark}"/><br/>
	状态：${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</p>
<h4>授信变更</h4>
<ul><c:forEach items="${a.creditList}" var="c">
	<li><c:out value="${c.currency}"/> ${c.creditLimit}，<c:out value="${c.changePeriodType}"/> ${c.changePeriodDays}天</li>
</c:forEach></ul>
<%@ include file="flow.jspf" %>
<c:set var="parentId" value="${a.id}"/>
<c:set var="attachments" value="${a.attachments}"/>
<%@ include file="mobile.jspf" %>
</body>
</html>
