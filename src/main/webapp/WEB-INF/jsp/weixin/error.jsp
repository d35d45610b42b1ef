<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head><meta charset="UTF-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>提示</title></head>
<body>
	<h3>无法打开页面</h3>
	<p>${errorMes}</p>
</body>
</html>
