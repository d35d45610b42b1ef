<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>IT设备申请</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>IT设备申请</h2>
<form id="createForm" onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<p>标题 <input type="text" name="itEquipmentApproval.title" size="40"/></p>
	<p>申请类型 <input type="text" name="itEquipmentApproval.type"/>
		申请的设备 <input type="text" name="itEquipmentApproval.equipment"/>
		工作地点 <input type="text" name="itEquipmentApproval.place"/></p>
	<p>申请原因 <textarea name="itEquipmentApproval.remark" rows="3" cols="60"></textarea></p>
	<table border="1" cellpadding="4">
		<tr><th>设备名称/型号</th><th>数量</th><th>备注</th></tr>
		<c:forEach begin="0" end="2" var="i">
			<tr><td><input type="text" name="itEquipmentApproval.detail[${i}].name"/></td>
				<td><input type="text" name="itEquipmentApproval.detail[${i}].quantity" size="4"/></td>
				<td><input type="text" name="itEquipmentApproval.detail[${i}].remark"/></td></tr>
		</c:forEach>
	</table>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail()">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create()">提交申请</button></p>
</form>
<script>
function showMail() {
	post('/approval/itEquiment_showConfirmMail', '', function(t) { document.getElementById('mailDiv').innerHTML = t; });
}
function create() {
	post('/approval/itEquiment_create', formBody(document.getElementById('createForm')), function(t) {
		if (t.indexOf('success_') == 0) {
			location.href = '${pageContext.request.contextPath}/approval/itEquiment_show?itEquipmentApproval.id=' + t.substring(8);
		} else {
			alert(t);
		}
	});
}
</script>
</body>
</html>
