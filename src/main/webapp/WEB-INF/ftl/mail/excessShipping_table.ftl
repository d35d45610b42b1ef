<p><a href="${admin_host}/weixinApproval/esApproval_show?esMain.id=${excessShipping.id?c}">${admin_host}/weixinApproval/esApproval_show?esMain.id=${excessShipping.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${excessShipping.serial!}</td></tr>
	<tr><th>客户</th><td>${excessShipping.cusCode!} ${excessShipping.cusName!}（账套 ${excessShipping.ledger!}）</td></tr>
	<tr><th>业务员</th><td>${excessShipping.personName!}</td></tr>
	<tr><th>发货金额</th><td>${excessShipping.amount!}</td></tr>
	<tr><th>申请原因</th><td>${excessShipping.reason!}</td></tr>
	<tr><th>销售备注</th><td>${excessShipping.remark!}</td></tr>
</table>
