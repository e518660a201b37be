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
{?res}
<script>{?initCode}</script>
</head>
<body>
<h1>${pageTitle}</h1>
<!-- if searchFormMap -->
<form id="search_form" method="get" action="{?table_name}">
<!-- loop searchFormMap -->	<label for="{?field_name}">{?list_title}</label> {?control_html}
<!-- end loop -->	<input type="submit" value="检索" />
</form>
<!-- end if -->
<p><a href="{?table_name}/add">添加</a></p>
<table border="1">
	<tr>
<!-- loop listMap -->		<th>{?list_title}</th>
<!-- end loop -->		<th>操作</th>
	</tr>
<c:forEach items="${dataList}" var="row">
	<tr>
<!-- loop listMap -->		<td>{?standard_field_name_pre}${row.{?standard_field_name}}{?standard_field_name_aft}</td>
<!-- end loop -->		<td><a href="{?table_name}/edit?id=${row.id}">编辑</a></td>
	</tr>
</c:forEach>
</table>
<div class="pager">${pager.html}</div>
</body>
</html>
