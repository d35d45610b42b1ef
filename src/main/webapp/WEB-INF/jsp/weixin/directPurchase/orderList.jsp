<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- direct-purchase orders (DirectPurchaseAction.findOrder) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>现货直购订单</title></head>
<body>
<%@ include file="../menu.jspf" %>
<h2>现货直购订单</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/weixin/directPurchase_findOrder" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	公司 <input type="text" name="order.company" value="<c:out value='${order.company}'/>"/>
	型号 <input type="text" name="order.invCode" value="<c:out value='${order.invCode}'/>"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>编号</th><th>公司</th><th>型号</th><th>下单时间</th></tr>
	<c:forEach items="${pages.list}" var="o">
		<tr><td>${o.id}</td><td><c:out value="${o.company}"/></td><td><c:out value="${o.invCode}"/></td><td><fmt:formatDate value="${o.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	</c:forEach>
</table>
<%@ include file="../../erpsupport/pager.jspf" %>
</body>
</html>
