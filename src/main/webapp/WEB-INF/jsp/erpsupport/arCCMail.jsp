<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>逾期欠款邮件抄送名单</title></head>
<body>
<%@ include file="menu.jspf" %>
<h2>逾期欠款邮件抄送名单</h2>
<form id="searchForm" action="${pageContext.request.contextPath}/erpsupport/custArForcast_findARCCMail" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	事业部 <input type="text" name="custARCCMail.bu" value="<c:out value='${custARCCMail.bu}'/>" size="6"/>
	销售 <input type="text" name="custARCCMail.salesName" value="<c:out value='${custARCCMail.salesName}'/>" size="8"/>
	销售邮箱 <input type="text" name="custARCCMail.salesEmail" value="<c:out value='${custARCCMail.salesEmail}'/>"/>
	抄送 <input type="text" name="custARCCMail.ccEmailList" value="<c:out value='${custARCCMail.ccEmailList}'/>"/>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>事业部</th><th>销售</th><th>销售邮箱</th><th>抄送名单</th><th>维护人</th><th>维护时间</th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><c:out value="${r.bu}"/></td><td><c:out value="${r.salesName}"/></td><td><c:out value="${r.salesEmail}"/></td>
			<td><form onsubmit="return save(this, 'custArForcast_updateCustARCCMail')"><input type="hidden" name="custARCCMail.autoId" value="${r.autoId}"/>
				<input type="text" name="custARCCMail.ccEmailList" value="<c:out value='${r.ccEmailList}'/>" size="40"/><input type="submit" value="修改"/></form></td>
			<td><c:out value="${r.addUser}"/></td><td><fmt:formatDate value="${r.addTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
	</c:forEach>
</table>
<%@ include file="pager.jspf" %>
<h3>添加（同一销售邮箱已有时更新抄送名单）</h3>
<form action="${pageContext.request.contextPath}/erpsupport/custArForcast_addCustARCCMail" method="post">
	事业部 <input type="text" name="custARCCMail.bu" size="6"/> 销售 <input type="text" name="custARCCMail.salesName" size="8"/>
	销售邮箱 <input type="text" name="custARCCMail.salesEmail"/> 抄送（分号分隔） <input type="text" name="custARCCMail.ccEmailList" size="40"/>
	<input type="submit" value="保存"/>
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
