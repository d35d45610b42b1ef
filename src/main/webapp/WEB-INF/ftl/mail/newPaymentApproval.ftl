<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}">${admin_host}</a></p>
<table border="1" cellpadding="4">
	<tr><th>供应商</th><td>${payment.vendorName!}</td></tr>
	<tr><th>已审批</th><td>${payment.approvalUsers!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
