<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${infoName}已经作废，请登录 <a href="${admin_host}">${webNameCN}</a> 查看。</p>
<p>此邮件由系统自动发送，请勿直接回复。</p>
</body>
</html>
