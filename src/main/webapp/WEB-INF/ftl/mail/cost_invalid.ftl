<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${user.name!}作废了${costApproval.createUserName!}提交的报销单（单号 ${serialNo!}）。</p>
<table border="1" cellpadding="4">
	<tr><th>报销总额</th><td>${totalSum!} ${currency!}</td></tr>
</table>
<#include "cost_types.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
