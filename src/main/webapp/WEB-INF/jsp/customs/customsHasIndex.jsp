<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- the lines of an ERP transfer voucher, or of a CTB document (ledger 525), to declare --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>申请报关</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="ctb" value="${customsApply.ledger == '525'}"/>
<h2>${ctb ? 'CTB补单报关' : '转账凭证报关'}：<c:out value="${customsApply.transferNo}"/></h2>
<form action="${pageContext.request.contextPath}/admin/customsApply_${ctb ? 'addCustomsHasForCTB' : 'addCustomsHas'}" method="post">
	<input type="hidden" name="customsApply.ledger" value="<c:out value='${customsApply.ledger}'/>"/>
	<input type="hidden" name="customsApply.transferNo" value="<c:out value='${customsApply.transferNo}'/>"/>
	<input type="hidden" name="customsApply.personName" value="<c:out value='${customsApply.personName}'/>"/>
	<input type="hidden" name="customsApply.warehouse" value="<c:out value='${customsApply.warehouse}'/>"/>
	进口公司 / 出口公司 <select onchange="pick(this.value)" id="pair">
		<c:forEach items="${importExportList}" var="p"><option value="${p.importCompany.id},${p.exportCompany.id}"><c:out value="${p.importCompany.name} / ${p.exportCompany.name}"/></option></c:forEach></select>
	<table border="1" cellpadding="4">
		<tr><th>物料编码</th><th>物料名称</th><th>品牌</th><th>管制</th><th>ECCN</th><th>数量</th><th>成本</th><th>金额</th><th>批号</th><th>报关单价(USD)</th><th>备注</th></tr>
		<c:forEach items="${customsApplyDetails}" var="d" varStatus="s">
			<c:set var="p" value="customsApplyDetails[${s.index}]."/>
			<tr><td><c:out value="${d.inventoryCode}"/></td><td><c:out value="${d.inventoryName}"/></td><td><c:out value="${d.brand}"/></td>
				<td>${d.isControl == 1 ? '是' : '否'}</td><td><c:out value="${d.eccn}"/></td><td>${d.quantity}</td><td>${d.cost}</td><td>${d.amount}</td>
				<td><c:out value="${d.crno}"/></td><td><input name="${p}unitPrice" size="6"/></td><td><input name="${p}remark" value="<c:out value='${d.remark}'/>"/>
				<c:forEach items="inventoryCode,offcialcInvCode,inventoryName,brand,isControl,eccn,quantity,cost,amount,crno" var="f">
					<input type="hidden" name="${p}${f}" value="<c:out value='${d[f]}'/>"/></c:forEach>
				<input type="hidden" class="importId" name="${p}importCompany.id"/><input type="hidden" class="exportId" name="${p}exportCompany.id"/></td></tr>
		</c:forEach>
	</table>
	<input type="submit" value="提交报关申请"/>
</form>
<script>
function pick(v) {
	var ids = (v || ',').split(',');
	document.querySelectorAll('.importId').forEach(function (e) { e.value = ids[0]; });
	document.querySelectorAll('.exportId').forEach(function (e) { e.value = ids[1]; });
}
pick(document.getElementById('pair').value);
</script>
</body>
</html>
