	<include file="../config/struts-{?app_id}.xml" />
