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
<script src="${pageContext.request.contextPath}/res/script/{?app_id}/{?module_dir}{?table_name}.js"></script>
{?res}
<script>{?initCode}</script>
</head>
<body>
<h1>${pageTitle}</h1>
<form id="{?table_name}_form" method="post" action="${formAction}" onsubmit="return frm_check(this, window.{?table_name}_rules);">
<c:if test="${not empty entity.id}"><input type="hidden" name="entity.id" value="${entity.id}" /></c:if>
<h:html><table>
<!-- loop formMap -->	<tr><th><label for="{?field_name}">{?form_title}</label></th><td>{?control_html}</td></tr>
<!-- end loop --></table></h:html>
<input type="submit" value="${formTitle}" />
</form>
</body>
</html>
