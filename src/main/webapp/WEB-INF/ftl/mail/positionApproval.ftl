<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/hrEmp/position_show?positionApproval.id=${positionApproval.id?c}">${admin_host}/hrEmp/position_show?positionApproval.id=${positionApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${positionApproval.cogobuyNo!}</td></tr>
	<tr><th>申请人</th><td>${positionApproval.createUserName!}</td></tr>
	<tr><th>部门</th><td>${positionApproval.dept!}</td></tr>
	<tr><th>职位</th><td>${positionApproval.positionName!}</td></tr>
	<tr><th>类型</th><td>${positionApproval.type!} ${positionApproval.nature!}</td></tr>
	<tr><th>人数</th><td>${positionApproval.quantity!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
