<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the PR lines waiting for this CSR (penddingCsrApproval): the chosen lines go on to one purchase order (showCsrEdit) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>PR单待CSR提交</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>PR单待CSR提交</h2>
<c:choose>
	<c:when test="${errorCode == 'listIsEmpty' || errorCode == 'detailIsEmpty'}"><p style="color:red">请选择要导入的明细</p></c:when>
	<c:when test="${errorCode == 'currencyIsDif'}"><p style="color:red">所选明细的币种不同，不能导入同一张采购单</p></c:when>
</c:choose>
<form action="${pageContext.request.contextPath}/approval/pr_showCsrEdit" method="post">
<table border="1" cellpadding="4">
	<tr><th></th><th>PR单号</th><th>申请人</th><th>币种</th><th>项次</th><th>物料</th><th>数量</th><th>含税单价</th><th>交期</th></tr>
	<c:forEach items="${prList}" var="p">
		<c:forEach items="${p.details}" var="d">
			<c:if test="${empty d.cogobuyPoNo}">
			<tr><td><input type="checkbox" name="detailIdList" value="${d.id}"/></td>
				<td><a href="${pageContext.request.contextPath}/approval/pr_show?prMain.id=${p.id}"><c:out value="${p.prNo}"/></a></td>
				<td><c:out value="${p.createUserName}"/></td><td><c:out value="${p.currencyName}"/></td><td>${d.item}</td><td><c:out value="${d.inventoryCode}"/></td>
				<td><fmt:formatNumber value="${d.changeQuantity}" groupingUsed="false"/></td><td>${d.taxUnitPrice}</td>
				<td><fmt:formatDate value="${d.expectDate}" pattern="yyyy-MM-dd"/></td></tr>
			</c:if>
		</c:forEach>
	</c:forEach>
</table>
<p><input type="submit" value="生成采购单"/></p>
</form>
</body>
</html>
