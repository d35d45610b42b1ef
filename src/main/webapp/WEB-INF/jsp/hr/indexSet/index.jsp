<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- index sets: search, add (department values "id,name", the action keeps the name), change, delete, and the
     look-up of the sets that apply to a department and role (indexSet_findIndexSet) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>考核指标集</title></head>
<body>
<%@ include file="../menu.jspf" %>
<h2>考核指标集</h2>
<form id="searchForm" action="${ctx}/performance/indexSet_index" method="post">
	<input type="hidden" name="pageNo" value="1"/>
	名称 <input type="text" name="indexSet.indexName" value="<c:out value='${indexSet.indexName}'/>"/>
	一级部门 <select name="indexSet.firstDep"><option value="">全部</option><c:forEach items="${firstDept}" var="d"><option <c:if test="${d.name == indexSet.firstDep}">selected</c:if>><c:out value="${d.name}"/></option></c:forEach></select>
	<input type="submit" value="查询"/>
</form>
<table border="1" cellpadding="4">
	<tr><th>名称</th><th>考核方式</th><th>指标内容</th><th>部门</th><th>角色</th><th>员工</th><th></th></tr>
	<c:forEach items="${pages.list}" var="r">
		<tr><td><input form="u${r.id}" type="text" name="indexSet.indexName" value="<c:out value='${r.indexName}'/>"/></td>
			<td><input form="u${r.id}" type="text" name="indexSet.checkWay" value="<c:out value='${r.checkWay}'/>" size="8"/></td>
			<td><input form="u${r.id}" type="text" name="indexSet.content" value="<c:out value='${r.content}'/>"/></td>
			<td><c:out value="${r.firstDep}"/> <c:out value="${r.secondDep}"/> <c:out value="${r.thirdDep}"/></td>
			<td><c:out value="${r.role}"/></td><td><c:out value="${r.userName}"/></td>
			<td><input form="u${r.id}" type="submit" value="修改"/>
				<button type="button" onclick="if (confirm('确定删除？')) post('/performance/indexSet_delete', 'indexSet.id=${r.id}', reload)">删除</button></td></tr>
	</c:forEach>
</table>
<c:forEach items="${pages.list}" var="r"><form id="u${r.id}" onsubmit="post('/performance/indexSet_update', formBody(this), reload); return false"><input type="hidden" name="indexSet.id" value="${r.id}"/></form></c:forEach>
<p>共 ${pages.count} 条，第 ${pages.pageNo} 页
	<c:if test="${pages.pageNo > 1}"><a href="#" onclick="return toPage(${pages.pageNo - 1})">上一页</a></c:if>
	<c:if test="${pages.pageNo * pages.pageSize < pages.count}"><a href="#" onclick="return toPage(${pages.pageNo + 1})">下一页</a></c:if></p>

<h3>新增指标集</h3>
<form onsubmit="post('/performance/indexSet_save', formBody(this), reload); return false">
	<p>名称 <input type="text" name="indexSet.indexName"/> 考核方式 <input type="text" name="indexSet.checkWay" size="8"/>
		指标内容 <input type="text" name="indexSet.content" size="40"/></p>
	<p>一级部门 <select name="indexSet.firstDep"><c:forEach items="${firstDept}" var="d"><option value="${d.id},<c:out value='${d.name}'/>"><c:out value="${d.name}"/></option></c:forEach></select>
		二级部门 <input type="text" name="indexSet.secondDep"/> 三级部门 <input type="text" name="indexSet.thirdDep"/>
		角色 <select name="indexSet.role"><option>员工</option><option>主管</option><option>经理</option></select>
		员工(为空时适用全部) <input type="text" name="indexSet.userName"/>
		<input type="submit" value="新增"/></p>
</form>

<h3>适用的指标集</h3>
<form onsubmit="post('/performance/indexSet_findIndexSet', formBody(this), showSets); return false">
	一级部门 <select name="indexSet.firstDep"><c:forEach items="${firstDept}" var="d"><option value="${d.id},<c:out value='${d.name}'/>"><c:out value="${d.name}"/></option></c:forEach></select>
	角色 <select name="indexSet.role"><option>员工</option><option>主管</option><option>经理</option></select>
	员工(为空时为本人) <input type="text" name="indexSet.userName"/> <input type="submit" value="查找"/>
</form>
<ul id="sets"></ul>
<script>
function toPage(n) { var f = document.getElementById('searchForm'); f.pageNo.value = n; f.submit(); return false; }
function showSets(t) {
	var ul = document.getElementById('sets'); ul.innerHTML = '';
	(JSON.parse(t).indexSets || []).forEach(function(s) { var li = document.createElement('li'); li.textContent = s.indexName + '（' + s.checkWay + '）' + (s.content || ''); ul.appendChild(li); });
}
</script>
</body>
</html>
