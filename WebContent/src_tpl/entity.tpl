package {?app_dot_dir}{?app_id}.entity;

import java.util.Date;

import com.veltezo.gt.frm.entity.EntityBase;

/**
 * {?table_name} 实体
 */
public class {?ufirst_table_name}Entity extends EntityBase {

	private static final long serialVersionUID = {?serialVersionUID};
<!-- loop enumMap -->
	public enum {?field_type} {
		{?enum_declare}
	}
<!-- end loop -->
<!-- loop fieldMap -->
	private {?field_type} {?standard_field_name}{?field_default};
<!-- end loop -->
<!-- loop fieldMap -->
	public {?field_type} get{?ucfirst_field_name}() {
		return {?standard_field_name};
	}

	public void set{?ucfirst_field_name}({?field_type} {?standard_field_name}) {
		this.{?standard_field_name} = {?standard_field_name};
	}
<!-- end loop -->
}
