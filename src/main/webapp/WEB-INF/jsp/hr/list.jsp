<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%-- the pending list (penddingApproval) and the list of all requests (allApproval) of each HR and performance type,
     told apart by the action's parent: url (its show page), req (its request parameter), col (the column of the type) --%>
<c:choose>
	<c:when test="${parent == 'T_HrCardApproval'}"><c:set var="title" value="名片打印申请"/><c:set var="url" value="/approval/hrCard_show"/><c:set var="req" value="hrCardApproval"/><c:set var="filter" value="${hrCardApproval}"/><c:set var="col" value="name"/><c:set var="colTitle" value="名片姓名"/></c:when>
	<c:when test="${parent == 'T_DimissionApproval'}"><c:set var="title" value="离职申请"/><c:set var="url" value="/approval/dimission_show"/><c:set var="req" value="dimissionApproval"/><c:set var="filter" value="${dimissionApproval}"/><c:set var="col" value="reason"/><c:set var="colTitle" value="离职原因"/></c:when>
	<c:when test="${parent == 'T_PositionApproval'}"><c:set var="title" value="人员招聘申请"/><c:set var="url" value="/hrEmp/position_show"/><c:set var="req" value="positionApproval"/><c:set var="filter" value="${positionApproval}"/><c:set var="col" value="positionName"/><c:set var="colTitle" value="职位"/></c:when>
	<c:when test="${parent == 'T_EmployeeApproval'}"><c:set var="title" value="录用申请"/><c:set var="url" value="/hrEmp/employee_show"/><c:set var="req" value="employeeApproval"/><c:set var="filter" value="${employeeApproval}"/><c:set var="col" value="positionName"/><c:set var="colTitle" value="职位"/></c:when>
	<c:otherwise><c:set var="title" value="绩效考核"/><c:set var="url" value="/performance/check_show"/><c:set var="req" value="check"/><c:set var="filter" value="${check}"/><c:set var="col" value="title"/><c:set var="colTitle" value="任务卡"/></c:otherwise>
</c:choose>
<c:set var="all" value="${fn:contains(requestScope['javax.servlet.forward.servlet_path'], 'allApproval')}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${title}</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>${all ? '全部' : '待我审批的'}${title}</h2>
<c:if test="${parent == 'T_EmployeeApproval'}">
	<form onsubmit="create('/hrEmp/employee_create', '/hrEmp/employee_show?employeeApproval.id=', formBody(this)); return false">
		面试通过，申请录用：面试记录编号 <input type="text" name="interview.id" size="6"/> <input type="submit" value="申请录用"/></form>
</c:if>
<c:if test="${parent == 'T_Check'}">
	<form onsubmit="create('/performance/check_create', '/performance/check_show?check.id=', formBody(this)); return false">
		申请考核：任务卡编号 <input type="text" name="taskCard.id" size="6"/> <input type="submit" value="申请考核"/></form>
</c:if>
<form id="searchForm" action="${ctx}${requestScope['javax.servlet.forward.servlet_path']}" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	<c:if test="${all}">
		申请人 <input type="text" name="${req}.createUserName" value="<c:out value='${filter.createUserName}'/>"/>
		<input type="submit" value="查询"/>
	</c:if>
</form>
<table border="1" cellpadding="4">
	<tr><th>编号</th><th>${colTitle}</th><th>申请人</th><th>申请时间</th><th>状态</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><a href="${ctx}${url}?${req}.id=${r.id}"><c:out value="${parent == 'T_Check' ? r.id : r.cogobuyNo}"/></a></td>
			<td><c:out value="${r[col]}"/></td><td><c:out value="${r.createUserName}"/></td>
			<td><fmt:formatDate value="${r.createTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td>${r.status == 'B' ? '已完成' : (r.status == 'D' ? '已作废' : '审批中')}</td></tr>
	</c:forEach>
</table>
<p>共 ${pages.count} 条，第 ${pages.pageNo} 页
	<c:if test="${pages.pageNo > 1}"><a href="#" onclick="return toPage(${pages.pageNo - 1})">上一页</a></c:if>
	<c:if test="${pages.pageNo * pages.pageSize < pages.count}"><a href="#" onclick="return toPage(${pages.pageNo + 1})">下一页</a></c:if></p>
<script>
function toPage(n) { var f = document.getElementById('searchForm'); f.pageNo.value = n; f.submit(); return false; }
</script>
</body>
</html>
