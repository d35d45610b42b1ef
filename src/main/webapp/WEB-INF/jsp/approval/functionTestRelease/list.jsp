<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%-- the pending list (penddingApproval) and the list of all requests (allApproval) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>功能测试发布申请</title></head>
<body>
<%@ include file="../itMenu.jspf" %>
<c:set var="name" value="functionTestRelease"/><c:set var="req" value="functionTestReleaseApproval"/><c:set var="filter" value="${functionTestReleaseApproval}"/>
<h2>${fn:contains(requestScope['javax.servlet.forward.servlet_path'], 'allApproval') ? '全部功能测试发布申请' : '待我审批的功能测试发布申请'}</h2>
<%@ include file="../itList.jspf" %>
</body>
</html>
