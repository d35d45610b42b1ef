<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>退货申请</title></head>
<body>
<%@ include file="../projectMenu.jspf" %>
<h2>退货申请</h2>
<form id="createForm" onsubmit="return false">
	<p>事业部 <select name="purchase.bussinessUnitId" onchange="this.form['purchase.bussinessUnit'].value = this.options[this.selectedIndex].text">
			<option value="">请选择</option><c:forEach items="${buList}" var="b"><option value="${b.id}"><c:out value="${b.name}"/></option></c:forEach></select>
		<input type="hidden" name="purchase.bussinessUnit"/>
		项目经理 <input type="text" name="purchase.projectManager"/></p>
	<p>账套 <input type="text" name="purchase.ledger" size="6"/> 产品线ID <input type="text" name="purchase.inventoryClassId" size="6"/>
		客户ID <input type="text" name="purchase.customerId" size="6"/>
		币别 <select name="purchase.currency"><c:forEach items="${currencyList}" var="cur"><option><c:out value="${cur}"/></option></c:forEach></select>
		<label><input type="checkbox" name="purchase.transactionType" value="I"/>内部交易</label></p>
	<p>退货原因 <textarea name="purchase.remark" rows="2" cols="60"></textarea></p>
	<table border="1" cellpadding="4">
		<tr><th>物料编码</th><th>数量</th><th>单价</th></tr>
		<c:forEach begin="0" end="2" var="i">
			<tr><td><input type="text" name="details[${i}].inventoryCode"/></td><td><input type="text" name="details[${i}].quantity" size="8"/></td>
				<td><input type="text" name="details[${i}].unitPrice" size="8"/></td></tr>
		</c:forEach>
	</table>
	<%@ include file="/WEB-INF/jsp/approval/attachment.jspf" %>
	<p><button type="button" onclick="showMail()">选择邮件通知人</button></p>
	<div id="mailDiv"></div>
	<p><button type="button" onclick="create()">提交申请</button></p>
</form>
<script>
// the approvers of the route of the business unit and product line (the payment part's mail list)
function showMail() {
	var f = document.getElementById('createForm');
	post('/payment/approval_emailList', 'approvalType=RP&parent=T_ReturnPurchaseApproval&buId=' + f['purchase.bussinessUnitId'].value
		+ '&productLineId=' + f['purchase.inventoryClassId'].value, function(t) { document.getElementById('mailDiv').innerHTML = t; });
}
// the answer is the new id, or "error"
function create() {
	post('/approval/returnPurchase_create', formBody(document.getElementById('createForm')), function(t) {
		if (/^\d+$/.test(t)) location.href = '${pageContext.request.contextPath}/approval/returnPurchase_show?id=' + t;
		else alert(t);
	});
}
</script>
</body>
</html>
