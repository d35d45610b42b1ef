<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<table border="1" cellpadding="4">
	<tr><th>任务卡</th><td>${taskCard.title!}</td></tr>
	<tr><th>考核期</th><td>${taskCard.period!}</td></tr>
	<tr><th>申请人</th><td>${taskCard.createUserName!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
