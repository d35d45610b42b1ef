<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/approval/edpPortal_show?edpPortalApproval.id=${edpPortalApproval.id?c}">${admin_host}/approval/edpPortal_show?edpPortalApproval.id=${edpPortalApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${edpPortalApproval.cogobuyNo!}</td></tr>
	<tr><th>标题</th><td>${edpPortalApproval.title!}</td></tr>
	<tr><th>申请人</th><td>${edpPortalApproval.createUserName!}</td></tr>
	<tr><th>产品线</th><td>${edpPortalApproval.productLine!}</td></tr>
	<tr><th>帐套</th><td>${edpPortalApproval.ledger!}</td></tr>
	<tr><th>工作地点</th><td>${edpPortalApproval.location!}</td></tr>
	<tr><th>角色</th><td>${edpPortalApproval.roles!}</td></tr>
	<tr><th>申请原因</th><td>${edpPortalApproval.remark!}</td></tr>
</table>
<table border="1" cellpadding="4">
	<tr><th>功能模块</th><th>功能</th></tr>
	<#list edpPortalApproval.detail![] as d><tr><td>${d.chsParent!}</td><td>${d.chsName!}</td></tr></#list>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
