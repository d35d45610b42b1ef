<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- a new budget plan (newIndex), or one filled from an earlier plan (edit, copyApproval) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>项目预算申请</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>项目预算申请</h2>
<c:set var="b" value="${budgetApproval}"/>
<form id="createForm" onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<input type="hidden" name="budgetApproval.submitPerson" value="${currentUser.id}"/>
	<input type="hidden" name="budgetApproval.submitPersonName" value="<c:out value='${currentUser.name}'/>"/>
	<p>项目名称 <input type="text" name="budgetApproval.name" size="40" value="<c:out value='${b.name}'/>"/>
		项目类别 <select name="budgetApproval.type" onchange="findUses(this.value)"><option value="">请选择</option>
		<c:forEach items="${budgetTypeList}" var="t"><option value="${t.id}" <c:if test="${t.id == b.type}">selected</c:if>><c:out value="${t.name}"/></option></c:forEach></select></p>
	<p>事业部 <select name="budgetApproval.buId"><option value="">请选择</option>
		<c:forEach items="${buList}" var="o"><option value="${o.id}" <c:if test="${o.id == b.buId}">selected</c:if>><c:out value="${o.name}"/></option></c:forEach></select>
		部门 <select name="budgetApproval.deptId"><option value="">请选择</option>
		<c:forEach items="${deptList}" var="o"><option value="${o.id}" <c:if test="${o.id == b.deptId}">selected</c:if>><c:out value="${o.departmentName}"/></option></c:forEach></select>
		区域 <select name="budgetApproval.region"><option value="">请选择</option>
		<c:forEach items="${regionList}" var="o"><option <c:if test="${o.name == b.region}">selected</c:if>><c:out value="${o.name}"/></option></c:forEach></select>
		币别 <select name="budgetApproval.currencyName">
		<c:forEach items="${currencyList}" var="o"><option <c:if test="${o.currencyName == b.currencyName}">selected</c:if>><c:out value="${o.currencyName}"/></option></c:forEach></select></p>
	<p>项目启动日期 <input type="date" name="budgetApproval.startDate" value="<fmt:formatDate value='${b.startDate}' pattern='yyyy-MM-dd'/>"/>
		项目负责人 <input type="text" name="budgetApproval.chargePerson" value="<c:out value='${b.chargePerson}'/>"/>
		负责人邮箱 <input type="text" name="budgetApproval.chargePersonEmail" value="<c:out value='${b.chargePersonEmail}'/>"/></p>
	<p>说明 <textarea name="budgetApproval.remark" rows="2" cols="60"><c:out value="${b.remark}"/></textarea></p>
	<table border="1" cellpadding="4">
		<tr><th>预算用途</th><th>使用说明</th><th>金额</th></tr>
		<c:forEach begin="0" end="4" var="i">
			<tr><td><select name="budgetApproval.detailList[${i}].useName" class="use"><option><c:out value="${detailList[i].useName}"/></option></select></td>
				<td><input type="text" name="budgetApproval.detailList[${i}].description" size="40" value="<c:out value='${detailList[i].description}'/>"/></td>
				<td><input type="text" name="budgetApproval.detailList[${i}].budget" size="10" value="${detailList[i].budget}"/></td></tr>
		</c:forEach>
	</table>
	<p><button type="button" onclick="showMail()">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create()">提交申请</button></p>
</form>
<script>
// the budget uses of the chosen type
function findUses(typeId) {
	post('/approval/budget_finduseByTypeId', 'typeId=' + typeId, function(t) {
		var list = t ? (JSON.parse(t).list || []) : [];
		document.querySelectorAll('select.use').forEach(function(s) {
			var old = s.value;
			s.innerHTML = '<option></option>';
			list.forEach(function(u) { var o = document.createElement('option'); o.text = u.name; o.selected = u.name == old; s.add(o); });
		});
	});
}
function showMail() {
	var f = document.getElementById('createForm');
	post('/approval/budget_showConfirmMail', formBody(f) + '&region=' + encodeURIComponent(f['budgetApproval.region'].value),
		function(t) { document.getElementById('mailDiv').innerHTML = t; });
}
// empty detail rows are left out, the others numbered from 0
function create() {
	var f = document.getElementById('createForm');
	var params = new URLSearchParams(new FormData(f)), body = new URLSearchParams(), n = 0;
	params.forEach(function(v, k) { if (k.indexOf('budgetApproval.detailList[') != 0) body.append(k, v); });
	for (var i = 0; i < 5; i++) {
		var p = 'budgetApproval.detailList[' + i + '].';
		if (!params.get(p + 'description') && !params.get(p + 'budget')) continue;
		['useName', 'description', 'budget'].forEach(function(x) { body.append('budgetApproval.detailList[' + n + '].' + x, params.get(p + x)); });
		n++;
	}
	post('/approval/budget_create', body.toString(), function(t) {
		if (t.indexOf('success_') == 0) {
			location.href = '${pageContext.request.contextPath}/approval/budget_show?budgetApproval.id=' + t.substring(8);
		} else {
			alert(t);
		}
	});
}
<c:if test="${b.type != null}">findUses(${b.type});</c:if>
</script>
</body>
</html>
