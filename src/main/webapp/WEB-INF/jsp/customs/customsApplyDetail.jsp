<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报关申请明细</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>报关申请明细</h2>
<table border="1" cellpadding="4">
	<tr><th>物料编码</th><th>物料名称</th><th>品牌</th><th>进口公司</th><th>出口公司</th><th>海关编码</th><th>管制</th><th>ECCN</th><th>确认价格</th><th>已报关</th>
		<th>数量</th><th>报关单价(USD)</th><th>备注</th><th></th></tr>
	<c:forEach items="${customsApplyDetails}" var="d">
		<tr><td><c:out value="${d.inventoryCode}"/></td><td><c:out value="${d.inventoryName}"/></td><td><c:out value="${d.brand}"/></td>
			<td><c:out value="${d.importCompanyName}"/></td><td><c:out value="${d.exportCompanyName}"/></td><td><c:out value="${d.customsCode}"/></td>
			<td>${d.isControl == 1 ? '是' : '否'}</td><td><c:out value="${d.eccn}"/></td><td>${d.customsPrice.price}</td><td>${d.isCustoms == 1 ? '是' : '否'}</td>
			<td><input id="q${d.id}" value="${d.quantity}" size="6"/></td><td><input id="u${d.id}" value="${d.unitPrice}" size="6"/></td>
			<td><input id="r${d.id}" value="<c:out value='${d.remark}'/>"/></td>
			<td><a href="#" onclick="return post('updateApplyDetail', { 'customsApplyDetail.id': '${d.id}', 'customsApplyDetail.quantity': q${d.id}.value,
					'customsApplyDetail.unitPrice': u${d.id}.value, 'customsApplyDetail.remark': r${d.id}.value }, true)">保存</a>
				<a href="#" onclick="return confirm('确定删除该明细？') && post('deleteApplyDetail', { customsApplyDetailId: '${d.id}' }, true)">删除</a></td></tr>
	</c:forEach>
</table>
</body>
</html>
