<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>录用申请</title></head>
<body>
<%@ include file="../menu.jspf" %>
<c:set var="a" value="${employeeApproval}"/>
<h2>录用申请 <c:out value="${a.cogobuyNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>部门</th><td><c:out value="${a.approvalDept}"/></td><th>职位</th><td><c:out value="${a.positionName}"/> <c:out value="${a.nature}"/></td></tr>
	<tr><th>状态</th><td colspan="3">${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
</table>
<h3>面试记录</h3>
<table border="1" cellpadding="4">
	<tr><th>姓名</th><td><c:out value="${interview.name}"/> <c:out value="${interview.sex}"/> ${interview.age}</td><th>联系方式</th><td><c:out value="${interview.phone}"/> <c:out value="${interview.email}"/></td></tr>
	<tr><th>学历</th><td><c:out value="${interview.school}"/> <c:out value="${interview.major}"/> <c:out value="${interview.education}"/></td><th>工作年限</th><td><c:out value="${interview.worklife}"/></td></tr>
	<tr><th>面试时间</th><td><fmt:formatDate value="${interview.interviewTime}" pattern="yyyy-MM-dd HH:mm"/></td><th>期望薪资</th><td><c:out value="${interview.needSalary}"/></td></tr>
	<tr><th>专业评价</th><td><c:out value="${interview.majorAssess}"/></td><th>综合评价</th><td><c:out value="${interview.baseAssess}"/></td></tr>
	<tr><th>面试结果</th><td colspan="3"><c:out value="${interview.result}"/></td></tr>
</table>
<%@ include file="../flow.jspf" %>
</body>
</html>
