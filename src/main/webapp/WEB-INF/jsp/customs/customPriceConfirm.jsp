<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- price confirmation of the product-line contacts (customApplyListPriceConfirm and customPriceConfirmList) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报关价格确认</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>报关价格确认</h2>
<form action="${pageContext.request.contextPath}/admin/customsApply_customPriceConfirmList" method="post">
	产品线 <input type="text" name="productLineSearch" value="<c:out value='${productLineSearch}'/>"/>
	申请人 <input type="text" name="serviceSearch" value="<c:out value='${serviceSearch}'/>"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th><input type="checkbox" onclick="document.querySelectorAll('.pick').forEach(function (b) { b.checked = this.checked; }, this)"/></th>
		<th>单号</th><th>申请人</th><th>产品线</th><th>物料编码</th><th>物料名称</th><th>数量</th><th>报关单价(USD)</th><th>已确认价格</th><th>已确认</th><th></th></tr>
	<c:forEach items="${customsApplyDetails}" var="d">
		<tr><td><input type="checkbox" class="pick" value="${d.id}"/></td><td><c:out value="${d.customsApply.transferNo}"/></td><td><c:out value="${d.createUserName}"/></td>
			<td><c:out value="${d.productLine}"/> <c:out value="${d.customsProductLine}"/></td><td><c:out value="${d.inventoryCode}"/></td><td><c:out value="${d.inventoryName}"/></td>
			<td>${d.quantity}</td><td><input id="u${d.id}" value="${d.unitPrice}" size="6"/></td><td>${d.customsPrice.price}</td><td>${d.isPriceConfirm == 1 ? '是' : '否'}</td>
			<td><a href="#" onclick="return post('updateCustomsPrice', { 'customsApplyDetail.id': '${d.id}', 'customsApplyDetail.unitPrice': u${d.id}.value }, true)">改价</a></td></tr>
	</c:forEach>
</table>
<input type="button" value="确认所选价格" onclick="post('confirmCustomPrice', { priceConfirmId: Array.prototype.map.call(document.querySelectorAll('.pick:checked'), function (b) { return b.value; }).join(',') }, true)"/>
</body>
</html>
