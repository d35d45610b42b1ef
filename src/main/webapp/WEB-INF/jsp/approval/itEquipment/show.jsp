<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>IT设备申请</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="a" value="${itEquipmentApproval}"/>
<h2>IT设备申请 <c:out value="${a.cogobuyNo}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>标题</th><td colspan="3"><c:out value="${a.title}"/></td></tr>
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/> <c:out value="${a.deptName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>申请类型</th><td><c:out value="${a.type}"/></td><th>申请的设备</th><td><c:out value="${a.equipment}"/></td></tr>
	<tr><th>工作地点</th><td><c:out value="${a.place}"/></td>
		<th>状态</th><td>${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
	<tr><th>申请原因</th><td colspan="3"><c:out value="${a.remark}"/></td></tr>
</table>

<h3>设备明细</h3>
<c:set var="edit" value="${haveAuthority && !flowIsDelOrDone}"/>
<table border="1" cellpadding="4">
	<tr><th>设备名称/型号</th><th>数量</th><th>单价</th><th>备注</th><c:if test="${edit}"><th></th></c:if></tr>
	<c:forEach items="${a.detail}" var="d">
		<c:choose><c:when test="${edit}">
			<tr><td><input form="detail${d.id}" type="text" name="detail.name" value="<c:out value='${d.name}'/>"/></td>
				<td><input form="detail${d.id}" type="text" name="detail.quantity" value="${d.quantity}" size="4"/></td>
				<td><input form="detail${d.id}" type="text" name="detail.price" value="${d.price}" size="8"/></td>
				<td><input form="detail${d.id}" type="text" name="detail.remark" value="<c:out value='${d.remark}'/>"/></td>
				<td><input form="detail${d.id}" type="submit" value="修改"/></td></tr>
		</c:when><c:otherwise>
			<tr><td><c:out value="${d.name}"/></td><td>${d.quantity}</td><td>${d.price}</td><td><c:out value="${d.remark}"/></td></tr>
		</c:otherwise></c:choose>
	</c:forEach>
</table>
<c:if test="${edit}"><c:forEach items="${a.detail}" var="d">
	<form id="detail${d.id}" onsubmit="return updateDetail(this)"><input type="hidden" name="detail.id" value="${d.id}"/><input type="hidden" name="itEquipmentApproval.id" value="${a.id}"/></form>
</c:forEach></c:if>

<h3>附件</h3>
<ul><c:forEach items="${a.attachments}" var="f"><li><c:out value="${f.fileName}"/></li></c:forEach></ul>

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
	<input type="hidden" name="parent" value="${parent}"/><input type="hidden" name="parentId" value="${a.id}"/>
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
	<input type="hidden" name="parent" value="${parent}"/><input type="hidden" name="parentId" value="${a.id}"/>
	<textarea name="content" rows="2" cols="60"></textarea>
	<button type="button" onclick="post('/approval/comment_addAjax', formBody(this.form), showComments)">添加评论</button>
</form>

<script>
function flow(m) {
	post('/approval/flowApproval_' + m, formBody(document.getElementById('approvalForm')), function(t) {
		if (t == 'success') location.reload(); else alert(t);
	});
}
function updateDetail(f) {
	post('/approval/itEquiment_${nodeCode == "pur_mag" ? "purUpdateDetail" : "updateDetail"}', formBody(f), function(t) {
		if (t == 'success') location.reload(); else alert(t);
	});
	return false;
}
function showComments(t) { document.getElementById('comments').innerHTML = JSON.parse(t).html; }
function deleteComment(id) { post('/approval/comment_delete', 'parent=${parent}&parentId=${a.id}&commentId=' + id, showComments); }
post('/approval/comment_listAjax', 'parent=${parent}&parentId=${a.id}', showComments);
</script>
</body>
</html>
