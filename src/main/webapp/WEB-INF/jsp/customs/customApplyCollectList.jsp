<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- goods waiting for declaration: the list, its Excel, the upload of the filled Excel and the customs order made from it --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>待报关汇总</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>待报关汇总</h2>
<p>本月汇率（USD/RMB）：<c:out value="${exchange.rate}" default="未维护"/>；报关行：<c:forEach items="${customsBrokerList}" var="b"><c:out value="${b.name}"/> </c:forEach></p>
<form id="searchForm" action="${pageContext.request.contextPath}/admin/customsApply_customApplyCollectList" method="post">
	账套 <input type="text" name="customsApply.ledger" value="<c:out value='${customsApply.ledger}'/>" size="5"/>
	单号 <input type="text" name="customsApply.transferNo" value="<c:out value='${customsApply.transferNo}'/>" size="10"/>
	申请人 <input type="text" name="customsApply.createUserName" value="<c:out value='${customsApply.createUserName}'/>" size="6"/>
	申请日期 <input type="date" name="customsApply.startDate" value="<fmt:formatDate value='${customsApply.startDate}' pattern='yyyy-MM-dd'/>"/> -
	<input type="date" name="customsApply.endDate" value="<fmt:formatDate value='${customsApply.endDate}' pattern='yyyy-MM-dd'/>"/>
	进口公司 <select name="customsApplyDetail.importCompany.id"><option value="">全部</option>
		<c:forEach items="${importCompanyList}" var="i"><c:if test="${i != null}"><option value="${i.id}" ${i.id == customsApplyDetail.importCompany.id ? 'selected' : ''}><c:out value="${i.name}"/></option></c:if></c:forEach></select>
	出口公司 <select name="customsApplyDetail.exportCompany.id"><option value="">全部</option>
		<c:forEach items="${exportCompanyList}" var="e"><option value="${e.id}" ${e.id == customsApplyDetail.exportCompany.id ? 'selected' : ''}><c:out value="${e.name}"/></option></c:forEach></select>
	<input type="submit" value="查询"/>
	<input type="submit" value="导出Excel" onclick="this.form.action = base + 'customApplyCollectListExport'"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>明细ID</th><th>账套</th><th>单号</th><th>申请人</th><th>进口公司</th><th>出口公司</th><th>物料编码</th><th>申报品名</th><th>品牌</th><th>数量</th>
		<th>报关单价(USD)</th><th>管制</th><th>ECCN</th></tr>
	<c:forEach items="${customsApplyDetails}" var="d">
		<tr><td>${d.id}</td><td><c:out value="${d.ledger}"/></td><td><c:out value="${d.customsApply.transferNo}"/></td><td><c:out value="${d.createUserName}"/></td>
			<td><c:out value="${d.importCompanyName}"/></td><td><c:out value="${d.exportCompanyName}"/></td><td><c:out value="${d.inventoryCode}"/></td>
			<td><c:out value="${d.productInfo.customsName}"/></td><td><c:out value="${d.brand}"/></td><td>${d.quantity}</td><td>${d.unitPrice}</td>
			<td>${d.isControl == 1 ? '是' : '否'}</td><td><c:out value="${d.eccn}"/></td></tr>
	</c:forEach>
</table>
<h3>上传填好报关单号、报关单价的Excel</h3>
<form id="uploadForm" onsubmit="return upload()">
	<input type="file" name="excel" onchange="this.form.fileName.value = this.files.length ? this.files[0].name : ''"/>
	<input type="hidden" name="fileName"/> <input type="submit" value="上传"/>
</form>
<form id="orderForm" action="${pageContext.request.contextPath}/admin/customsApply_customsOrder" method="post" style="display:none">
	报关单号 <input type="text" name="customsOrder.customsNo"/>
	<table border="1" cellpadding="4" id="uploaded"><tr><th>明细ID</th><th>物料编码</th><th>数量</th><th>报关单价(USD)</th><th>海关编码</th><th>报关单号</th></tr></table>
	<input type="submit" value="生成报关单"/>
</form>
<script>
function upload() {
	fetch(base + 'uploadCustoms', { method: 'POST', body: new FormData(document.getElementById('uploadForm')) })
		.then(function (r) { return r.json(); }).then(function (m) {
			if (m.msg != 'success') { alert(m.msg == 'error' ? '请上传Excel文件' : m.msg); return; }
			var form = document.getElementById('orderForm'), table = document.getElementById('uploaded');
			form.style.display = '';
			form['customsOrder.customsNo'].value = m.list[0].customsOrder.customsNo;
			m.list.forEach(function (d, i) {
				var p = 'customsApplyDetails[' + i + '].';
				table.insertAdjacentHTML('beforeend', '<tr><td>' + d.id + '<input type="hidden" name="' + p + 'id" value="' + d.id + '"/></td><td>' + d.inventoryCode
					+ '</td><td>' + d.quantity + '</td><td><input name="' + p + 'unitPrice" value="' + d.unitPrice + '" size="6"/></td><td><input name="' + p
					+ 'customsCode" value="' + (d.customsCode || '') + '"/></td><td>' + d.customsOrder.customsNo + '</td></tr>');
			});
		});
	return false;
}
</script>
</body>
</html>
