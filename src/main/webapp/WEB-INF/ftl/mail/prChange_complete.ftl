<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>PR单变更${prChangeMain.changeNo!}已审批完成，变更后的数量已写入PR单和ERP采购单：</p>
<#include "prChange_table.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
