	<package name="{?app_id}{?middleline_dir_name}" namespace="/{?app_id}/action/{?dir_path}" extends="frm-default">
		<action name="*" class="{?app_id}{?underline_dir_name}_{1}">
			<result name="list">/WEB-INF/html/{?app_id}/{?dir_path}/{1}_list.jsp</result>
		</action>
		<action name="*/*" class="{?app_id}{?underline_dir_name}_{1}" method="{2}">
			<result name="form">/WEB-INF/html/{?app_id}/{?dir_path}/{1}_form.jsp</result>
			<result name="input">/WEB-INF/html/{?app_id}/{?dir_path}/{1}_form.jsp</result>
			<result name="redirect" type="redirect">${redirctUrl}</result>
		</action>
	</package>
