<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>逾期欠款责任人转移</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>逾期欠款责任人转移</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/erpsupport/custArForcast_findUserChange" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	事业部 <input type="text" name="userChange.bu" value="<c:out value='${userChange.bu}'/>" size="6"/>
	原业务员 <input type="text" name="userChange.personName" value="<c:out value='${userChange.personName}'/>" size="8"/>
	新责任人 <input type="text" name="userChange.toADUserName" value="<c:out value='${userChange.toADUserName}'/>" size="8"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>事业部</th><th>账套</th><th>业务员编码</th><th>业务员</th><th>客户编码</th><th>客户名称</th><th>新责任人账号</th><th>新责任人</th><th>维护人</th><th>维护时间</th><th></th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><form id="uc${r.autoId}" onsubmit="return save(this, 'custArForcast_updateUserChange')"></form><input form="uc${r.autoId}" type="hidden" name="userChange.autoId" value="${r.autoId}"/>
			<input form="uc${r.autoId}" type="hidden" name="userChange.isDelete" value="0"/>
			<input form="uc${r.autoId}" type="text" name="userChange.bu" value="<c:out value='${r.bu}'/>" size="4"/></td><td><input form="uc${r.autoId}" type="text" name="userChange.ledger" value="<c:out value='${r.ledger}'/>" size="4"/></td>
			<td><input form="uc${r.autoId}" type="text" name="userChange.personCode" value="<c:out value='${r.personCode}'/>" size="6"/></td><td><input form="uc${r.autoId}" type="text" name="userChange.personName" value="<c:out value='${r.personName}'/>" size="6"/></td>
			<td><input form="uc${r.autoId}" type="text" name="userChange.custCode" value="<c:out value='${r.custCode}'/>" size="6"/></td><td><input form="uc${r.autoId}" type="text" name="userChange.custName" value="<c:out value='${r.custName}'/>" size="12"/></td>
			<td><input form="uc${r.autoId}" type="text" name="userChange.toADUserId" value="<c:out value='${r.toADUserId}'/>" size="8"/></td><td><input form="uc${r.autoId}" type="text" name="userChange.toADUserName" value="<c:out value='${r.toADUserName}'/>" size="6"/></td>
			<td><c:out value="${r.maintUser}"/></td><td><fmt:formatDate value="${r.maintTime}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td><input form="uc${r.autoId}" type="submit" value="修改"/>
				<input form="uc${r.autoId}" type="button" value="删除" onclick="if (confirm('确定删除？')) { this.form.elements['userChange.isDelete'].value = 1; this.form.method = 'post';
					this.form.action = '${pageContext.request.contextPath}/erpsupport/custArForcast_updateUserChange'; this.form.onsubmit = null; this.form.submit(); }"/></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
<h3>添加（同一事业部、业务员、新责任人已有时不再添加）</h3>
<form action="${pageContext.request.contextPath}/erpsupport/custArForcast_addUserChange" method="post">
	事业部 <input type="text" name="userChange.bu" size="4"/> 账套 <input type="text" name="userChange.ledger" size="4"/>
	业务员编码 <input type="text" name="userChange.personCode" size="6"/> 业务员 <input type="text" name="userChange.personName" size="6"/>
	客户编码 <input type="text" name="userChange.custCode" size="6"/> 客户名称 <input type="text" name="userChange.custName" size="12"/>
	新责任人账号 <input type="text" name="userChange.toADUserId" size="8"/> 新责任人 <input type="text" name="userChange.toADUserName" size="6"/>
	<input type="submit" value="添加"/>
</form>
<script>
function save(form, action) {
	fetch("${pageContext.request.contextPath}/erpsupport/" + action, { method: "POST", body: new URLSearchParams(new FormData(form)) })
		.then(function (r) { return r.text(); }).then(function (t) { alert(t == "ok" ? "已保存" : "保存失败"); });
	return false;
}
</script>
</body>
</html>
