package {?app_dot_dir}{?app_id}.dao.sqlmap.imap;

import veltezo.frm.core.IMapBase;

/**
 * {?table_name} Mapper接口
 */
public interface I{?ufirst_table_name}Map extends IMapBase {

}
