<p><a href="${admin_host}/weixinApproval/prChangeApproval_show?prChangeMain.id=${prChangeMain.id?c}">${admin_host}/weixinApproval/prChangeApproval_show?prChangeMain.id=${prChangeMain.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>变更单号</th><td>${prChangeMain.changeNo!}</td><th>PR单号</th><td>${prChangeMain.prNo!}</td></tr>
	<tr><th>申请人</th><td>${prChangeMain.createUserName!}</td><th>变更原因</th><td>${prChangeMain.remark!}</td></tr>
</table>
<#if prChangeMain.details??>
<table border="1" cellpadding="4">
	<tr><th>物料</th><th>原数量</th><th>变更后数量</th></tr>
	<#list prChangeMain.details as d>
	<tr><td>${d.inventoryCode!}</td><td>${(d.quantity?c)!}</td><td>${(d.changeQuantity?c)!}</td></tr>
	</#list>
</table>
</#if>
