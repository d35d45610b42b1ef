<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%-- the pending list (penddingApproval) and the list of all requests (allApproval) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>IT设备申请</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="url" value="${requestScope['javax.servlet.forward.servlet_path']}"/>
<h2>${fn:contains(url, 'allApproval') ? '全部IT设备申请' : '待我审批的IT设备申请'}</h2>
<form id="searchForm" action="${pageContext.request.contextPath}${url}" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	<c:if test="${fn:contains(url, 'allApproval')}">
		标题 <input type="text" name="itEquipmentApproval.title" value="<c:out value='${itEquipmentApproval.title}'/>"/>
		申请人 <input type="text" name="itEquipmentApproval.createUserName" value="<c:out value='${itEquipmentApproval.createUserName}'/>"/>
		<input type="submit" value="查询"/>
	</c:if>
</form>
<table border="1" cellpadding="4">
	<tr><th>编号</th><th>标题</th><th>申请的设备</th><th>申请人</th><th>申请时间</th><th>状态</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><a href="${pageContext.request.contextPath}/approval/itEquiment_show?itEquipmentApproval.id=${r.id}"><c:out value="${r.cogobuyNo}"/></a></td>
			<td><c:out value="${r.title}"/></td><td><c:out value="${r.equipment}"/></td><td><c:out value="${r.createUserName}"/></td>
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
