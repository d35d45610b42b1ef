<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/approval/hrCard_show?hrCardApproval.id=${hrCardApproval.id?c}">${admin_host}/approval/hrCard_show?hrCardApproval.id=${hrCardApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${hrCardApproval.cogobuyNo!}</td></tr>
	<tr><th>申请人</th><td>${hrCardApproval.createUserName!}</td></tr>
	<tr><th>姓名</th><td>${hrCardApproval.name!} ${hrCardApproval.enName!}</td></tr>
	<tr><th>职位</th><td>${hrCardApproval.position!}</td></tr>
	<tr><th>手机</th><td>${hrCardApproval.mobile!}</td></tr>
	<tr><th>邮箱</th><td>${hrCardApproval.email!}</td></tr>
	<tr><th>数量(盒)</th><td>${hrCardApproval.quantity!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
