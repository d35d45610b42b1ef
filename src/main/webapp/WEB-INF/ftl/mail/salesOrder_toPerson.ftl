<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>${salesOrder.personName!}您好：</p>
<p>客户${salesOrder.customerFullName!}有新订单，订单状态：${info!}</p>
<#include "salesOrder_table.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
