<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<table border="1" cellpadding="4">
	<tr><th>标题</th><td>${fileAccessApproval.title!}</td></tr>
	<tr><th>申请人</th><td>${fileAccessApproval.createUserName!}</td></tr>
	<tr><th>申请内容</th><td>${fileAccessApproval.remark!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
