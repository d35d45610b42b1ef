<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- a customer's product lines, opened from WeChat with his e-mail (CustomerReUserAction) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>关注产品线</title></head>
<body>
<h3>关注产品线</h3>
<form id="followForm" onsubmit="return false">
	<input type="hidden" name="email" value="<c:out value='${email}'/>"/><input type="hidden" name="weixinId" value="<c:out value='${weixinId}'/>"/>
	<c:forEach items="${reProductLine}" var="l">
		<label><input type="checkbox" name="check_prdl" value="<c:out value='${l.code}'/>" <c:if test="${l.flag}">checked</c:if>/><c:out value="${l.name}"/></label><br/>
	</c:forEach>
	<c:if test="${empty reProductLine}"><p>没有找到您的产品线</p></c:if>
	<button type="button" onclick="follow(this.form)">关注</button>
</form>
<script>
function follow(f) {
	var x = new XMLHttpRequest();
	x.open('POST', '${pageContext.request.contextPath}/weixin/customerReUser_addProductLineForCust', true);
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
	x.onload = function() { alert(x.responseText == '2' ? '关注成功' : '请选择产品线'); };
	x.send(new URLSearchParams(new FormData(f)).toString());
}
</script>
</body>
</html>
