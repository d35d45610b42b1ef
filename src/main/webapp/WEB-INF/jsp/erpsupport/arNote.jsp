<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>逾期欠款备注</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>逾期欠款备注</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/erpsupport/custArForcast_findARNote" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	事业部 <input type="text" name="custARNote.bu" value="<c:out value='${custARNote.bu}'/>" size="6"/>
	客户编码 <input type="text" name="custARNote.custCode" value="<c:out value='${custARNote.custCode}'/>" size="10"/>
	客户名称 <input type="text" name="custARNote.custName" value="<c:out value='${custARNote.custName}'/>"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>事业部</th><th>客户编码</th><th>客户名称</th><th>备注</th><th>维护人</th><th>维护时间</th><th></th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.bu}"/></td><td><c:out value="${r.custCode}"/></td><td><c:out value="${r.custName}"/></td>
			<td><form onsubmit="return save(this)"><input type="hidden" name="custARNote.autoId" value="${r.autoId}"/><input type="hidden" name="custARNote.isDelete" value="0"/>
				<input type="text" name="custARNote.note" value="<c:out value='${r.note}'/>" size="40"/><input type="submit" value="修改"/></form></td>
			<td><c:out value="${r.maintUser}"/></td><td><fmt:formatDate value="${r.maintDate}" pattern="yyyy-MM-dd HH:mm"/></td>
			<td><form action="${pageContext.request.contextPath}/erpsupport/custArForcast_updateARNote" method="post" onsubmit="return confirm('确定删除？')">
				<input type="hidden" name="custARNote.autoId" value="${r.autoId}"/><input type="hidden" name="custARNote.isDelete" value="1"/><input type="submit" value="删除"/></form></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
<h3>添加备注（同一事业部、客户已有备注时覆盖）</h3>
<form action="${pageContext.request.contextPath}/erpsupport/custArForcast_addARNote" method="post">
	事业部 <input type="text" name="custARNote.bu" size="6"/> 客户编码 <input type="text" name="custARNote.custCode" size="10"/>
	备注 <input type="text" name="custARNote.note" size="40"/> <input type="submit" value="保存"/>
</form>
<script>
function save(form) {
	fetch('${pageContext.request.contextPath}/erpsupport/custArForcast_updateARNote', { method: 'POST', body: new URLSearchParams(new FormData(form)) })
		.then(function (r) { return r.text(); }).then(function (t) { alert(t == 'ok' ? '已保存' : '保存失败'); });
	return false;
}
</script>
</body>
</html>
