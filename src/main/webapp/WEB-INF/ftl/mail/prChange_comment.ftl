<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${comment.user.name!}于${comment.createTime?string("yyyy-MM-dd HH:mm")}对PR单变更${prChangeMain.changeNo!}添加了备注：</p>
<p>${comment.content!}</p>
<#include "prChange_table.ftl">
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
