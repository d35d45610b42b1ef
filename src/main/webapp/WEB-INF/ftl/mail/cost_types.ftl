<#-- the cost types and sums of a claim (types, sums, typeSize), included by the cost_*.ftl mails -->
<#if typeSize?? && (typeSize > 0)>
<table border="1" cellpadding="4">
	<tr><th>费用类型</th><th>金额</th></tr>
	<#list 0..(typeSize - 1) as i><tr><td>${types[i]!}</td><td>${sums[i]!}</td></tr></#list>
</table>
</#if>
