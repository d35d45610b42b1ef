<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<table border="1" cellpadding="4">
	<tr><th>入职员工</th><td>${staffEnrollingApproval.name!}</td></tr>
	<tr><th>职位</th><td>${staffEnrollingApproval.positionName!}</td></tr>
	<tr><th>入职日期</th><td>${(staffEnrollingApproval.enrollDate?string("yyyy-MM-dd"))!}</td></tr>
	<tr><th>申请人</th><td>${staffEnrollingApproval.createUserName!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
