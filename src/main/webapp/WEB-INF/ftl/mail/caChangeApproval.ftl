<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/weixinApproval/caChangeApproval_show?mainInfo.id=${mainInfo.id?c}">${admin_host}/weixinApproval/caChangeApproval_show?mainInfo.id=${mainInfo.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>变更编号</th><td>${mainInfo.serial!}</td></tr>
	<tr><th>客户</th><td>${mainInfo.customerCode!} ${mainInfo.customerName!}</td></tr>
	<tr><th>账套</th><td>${mainInfo.ledger!}</td></tr>
	<tr><th>业务员</th><td>${mainInfo.personName!}</td></tr>
	<tr><th>申请人</th><td>${mainInfo.createUserName!}</td></tr>
	<tr><th>变更原因</th><td>${mainInfo.remark!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
