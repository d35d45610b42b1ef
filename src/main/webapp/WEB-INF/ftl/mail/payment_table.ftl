<#-- the payment in the payment mails (included by them) -->
<table border="1" cellpadding="4">
	<tr><th>付款单</th><td>${payment.paymentName!}</td></tr>
	<tr><th>收款单位</th><td>${payment.vendorBankName!}</td></tr>
	<tr><th>产品线</th><td>${productLines!}</td></tr>
	<tr><th>金额</th><td>${payment.currency!} <#if payment.sumprice??>${payment.sumprice?string("#,##0.00")}</#if></td></tr>
	<tr><th>付款方式</th><td>${payment.paymentType!}</td></tr>
	<tr><th>预计付款时间</th><td><#if payment.dateForecast??>${payment.dateForecast?string("yyyy-MM-dd")}</#if></td></tr>
	<tr><th>已审批</th><td>${payment.approvalUsers!}</td></tr>
	<tr><th>备注</th><td>${payment.notes!}</td></tr>
</table>
<p>查看：<a href="${admin_host}/payment/payment_index?status=0">${admin_host}/payment/payment_index?status=0</a></p>
