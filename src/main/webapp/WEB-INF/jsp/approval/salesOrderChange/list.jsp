<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%-- the changes pending my approval (penddingApproval) and all the changes I may see (allApproval) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>订单变更单</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="all" value="${fn:contains(requestScope['javax.servlet.forward.servlet_path'], 'allApproval')}"/>
<h2>${all ? '全部订单变更单' : '待我审批的订单变更单'}</h2>
<c:if test="${all}">
<form id="searchForm" action="${pageContext.request.contextPath}/approval/changeOrder_allApproval" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	客户订单号 <input type="text" name="salesOrderChange.purchaseOrderNo" value="<c:out value='${salesOrderChange.purchaseOrderNo}'/>"/>
	客户 <input type="text" name="salesOrderChange.customerShortName" value="<c:out value='${salesOrderChange.customerShortName}'/>"/>
	业务员 <input type="text" name="salesOrderChange.personName" value="<c:out value='${salesOrderChange.personName}'/>"/>
	<input type="submit" value="查询"/>
</form>
</c:if>
<table border="1" cellpadding="4">
	<tr><c:if test="${!all}"><th></th></c:if><th>变更单号</th><th>销售订单号</th><th>客户订单号</th><th>客户</th><th>业务员</th><th>金额</th><th>提交时间</th><th>状态</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><c:if test="${!all}"><td><input type="checkbox" class="pick" value="${r.id}"/></td></c:if>
			<td><a href="${pageContext.request.contextPath}/approval/changeOrder_show?salesOrderChange.id=${r.id}"><c:out value="${r.salesOrderChangeNo}"/></a></td>
			<td><c:out value="${r.salesOrderNo}"/></td><td><c:out value="${r.purchaseOrderNo}"/></td><td><c:out value="${r.customerFullName}"/></td>
			<td><c:out value="${r.personName}"/></td><td>${r.totalTaxSum} <c:out value="${r.currencyName}"/></td>
			<td><fmt:formatDate value="${r.createTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td><c:choose><c:when test="${r.status == 'B'}">已完成</c:when><c:when test="${r.status == 'D'}">已作废</c:when>
				<c:otherwise>审批中<c:if test="${all}">：<c:forEach items="${r.currentStatuss}" var="s"> <c:out value="${s.notes}"/></c:forEach></c:if></c:otherwise></c:choose></td></tr>
	</c:forEach>
</table>
<p>共 ${pages.count} 条，第 ${pages.pageNo} 页
	<c:if test="${all && pages.pageNo > 1}"><a href="#" onclick="return toPage(${pages.pageNo - 1})">上一页</a></c:if>
	<c:if test="${all && pages.pageNo * pages.pageSize < pages.count}"><a href="#" onclick="return toPage(${pages.pageNo + 1})">下一页</a></c:if></p>
<c:if test="${!all}"><p><button type="button" onclick="pmApprovalAll()">PM批量审批</button>（勾选的变更单逐一审批通过）</p></c:if>
<script>
function pmApprovalAll() {
	var ids = [].map.call(document.querySelectorAll('input.pick:checked'), function(c) { return c.value; }), answers = [];
	(function next() {
		if (!ids.length) { alert(answers.join('\n')); location.reload(); return; }
		var id = ids.shift();
		post('/approval/changeOrder_pmApprovalAll', 'salesOrderChange.id=' + id, function(t) { answers.push(id + ': ' + t); next(); });
	})();
}
function toPage(n) { var f = document.getElementById('searchForm'); f.pageNo.value = n; f.submit(); return false; }
</script>
</body>
</html>
