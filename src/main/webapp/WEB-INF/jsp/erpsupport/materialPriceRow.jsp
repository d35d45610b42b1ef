<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- one row of the material-price table, loaded into the page --%>
<c:choose><c:when test="${materialPrice != null}">
<tr><td><c:out value="${materialPrice.ledger}"/></td><td><c:out value="${materialPrice.cinvCode}"/></td><td><c:out value="${materialPrice.cinvName}"/></td>
	<td><c:out value="${materialPrice.cbatch}"/></td><td><c:out value="${materialPrice.cwhName}"/></td><td><c:out value="${materialPrice.cexchName}"/></td>
	<td><c:out value="${materialPrice.price}"/></td><td><c:out value="${materialPrice.rmbExch}"/></td><td><c:out value="${materialPrice.rmbPrice}"/></td>
	<td><c:out value="${materialPrice.hkdExch}"/></td><td><c:out value="${materialPrice.hkdPrice}"/></td><td><c:out value="${materialPrice.usdExch}"/></td><td><c:out value="${materialPrice.usdPrice}"/></td></tr>
</c:when><c:otherwise>
<tr><td colspan="13">没有找到 <c:out value="${cinvCode}"/> 的价格</td></tr>
</c:otherwise></c:choose>
