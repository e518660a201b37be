<%@ page language="java" contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<%@ taglib prefix="h" uri="/WEB-INF/frm.tld"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8" />
<title>${pageTitle}</title>

<script></script>
</head>
<body>
<h1>${pageTitle}</h1>

<form id="search_form" method="get" action="table">
	<label for="dir_path">模块目录</label> <input type="text" name="search.dirPath" id="dir_path" value="${fn:escapeXml(search.dirPath)}" />
	<label for="app_id">应用</label> <input type="text" name="search.appId" id="app_id" value="${fn:escapeXml(search.appId)}" />
	<input type="submit" value="检索" />
</form>

<p><a href="table/add">添加</a></p>
<table border="1">
	<tr>
		<th>生成页面</th>
		<th>id</th>
		<th>模块目录</th>
		<th>应用</th>
		<th>表名</th>
		<th>操作</th>
	</tr>
<c:forEach items="${dataList}" var="row">
	<tr>
		<td>${row.formAction}</td>
		<td>${row.id}</td>
		<td>${row.dirPath}</td>
		<td>${row.appId}</td>
		<td>${row.tableName}</td>
		<td><a href="table/edit?id=${row.id}">编辑</a></td>
	</tr>
</c:forEach>
</table>
<div class="pager">${pager.html}</div>
</body>
</html>
