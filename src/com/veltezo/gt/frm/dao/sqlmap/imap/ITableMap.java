package com.veltezo.gt.frm.dao.sqlmap.imap;

import veltezo.frm.core.IMapBase;

/**
 * table Mapper接口
 */
public interface ITableMap extends IMapBase {

}
