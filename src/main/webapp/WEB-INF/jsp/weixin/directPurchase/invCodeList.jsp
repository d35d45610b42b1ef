<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- direct-purchase codes (DirectPurchaseAction.findInvCode), their export and import --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>现货直购产品</title></head>
<body>
<%@ include file="../menu.jspf" %>
<h2>现货直购产品</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/weixin/directPurchase_findInvCode" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	型号 <input type="text" name="invCode" value="<c:out value='${invCode}'/>"/>
	更新时间 <input type="date" name="startDate" value="<fmt:formatDate value='${startDate}' pattern='yyyy-MM-dd'/>"/>
	至 <input type="date" name="endDate" value="<fmt:formatDate value='${endDate}' pattern='yyyy-MM-dd'/>"/>
	<input type="submit" value="查询"/>
	<a href="${pageContext.request.contextPath}/weixin/directPurchase_export?invCode=<c:out value='${invCode}'/>">导出Excel</a>
</form>
<form id="uploadForm" onsubmit="return false">
	导入（.xls/.xlsx，第一行为标题）<input type="file" name="excel"/>
	<button type="button" onclick="upload(this.form)">导入</button>
</form>
<pre id="uploadResult"></pre>
<table border="1" cellpadding="4">
	<tr><th>品牌</th><th>型号</th><th>参考单价</th><th>币种</th><th>库存</th><th>MPQ</th><th>MOQ</th><th>包装</th><th>封装</th><th>订货周期(周)</th><th>有效期</th><th>备注</th><th>更新时间</th><th></th></tr>
	<c:forEach items="${pages.list}" var="p">
		<tr><td><c:out value="${p.brand}"/></td><td><c:out value="${p.invCode}"/></td><td>${p.price}</td><td><c:out value="${p.currency}"/></td>
			<td>${p.stock}</td><td>${p.mpq}</td><td>${p.moq}</td><td><c:out value="${p.packing}"/></td><td><c:out value="${p.icPackage}"/></td>
			<td>${p.orderLeadWeek}</td><td><fmt:formatDate value="${p.expiryDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${p.remark}"/></td>
			<td><fmt:formatDate value="${p.updateTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td><a href="${pageContext.request.contextPath}/weixin/directPurchase_InvCodeDetail?id=${p.id}">修改</a>
				<a href="${pageContext.request.contextPath}/weixin/directPurchase_InvCodeDelete?id=${p.id}" onclick="return confirm('确定删除？')">删除</a></td></tr>
	</c:forEach>
</table>
<%@ include file="../../erpsupport/pager.jspf" %>
<script>
function upload(f) {
	if (!f.excel.files.length) return;
	var data = new FormData(f);
	data.append('fileName', f.excel.files[0].name);
	post('/weixin/directPurchase_upload', data, function(t) { document.getElementById('uploadResult').textContent = t; });
}
</script>
</body>
</html>
