<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head>
<body>
<p>您好：</p>
<p>${msg!}</p>
<p><a href="${admin_host}/approval/itEquiment_show?itEquipmentApproval.id=${itEquipmentApproval.id?c}">${admin_host}/approval/itEquiment_show?itEquipmentApproval.id=${itEquipmentApproval.id?c}</a></p>
<table border="1" cellpadding="4">
	<tr><th>申请编号</th><td>${itEquipmentApproval.cogobuyNo!}</td></tr>
	<tr><th>标题</th><td>${itEquipmentApproval.title!}</td></tr>
	<tr><th>申请人</th><td>${itEquipmentApproval.createUserName!}</td></tr>
	<tr><th>申请类型</th><td>${itEquipmentApproval.type!}</td></tr>
	<tr><th>申请的设备</th><td>${itEquipmentApproval.equipment!}</td></tr>
	<tr><th>工作地点</th><td>${itEquipmentApproval.place!}</td></tr>
	<tr><th>申请原因</th><td>${itEquipmentApproval.remark!}</td></tr>
</table>
<p>此邮件由${webNameCN}自动发送，请勿直接回复。</p>
</body>
</html>
