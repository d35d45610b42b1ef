<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>转账凭证报关</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>转账凭证报关</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/admin/customsApply_customsHasList" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	账套 <select name="erpLedger"><option value="">请选择</option><option value="全部" ${param.erpLedger == '全部' ? 'selected' : ''}>全部</option>
		<c:forEach items="${erpLedgerList}" var="l"><option value="${l.ledger}" ${l.ledger == erpLedger ? 'selected' : ''}><c:out value="${l.ledger}"/></option></c:forEach></select>
	凭证号 <input type="text" name="transferNo" value="<c:out value='${transferNo}'/>"/>
	日期 <input type="date" name="startDate" value="<fmt:formatDate value='${startDate}' pattern='yyyy-MM-dd'/>"/> -
	<input type="date" name="endDate" value="<fmt:formatDate value='${endDate}' pattern='yyyy-MM-dd'/>"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>账套</th><th>凭证号</th><th>日期</th><th>业务员</th><th>制单人</th><th>仓库</th><th></th></tr>
	<c:forEach items="${pages.list}" var="v">
		<tr><td><c:out value="${v.ledger}"/></td><td><c:out value="${v.transferNo}"/></td><td><fmt:formatDate value="${v.createTime}" pattern="yyyy-MM-dd"/></td>
			<td><c:out value="${v.personName}"/></td><td><c:out value="${v.createUserName}"/></td><td><c:out value="${v.warehouse}"/></td>
			<td><c:url var="u" value="/admin/customsApply_customsHasIndex"><c:param name="customsApply.ledger" value="${v.ledger}"/>
				<c:param name="customsApply.transferNo" value="${v.transferNo}"/><c:param name="customsApply.warehouse" value="${v.warehouse}"/>
				<c:param name="customsApply.personName" value="${v.personName}"/></c:url><a href="${u}">申请报关</a></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
</body>
</html>
