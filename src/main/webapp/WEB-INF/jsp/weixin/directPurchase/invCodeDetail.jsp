<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- one direct-purchase code, to edit (DirectPurchaseAction.InvCodeDetail, InvCodeUpdate) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>现货直购产品</title></head>
<body>
<%@ include file="../menu.jspf" %>
<c:set var="p" value="${dpInvCode}"/>
<h2>现货直购产品 <c:out value="${p.invCode}"/></h2>
<form action="${pageContext.request.contextPath}/weixin/directPurchase_InvCodeUpdate" method="post">
	<input type="hidden" name="dpInvCode.id" value="${p.id}"/>
	<input type="hidden" name="dpInvCode.addTime" value="<fmt:formatDate value='${p.addTime}' pattern="yyyy-MM-dd'T'HH:mm:ss"/>"/>
	<table border="1" cellpadding="4">
		<tr><th>品牌</th><td><input type="text" name="dpInvCode.brand" value="<c:out value='${p.brand}'/>"/></td></tr>
		<tr><th>型号</th><td><input type="text" name="dpInvCode.invCode" value="<c:out value='${p.invCode}'/>"/></td></tr>
		<tr><th>参考单价</th><td><input type="text" name="dpInvCode.price" value="${p.price}"/></td></tr>
		<tr><th>币种</th><td><input type="text" name="dpInvCode.currency" value="<c:out value='${p.currency}'/>"/></td></tr>
		<tr><th>库存</th><td><input type="text" name="dpInvCode.stock" value="${p.stock}"/></td></tr>
		<tr><th>MPQ</th><td><input type="text" name="dpInvCode.mpq" value="${p.mpq}"/></td></tr>
		<tr><th>MOQ</th><td><input type="text" name="dpInvCode.moq" value="${p.moq}"/></td></tr>
		<tr><th>包装</th><td><input type="text" name="dpInvCode.packing" value="<c:out value='${p.packing}'/>"/></td></tr>
		<tr><th>封装</th><td><input type="text" name="dpInvCode.icPackage" value="<c:out value='${p.icPackage}'/>"/></td></tr>
		<tr><th>订货周期(周)</th><td><input type="text" name="dpInvCode.orderLeadWeek" value="${p.orderLeadWeek}"/></td></tr>
		<tr><th>有效期</th><td><input type="date" name="dpInvCode.expiryDate" value="<fmt:formatDate value='${p.expiryDate}' pattern='yyyy-MM-dd'/>"/></td></tr>
		<tr><th>备注</th><td><input type="text" name="dpInvCode.remark" value="<c:out value='${p.remark}'/>"/></td></tr>
		<tr><th>有效</th><td><select name="dpInvCode.isActive"><option value="true">是</option><option value="false" <c:if test="${p.isActive == false}">selected</c:if>>否</option></select></td></tr>
	</table>
	<input type="submit" value="保存"/>
</form>
</body>
</html>
