<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/approval/itProject_show?itProjectApproval.id=${itProjectApproval.id?c}">${admin_host}/approval/itProject_show?itProjectApproval.id=${itProjectApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${itProjectApproval.cogobuyNo!}</td></tr>
	<tr><th>标题</th><td>${itProjectApproval.title!}</td></tr>
	<tr><th>申请人</th><td>${itProjectApproval.createUserName!}</td></tr>
	<tr><th>申请原因</th><td>${itProjectApproval.remark!}</td></tr>
</table>
<table border="1" cellpadding="4">
	<tr><th>需求项</th><th>备注</th></tr>
	<#list itProjectApproval.detail![] as d><tr><td>${d.name!}</td><td>${d.remark!}</td></tr></#list>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
