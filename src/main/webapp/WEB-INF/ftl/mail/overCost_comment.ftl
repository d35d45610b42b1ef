<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${comment.user.name!}对${overCostApproval.createUserName!}的超额费用申请添加了备注：</p>
<blockquote>${comment.content!}</blockquote>
<#include "overCost_detail.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
