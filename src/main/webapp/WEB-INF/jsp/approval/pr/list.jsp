<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%-- the pending list (penddingApproval) and the list of all PRs (allApproval) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>PR单</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="url" value="${requestScope['javax.servlet.forward.servlet_path']}"/>
<h2>${fn:contains(url, 'allApproval') ? '全部PR单' : '待我审批的PR单'}</h2>
<form id="searchForm" action="${pageContext.request.contextPath}${url}" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	<c:if test="${fn:contains(url, 'allApproval')}">
		PR单号 <input type="text" name="prMain.prNo" value="<c:out value='${prMain.prNo}'/>"/>
		申请人 <input type="text" name="prMain.createUserName" value="<c:out value='${prMain.createUserName}'/>"/>
		<input type="submit" value="查询"/>
	</c:if>
</form>
<table border="1" cellpadding="4">
	<tr><th>PR单号</th><th>申请人</th><th>销售订单</th><th>币种</th><th>数量</th><th>金额</th><th>申请时间</th><th>状态</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><a href="${pageContext.request.contextPath}/approval/pr_show?prMain.id=${r.id}"><c:out value="${r.prNo}"/></a></td>
			<td><c:out value="${r.createUserName}"/></td><td><c:out value="${r.saleOrderNo}"/></td><td><c:out value="${r.currencyName}"/></td>
			<td><fmt:formatNumber value="${r.totalChangeQuantity}" groupingUsed="false"/></td><td><fmt:formatNumber value="${r.totalSum}" groupingUsed="false"/></td>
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
