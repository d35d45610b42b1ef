<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${createUser!}提交的${costType!}申请需要您处理，请在微信审批中心或登录 <a href="${admin_host}">${webNameCN}</a> 处理。</p>
<table border="1" cellpadding="4">
	<tr><th>报销单号</th><td>${serialNo!}</td></tr>
	<tr><th>报销人</th><td>${createUser!}</td></tr>
	<tr><th>报销总额</th><td>${totalSum!} ${currency!}</td></tr>
	<#if costApproval.prompt??><tr><th>提示</th><td>${costApproval.prompt}</td></tr></#if>
</table>
<#include "cost_types.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
