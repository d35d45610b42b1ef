<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/weixinApproval/forwarderApproval_show?forwarderInfo.id=${forwarderInfo.id?c}">${admin_host}/weixinApproval/forwarderApproval_show?forwarderInfo.id=${forwarderInfo.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${forwarderInfo.serial!}</td></tr>
	<tr><th>客户</th><td>${forwarderInfo.customerCode!} ${forwarderInfo.customerName!}（账套 ${forwarderInfo.u8ledger!}）</td></tr>
	<tr><th>收货方</th><td>${forwarderInfo.forwarderName!}</td></tr>
	<tr><th>地址</th><td>${forwarderInfo.address!}</td></tr>
	<tr><th>联系人</th><td>${forwarderInfo.contact!} ${forwarderInfo.phone!}</td></tr>
	<tr><th>申请人</th><td>${forwarderInfo.submitPersonName!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
