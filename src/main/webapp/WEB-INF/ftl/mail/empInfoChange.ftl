<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<table border="1" cellpadding="4">
	<tr><th>员工</th><td>${empInfoChange.name!}</td></tr>
	<tr><th>变更类型</th><td>${empInfoChange.changeType!}</td></tr>
	<tr><th>变更内容</th><td>${empInfoChange.content!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
