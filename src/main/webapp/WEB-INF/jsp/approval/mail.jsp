<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- the approvers of a new request (fragment loaded into the create page): mails to notify, the default ones checked --%>
<c:choose>
	<c:when test="${subCodeNotExisted}"><p>没有找到对应的审批流程，请联系管理员</p></c:when>
	<c:when test="${nodeNoApprovalUser}"><p>存在审批节点没有审批人，请联系管理员</p></c:when>
	<c:otherwise>
		<p>审批流程：
			<c:forEach items="${flowProcess.flowApprovalProcesss}" var="n" varStatus="s"><c:if test="${!s.first}"> → </c:if><c:out value="${n.notes}"/>(<c:out value="${n.approvalUser.name}"/>)</c:forEach></p>
		<p>邮件通知：
			<c:forEach items="${userMails}" var="m">
				<label><input type="checkbox" name="mails" value="<c:out value='${m.key}'/>" <c:if test="${defaultUsers.contains(m.key)}">checked</c:if>/><c:out value="${m.value}"/> &lt;<c:out value="${m.key}"/>&gt;</label>
			</c:forEach></p>
	</c:otherwise>
</c:choose>
