<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/hrEmp/employee_show?employeeApproval.id=${employeeApproval.id?c}">${admin_host}/hrEmp/employee_show?employeeApproval.id=${employeeApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${employeeApproval.cogobuyNo!}</td></tr>
	<tr><th>申请人</th><td>${employeeApproval.createUserName!}</td></tr>
	<tr><th>部门</th><td>${employeeApproval.approvalDept!}</td></tr>
	<tr><th>职位</th><td>${employeeApproval.positionName!} ${employeeApproval.nature!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
