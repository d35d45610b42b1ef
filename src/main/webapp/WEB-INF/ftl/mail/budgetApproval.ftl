<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/approval/budget_show?budgetApproval.id=${budgetApproval.id?c}">${admin_host}/approval/budget_show?budgetApproval.id=${budgetApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>预算编号</th><td>${budgetApproval.budgetNo!}</td></tr>
	<tr><th>项目名称</th><td>${budgetApproval.name!}</td></tr>
	<tr><th>项目类别</th><td>${budgetApproval.typeName!}</td></tr>
	<tr><th>项目负责人</th><td>${budgetApproval.chargePerson!}</td></tr>
	<tr><th>申请人</th><td>${budgetApproval.submitPersonName!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
