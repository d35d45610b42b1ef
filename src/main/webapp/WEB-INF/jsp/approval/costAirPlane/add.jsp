<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a new air-ticket cost, or one to change (add with costAirPlane.id); saved by create --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>机票费用</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="a" value="${costAirPlane}"/>
<h2>${a.id == null ? '登记机票费用' : '修改机票费用'} <c:out value="${a.serialNumber}"/></h2>
<form id="addForm" onsubmit="return false">
	<c:if test="${a.id != null}"><input type="hidden" name="costAirPlane.id" value="${a.id}"/></c:if>
	<p>出票日期 <input type="date" name="costAirPlane.ticketDate" value="<fmt:formatDate value='${a.ticketDate}' pattern='yyyy-MM-dd'/>"/>
		起飞日期 <input type="date" name="costAirPlane.flightDate" value="<fmt:formatDate value='${a.flightDate}' pattern='yyyy-MM-dd'/>"/>
		起飞时间 <input type="text" name="costAirPlane.startTime" size="5" value="<c:out value='${a.startTime}'/>"/>
		到达时间 <input type="text" name="costAirPlane.endTime" size="5" value="<c:out value='${a.endTime}'/>"/></p>
	<p>事业部 <select name="costAirPlane.buId"><option value="">请选择</option>
		<c:forEach items="${buList}" var="o"><option value="${o.id}" <c:if test="${o.id == a.buId}">selected</c:if>><c:out value="${o.name}"/></option></c:forEach></select>
		部门 <select name="costAirPlane.deptId" onchange="this.form['costAirPlane.deptName'].value = this.options[this.selectedIndex].text"><option value="">请选择</option>
		<c:forEach items="${deptList}" var="o"><option value="${o.id}" <c:if test="${o.id == a.deptId}">selected</c:if>><c:out value="${o.departmentName}"/></option></c:forEach></select>
		<input type="hidden" name="costAirPlane.deptName" value="<c:out value='${a.deptName}'/>"/>
		乘机人 <input type="text" name="costAirPlane.userName" value="<c:out value='${a.userName}'/>"/></p>
	<p>结算公司 <select name="costAirPlane.companyName">
		<c:forEach items="${companyList}" var="o"><option <c:if test="${o == a.companyName}">selected</c:if>><c:out value="${o}"/></option></c:forEach></select>
		票务供应商 <select name="costAirPlane.vendorName">
		<c:forEach items="${vendorList}" var="o"><option <c:if test="${o == a.vendorName}">selected</c:if>><c:out value="${o}"/></option></c:forEach></select></p>
	<p>出发地 <input type="text" name="costAirPlane.startPlace" value="<c:out value='${a.startPlace}'/>"/>
		目的地 <input type="text" name="costAirPlane.endPlace" value="<c:out value='${a.endPlace}'/>"/>
		航班号 <input type="text" name="costAirPlane.airPlaneNo" size="8" value="<c:out value='${a.airPlaneNo}'/>"/>
		<label><input type="radio" name="costAirPlane.isDomestic" value="0" <c:if test="${a.isDomestic != 1}">checked</c:if>/>国内</label>
		<label><input type="radio" name="costAirPlane.isDomestic" value="1" <c:if test="${a.isDomestic == 1}">checked</c:if>/>国际</label></p>
	<p>折扣 <input type="text" name="costAirPlane.discount" size="5" value="<c:out value='${a.discount}'/>"/>
		金额 <input type="text" name="costAirPlane.money" size="8" value="${a.money}"/>
		退票 <label><input type="radio" name="costAirPlane.isReturn" value="0" <c:if test="${a.isReturn == 0}">checked</c:if>/>是</label>
		<label><input type="radio" name="costAirPlane.isReturn" value="1" <c:if test="${a.isReturn != 0}">checked</c:if>/>否</label>
		退票费 <input type="text" name="costAirPlane.returnCost" size="8" value="${a.returnCost}"/></p>
	<p>备注 <textarea name="costAirPlane.remarks" rows="2" cols="60"><c:out value="${a.remarks}"/></textarea></p>
	<p><button type="button" onclick="save(this.form)">保存</button></p>
</form>
<script>
function save(f) {
	post('/approval/costAirPlane_create', formBody(f), function(t) {
		if (t == 'success') location.href = '${pageContext.request.contextPath}/approval/costAirPlane_index'; else alert('保存失败');
	});
}
</script>
</body>
</html>
