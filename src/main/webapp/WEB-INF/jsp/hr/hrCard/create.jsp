<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>名片打印申请</title></head>
<body>
<%@ include file="../menu.jspf" %>
<h2>名片打印申请</h2>
<form onsubmit="return false">
	<input type="hidden" name="key" value="<c:out value='${key}'/>"/>
	<p>姓名 <input type="text" name="hrCardApproval.name" value="<c:out value='${user.name}'/>"/>
		英文名 <input type="text" name="hrCardApproval.enName" value="<c:out value='${user.enName}'/>"/>
		职位 <input type="text" name="hrCardApproval.position"/></p>
	<p>手机 <input type="text" name="hrCardApproval.mobile"/>
		邮箱 <input type="text" name="hrCardApproval.email" value="<c:out value='${user.userMail}'/>"/>
		数量(盒) <input type="text" name="hrCardApproval.quantity" value="1" size="4"/></p>
	<p>地址 <input type="text" name="hrCardApproval.address" size="60"/></p>
	<p>备注 <textarea name="hrCardApproval.remark" rows="2" cols="60"></textarea></p>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail('/approval/hrCard_showConfirmMail')">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create('/approval/hrCard_create', '/approval/hrCard_show?hrCardApproval.id=', formBody(this.form))">提交申请</button></p>
</form>
</body>
</html>
