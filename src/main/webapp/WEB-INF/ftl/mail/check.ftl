<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/performance/check_show?check.id=${check.id?c}">${admin_host}/performance/check_show?check.id=${check.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>任务卡</th><td>${check.title!}</td></tr>
	<tr><th>申请人</th><td>${check.createUserName!}</td></tr>
	<tr><th>改进建议</th><td>${check.suggest!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
