<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>${overCostApproval.createUserName!}，您好：</p>
<p>您的超额费用申请已经审批通过。</p>
<#include "overCost_detail.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
