<#-- an over-cost request, included by the overCost_*.ftl mails -->
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${overCostApproval.serial!}</td></tr>
	<tr><th>申请人</th><td>${overCostApproval.createUserName!}</td></tr>
	<tr><th>月份</th><td><#if overCostApproval.year??>${overCostApproval.year?c}年${overCostApproval.month!}月</#if></td></tr>
	<tr><th>超额额度</th><td>${overCostApproval.limit!}</td></tr>
</table>
