<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报关申请列表</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>报关申请列表</h2>
<p>本月汇率（USD/RMB）：<c:out value="${exchange.rate}" default="未维护"/></p>
<form id="searchForm" action="${pageContext.request.contextPath}/admin/customsApply_customsApplyList" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	账套 <select name="customsApply.ledger"><option>全部</option>
		<c:forEach items="${erpLedgerList}" var="l"><option ${l.ledger == customsApply.ledger ? 'selected' : ''}><c:out value="${l.ledger}"/></option></c:forEach>
	单号 <input type="text" name="customsApply.transferNo" value="<c:out value='${customsApply.transferNo}'/>"/>
	申请日期 <input type="date" name="customsApply.startDate" value="<fmt:formatDate value='${customsApply.startDate}' pattern='yyyy-MM-dd'/>"/> -
	<input type="date" name="customsApply.endDate" value="<fmt:formatDate value='${customsApply.endDate}' pattern='yyyy-MM-dd'/>"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>账套</th><th>单号</th><th>申请人</th><th>申请时间</th><th>明细数</th><th></th></tr>
	<c:forEach items="${pages.list}" var="a">
		<tr><td><c:out value="${a.ledger}"/></td><td><c:out value="${a.transferNo}"/></td><td><c:out value="${a.createUser.name}"/></td>
			<td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:set var="n" value="0"/><c:forEach items="${a.TCustomsApplyDetails}" var="d"><c:if test="${d.isDelete == 0}"><c:set var="n" value="${n + 1}"/></c:if></c:forEach>${n}</td>
			<td><a href="${pageContext.request.contextPath}/admin/customsApply_customsApplyDetail?customsApplyId=${a.id}">明细</a>
				<a href="#" onclick="return confirm('确定删除该报关申请？') && post('deleteApply', { customsApplyId: '${a.id}' }, true)">删除</a></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
</body>
</html>
