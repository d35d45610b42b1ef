<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>VAT信息</title></head>
<body>
<h2>VAT信息</h2>
<p><c:out value="${vipUser.name}"/> <c:out value="${vipUser.companyName}"/>
	<a href="${pageContext.request.contextPath}/vip/vipLogin_logout">退出</a></p>
<c:if test="${managerStatus == '2'}"><p style="color:green">VAT信息修改申请已提交，请等待审核。</p></c:if>
<c:if test="${managerStatus == '1'}"><p style="color:red">申请未提交：各项内容都不能为空。</p></c:if>
<table border="1" cellpadding="4">
	<tr><th>公司名称</th><td><c:out value="${vat.name}"/></td></tr>
	<tr><th>公司地址</th><td><c:out value="${vat.adress}"/></td></tr>
	<tr><th>公司电话</th><td><c:out value="${vat.phone}"/></td></tr>
	<tr><th>纳税人识别号</th><td><c:out value="${vat.taxpayerNo}"/></td></tr>
	<tr><th>开户银行</th><td><c:out value="${vat.bank}"/></td></tr>
	<tr><th>开户帐号</th><td><c:out value="${vat.bankAccount}"/></td></tr>
</table>
<p><a href="${pageContext.request.contextPath}/vip/vatInfo_edit">申请修改</a></p>
</body>
</html>
