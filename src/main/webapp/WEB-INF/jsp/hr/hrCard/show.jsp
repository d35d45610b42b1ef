<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>名片打印申请</title></head>
<body>
<%@ include file="../menu.jspf" %>
<c:set var="a" value="${hrCardApproval}"/>
<h2>名片打印申请 <c:out value="${a.cogobuyNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/> <c:out value="${a.deptName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>姓名</th><td><c:out value="${a.name}"/> <c:out value="${a.enName}"/></td><th>职位</th><td><c:out value="${a.position}"/></td></tr>
	<tr><th>手机</th><td><c:out value="${a.mobile}"/></td><th>邮箱</th><td><c:out value="${a.email}"/></td></tr>
	<tr><th>地址</th><td><c:out value="${a.address}"/></td><th>数量(盒)</th><td>${a.quantity}</td></tr>
	<tr><th>备注</th><td><c:out value="${a.remark}"/></td>
		<th>状态</th><td>${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
</table>
<c:set var="withAttachments" value="${true}"/>
<%@ include file="../flow.jspf" %>
</body>
</html>
