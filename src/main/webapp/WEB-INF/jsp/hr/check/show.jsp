<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- the task card (its tasks may be corrected at the self-assessment), the scores: each node scores its column
     (self, direct, indirect, gm), confirm writes the suggestion --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>绩效考核</title></head>
<body>
<%@ include file="../menu.jspf" %>
<c:set var="a" value="${check}"/>
<h2>绩效考核 <c:out value="${a.title}"/> <c:out value="${a.taskCard.period}"/></h2>
<table border="1" cellpadding="4">
	<tr><th>申请人</th><td><c:out value="${a.createUserName}"/></td>
		<th>申请时间</th><td><fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	<tr><th>改进建议</th><td><c:out value="${a.suggest}"/></td>
		<th>状态</th><td>${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}</td></tr>
</table>

<h3>任务卡</h3>
<table border="1" cellpadding="4">
	<tr><th>任务内容</th><th>目标</th><th>权重(%)</th><c:if test="${self}"><th></th></c:if></tr>
	<c:forEach items="${a.taskCard.details}" var="d">
		<c:choose><c:when test="${self}">
			<tr><td><input form="td${d.id}" type="text" name="detail.content" value="<c:out value='${d.content}'/>" size="40"/></td>
				<td><input form="td${d.id}" type="text" name="detail.target" value="<c:out value='${d.target}'/>"/></td>
				<td><input form="td${d.id}" type="text" name="detail.weight" value="${d.weight}" size="4"/></td>
				<td><input form="td${d.id}" type="submit" value="修改"/></td></tr>
		</c:when><c:otherwise>
			<tr><td><c:out value="${d.content}"/></td><td><c:out value="${d.target}"/></td><td>${d.weight}</td></tr>
		</c:otherwise></c:choose>
	</c:forEach>
</table>
<c:if test="${self}">
	<c:forEach items="${a.taskCard.details}" var="d"><form id="td${d.id}" onsubmit="post('/performance/check_updateDetail', formBody(this), reload); return false"><input type="hidden" name="detail.id" value="${d.id}"/></form></c:forEach>
	<form onsubmit="post('/performance/check_addDetail', formBody(this), reload); return false"><input type="hidden" name="detail.mainId" value="${a.taskCardId}"/>
		新任务 <input type="text" name="detail.content" size="40"/> 目标 <input type="text" name="detail.target"/> 权重 <input type="text" name="detail.weight" size="4"/> <input type="submit" value="添加"/></form>
</c:if>

<h3>评分</h3>
<form onsubmit="post('/performance/check_score', formBody(this), reload); return false">
<table border="1" cellpadding="4">
	<tr><th>任务</th><th>自评</th><th>直接上级</th><th>间接上级</th><th>总经理</th></tr>
	<c:forEach items="${a.details}" var="d" varStatus="s">
		<tr><td><c:out value="${d.taskCardDetail.content}"/><input type="hidden" name="details[${s.index}].id" value="${d.id}"/></td>
			<td><c:choose><c:when test="${self}"><input type="text" name="details[${s.index}].selfScore" value="${d.selfScore}" size="4"/></c:when><c:otherwise>${d.selfScore}</c:otherwise></c:choose></td>
			<td><c:choose><c:when test="${direct}"><input type="text" name="details[${s.index}].directScore" value="${d.directScore}" size="4"/></c:when><c:otherwise>${d.directScore}</c:otherwise></c:choose></td>
			<td><c:choose><c:when test="${indirect}"><input type="text" name="details[${s.index}].indirectScore" value="${d.indirectScore}" size="4"/></c:when><c:otherwise>${d.indirectScore}</c:otherwise></c:choose></td>
			<td><c:choose><c:when test="${gm}"><input type="text" name="details[${s.index}].gmScore" value="${d.gmScore}" size="4"/></c:when><c:otherwise>${d.gmScore}</c:otherwise></c:choose></td></tr>
	</c:forEach>
</table>
<c:if test="${self || direct || indirect || gm}"><input type="submit" value="保存评分"/></c:if>
</form>
<c:if test="${confirm}">
	<form onsubmit="post('/performance/check_addSuggest', formBody(this), reload); return false"><input type="hidden" name="check.id" value="${a.id}"/>
		改进建议 <textarea name="check.suggest" rows="2" cols="60"><c:out value="${a.suggest}"/></textarea> <input type="submit" value="保存"/></form>
</c:if>
<%@ include file="../flow.jspf" %>
</body>
</html>
