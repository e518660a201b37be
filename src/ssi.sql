-- ssi 数据库: 模块管理表(tbl_pre=frm_)与初始数据
SET NAMES utf8mb4;

CREATE TABLE IF NOT EXISTS frm_table (
	id int(11) NOT NULL AUTO_INCREMENT,
	app_id varchar(50) NOT NULL DEFAULT '' COMMENT '应用',
	table_name varchar(100) NOT NULL DEFAULT '' COMMENT '表名',
	dir_path varchar(100) NOT NULL DEFAULT '' COMMENT '模块目录',
	form_action tinyint(1) NOT NULL DEFAULT 1 COMMENT '生成页面',
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS frm_table_field (
	id int(11) NOT NULL AUTO_INCREMENT,
	table_id int(11) NOT NULL DEFAULT 0,
	table_name varchar(100) NOT NULL DEFAULT '',
	field_name varchar(100) NOT NULL DEFAULT '',
	db_comment varchar(255) NOT NULL DEFAULT '',
	list_title varchar(255) NOT NULL DEFAULT '',
	form_title varchar(255) NOT NULL DEFAULT '',
	description varchar(255) NOT NULL DEFAULT '',
	field_type varchar(50) NOT NULL DEFAULT '',
	field_length varchar(255) DEFAULT NULL,
	index_type varchar(10) NOT NULL DEFAULT '',
	field_def varchar(255) NOT NULL DEFAULT '',
	default_val varchar(255) NOT NULL DEFAULT '',
	field_attr varchar(50) NOT NULL DEFAULT '',
	list_show tinyint(1) NOT NULL DEFAULT 1,
	form_show tinyint(1) NOT NULL DEFAULT 1,
	form_show_type int(11) NOT NULL DEFAULT 1,
	search_show_type int(11) NOT NULL DEFAULT 1,
	can_search tinyint(1) NOT NULL DEFAULT 0,
	need_fill tinyint(1) NOT NULL DEFAULT 0,
	position int(11) NOT NULL DEFAULT 0,
	PRIMARY KEY (id),
	KEY table_id (table_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS frm_control (
	id int(11) NOT NULL AUTO_INCREMENT,
	control_html text NOT NULL,
	control_res varchar(255) NOT NULL DEFAULT '',
	init_code text NOT NULL,
	aft_code text NOT NULL,
	PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- frm 应用自身的模块 system/table
INSERT IGNORE INTO frm_table (id, app_id, table_name, dir_path, form_action) VALUES (1, 'frm', 'table', 'system', 1);

-- 控件: 1文本框 2下拉框(选项取自 <属性名>Options) 3单选框 4复选框 5多行文本 6日期
INSERT IGNORE INTO frm_control (id, control_html, control_res, init_code, aft_code) VALUES
(1, '<input type="text" name="entity.{?standard_field_name}" id="{?field_name}" value="${fn:escapeXml(entity.{?standard_field_name})}" />', '', '', ''),
(2, '<select name="entity.{?standard_field_name}" id="{?field_name}"><option value=""></option>${h:makeSelect({?standard_field_name}Options, empty entity.{?standard_field_name} ? '''' : entity.{?standard_field_name}, null)}</select>', '', '', ''),
(3, '${h:makeRadio(null, ''entity.{?standard_field_name}'', entity.{?standard_field_name}, null)}', '', '', ''),
(4, '${h:makeCheckbox(null, ''entity.{?standard_field_name}'', entity.{?standard_field_name}, null)}', '', '', ''),
(5, '<textarea name="entity.{?standard_field_name}" id="{?field_name}">${fn:escapeXml(entity.{?standard_field_name})}</textarea>', '', '', ''),
(6, '<input type="text" name="entity.{?standard_field_name}" id="{?field_name}" value="<fmt:formatDate value=''${entity.{?standard_field_name}}'' pattern="yyyy-MM-dd''T''HH:mm:ss" />" />', '', '', '');
