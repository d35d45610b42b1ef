<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>客户超期超额</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>客户超期超额</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/erpsupport/custArForcast_findCustOverARResult" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	日期(yyyyMMdd) <input type="text" name="custOverARResult.inputDate" value="<c:out value='${custOverARResult.inputDate}'/>" size="8"/>
	客户编码 <input type="text" name="custOverARResult.cusCode" value="<c:out value='${custOverARResult.cusCode}'/>" size="8"/>
	客户名称 <input type="text" name="custOverARResult.cusName" value="<c:out value='${custOverARResult.cusName}'/>"/>
	业务员 <input type="text" name="custOverARResult.salesName" value="<c:out value='${custOverARResult.salesName}'/>" size="8"/>
	<input type="submit" value="查询"/>
	<input type="submit" value="导出Excel" onclick="this.form.action='${pageContext.request.contextPath}/erpsupport/custArForcast_exportCustOverARResult'; setTimeout(function(){ document.getElementById('searchForm').action='${pageContext.request.contextPath}/erpsupport/custArForcast_findCustOverARResult'; }, 0);"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>日期</th><th>事业部</th><th>客户编码</th><th>客户名称</th><th>业务员</th><th>信用额度</th><th>应收余额</th><th>超期金额</th><th>超额金额</th><th>最长超期天数</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.inputDate}"/></td><td><c:out value="${r.bu}"/></td><td><c:out value="${r.cusCode}"/></td><td><c:out value="${r.cusName}"/></td>
			<td><c:out value="${r.salesName}"/></td><td><c:out value="${r.creditLimit}"/></td><td><c:out value="${r.arAmount}"/></td>
			<td><c:out value="${r.overDueAmount}"/></td><td><c:out value="${r.overCreditAmount}"/></td><td><c:out value="${r.maxOverDueDays}"/></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
</body>
</html>
