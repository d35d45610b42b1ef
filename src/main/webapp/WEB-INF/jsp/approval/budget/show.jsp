<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>项目预算申请</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="b" value="${budgetApproval}"/>
<h2>项目预算申请 <c:out value="${b.budgetNo}"/></h2>
<p><a href="${pageContext.request.contextPath}/approval/budget_copyApproval?budgetApproval.id=${b.id}">复制新建</a>
	<c:if test="${createMan}"> | <a href="${pageContext.request.contextPath}/approval/budget_edit?budgetApproval.id=${b.id}">修改后重新提交</a></c:if></p>
<table border="1" cellpadding="4">
	<tr><th>项目名称</th><td><c:out value="${b.name}"/></td><th>项目类别</th><td><c:out value="${b.typeName}"/></td></tr>
	<tr><th>申请人</th><td><c:out value="${b.submitPersonName}"/></td><th>申请时间</th><td><fmt:formatDate value="${b.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>项目负责人</th><td><c:out value="${b.chargePerson}"/> &lt;<c:out value="${b.chargePersonEmail}"/>&gt;</td>
		<th>启动日期</th><td><fmt:formatDate value="${b.startDate}" pattern="yyyy-MM-dd"/></td></tr>
	<tr><th>区域</th><td><c:out value="${b.region}"/></td><th>币别</th><td><c:out value="${b.currencyName}"/></td></tr>
	<tr><th>状态</th><td colspan="3">${b.status == 'B' ? '已完成' : (b.status == 'D' ? '已作废' : '审批中')}</td></tr>
	<tr><th>说明</th><td colspan="3"><c:out value="${b.remark}"/></td></tr>
</table>

<h3>预算明细</h3>
<table border="1" cellpadding="4">
	<tr><th>预算用途</th><th>使用说明</th><th>金额</th></tr>
	<c:forEach items="${detailList}" var="d">
		<tr><td><c:out value="${d.useName}"/></td><td><c:out value="${d.description}"/></td><td>${d.budget}</td></tr>
	</c:forEach>
</table>

<h3>附件</h3>
<ul><c:forEach items="${b.attachments}" var="f"><li><c:out value="${f.fileName}"/></li></c:forEach></ul>

<h3>审批流程</h3>
<table border="1" cellpadding="4">
	<tr><th>节点</th><th>审批人</th><th>审批时间</th></tr>
	<c:forEach items="${flowProcess.flowApprovalProcesss}" var="n">
		<tr<c:if test="${n.id == flowProcess.currentStatus.id}"> style="font-weight:bold"</c:if>><td><c:out value="${n.notes}"/></td>
			<td><c:out value="${n.nodeInfo.user.name}"/><c:forEach items="${n.infoList}" var="i">, <c:out value="${i.user.name}"/></c:forEach></td>
			<td><c:if test="${n.nodeInfo.approvaled}"><fmt:formatDate value="${n.nodeInfo.approvalTime}" pattern="yyyy-MM-dd HH:mm"/></c:if></td></tr>
	</c:forEach>
</table>

<c:if test="${!flowIsDelOrDone}">
<form id="approvalForm" onsubmit="return false">
	<input type="hidden" name="parent" value="${parentName}"/><input type="hidden" name="parentId" value="${b.id}"/>
	<p>邮件通知：
		<c:forEach items="${userMails}" var="m">
			<label><input type="checkbox" name="mails" value="<c:out value='${m.key}'/>" <c:if test="${defaultUsers.contains(m.key)}">checked</c:if>/><c:out value="${m.value}"/> &lt;<c:out value="${m.key}"/>&gt;</label>
		</c:forEach></p>
	<c:if test="${haveAuthority}"><button type="button" onclick="flow('approval')">审批通过</button></c:if>
	<button type="button" onclick="if (confirm('确定作废？')) flow('invalid')">作废</button>
</form>
</c:if>

<h3>评论</h3>
<div id="comments"></div>
<form id="commentForm" onsubmit="return false">
	<input type="hidden" name="parent" value="${parentName}"/><input type="hidden" name="parentId" value="${b.id}"/>
	<textarea name="content" rows="2" cols="60"></textarea>
	<button type="button" onclick="post('/approval/comment_addAjax', formBody(this.form), showComments)">添加评论</button>
</form>

<script>
function flow(m) {
	post('/approval/flowApproval_' + m, formBody(document.getElementById('approvalForm')), function(t) {
		if (t == 'success') location.reload(); else alert(t);
	});
}
function showComments(t) { document.getElementById('comments').innerHTML = JSON.parse(t).html; }
function deleteComment(id) { post('/approval/comment_delete', 'parent=${parentName}&parentId=${b.id}&commentId=' + id, showComments); }
post('/approval/comment_listAjax', 'parent=${parentName}&parentId=${b.id}', showComments);
</script>
</body>
</html>
