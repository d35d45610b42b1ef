<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>IT项目申请</title></head>
<body>
<%@ include file="../itMenu.jspf" %>
<h2>IT项目申请</h2>
<form id="createForm" onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<p>标题 <input type="text" name="itProjectApproval.title" size="40"/></p>
	<p>申请原因 <textarea name="itProjectApproval.remark" rows="3" cols="60"></textarea></p>
	<table border="1" cellpadding="4">
		<tr><th>需求项</th><th>备注</th></tr>
		<c:forEach begin="0" end="2" var="i">
			<tr><td><input type="text" name="itProjectApproval.detail[${i}].name" size="40"/></td>
				<td><input type="text" name="itProjectApproval.detail[${i}].remark"/></td></tr>
		</c:forEach>
	</table>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail('itProject')">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create('itProject', 'itProjectApproval', formBody(this.form))">提交申请</button></p>
</form>
</body>
</html>
