<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a vendor application on the phone (VendorApprovalForMobileAction.show) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>供应商建档</title></head>
<body>
<c:set var="a" value="${info}"/>
<h3>供应商建档 <c:out value="${a.serial}"/></h3>
<p>供应商：<c:out value="${a.enName}"/> <c:out value="${a.cnName}"/>　账套：<c:out value="${a.ledger}"/><br/>
	联系人：<c:out value="${a.contact}"/><br/>
	申请人：<c:out value="${a.createUserName}"/> <fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/><br/>
	申请原因：<c:out value="${a.remark}"/><br/>
	状态：${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</p>
<%@ include file="flow.jspf" %>
<c:set var="parentId" value="${a.id}"/>
<c:set var="attachments" value="${a.attachments}"/>
<%@ include file="mobile.jspf" %>
</body>
</html>
