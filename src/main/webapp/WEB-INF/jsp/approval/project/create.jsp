<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>围取单</title></head>
<body>
<%@ include file="../projectMenu.jspf" %>
<h2>围取单</h2>
<form id="createForm" onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<p>申请人 <c:out value="${currentUser.name}"/>（<c:out value="${currentUser.bu.name}"/>）
		部门 <c:out value="${currentUser.TDepartment.departmentName}"/><input type="hidden" name="projectApproval.deptId" value="${currentUser.TDepartment.id}"/></p>
	<p>系统名称 <input type="text" name="projectApproval.systemName" size="30"/></p>
	<p>类型 <input type="text" name="projectApproval.type"/> 性质 <input type="text" name="projectApproval.nature"/></p>
	<p>说明 <textarea name="projectApproval.remark" rows="3" cols="60"></textarea></p>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail()">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create()">提交申请</button></p>
</form>
<script>
// the approvers of the route for the system name, then the request posted; its page is shown when saved
function showMail() {
	post('/approval/project_showConfirmMail', 'projectApproval.systemName=' + encodeURIComponent(document.getElementById('createForm')['projectApproval.systemName'].value),
		function(t) { document.getElementById('mailDiv').innerHTML = t; });
}
function create() {
	post('/approval/project_create', formBody(document.getElementById('createForm')), function(t) {
		if (t.indexOf('success_') == 0) location.href = '${pageContext.request.contextPath}/approval/project_show?projectApproval.id=' + t.substring(8);
		else alert(t);
	});
}
</script>
</body>
</html>
