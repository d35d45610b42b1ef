<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/approval/dimission_show?dimissionApproval.id=${dimissionApproval.id?c}">${admin_host}/approval/dimission_show?dimissionApproval.id=${dimissionApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${dimissionApproval.cogobuyNo!}</td></tr>
	<tr><th>申请人</th><td>${dimissionApproval.createUserName!}</td></tr>
	<tr><th>离职日期</th><td>${(dimissionApproval.dimissionDate?string("yyyy-MM-dd"))!}</td></tr>
	<tr><th>离职原因</th><td>${dimissionApproval.reason!}</td></tr>
	<tr><th>工作交接</th><td>${dimissionApproval.handoverUser!} ${dimissionApproval.handoverRemark!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
