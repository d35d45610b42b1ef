<p><a href="${admin_host}/approval/pr_show?prMain.id=${prMain.id?c}">${admin_host}/approval/pr_show?prMain.id=${prMain.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>PR单号</th><td>${prMain.prNo!}</td><th>申请人</th><td>${prMain.createUserName!}</td></tr>
	<tr><th>销售订单</th><td>${prMain.saleOrderNo!}</td><th>币种</th><td>${prMain.currencyName!}</td></tr>
	<tr><th>总数量</th><td>${(prMain.totalChangeQuantity?c)!}</td><th>总金额</th><td>${(prMain.totalSum?string("0.00"))!}</td></tr>
</table>
<#if prMain.details??>
<table border="1" cellpadding="4">
	<tr><th>项次</th><th>物料</th><th>产品线</th><th>数量</th><th>单价</th><th>交期</th><th>采购单号</th></tr>
	<#list prMain.details as d>
	<tr><td>${d.item!}</td><td>${d.inventoryCode!}</td><td>${d.productLineName!}</td><td>${(d.changeQuantity?c)!}</td><td>${(d.unitPrice?string("0.######"))!}</td><td>${(d.expectDate?string("yyyy-MM-dd"))!}</td><td>${d.cogobuyPoNo!}</td></tr>
	</#list>
</table>
</#if>
