<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${user.name!}于${date?string("yyyy-MM-dd HH:mm")}对${info.createUserName!}的客户开户添加了备注：</p>
<blockquote>${detail!}</blockquote>
<#if size?? && (size > 0)>
<p>之前的备注：</p>
<table border="1" cellpadding="4">
	<#list 0..(size - 1) as i><tr><td>${names[i]!}</td><td>${times[i]!}</td><td>${comms[i]!}</td></tr></#list>
</table>
</#if>
<#include "ca_table.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
