<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${erpOperateApproval.cogobuyNo!}</td></tr>
	<tr><th>标题</th><td>${erpOperateApproval.title!}</td></tr>
	<tr><th>申请人</th><td>${erpOperateApproval.createUserName!}</td></tr>
	<tr><th>申请原因</th><td>${erpOperateApproval.remark!}</td></tr>
</table>
<table border="1" cellpadding="4">
	<tr><th>帐套</th><th>模块</th><th>功能</th></tr>
	<#list erpOperateApproval.detail![] as d><tr><td>${d.ledger!}</td><td>${d.module!}</td><td>${d.com!}</td></tr></#list>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
