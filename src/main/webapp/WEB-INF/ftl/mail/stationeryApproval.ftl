<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<table border="1" cellpadding="4">
	<tr><th>标题</th><td>${stationeryApproval.title!}</td></tr>
	<tr><th>申请人</th><td>${stationeryApproval.createUserName!}</td></tr>
	<tr><th>申请内容</th><td>${stationeryApproval.remark!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
