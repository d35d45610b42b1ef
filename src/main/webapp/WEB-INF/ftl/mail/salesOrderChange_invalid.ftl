<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${user.name!}作废了${salesOrderChange.personName!}对订单${salesOrderChange.salesOrderNo!}的变更${salesOrderChange.salesOrderChangeNo!}：</p>
<#include "salesOrderChange_table.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
