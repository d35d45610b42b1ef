<p><a href="${admin_host}/weixinApproval/caApproval_show?infoId=${info.id?c}">${admin_host}/weixinApproval/caApproval_show?infoId=${info.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>开户编号</th><td>${info.serial!}</td></tr>
	<tr><th>客户名称</th><td>${info.customerName!}</td></tr>
	<tr><th>营业执照号</th><td>${info.licensecode!}</td></tr>
	<tr><th>账套</th><td>${info.ledger!}</td></tr>
	<tr><th>业务员</th><td>${info.personName!}</td></tr>
	<tr><th>申请人</th><td>${info.createUserName!}</td></tr>
</table>
<#if creditList?? && creditList?size gt 0>
<table border="1" cellpadding="4">
	<tr><th>账套</th><th>币种</th><th>授信额度</th><th>账期</th></tr>
	<#list creditList as c><tr><td>${c.ledger!}</td><td>${c.currency!}</td><td>${c.creditLimit!}</td><td>${c.periodType!} ${c.periodDays!}天</td></tr></#list>
</table>
</#if>
