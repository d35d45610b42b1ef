<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%-- the pending list (index), all plans (allApproval, with the budget total) and the drafts (draft); the title by the
     action's result, which struts-cost.xml passes as the parameter result --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>项目预算申请</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="url" value="${requestScope['javax.servlet.forward.servlet_path']}"/>
<h2>${param.result == 'all' ? '全部项目预算申请' : (param.result == 'draft' ? '我的草稿' : '待我审批的项目预算申请')}</h2>
<form id="searchForm" action="${pageContext.request.contextPath}${url}" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	预算编号 <input type="text" name="budgetApproval.budgetNo" value="<c:out value='${budgetApproval.budgetNo}'/>"/>
	项目名称 <input type="text" name="budgetApproval.name" value="<c:out value='${budgetApproval.name}'/>"/>
	申请人 <input type="text" name="budgetApproval.submitPersonName" value="<c:out value='${budgetApproval.submitPersonName}'/>"/>
	项目类别 <select name="budgetApproval.type"><option value="">全部</option>
		<c:forEach items="${budgetTypeList}" var="t"><option value="${t.id}" <c:if test="${t.id == budgetApproval.type}">selected</c:if>><c:out value="${t.name}"/></option></c:forEach></select>
	<input type="submit" value="查询"/>
</form>
<c:if test="${allBudgetSum != null}"><p>预算合计：${allBudgetSum}</p></c:if>
<table border="1" cellpadding="4">
	<tr><th>预算编号</th><th>项目名称</th><th>项目类别</th><th>申请人</th><th>项目负责人</th><th>启动日期</th><th>申请时间</th><th>状态</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><a href="${pageContext.request.contextPath}/approval/budget_show?budgetApproval.id=${r.id}"><c:out value="${r.budgetNo}"/></a></td>
			<td><c:out value="${r.name}"/></td><td><c:out value="${r.typeName}"/></td><td><c:out value="${r.submitPersonName}"/></td>
			<td><c:out value="${r.chargePerson}"/></td><td><fmt:formatDate value="${r.startDate}" pattern="yyyy-MM-dd"/></td>
			<td><fmt:formatDate value="${r.createTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td>${r.status == 'B' ? '已完成' : (r.status == 'D' ? '已作废' : (r.status == 'T' ? '草稿' : '审批中'))}</td></tr>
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
