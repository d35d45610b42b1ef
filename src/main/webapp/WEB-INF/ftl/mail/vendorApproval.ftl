<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/weixinApproval/vendorApproval_show?info.id=${info.id?c}">${admin_host}/weixinApproval/vendorApproval_show?info.id=${info.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>建档编号</th><td>${info.serial!}</td></tr>
	<tr><th>供应商</th><td>${info.enName!} ${info.cnName!}</td></tr>
	<tr><th>账套</th><td>${info.ledger!}</td></tr>
	<tr><th>联系人</th><td>${info.contact!}</td></tr>
	<tr><th>申请人</th><td>${info.createUserName!}</td></tr>
	<tr><th>申请原因</th><td>${info.remark!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
