<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>IT项目申请</title></head>
<body>
<%@ include file="../itMenu.jspf" %>
<c:set var="a" value="${itProjectApproval}"/>
<h2>IT项目申请 <c:out value="${a.cogobuyNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>标题</th><td colspan="3"><c:out value="${a.title}"/></td></tr>
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/> <c:out value="${a.deptName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>状态</th><td colspan="3">${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
	<tr><th>申请原因</th><td colspan="3"><c:out value="${a.remark}"/></td></tr>
</table>

<h3>需求明细</h3>
<c:set var="edit" value="${haveAuthority && !flowIsDelOrDone}"/>
<table border="1" cellpadding="4">
	<tr><th>需求项</th><th>工作量(人天)</th><th>备注</th><c:if test="${edit}"><th></th></c:if></tr>
	<c:forEach items="${a.detail}" var="d">
		<c:choose><c:when test="${edit}">
			<tr><td><input form="detail${d.id}" type="text" name="detail.name" value="<c:out value='${d.name}'/>" size="40"/></td>
				<td><input form="detail${d.id}" type="text" name="detail.workload" value="${d.workload}" size="4"/></td>
				<td><input form="detail${d.id}" type="text" name="detail.remark" value="<c:out value='${d.remark}'/>"/></td>
				<td><input form="detail${d.id}" type="submit" value="修改"/></td></tr>
		</c:when><c:otherwise>
			<tr><td><c:out value="${d.name}"/></td><td>${d.workload}</td><td><c:out value="${d.remark}"/></td></tr>
		</c:otherwise></c:choose>
	</c:forEach>
</table>
<c:if test="${edit}"><c:forEach items="${a.detail}" var="d">
	<form id="detail${d.id}" onsubmit="post('/approval/itProject_updateDetail', formBody(this), reload); return false"><input type="hidden" name="detail.id" value="${d.id}"/><input type="hidden" name="itProjectApproval.id" value="${a.id}"/></form>
</c:forEach></c:if>

<%@ include file="../itFlow.jspf" %>
</body>
</html>
