<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- each department fills its part of the hand-over at its node (nodeCode): the head may correct the request,
     then administration, finance, customers and human resources --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>离职申请</title></head>
<body>
<%@ include file="../menu.jspf" %>
<c:set var="a" value="${dimissionApproval}"/>
<c:set var="edit" value="${haveAuthority && !flowIsDelOrDone}"/>
<h2>离职申请 <c:out value="${a.cogobuyNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/> <c:out value="${a.deptName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>离职日期</th><td><fmt:formatDate value="${a.dimissionDate}" pattern="yyyy-MM-dd"/></td>
		<th>状态</th><td>${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
	<tr><th>离职原因</th><td colspan="3"><c:out value="${a.reason}"/></td></tr>
	<tr><th>工作交接</th><td colspan="3"><c:out value="${a.handoverUser}"/>：<c:out value="${a.handoverRemark}"/></td></tr>
	<tr><th>行政交接</th><td colspan="3"><c:out value="${a.adminRemark}"/></td></tr>
	<tr><th>财务交接</th><td colspan="3"><c:out value="${a.financialRemark}"/></td></tr>
	<tr><th>客户交接</th><td colspan="3"><c:out value="${a.customerRemark}"/></td></tr>
	<tr><th>人事交接</th><td colspan="3"><c:out value="${a.hrRemark}"/></td></tr>
</table>
<c:if test="${edit}">
<form onsubmit="return false"><input type="hidden" name="dimissionApproval.id" value="${a.id}"/>
<c:choose>
	<c:when test="${nodeCode == 'dim_admin'}"><p>行政交接 <textarea name="dimissionApproval.adminRemark" rows="2" cols="60"><c:out value="${a.adminRemark}"/></textarea>
		<button type="button" onclick="post('/approval/dimission_adminDimission', formBody(this.form), reload)">保存</button></p></c:when>
	<c:when test="${nodeCode == 'dim_financial'}"><p>财务交接 <textarea name="dimissionApproval.financialRemark" rows="2" cols="60"><c:out value="${a.financialRemark}"/></textarea>
		<button type="button" onclick="post('/approval/dimission_finacialDimission', formBody(this.form), reload)">保存</button></p></c:when>
	<c:when test="${nodeCode == 'dim_customer'}"><p>客户交接 <textarea name="dimissionApproval.customerRemark" rows="2" cols="60"><c:out value="${a.customerRemark}"/></textarea>
		<button type="button" onclick="post('/approval/dimission_customerDimission', formBody(this.form), reload)">保存</button></p></c:when>
	<c:when test="${nodeCode == 'dim_hr'}"><p>人事交接 <textarea name="dimissionApproval.hrRemark" rows="2" cols="60"><c:out value="${a.hrRemark}"/></textarea>
		<button type="button" onclick="post('/approval/dimission_humanResourceDimission', formBody(this.form), reload)">保存</button></p></c:when>
	<c:otherwise><p>离职日期 <input type="date" name="dimissionApproval.dimissionDate" value="<fmt:formatDate value='${a.dimissionDate}' pattern='yyyy-MM-dd'/>"/>
		工作交接人 <input type="text" name="dimissionApproval.handoverUser" value="<c:out value='${a.handoverUser}'/>"/>
		工作交接 <input type="text" name="dimissionApproval.handoverRemark" value="<c:out value='${a.handoverRemark}'/>" size="40"/>
		<button type="button" onclick="post('/approval/dimission_updateDimission', formBody(this.form), reload)">修改</button></p></c:otherwise>
</c:choose>
</form>
</c:if>
<c:set var="withAttachments" value="${true}"/>
<%@ include file="../flow.jspf" %>
</body>
</html>
