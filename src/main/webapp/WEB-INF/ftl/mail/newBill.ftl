<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>${userName!}您好：</p>
<p>贵公司${(check.TCustomer.fullName)!}的对账单将于${(check.payDate?date)!}到期，
金额合计：${(check.TCurrency.currencyName)!} ${(check.sum)!0}。</p>
<#if check.TCheckSheetDetails?? && check.TCheckSheetDetails?size gt 0>
<table border="1" cellpadding="4">
<tr><th>出货单号</th><th>出货日期</th><th>含税金额</th></tr>
<#list check.TCheckSheetDetails as detail>
<#if !(detail.isDelete?? && detail.isDelete == 1)>
<tr><td>${detail.dispatchNumber!}</td><td>${(detail.dispatchDate?date)!}</td><td>${detail.taxSum!0}</td></tr>
</#if>
</#list>
</table>
</#if>
<p>请登录 <a href="${vip_host!}">${webNameCN!}</a> 查看对账单。</p>
<p>此邮件由系统自动发送，请勿直接回复。</p>
</body>
</html>
