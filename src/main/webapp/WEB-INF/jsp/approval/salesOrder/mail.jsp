<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- the approvers of a new order; when no flow is configured, the default route found --%>
<c:if test="${defaultApprovalUser != null}"><p>默认流程：<c:out value="${defaultApprovalUser}"/></p></c:if>
<jsp:include page="/WEB-INF/jsp/approval/mail.jsp"/>
