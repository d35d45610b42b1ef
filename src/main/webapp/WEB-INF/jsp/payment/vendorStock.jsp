<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- vendor stock by vendor id or name, and its Excel export --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>供应商库存</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>供应商库存</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/payment/stock_vendor" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	供应商 <input type="text" name="vendorName" value="<c:out value='${vendorName}'/>"/>
	开票日期 <input type="text" name="invoiceDate" value="<fmt:formatDate value='${invoiceDate}' pattern='yyyy-MM-dd'/>"/>
	- <input type="text" name="invoiceDateEnd" value="<fmt:formatDate value='${invoiceDateEnd}' pattern='yyyy-MM-dd'/>"/>
	<input type="submit" value="查询"/>
</form>
<c:if test="${pages != null}">
	<c:url var="exportUrl" value="/payment/stock_exportVendor"><c:param name="vendorName" value="${vendorName}"/>
		<c:param name="invoiceDate"><fmt:formatDate value="${invoiceDate}" pattern="yyyy-MM-dd"/></c:param>
		<c:param name="invoiceDateEnd"><fmt:formatDate value="${invoiceDateEnd}" pattern="yyyy-MM-dd"/></c:param></c:url>
	<p><a href="${exportUrl}">导出Excel</a></p>
</c:if>
<table border="1" cellpadding="4">
	<tr><th>供应商</th><th>开票日期</th><th>物料编码</th><th>批号</th><th>仓库</th><th>开票数量</th><th>现有量</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.vendorName}"/></td><td><fmt:formatDate value="${r.invoiceDate}" pattern="yyyy-MM-dd"/></td>
			<td><c:out value="${r.inventoryCode}"/></td><td><c:out value="${r.batchNo}"/></td><td><c:out value="${r.warehouseName}"/></td>
			<td><fmt:formatNumber value="${r.quantity}" pattern="#,##0.##"/></td><td><fmt:formatNumber value="${r.stockQuantity}" pattern="#,##0.##"/></td></tr>
	</c:forEach>
</table>
<c:if test="${pages != null}"><%@ include file="../erpsupport/pager.jspf" %></c:if>
</body>
</html>
