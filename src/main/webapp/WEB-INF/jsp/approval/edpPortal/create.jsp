<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>EDP Portal权限申请</title></head>
<body>
<%@ include file="../itMenu.jspf" %>
<h2>EDP Portal权限申请</h2>
<form id="createForm" onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<p>标题 <input type="text" name="edpPortalApproval.title" size="40"/></p>
	<p>产品线 <input type="text" name="edpPortalApproval.productLine"/>
		帐套 <input type="text" name="edpPortalApproval.ledger"/>
		工作地点 <input type="text" name="edpPortalApproval.location"/>
		角色 <input type="text" name="edpPortalApproval.roles"/></p>
	<p>申请原因 <textarea name="edpPortalApproval.remark" rows="3" cols="60"></textarea></p>
	<p>功能模块 <select id="chsParent" onchange="findFun(this.value)"><option value=""></option>
		<c:forEach items="${chsParents}" var="p"><option value="<c:out value='${p}'/>"><c:out value="${p}"/></option></c:forEach></select></p>
	<p id="funs"></p>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail('edpPortal')">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create('edpPortal', 'edpPortalApproval', formBody(this.form) + details())">提交申请</button></p>
</form>
<script>
var checked = {};
// the functions of a module as check boxes; the checked ones (of every module) are the request's details
function findFun(p) {
	post('/approval/edpPortal_findFunByCHSParent', 'oaEDPFunction.chsParent=' + encodeURIComponent(p), function(t) {
		var html = '';
		(JSON.parse(t).list || []).forEach(function(f) {
			checked[f.id] = checked[f.id] || { f: f, on: false };
			html += '<label><input type="checkbox" ' + (checked[f.id].on ? 'checked ' : '') + 'onclick="checked[' + f.id + '].on = this.checked"/>' + f.chsName + '</label> ';
		});
		document.getElementById('funs').innerHTML = html;
	});
}
function details() {
	var s = '', i = 0;
	for (var id in checked) {
		if (!checked[id].on) continue;
		var f = checked[id].f, d = '&edpPortalApproval.detail[' + (i++) + '].';
		s += d + 'functionId=' + f.id + d + 'chsParent=' + encodeURIComponent(f.chsParent) + d + 'chsName=' + encodeURIComponent(f.chsName);
	}
	return s;
}
</script>
</body>
</html>
