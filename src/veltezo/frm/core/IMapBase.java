/*
 * Mapper contract that DaoBase casts its mapper to; DaoBase always passes a map holding "table",
 * even where the parameter type is Object.
 */
package veltezo.frm.core;

import java.util.List;
import java.util.Map;

/**
 * Mapper接口
 *
 */
public interface IMapBase {
	
	public List<?> fetchList(Map<String, Object> param);
	
	public List<?> fetchListMap(Map<String, Object> param);
	
	public int insert(Object e);

	public Object get(Object id);

	public int update(Object param);

	public int delete(Object id);	

}
