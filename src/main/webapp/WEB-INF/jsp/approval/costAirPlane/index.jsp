<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the air-ticket costs (index), searched by BU, department, passenger, number and ticket date; the same
	search downloads the list (downloadList) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>机票费用</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>机票费用列表</h2>
<c:set var="q" value="${costAirPlane}"/>
<form id="searchForm" action="${pageContext.request.contextPath}/approval/costAirPlane_index" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	事业部 <select name="costAirPlane.buId"><option value="">全部</option>
		<c:forEach items="${buList}" var="o"><option value="${o.id}" <c:if test="${o.id == q.buId}">selected</c:if>><c:out value="${o.name}"/></option></c:forEach></select>
	部门 <select name="costAirPlane.deptId"><option value="">全部</option>
		<c:forEach items="${deptList}" var="o"><option value="${o.id}" <c:if test="${o.id == q.deptId}">selected</c:if>><c:out value="${o.departmentName}"/></option></c:forEach></select>
	乘机人 <input type="text" name="costAirPlane.userName" value="<c:out value='${q.userName}'/>"/>
	编号 <input type="text" name="costAirPlane.serialNumber" value="<c:out value='${q.serialNumber}'/>"/>
	出票日期 <input type="date" name="costAirPlane.ticketDate" value="<fmt:formatDate value='${q.ticketDate}' pattern='yyyy-MM-dd'/>"/>
	<input type="submit" value="查询"/>
	<button type="button" onclick="download(this.form)">导出Excel</button>
</form>
<table border="1" cellpadding="4">
	<tr><th>编号</th><th>出票日期</th><th>部门</th><th>乘机人</th><th>结算公司</th><th>起飞日期</th><th>航程</th><th>航班号</th><th>金额</th><th>退票</th><th></th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><a href="${pageContext.request.contextPath}/approval/costAirPlane_detail?costAirPlane.id=${r.id}"><c:out value="${r.serialNumber}"/></a></td>
			<td><fmt:formatDate value="${r.ticketDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${r.deptName}"/></td><td><c:out value="${r.userName}"/></td>
			<td><c:out value="${r.companyName}"/></td><td><fmt:formatDate value="${r.flightDate}" pattern="yyyy-MM-dd"/></td>
			<td><c:out value="${r.startPlace}"/> - <c:out value="${r.endPlace}"/></td><td><c:out value="${r.airPlaneNo}"/></td><td>${r.money}</td>
			<td>${r.isReturn == 0 ? '是' : '否'}</td>
			<td><a href="${pageContext.request.contextPath}/approval/costAirPlane_add?costAirPlane.id=${r.id}">修改</a>
				<a href="#" onclick="return remove(${r.id})">删除</a></td></tr>
	</c:forEach>
</table>
<p>共 ${pages.count} 条，第 ${pages.pageNo} 页
	<c:if test="${pages.pageNo > 1}"><a href="#" onclick="return toPage(${pages.pageNo - 1})">上一页</a></c:if>
	<c:if test="${pages.pageNo * pages.pageSize < pages.count}"><a href="#" onclick="return toPage(${pages.pageNo + 1})">下一页</a></c:if></p>
<script>
function toPage(n) { var f = document.getElementById('searchForm'); f.pageNo.value = n; f.submit(); return false; }
function download(f) {
	location.href = '${pageContext.request.contextPath}/approval/costAirPlane_downloadList?pageNo=1&pageSize=10000&' + formBody(f).replace(/(^|&)pageNo=[^&]*/, '');
}
function remove(id) {
	if (confirm('确定删除？')) post('/approval/costAirPlane_delete', 'costAirPlane.id=' + id, function(t) { if (t == 'success') location.reload(); else alert(t); });
	return false;
}
</script>
</body>
</html>
