<p><a href="${admin_host}/approval/changeOrder_show?salesOrderChange.id=${salesOrderChange.id?c}">${admin_host}/approval/changeOrder_show?salesOrderChange.id=${salesOrderChange.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>变更单号</th><td>${salesOrderChange.salesOrderChangeNo!}</td><th>销售订单号</th><td>${salesOrderChange.salesOrderNo!}</td></tr>
	<tr><th>客户订单号</th><td>${salesOrderChange.purchaseOrderNo!}</td><th>客户</th><td>${salesOrderChange.customerFullName!}</td></tr>
	<tr><th>业务员</th><td>${salesOrderChange.personName!}</td><th>金额</th><td>${(salesOrderChange.totalTaxSum?string("0.00"))!} ${salesOrderChange.currencyName!}</td></tr>
</table>
<#if salesOrderChange.orderDetails??>
<table border="1" cellpadding="4">
	<tr><th>行</th><th>物料</th><th>产品线</th><th>变更</th><th>原数量</th><th>数量</th><th>含税单价</th><th>交期</th></tr>
	<#list salesOrderChange.orderDetails as d>
	<tr><td>${d.item!}</td><td>${d.inventoryCode!}</td><td>${d.productLineName!}</td><td>${d.changeType!}</td><td>${(d.changeQuantity?c)!}</td>
		<td>${(d.quantity?c)!}</td><td>${(d.unitPrice?string("0.######"))!}</td><td>${(d.expectDate?string("yyyy-MM-dd"))!}</td></tr>
	</#list>
</table>
</#if>
