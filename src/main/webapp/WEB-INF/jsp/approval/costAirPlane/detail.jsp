<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>机票费用</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="a" value="${costAirPlane}"/>
<h2>机票费用 <c:out value="${a.serialNumber}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>出票日期</th><td><fmt:formatDate value="${a.ticketDate}" pattern="yyyy-MM-dd"/></td><th>登记人</th><td><c:out value="${a.createUserName}"/></td></tr>
	<tr><th>部门</th><td><c:out value="${a.deptName}"/></td><th>乘机人</th><td><c:out value="${a.userName}"/></td></tr>
	<tr><th>结算公司</th><td><c:out value="${a.companyName}"/></td><th>票务供应商</th><td><c:out value="${a.vendorName}"/></td></tr>
	<tr><th>起飞</th><td><fmt:formatDate value="${a.flightDate}" pattern="yyyy-MM-dd"/> <c:out value="${a.startTime}"/> - <c:out value="${a.endTime}"/></td>
		<th>航程</th><td>${a.isDomestic == 0 ? '国内' : '国际'} <c:out value="${a.startPlace}"/> - <c:out value="${a.endPlace}"/> <c:out value="${a.airPlaneNo}"/></td></tr>
	<tr><th>折扣</th><td><c:out value="${a.discount}"/></td><th>金额</th><td>${a.money}</td></tr>
	<tr><th>退票</th><td>${a.isReturn == 0 ? '是' : '否'}</td><th>退票费</th><td>${a.returnCost}</td></tr>
	<tr><th>备注</th><td colspan="3"><c:out value="${a.remarks}"/></td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/approval/costAirPlane_add?costAirPlane.id=${a.id}">修改</a></p>
</body>
</html>
