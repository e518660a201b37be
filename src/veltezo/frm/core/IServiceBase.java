/*
 * Service contract that mirrors the public calls of DaoBase and adds fetchCol. The fetchOne
 * overloads return Object, and update returns void, so the row count from the mapper is dropped.
 */
package veltezo.frm.core;

import java.util.List;
import java.util.Map;

/**
 * Service接口
 */
public interface IServiceBase {
	public List<?> fetchList();
	
	public List<?> fetchList(Map<String, Object> param);

	public List<?> fetchListMap();

	public List<?> fetchListMap(Map<String, Object> param);

	public Map<String, Object> fetchMapMap(Map<String, Object> param,String keys);

	public Object fetchOne(Integer id);

	public Object fetchOne(Map<String, Object> param);

	public Object fetchOne(Map<String, Object> param,Boolean entity);

	public int insert(Object e);

	public void update(Object param);	
	
	public Object get(Object id);

	public Object get(Map<String, Object> param);	

	public int delete(Object id);		

	public int delete(Map<String, Object> param);

	public String fetchCol(Map<String, Object> param,String col);

}
