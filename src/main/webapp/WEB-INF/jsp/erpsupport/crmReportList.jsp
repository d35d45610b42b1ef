<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>CRM日报</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>CRM日报</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/erpsupport/crmReport" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	销售代表 <input type="text" name="sales" value="<c:out value='${sales}'/>"/>
	时间段 <select onchange="var d = this.value.split('|'); this.form.startDate.value = d[0]; this.form.endDate.value = d[1];">
		<option value="">--</option>
		<c:forEach items="${crmDailyReport.timeForSearch}" var="t">
			<option value="<fmt:formatDate value='${t.startDate}' pattern='yyyy-MM-dd'/>|<fmt:formatDate value='${t.endDate}' pattern='yyyy-MM-dd'/>"><c:out value="${t.showTimeList}"/></option>
		</c:forEach>
	</select>
	从 <input type="text" name="startDate" value="<fmt:formatDate value='${startDate}' pattern='yyyy-MM-dd'/>" size="10"/>
	到 <input type="text" name="endDate" value="<fmt:formatDate value='${endDate}' pattern='yyyy-MM-dd'/>" size="10"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>日期</th><th>销售代表</th><th>客户</th><th>联系人</th><th>工作内容</th><th>下一步计划</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.reportDate}"/></td><td><c:out value="${r.sales}"/></td><td><c:out value="${r.customer}"/></td>
			<td><c:out value="${r.contact}"/></td><td><c:out value="${r.content}"/></td><td><c:out value="${r.plan}"/></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
</body>
</html>
