<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><meta charset="UTF-8"><title>系统异常</title></head>
<body>
	<h3>系统异常</h3>
	<p>操作未能完成，请稍后再试或联系管理员。</p>
	<s:actionerror/>
	<p><a href="<s:url value='/index'/>">返回首页</a></p>
</body>
</html>
