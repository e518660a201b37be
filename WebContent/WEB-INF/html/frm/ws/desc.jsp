<%@ page language="java" contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8" />
<title>WebService接口说明</title>
</head>
<body>
<h1>WebService接口说明</h1>
<c:forEach items="${methodMap}" var="m">
<h2><c:out value="${m.key}" /></h2>
<p><c:out value="${m.value.desc}" /></p>
<table border="1">
	<tr><th colspan="3">参数</th></tr>
	<c:forEach items="${m.value.params}" var="p">
	<tr><td><c:out value="${p.value.type}" /></td><td><c:out value="${p.value.name}" /></td><td><c:out value="${p.value.desc}" /></td></tr>
	</c:forEach>
	<tr><th colspan="3">返回数据</th></tr>
	<c:forEach items="${m.value.datas}" var="d">
	<tr><td><c:out value="${d.value.type}" /></td><td><c:out value="${d.value.name}" /></td><td><c:out value="${d.value.desc}" /></td></tr>
	</c:forEach>
</table>
<p>返回: <c:out value="${m.value.result}" /></p>
<p>示例: <c:out value="${m.value.example}" /></p>
</c:forEach>
</body>
</html>
