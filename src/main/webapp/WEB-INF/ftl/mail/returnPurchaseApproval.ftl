<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/approval/returnPurchase_show?id=${purchase.id?c}">${admin_host}/approval/returnPurchase_show?id=${purchase.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>名称</th><td>${purchase.name!}</td></tr>
	<tr><th>交易类型</th><td>${(purchase.transactionType! == 'I')?string('内部交易', '外部交易')}</td></tr>
	<tr><th>账套</th><td>${purchase.ledger!}</td></tr>
	<tr><th>退货原因</th><td>${purchase.remark!}</td></tr>
</table>
<table border="1" cellpadding="4">
	<tr><th>物料编码</th><th>数量</th><th>单价</th><th>金额</th></tr>
	<#list details![] as d><tr><td>${d.inventoryCode!}</td><td>${d.quantity!}</td><td>${d.unitPrice!}</td><td>${d.sumPrice!}</td></tr></#list>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
