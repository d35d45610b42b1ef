<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>围取单</title></head>
<body>
<%@ include file="../projectMenu.jspf" %>
<c:set var="a" value="${projectApproval}"/>
<h2>围取单 <c:out value="${a.cogobuyNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>系统名称</th><td><c:out value="${a.systemName}"/></td><th>类型 / 性质</th><td><c:out value="${a.type}"/> / <c:out value="${a.nature}"/></td></tr>
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/> <c:out value="${a.deptName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>状态</th><td colspan="3">${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
	<tr><th>说明</th><td colspan="3"><c:out value="${a.remark}"/></td></tr>
	<tr><th>选定方案</th><td colspan="3"><c:out value="${a.decision.name}"/> <c:out value="${a.finalRemark}"/></td></tr>
</table>

<h3>方案</h3>
<table border="1" cellpadding="4">
	<tr><th>方案</th><th>内容</th><th>填写人</th></tr>
	<c:forEach items="${a.projectProgram}" var="p">
		<tr><td><c:out value="${p.name}"/></td><td><c:out value="${p.content}"/></td><td><c:out value="${p.createUserName}"/></td></tr>
	</c:forEach>
</table>

<%-- the technical node adds the programs, the committee picks one; both approve with the mails chosen below --%>
<c:set var="nodeEdit" value="${haveAuthority && !flowIsDelOrDone}"/>
<c:if test="${nodeEdit && istecNode}">
<form id="nodeForm" onsubmit="return false">
	<input type="hidden" name="projectApproval.id" value="${a.id}"/>
	<table border="1" cellpadding="4">
		<tr><th>方案</th><th>内容</th></tr>
		<c:forEach begin="0" end="2" var="i">
			<tr><td><input type="text" name="projectProgram[${i}].name"/></td><td><input type="text" name="projectProgram[${i}].content" size="60"/></td></tr>
		</c:forEach>
	</table>
	<button type="button" onclick="nodeApproval('addProjectProgram')">保存方案并审批</button>
</form>
</c:if>
<c:if test="${nodeEdit && isproNode}">
<form id="nodeForm" onsubmit="return false">
	<input type="hidden" name="projectApproval.id" value="${a.id}"/>
	<p>选定方案 <select name="projectApproval.decisionId"><c:forEach items="${a.projectProgram}" var="p"><option value="${p.id}"><c:out value="${p.name}"/></option></c:forEach></select></p>
	<p>决议 <textarea name="projectApproval.finalRemark" rows="2" cols="60"></textarea></p>
	<button type="button" onclick="nodeApproval('addFinal')">保存决议并审批</button>
</form>
</c:if>
<script>
function nodeApproval(m) {
	post('/approval/project_' + m, formBody(document.getElementById('nodeForm')) + '&' + formBody(document.getElementById('approvalForm')), reload);
}
</script>
<%-- the plain approve button of the shared flow part is for the other nodes only --%>
<c:set var="haveAuthority" value="${haveAuthority && !istecNode && !isproNode}"/>
<%@ include file="../itFlow.jspf" %>
</body>
</html>
