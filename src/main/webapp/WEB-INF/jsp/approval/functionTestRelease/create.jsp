<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>功能测试发布申请</title></head>
<body>
<%@ include file="../itMenu.jspf" %>
<h2>功能测试发布申请</h2>
<form id="createForm" onsubmit="return false">
	<p>标题 <input type="text" name="functionTestReleaseApproval.title" size="40"/></p>
	<p>申请原因(发布的功能) <textarea name="functionTestReleaseApproval.remark" rows="3" cols="60"></textarea></p>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail('functionTestRelease')">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create('functionTestRelease', 'functionTestReleaseApproval', formBody(this.form))">提交申请</button></p>
</form>
</body>
</html>
