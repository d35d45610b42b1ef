<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EDP Portal权限申请</title></head>
<body>
<%@ include file="../itMenu.jspf" %>
<c:set var="a" value="${edpPortalApproval}"/>
<h2>EDP Portal权限申请 <c:out value="${a.cogobuyNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>标题</th><td colspan="3"><c:out value="${a.title}"/></td></tr>
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/> <c:out value="${a.deptName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>产品线</th><td><c:out value="${a.productLine}"/></td><th>帐套</th><td><c:out value="${a.ledger}"/></td></tr>
	<tr><th>工作地点</th><td><c:out value="${a.location}"/></td><th>角色</th><td><c:out value="${a.roles}"/></td></tr>
	<tr><th>状态</th><td colspan="3">${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
	<tr><th>申请原因</th><td colspan="3"><c:out value="${a.remark}"/></td></tr>
</table>

<h3>申请的功能</h3>
<table border="1" cellpadding="4">
	<tr><th>功能模块</th><th>功能</th></tr>
	<c:forEach items="${a.detail}" var="d"><tr><td><c:out value="${d.chsParent}"/></td><td><c:out value="${d.chsName}"/></td></tr></c:forEach>
</table>

<%@ include file="../itFlow.jspf" %>
</body>
</html>
