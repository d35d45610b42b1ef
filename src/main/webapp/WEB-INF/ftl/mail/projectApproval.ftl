<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/approval/project_show?projectApproval.id=${projectApproval.id?c}">${admin_host}/approval/project_show?projectApproval.id=${projectApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${projectApproval.cogobuyNo!}</td></tr>
	<tr><th>系统名称</th><td>${projectApproval.systemName!}</td></tr>
	<tr><th>类型</th><td>${projectApproval.type!}</td></tr>
	<tr><th>性质</th><td>${projectApproval.nature!}</td></tr>
	<tr><th>申请人</th><td>${projectApproval.createUserName!} ${projectApproval.deptName!}</td></tr>
	<tr><th>选定方案</th><td>${(projectApproval.decision.name)!} ${projectApproval.finalRemark!}</td></tr>
</table>
<table border="1" cellpadding="4">
	<tr><th>方案</th><th>内容</th></tr>
	<#list projectApproval.projectProgram![] as p><tr><td>${p.name!}</td><td>${p.content!}</td></tr></#list>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
