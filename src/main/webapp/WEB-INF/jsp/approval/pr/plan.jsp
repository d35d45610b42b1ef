<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the purchase plan of a brand and product line (plan), its export (exportPlan), chosen rows to a new PR (index) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>采购计划</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>采购计划</h2>
<form id="planForm" action="${pageContext.request.contextPath}/approval/pr_plan" method="post">
	品牌 <select name="brandFactory" id="brandFactory"><option><c:out value="${brandFactory}"/></option></select>
	产品线 <select name="inventory"><option value=""></option>
		<c:forEach items="${erpInventoryList}" var="t"><option value="<c:out value='${t.unionName}'/>" <c:if test="${t.unionName == inventory}">selected</c:if>><c:out value="${t.unionName}"/>（<c:out value="${t.brandFactory}"/>）</option></c:forEach></select>
	<label><input type="radio" name="selectStatus" value="${oos}" <c:if test="${selectStatus == oos}">checked</c:if>/>缺货</label>
	<label><input type="radio" name="selectStatus" value="${all}" <c:if test="${selectStatus == all}">checked</c:if>/>全部</label>
	<input type="submit" value="查询"/>
	<c:if test="${cprprList != null}"><a href="#" onclick="this.href = '${pageContext.request.contextPath}/approval/pr_exportPlan?' + new URLSearchParams(new FormData(document.getElementById('planForm')))">导出</a></c:if>
</form>
<form action="${pageContext.request.contextPath}/approval/pr_index" method="post">
<table border="1" cellpadding="4">
	<tr><th></th><th>物料</th><th>PN类型</th><th>库存</th><th>在途PO</th><th>未交SO</th><th>结余数量</th><th>呆滞库存</th><th>交货M1</th><th>交货M2</th><th>交货M3</th></tr>
	<c:forEach items="${cprprList}" var="p">
		<tr><td><input type="checkbox" name="planString" value="<c:out value='${p.invCode}|@|${inventory}|@|${p.totalQuantity}'/>"/></td>
			<td><c:out value="${p.invCode}"/></td><td><c:out value="${p.pnType}"/></td>
			<c:forEach items="${[p.allStock, p.outStandingPo, p.outStandingSo, p.totalQuantity, p.overStock, p.dlMonth1, p.dlMonth2, p.dlMonth3]}" var="n">
				<td><fmt:formatNumber value="${n}" groupingUsed="false"/></td></c:forEach></tr>
	</c:forEach>
</table>
<p><input type="submit" value="所选物料新建PR单"/>（数量为缺货数量）</p>
</form>
<script>
var x = new XMLHttpRequest();
x.open('POST', '${pageContext.request.contextPath}/approval/pr_findBrandFactoryList', true);
x.onload = function() {
	var s = document.getElementById('brandFactory'), cur = s.value;
	JSON.parse(x.responseText).brandFactoryList.forEach(function(b) { if (b.brandFactory && b.brandFactory != cur) s.add(new Option(b.brandFactory, b.brandFactory)); });
};
x.send();
</script>
</body>
</html>
