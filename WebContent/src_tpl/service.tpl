package {?app_dot_dir}{?app_id}.service{?module_dot_dir};

import veltezo.frm.core.IServiceBase;

/**
 * {?table_name} Service接口
 */
public interface I{?ufirst_table_name}Service extends IServiceBase {

}
