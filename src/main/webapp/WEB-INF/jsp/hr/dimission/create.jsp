<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>离职申请</title></head>
<body>
<%@ include file="../menu.jspf" %>
<h2>离职申请</h2>
<form onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<p>离职日期 <input type="date" name="dimissionApproval.dimissionDate"/>
		工作交接人 <input type="text" name="dimissionApproval.handoverUser"/></p>
	<p>离职原因 <textarea name="dimissionApproval.reason" rows="2" cols="60"></textarea></p>
	<p>工作交接 <textarea name="dimissionApproval.handoverRemark" rows="3" cols="60"></textarea></p>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail('/approval/dimission_showConfirmMail')">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create('/approval/dimission_create', '/approval/dimission_show?dimissionApproval.id=', formBody(this.form))">提交申请</button></p>
</form>
</body>
</html>
