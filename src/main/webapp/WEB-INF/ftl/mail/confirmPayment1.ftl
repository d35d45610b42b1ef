<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>付款单已经付款，付款时间：<#if payment.paidTime??>${payment.paidTime?string("yyyy-MM-dd HH:mm")}</#if>（${user.name!}确认）。</p>
<#include "payment_table.ftl">
<#if attachmentList?has_content><p>附件：<#list attachmentList as a>${a.fileName!}<#sep>，</#sep></#list></p></#if>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
