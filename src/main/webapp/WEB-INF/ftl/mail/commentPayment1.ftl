<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${user.name!}于${date?string("yyyy-MM-dd HH:mm")}对付款单添加了评论：</p>
<p>${comment!}</p>
<#include "payment_table.ftl">
<#if size?? && size gt 0>
<p>全部评论：</p>
<table border="1" cellpadding="4">
	<#list 0..size-1 as i><tr><td>${names[i]!}</td><td>${times[i]!}</td><td>${comms[i]!}</td></tr></#list>
</table>
</#if>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
