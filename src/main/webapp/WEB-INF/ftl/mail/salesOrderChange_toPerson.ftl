<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>${salesOrderChange.personName!}您好：</p>
<p>客户${salesOrderChange.customerFullName!}的订单${salesOrderChange.salesOrderNo!}有变更<#if salesOrderChange.closed?? && salesOrderChange.closed == BYTEYES>（整单关闭）</#if>：</p>
<#include "salesOrderChange_table.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
