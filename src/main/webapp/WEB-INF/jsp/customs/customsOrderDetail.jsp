<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报关单明细</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>报关单明细 <c:out value="${customsApplyDetails[0].customsOrder.customsNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>进口公司</th><th>出口公司</th><th>账套</th><th>物料编码</th><th>申报品名</th><th>品牌</th><th>数量</th><th>报关单价(USD)</th><th>报关金额(USD)</th>
		<th>海关编码</th><th>管制</th><th>ECCN</th><th>报关时间</th><th></th></tr>
	<c:forEach items="${customsApplyDetails}" var="d">
		<tr><td><c:out value="${d.importCompanyName}"/></td><td><c:out value="${d.exportCompanyName}"/></td><td><c:out value="${d.ledger}"/></td>
			<td><c:out value="${d.inventoryCode}"/></td><td><c:out value="${d.productInfo.customsName}"/></td><td><c:out value="${d.brand}"/></td><td>${d.quantity}</td>
			<td>${d.unitPrice}</td><td>${d.customsAmount}</td><td><c:out value="${d.customsCode}"/></td><td>${d.isControl == 1 ? '是' : '否'}</td>
			<td><c:out value="${d.eccn}"/></td><td><fmt:formatDate value="${d.customsTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td><a href="#" onclick="return confirm('确定把该明细移出报关单？') && post('cancel', { customsApplyDetailId: '${d.id}', customsOrderId: '${param.customsOrderId}' }, true)">取消报关</a></td></tr>
	</c:forEach>
</table>
</body>
</html>
