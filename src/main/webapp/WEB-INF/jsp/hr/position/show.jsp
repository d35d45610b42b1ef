<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- approving goes through position_approval, which makes the recruit when the flow ends --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员招聘申请</title></head>
<body>
<%@ include file="../menu.jspf" %>
<c:set var="a" value="${positionApproval}"/>
<h2>人员招聘申请 <c:out value="${a.cogobuyNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>部门</th><td><c:out value="${a.dept}"/></td><th>职位</th><td><c:out value="${a.positionName}"/></td></tr>
	<tr><th>类型</th><td><c:out value="${a.type}"/> <c:out value="${a.nature}"/></td><th>职级</th><td>${a.level == 1 ? '经理级及以上' : '经理级以下'}</td></tr>
	<tr><th>人数</th><td>${a.quantity}</td><th>到岗时间</th><td><fmt:formatDate value="${a.needTime}" pattern="yyyy-MM-dd"/></td></tr>
	<tr><th>工作地点</th><td><c:out value="${a.workPlace}"/></td>
		<th>状态</th><td>${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
	<tr><th>岗位要求</th><td colspan="3"><c:out value="${a.remark}"/></td></tr>
</table>
<c:set var="approveUrl" value="/hrEmp/position_approval"/><c:set var="approveParam" value="positionApproval.id"/>
<c:set var="withAttachments" value="${true}"/>
<%@ include file="../flow.jspf" %>
</body>
</html>
