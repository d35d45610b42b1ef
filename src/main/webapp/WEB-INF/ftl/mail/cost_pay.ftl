<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>${createUser!}，您好：</p>
<p>您的${costType!}申请（单号 ${serialNo!}）已经审批完成，正在进行付款。</p>
<table border="1" cellpadding="4">
	<tr><th>报销总额</th><td>${totalSum!} ${currency!}</td></tr>
	<#if costApproval.deduct??><tr><th>冲借款</th><td>${costApproval.deduct}</td></tr></#if>
</table>
<#include "cost_types.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
