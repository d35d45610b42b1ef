<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>CTB补单报关</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>CTB补单报关</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/admin/customsApply_customsHasListForCTB" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	单据类型 <select name="docType"><option value="">全部</option><c:forEach items="调拨单,出库单" var="t"><option ${t == docType ? 'selected' : ''}>${t}</option></c:forEach></select>
	单据号 <input type="text" name="docNo" value="<c:out value='${docNo}'/>"/>
	日期 <input type="date" name="startDate" value="<fmt:formatDate value='${startDate}' pattern='yyyy-MM-dd'/>"/> -
	<input type="date" name="endDate" value="<fmt:formatDate value='${endDate}' pattern='yyyy-MM-dd'/>"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>账套</th><th>单据号</th><th>日期</th><th>业务员</th><th>制单人</th><th></th></tr>
	<c:forEach items="${pages.list}" var="v">
		<tr><td><c:out value="${v.ledger}"/></td><td><c:out value="${v.transferNo}"/></td><td><fmt:formatDate value="${v.createTime}" pattern="yyyy-MM-dd"/></td>
			<td><c:out value="${v.personName}"/></td><td><c:out value="${v.createUserName}"/></td>
			<td><c:url var="u" value="/admin/customsApply_customsHasIndexForCTB"><c:param name="customsApply.ledger" value="${v.ledger}"/>
				<c:param name="customsApply.transferNo" value="${v.transferNo}"/><c:param name="customsApply.personName" value="${v.personName}"/></c:url>
				<a href="${u}">补单报关</a></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
</body>
</html>
