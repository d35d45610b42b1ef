<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- the departments come from position_findHrDept; the route of a request depends on its department, type and level --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员招聘申请</title></head>
<body>
<%@ include file="../menu.jspf" %>
<h2>人员招聘申请</h2>
<form id="createForm" onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<input type="hidden" name="positionApproval.deptId"/><input type="hidden" name="positionApproval.dept"/>
	<p>部门 <select id="dept" onchange="pickDept(this)"><option value="">请选择</option></select>
		职位 <input type="text" name="positionApproval.positionName"/>
		类型 <select name="positionApproval.type"><option value="">请选择</option><option>新增</option><option>替补</option></select>
		职级 <select name="positionApproval.level"><option value="2">经理级以下</option><option value="1">经理级及以上</option></select></p>
	<p>性质 <select name="positionApproval.nature"><option>全职</option><option>兼职</option><option>实习</option></select>
		人数 <input type="text" name="positionApproval.quantity" value="1" size="4"/>
		到岗时间 <input type="date" name="positionApproval.needTime"/>
		工作地点 <input type="text" name="positionApproval.workPlace"/></p>
	<p>岗位要求 <textarea name="positionApproval.remark" rows="3" cols="60"></textarea></p>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="var f = this.form; showMail('/hrEmp/position_showConfirmMail', 'dept=' + f['positionApproval.deptId'].value + '&type=' + encodeURIComponent(f['positionApproval.type'].value) + '&level=' + f['positionApproval.level'].value)">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create('/hrEmp/position_create', '/hrEmp/position_show?positionApproval.id=', formBody(this.form))">提交申请</button></p>
</form>
<script>
post('/hrEmp/position_findHrDept', '', function(t) {
	JSON.parse(t).depts.forEach(function(d) { var o = new Option(d.deptName + '（人事：' + d.hrName + '）', d.id); o.dataset.name = d.deptName; document.getElementById('dept').add(o); });
});
function pickDept(s) {
	var f = document.getElementById('createForm');
	f['positionApproval.deptId'].value = s.value;
	f['positionApproval.dept'].value = s.value ? s.options[s.selectedIndex].dataset.name : '';
}
</script>
</body>
</html>
