<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a new customer delivery address on the phone (CAForwarderApprovalForMobileAction.show) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>新增客户收货地址</title></head>
<body>
<c:set var="a" value="${forwarderInfo}"/>
<h3>新增客户收货地址 <c:out value="${a.serial}"/></h3>
<p>客户：<c:out value="${a.customerCode}"/> <c:out value="${a.customerName}"/>　账套：<c:out value="${a.u8ledger}"/><br/>
	收货方：<c:out value="${a.forwarderName}"/><br/>
	地址：<c:out value="${a.address}"/><br/>
	联系人：<c:out value="${a.contact}"/> <c:out value="${a.phone}"/><br/>
	申请人：<c:out value="${a.submitPersonName}"/> <fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/><br/>
	状态：${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</p>
<%@ include file="flow.jspf" %>
<c:set var="parentId" value="${a.id}"/>
<c:set var="attachments" value="${a.attachments}"/>
<%@ include file="mobile.jspf" %>
</body>
</html>
