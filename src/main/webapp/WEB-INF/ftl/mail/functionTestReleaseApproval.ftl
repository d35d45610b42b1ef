<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/approval/functionTestRelease_show?functionTestReleaseApproval.id=${functionTestReleaseApproval.id?c}">${admin_host}/approval/functionTestRelease_show?functionTestReleaseApproval.id=${functionTestReleaseApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${functionTestReleaseApproval.cogobuyNo!}</td></tr>
	<tr><th>标题</th><td>${functionTestReleaseApproval.title!}</td></tr>
	<tr><th>申请人</th><td>${functionTestReleaseApproval.createUserName!}</td></tr>
	<tr><th>申请原因</th><td>${functionTestReleaseApproval.remark!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
