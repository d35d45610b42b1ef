<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- a WeChat user's program rights within his group, and his group (WeixinUserProgramAction execute, userGroup) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>微信用户程序权限</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>程序权限：<c:out value="${weixinId}"/></h2>
<form id="programForm" onsubmit="return false">
	<input type="hidden" name="weixinId" value="<c:out value='${weixinId}'/>"/>
	<c:if test="${userGroups != null}">
	<p>群组 <select name="groupName" onchange="location.href='${pageContext.request.contextPath}/weixin/weixinUserProgram_userGroup?weixinId=' + encodeURIComponent(this.form.weixinId.value) + '&groupName=' + encodeURIComponent(this.value)">
		<c:forEach items="${userGroups}" var="g"><option value="<c:out value='${g.key}'/>" <c:if test="${g.key == groupName}">selected</c:if>><c:out value="${g.value}"/></option></c:forEach>
	</select></p>
	</c:if>
	<c:forEach items="${groupProgrames}" var="p">
		<label><input type="checkbox" name="check_program" value="<c:out value='${p.programId}'/>" <c:if test="${p.flag}">checked</c:if>/><c:out value="${p.programDesc}"/></label><br/>
	</c:forEach>
	<c:if test="${empty groupProgrames}"><p>该用户未绑定或其群组没有程序</p></c:if>
	<button type="button" onclick="post('/weixin/weixinUserProgram_updateUserProgram', formBody(this.form), function(t) { alert(t == '2' ? '保存成功' : '请至少选择一个程序'); })">保存</button>
</form>
</body>
</html>
