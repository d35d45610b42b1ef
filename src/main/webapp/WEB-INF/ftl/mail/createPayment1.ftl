<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${user.name!}于${date?string("yyyy-MM-dd HH:mm")}${action!}了付款单，需要您处理：</p>
<#include "payment_table.ftl">
<#assign files = (attachmentList!attachment)![]>
<#if files?has_content><p>附件：<#list files as a>${a.fileName!}<#sep>，</#sep></#list></p></#if>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
