<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- queryType P: waiting for my roles; otherwise the requests I submitted or approved --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>退货申请</title></head>
<body>
<%@ include file="../projectMenu.jspf" %>
<h2>${queryType == 'P' ? '待我审批的退货申请' : '我的退货申请'}</h2>
<table border="1" cellpadding="4">
	<tr><th>名称</th><th>申请人</th><th>申请时间</th><th>状态</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><a href="${pageContext.request.contextPath}/approval/returnPurchase_show?id=${r.id}"><c:out value="${r.name}"/></a></td>
			<td><c:out value="${r.createUserName}"/></td><td><fmt:formatDate value="${r.createTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td>${r.status == 'B' ? '已完成' : (r.status == 'D' ? '已作废' : '审批中')}</td></tr>
	</c:forEach>
</table>
<p>共 ${pages.count} 条，第 ${pages.pageNo} 页
	<c:if test="${pages.pageNo > 1}"><a href="?queryType=${queryType}&pageNo=${pages.pageNo - 1}">上一页</a></c:if>
	<c:if test="${pages.pageNo * pages.pageSize < pages.count}"><a href="?queryType=${queryType}&pageNo=${pages.pageNo + 1}">下一页</a></c:if></p>
</body>
</html>
