<p><a href="${admin_host}/approval/salesOrder_show?salesOrder.id=${salesOrder.id?c}">${admin_host}/approval/salesOrder_show?salesOrder.id=${salesOrder.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>销售订单号</th><td>${salesOrder.salesOrderNo!}</td><th>客户订单号</th><td>${salesOrder.purchaseOrderNo!}</td></tr>
	<tr><th>客户</th><td>${salesOrder.customerFullName!}</td><th>业务员</th><td>${salesOrder.personName!}</td></tr>
	<tr><th>币种</th><td>${salesOrder.currencyName!}</td><th>金额</th><td>${(salesOrder.totalTaxSum?string("0.00"))!}</td></tr>
</table>
<#if salesOrder.orderDetails??>
<table border="1" cellpadding="4">
	<tr><th>物料</th><th>产品线</th><th>数量</th><th>含税单价</th><th>交期</th></tr>
	<#list salesOrder.orderDetails as d>
	<tr><td>${d.inventoryCode!}</td><td>${d.productLineName!}</td><td>${(d.quantity?c)!}</td><td>${(d.unitPrice?string("0.######"))!}</td><td>${(d.expectDate?string("yyyy-MM-dd"))!}</td></tr>
	</#list>
</table>
</#if>
