<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改VAT信息</title></head>
<body>
<h2>修改VAT信息</h2>
<p>修改提交后为申请，审核通过后生效。</p>
<form action="${pageContext.request.contextPath}/vip/vatInfo_update" method="post">
<table border="1" cellpadding="4">
	<tr><th>公司名称</th><td><input type="text" name="vat.name" value="<c:out value='${vat.name}'/>"/></td></tr>
	<tr><th>公司地址</th><td><input type="text" name="vat.adress" value="<c:out value='${vat.adress}'/>"/></td></tr>
	<tr><th>公司电话</th><td><input type="text" name="vat.phone" value="<c:out value='${vat.phone}'/>"/></td></tr>
	<tr><th>纳税人识别号</th><td><input type="text" name="vat.taxpayerNo" value="<c:out value='${vat.taxpayerNo}'/>"/></td></tr>
	<tr><th>开户银行</th><td><input type="text" name="vat.bank" value="<c:out value='${vat.bank}'/>"/></td></tr>
	<tr><th>开户帐号</th><td><input type="text" name="vat.bankAccount" value="<c:out value='${vat.bankAccount}'/>"/></td></tr>
</table>
<p><input type="submit" value="提交申请"/> <a href="${pageContext.request.contextPath}/vip/vatInfo_index">返回</a></p>
</form>
</body>
</html>
