<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%-- an IT equipment request on the phone (ITEquipmentApprovalForMobileAction.show) --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>IT设备申请</title></head>
<body>
<c:set var="a" value="${itEquipmentApproval}"/>
<h3>IT设备申请 <c:out value="${a.cogobuyNo}"/></h3>
<p><c:out value="${a.title}"/></p>
<p>申请人：<c:out value="${a.createUserName}"/> <c:out value="${a.deptName}"/><br/>
	申请时间：<fmt:formatDate value="${a.createTime}" pattern="yyyy-MM-dd HH:mm"/><br/>
	申请类型：<c:out value="${a.type}"/>　设备：<c:out value="${a.equipment}"/><br/>
	工作地点：<c:out value="${a.place}"/><br/>
	状态：${a.status == 'B' ? '已完成' : (a.status == 'D' ? '已作废' : '审批中')}<br/>
	申请原因：<c:out value="${a.remark}"/></p>
<h4>设备明细</h4>
<ul><c:forEach items="${a.detail}" var="d">
	<li><c:out value="${d.name}"/> × ${d.quantity}<c:if test="${d.price != null}">，单价 ${d.price}</c:if> <c:out value="${d.remark}"/></li>
</c:forEach></ul>
<h4>审批流程</h4>
<ol><c:forEach items="${flowProcess.flowApprovalProcesss}" var="n">
	<li<c:if test="${n.id == flowProcess.currentStatus.id}"> style="font-weight:bold"</c:if>><c:out value="${n.notes}"/>：<c:out value="${n.nodeInfo.user.name}"/><c:forEach items="${n.infoList}" var="i"> <c:out value="${i.user.name}"/></c:forEach>
		<c:if test="${n.nodeInfo.approvaled}">（<fmt:formatDate value="${n.nodeInfo.approvalTime}" pattern="MM-dd HH:mm"/>）</c:if></li>
</c:forEach></ol>
<c:if test="${nodeCode != null}"><p>当前节点：<c:out value="${nodeCode}"/></p></c:if>
<c:set var="parentId" value="${a.id}"/>
<c:set var="attachments" value="${a.attachments}"/>
<%@ include file="mobile.jspf" %>
</body>
</html>
