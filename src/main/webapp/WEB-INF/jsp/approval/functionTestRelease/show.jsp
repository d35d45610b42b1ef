<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the test engineer, the test manager and the operations team each fill their part at their node --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>功能测试发布申请</title></head>
<body>
<%@ include file="../itMenu.jspf" %>
<c:set var="a" value="${functionTestReleaseApproval}"/>
<c:set var="node" value="${haveAuthority && !flowIsDelOrDone ? flowProcess.currentStatus.approvalStatus : ''}"/>
<h2>功能测试发布申请 <c:out value="${a.cogobuyNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>标题</th><td colspan="3"><c:out value="${a.title}"/></td></tr>
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/> <c:out value="${a.deptName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>状态</th><td colspan="3">${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
	<tr><th>申请原因</th><td colspan="3"><c:out value="${a.remark}"/></td></tr>
</table>

<form onsubmit="post('/approval/functionTestRelease_testEngineerSumbit', formBody(this), reload); return false">
<input type="hidden" name="detailidFromAjax" value="${a.id}"/>
<h3>测试工程师</h3>
<table border="1" cellpadding="4">
	<c:forEach items="testScene:测试场景,testProcess:测试过程,testResult:测试结果,riskAssessment:风险评估,assessmentResult:评估结果" var="f">
		<c:set var="p" value="${f.split(':')}"/>
		<tr><th>${p[1]}</th><td><c:choose><c:when test="${node == 'test_engineer'}"><textarea name="${p[0]}FromAjax" rows="2" cols="60"><c:out value="${a[p[0]]}"/></textarea></c:when>
			<c:otherwise><c:out value="${a[p[0]]}"/></c:otherwise></c:choose></td></tr>
	</c:forEach>
</table>
<c:if test="${node == 'test_engineer'}"><input type="submit" value="保存"/></c:if>
</form>

<form onsubmit="post('/approval/functionTestRelease_testManagerSumbit', formBody(this), reload); return false">
<input type="hidden" name="detailidFromAjax" value="${a.id}"/>
<h3>测试经理</h3>
<table border="1" cellpadding="4">
	<tr><th>评估结果</th><td><c:choose><c:when test="${node == 'test_manager'}"><textarea name="testManagerAssResultFromAjax" rows="2" cols="60"><c:out value="${a.testManagerAssResult}"/></textarea></c:when>
		<c:otherwise><c:out value="${a.testManagerAssResult}"/></c:otherwise></c:choose></td></tr>
</table>
<c:if test="${node == 'test_manager'}"><input type="submit" value="保存"/></c:if>
</form>

<form onsubmit="post('/approval/functionTestRelease_operationTeamSumbit', formBody(this), reload); return false">
<input type="hidden" name="detailidFromAjax" value="${a.id}"/>
<h3>运维人员</h3>
<table border="1" cellpadding="4">
	<c:forEach items="updateServerList:更新的服务器,updatePath:更新路径,updateFiles:更新的文件,updateDataBase:数据库更新,updateConfig:配置更新" var="f">
		<c:set var="p" value="${f.split(':')}"/>
		<tr><th>${p[1]}</th><td><c:choose><c:when test="${node == 'operation_team'}"><textarea name="${p[0]}FromAjax" rows="2" cols="60"><c:out value="${a[p[0]]}"/></textarea></c:when>
			<c:otherwise><c:out value="${a[p[0]]}"/></c:otherwise></c:choose></td></tr>
	</c:forEach>
</table>
<c:if test="${node == 'operation_team'}"><input type="submit" value="保存"/></c:if>
</form>

<%@ include file="../itFlow.jspf" %>
</body>
</html>
