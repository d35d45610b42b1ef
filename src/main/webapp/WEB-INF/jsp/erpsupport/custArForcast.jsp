<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>回款预测及回款统计</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>回款预测及回款统计</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/erpsupport/custArForcast_find" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	日期(yyyyMM或yyyyMMdd) <input type="text" name="custArForcast.queryDate" value="<c:out value='${custArForcast.queryDate}'/>" size="8"/>
	事业部 <input type="text" name="custArForcast.bu" value="<c:out value='${custArForcast.bu}'/>" size="6"/>
	客户 <input type="text" name="custArForcast.custName" value="<c:out value='${custArForcast.custName}'/>"/>
	业务员 <input type="text" name="custArForcast.adUserName" value="<c:out value='${custArForcast.adUserName}'/>" size="8"/>
	<label><input type="checkbox" name="custArForcast.recalculate" value="1" <c:if test="${custArForcast.recalculate == 1}">checked</c:if>/>按重算到期日</label>
	<input type="submit" value="查询"/>
	<input type="submit" value="导出Excel" onclick="this.form.action='${pageContext.request.contextPath}/erpsupport/custArForcast_export'; setTimeout(function(){ document.getElementById('searchForm').action='${pageContext.request.contextPath}/erpsupport/custArForcast_find'; }, 0);"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>事业部</th><th>客户编码</th><th>客户名称</th><th>业务员</th><th>应收余额</th><th>逾期金额</th><th>本月预测回款</th><th>已回款</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.bu}"/></td><td><c:out value="${r.custCode}"/></td><td><c:out value="${r.custName}"/></td><td><c:out value="${r.adUserName}"/></td>
			<td><c:out value="${r.arAmount}"/></td><td><c:out value="${r.overdueAmount}"/></td><td><c:out value="${r.forcastAmount}"/></td><td><c:out value="${r.receivedAmount}"/></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
</body>
</html>
