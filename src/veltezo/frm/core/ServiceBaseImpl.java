/*
 * Service that forwards every call except fetchCol to dao after casting it to DaoBase. fetchOne
 * with only a map fixes the entity flag to true.
 */
package veltezo.frm.core;

import java.util.List;
import java.util.Map;

public class ServiceBaseImpl<D> implements IServiceBase {

	protected D dao;

	@Override
	public List<?> fetchList(){
		return ((DaoBase)dao).fetchList();
	}

	@Override
	public List<?> fetchList(Map<String, Object> param){
		return ((DaoBase)dao).fetchList(param);	
	}

	@Override
	public List<?> fetchListMap(){
		return ((DaoBase)dao).fetchListMap();	
	}

	@Override
	public List<?> fetchListMap(Map<String, Object> param){
		return ((DaoBase)dao).fetchListMap(param);	
	}

	@Override
	public Map<String, Object> fetchMapMap(Map<String, Object> param,String keys){
		return ((DaoBase)dao).fetchMapMap(param,keys);	
	}

	@Override
	public  Object fetchOne(Integer id){
		return ((DaoBase)dao).fetchOne(id);
	}

	@Override
	public Object fetchOne(Map<String, Object> param){
		return fetchOne(param,true);
	}

	@Override
	public Object fetchOne(Map<String, Object> param, Boolean entity){
		return ((DaoBase)dao).fetchOne(param,entity);
	}

	@Override
	public int insert(Object param){
		return ((DaoBase)dao).insert(param);
	}

	@Override
	public void update(Object param){
		((DaoBase)dao).update(param);
	}
	
	@Override
	public Object get(Object id){
		return ((DaoBase)dao).get(id);		
	}

	@Override
	public Object get(Map<String, Object> param){
		return ((DaoBase)dao).get(param);		
	}

	@Override
	public int delete(Object id){
		return ((DaoBase)dao).delete(id);		
	}

	@Override
	public int delete(Map<String, Object> param){
		return ((DaoBase)dao).delete(param);		
	}
	
	/**
	 * 获取某列值
	 * <p>返回字符串形式结果,逗号分隔</p>
	 */
	@Override
	public String fetchCol(Map<String, Object> param,String col){
		// Joins the col value of each row with commas and then strips the leading comma: values 3
		// and 5 give ",3,5" and then "3,5". A null list or no rows gives "", and a row without the
		// column adds "null".
		List<Map<String, Object>> lm = (List<Map<String, Object>>) fetchListMap(param);
		String result = "";
		if(lm!=null) {
			for(int i=0;i<lm.size();i++){
				result += ("," + lm.get(i).get(col));
			}
		}
		if(result.length()>0){
			result = result.substring(1);
		}
		return result;
	}

}
