<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>呆账客户</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>呆账客户</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/erpsupport/custArForcast_findBaddebt" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	账套 <input type="text" name="baddebt.ledger" value="<c:out value='${baddebt.ledger}'/>" size="6"/>
	客户编码 <input type="text" name="baddebt.custCode" value="<c:out value='${baddebt.custCode}'/>" size="10"/>
	单据号 <input type="text" name="baddebt.docNo" value="<c:out value='${baddebt.docNo}'/>" size="10"/>
	单据类型 <select name="baddebt.docNoType"><option value="">全部</option>
		<option value="1" <c:if test="${baddebt.docNoType == 1}">selected</c:if>>发票单</option><option value="2" <c:if test="${baddebt.docNoType == 2}">selected</c:if>>发货单</option>
		<option value="3" <c:if test="${baddebt.docNoType == 3}">selected</c:if>>其他应收</option><option value="4" <c:if test="${baddebt.docNoType == 4}">selected</c:if>>收款单</option></select>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>账套</th><th>客户编码</th><th>客户名称</th><th>单据号</th><th>单据类型</th><th>维护人</th><th>维护日期</th><th></th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.ledger}"/></td><td><c:out value="${r.custCode}"/></td><td><c:out value="${r.custName}"/></td><td><c:out value="${r.docNo}"/></td>
			<td><c:out value="${r.docNoTypeName}"/></td><td><c:out value="${r.maintUser}"/></td><td><fmt:formatDate value="${r.maintDate}" pattern="yyyy-MM-dd"/></td>
			<td><form action="${pageContext.request.contextPath}/erpsupport/custArForcast_delBaddebt" method="post" onsubmit="return confirm('确定删除？')">
				<input type="hidden" name="baddebt.autoid" value="${r.autoid}"/><input type="submit" value="删除"/></form></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
<h3>添加呆账客户</h3>
<form action="${pageContext.request.contextPath}/erpsupport/custArForcast_addBaddebt" method="post">
	账套 <input type="text" name="baddebt.ledger" size="6"/> 客户编码 <input type="text" name="baddebt.custCode" size="10"/>
	单据号 <input type="text" name="baddebt.docNo" size="10"/>
	单据类型 <select name="baddebt.docNoType"><option value="1">发票单</option><option value="2">发货单</option><option value="3">其他应收</option><option value="4">收款单</option></select>
	<input type="submit" value="添加"/> （客户须在该账套的ERP客户中）
</form>
</body>
</html>
