package com.veltezo.gt.frm.service.system;

import veltezo.frm.core.IServiceBase;

/**
 * table Service接口
 */
public interface ITableService extends IServiceBase {

}
