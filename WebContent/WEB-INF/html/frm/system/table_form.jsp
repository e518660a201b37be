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
<script src="${pageContext.request.contextPath}/res/script/frm_check.js"></script>
<script src="${pageContext.request.contextPath}/res/script/frm/system/table.js"></script>

<script></script>
</head>
<body>
<h1>${pageTitle}</h1>
<form id="table_form" method="post" action="${formAction}" onsubmit="return frm_check(this, window.table_rules);">
<c:if test="${not empty entity.id}"><input type="hidden" name="entity.id" value="${entity.id}" /></c:if>
<h:html><table>
	<tr><th><label for="form_action">生成页面</label></th><td><input type="text" name="entity.formAction" id="form_action" value="${fn:escapeXml(entity.formAction)}" /></td></tr>
	<tr><th><label for="dir_path">模块目录</label></th><td><input type="text" name="entity.dirPath" id="dir_path" value="${fn:escapeXml(entity.dirPath)}" /></td></tr>
	<tr><th><label for="app_id">应用</label></th><td><input type="text" name="entity.appId" id="app_id" value="${fn:escapeXml(entity.appId)}" /></td></tr>
	<tr><th><label for="table_name">表名</label></th><td><input type="text" name="entity.tableName" id="table_name" value="${fn:escapeXml(entity.tableName)}" /></td></tr>
</table></h:html>
<input type="submit" value="${formTitle}" />
</form>
</body>
</html>
