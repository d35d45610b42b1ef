<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%-- the orders pending my approval (penddingApproval), all submitted orders (allApproval), my drafts and the
	orders cogobuy handed over (tempList) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>销售订单</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="url" value="${requestScope['javax.servlet.forward.servlet_path']}"/>
<c:set var="temp" value="${fn:contains(url, 'tempList')}"/>
<h2>${temp ? '暂存的销售订单' : (fn:contains(url, 'allApproval') ? '全部销售订单' : '待我审批的销售订单')}</h2>
<form id="searchForm" action="${pageContext.request.contextPath}${url}" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	<c:if test="${!fn:contains(url, 'pendding')}">
		客户订单号 <input type="text" name="salesOrder.purchaseOrderNo" value="<c:out value='${salesOrder.purchaseOrderNo}'/>"/>
		客户 <input type="text" name="salesOrder.customerShortName" value="<c:out value='${salesOrder.customerShortName}'/>"/>
		业务员 <input type="text" name="salesOrder.personName" value="<c:out value='${salesOrder.personName}'/>"/>
		物料 <input type="text" name="salesOrder.inventoryCode" value="<c:out value='${salesOrder.inventoryCode}'/>"/>
		<input type="submit" value="查询"/>
	</c:if>
</form>
<table border="1" cellpadding="4">
	<tr><th>销售订单号</th><th>客户订单号</th><th>客户</th><th>业务员</th><th>金额</th><th>提交时间</th><th>状态</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:choose>
				<c:when test="${r.status == 'C'}"><a href="${pageContext.request.contextPath}/approval/salesOrder_importForCogobuy?customerOrderId=${r.customerOrderId}">cogobuy订单</a></c:when>
				<c:when test="${r.status == 'T'}"><a href="${pageContext.request.contextPath}/approval/salesOrder_copy?salesOrder.id=${r.id}&isTemp=1">编辑暂存</a></c:when>
				<c:otherwise><a href="${pageContext.request.contextPath}/approval/salesOrder_show?salesOrder.id=${r.id}"><c:out value="${r.salesOrderNo}"/></a></c:otherwise></c:choose></td>
			<td><c:out value="${r.purchaseOrderNo}"/></td><td><c:out value="${r.customerFullName}"/></td><td><c:out value="${r.personName}"/></td>
			<td>${r.totalTaxSum} <c:out value="${r.currencyName}"/></td><td><fmt:formatDate value="${r.createTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td><c:choose><c:when test="${r.status == 'B'}">已完成${r.closed == byteYes ? '，已关闭' : ''}</c:when><c:when test="${r.status == 'D'}">已作废</c:when>
				<c:when test="${temp}">暂存</c:when><c:otherwise>审批中：<c:forEach items="${r.currentStatuss}" var="s"> <c:out value="${s.notes}"/></c:forEach></c:otherwise></c:choose></td></tr>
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
