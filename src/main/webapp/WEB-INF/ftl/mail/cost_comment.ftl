<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${user.name!}于${date!}对${costApproval.createUserName!}的报销单（单号 ${serialNo!}，总额 ${totalSum!} ${currency!}）添加了备注：</p>
<blockquote>${detail!}</blockquote>
<#if size?? && (size > 0)>
<p>之前的备注：</p>
<table border="1" cellpadding="4">
	<#list 0..(size - 1) as i><tr><td>${names[i]!}</td><td>${times[i]!}</td><td>${comms[i]!}</td></tr></#list>
</table>
</#if>
<#include "cost_types.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
