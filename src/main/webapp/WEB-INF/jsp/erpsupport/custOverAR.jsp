<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>逾期欠款异动表</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>逾期欠款异动表</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/erpsupport/custArForcast_findARList" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	日期(yyyyMMdd) <input type="text" name="custOverAR.inputDate" value="<c:out value='${custOverAR.inputDate}'/>" size="8"/>
	账套 <input type="text" name="custOverAR.u8ledger" value="<c:out value='${custOverAR.u8ledger}'/>" size="5"/>
	客户编码 <input type="text" name="custOverAR.cusCode" value="<c:out value='${custOverAR.cusCode}'/>" size="8"/>
	客户名称 <input type="text" name="custOverAR.cusName" value="<c:out value='${custOverAR.cusName}'/>" size="12"/>
	单据号 <input type="text" name="custOverAR.docNO" value="<c:out value='${custOverAR.docNO}'/>" size="10"/>
	类型 <input type="text" name="custOverAR.ftype" value="<c:out value='${custOverAR.ftype}'/>" size="2"/>
	到期日 <input type="text" name="custOverAR.dueDate" value="<fmt:formatDate value='${custOverAR.dueDate}' pattern='yyyy-MM-dd'/>" size="10"/>
	至 <input type="text" name="custOverAR.dueDateEnd" value="<fmt:formatDate value='${custOverAR.dueDateEnd}' pattern='yyyy-MM-dd'/>" size="10"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>账套</th><th>事业部</th><th>客户编码</th><th>客户名称</th><th>业务员</th><th>单据号</th><th>类型</th><th>单据日期</th><th>到期日</th><th>重算到期日</th><th>金额</th><th>余额</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.u8ledger}"/></td><td><c:out value="${r.bu}"/></td><td><c:out value="${r.cusCode}"/></td><td><c:out value="${r.cusName}"/></td>
			<td><c:out value="${r.salesName}"/></td><td><c:out value="${r.docNO}"/></td><td><c:out value="${r.ftype}"/></td>
			<td><fmt:formatDate value="${r.fdate}" pattern="yyyy-MM-dd"/></td><td><fmt:formatDate value="${r.dueDate}" pattern="yyyy-MM-dd"/></td>
			<td><fmt:formatDate value="${r.recalculateDueDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${r.isum}"/></td><td><c:out value="${r.remainAmt}"/></td></tr>
	</c:forEach>
	<c:if test="${sumData != null}"><tr><th colspan="10">合计</th><th><c:out value="${sumData.isum}"/></th><th><c:out value="${sumData.remainAmt}"/></th></tr></c:if>
</table>
<%@ include file="pager.jspf" %>
</body>
</html>
