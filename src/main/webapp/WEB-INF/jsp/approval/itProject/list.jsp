<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%-- the pending list (penddingApproval) and the list of all requests (allApproval) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>IT项目申请</title></head>
<body>
<%@ include file="../itMenu.jspf" %>
<c:set var="name" value="itProject"/><c:set var="req" value="itProjectApproval"/><c:set var="filter" value="${itProjectApproval}"/>
<h2>${fn:contains(requestScope['javax.servlet.forward.servlet_path'], 'allApproval') ? '全部IT项目申请' : '待我审批的IT项目申请'}</h2>
<%@ include file="../itList.jspf" %>
</body>
</html>
