/*
 * Builds a parameter map for each data call and passes it to the mapper through the IMapBase
 * interface. Every map carries the "table" key taken from tableName. List, single-row, insert,
 * update, get and delete calls all follow this path, and fetchOne and fetchMapMap are built on the
 * two list calls. A subclass has to set mapper and tableName before any call, because every method
 * reads both.
 */
package veltezo.frm.core;

import com.veltezo.gt.frm.entity.EntityBase;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DaoBase<E,M> {
	protected M mapper;
	protected String tableName;
	/**
	 * Key that insert checks in the parameter map after the mapper call, to copy a generated id
	 * back into the entity.
	 */
	protected String pk = "id";

	public List<?> fetchList(){
		return fetchList(new HashMap<String, Object>());
	}

	/**
	 * The "table" key is written into the caller's own map, so that map still holds it after the
	 * call.
	 */
	public List<?> fetchList(Map<String, Object> param){
		param.put("table", tableName);
		return ((IMapBase)mapper).fetchList(param);		
	}

	public List<?> fetchListMap(){
		return fetchListMap(new HashMap<String, Object>());				
	}

	public List<?> fetchListMap(Map<String, Object> param){
		if (null == param) {
			param = new HashMap<String, Object>();
		}
		param.put("table", tableName);
		// On any exception the stack trace is printed and null is returned instead of a list.
		try {
			return ((IMapBase)mapper).fetchListMap(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public Map<String, Object> fetchMapMap(Map<String, Object> param,String keys){
		return list2map((List<Map<String, Object>>)fetchListMap(param),keys);
	}

	/**
	 * Groups rows by one or two comma-separated column names, and the LinkedHashMap keeps row
	 * order. With one key, each row is stored under its column value, and a later row with the
	 * same value replaces the earlier one. With keys "a,b", rows {a:1,b:x} and {a:1,b:y} give
	 * {"1":{"x":row1,"y":row2}}. Any other count of keys leaves the result empty.
	 */
	public Map<String, Object> list2map(List<Map<String, Object>> listMap,String keys){
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		String[] key = keys.split(",");
		switch (key.length) {
		case 1:
			for (int i = 0; i < listMap.size(); i++) {
				data.put(listMap.get(i).get(keys).toString(),listMap.get(i));
			}
			break;

		case 2:
			for (int i = 0; i < listMap.size(); i++) {
				Map<String, Object> tmpMap = new LinkedHashMap<String, Object>();
				tmpMap.put(listMap.get(i).get(key[1]).toString(), listMap.get(i));
				if(data.containsKey(listMap.get(i).get(key[0]).toString())){
					((Map)data.get(listMap.get(i).get(key[0]).toString())).putAll(tmpMap);
				} else {
					data.put(listMap.get(i).get(key[0]).toString(), tmpMap);	
				}
			}
			break;
		}
		return data;
	}

	public  E fetchOne(Integer id){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		return (E)fetchOne(map,true);
	}

	public  E fetchOne(Map<String, Object> param){
		return (E)fetchOne(param,true);
	}

	/**
	 * A true entity flag reads through fetchList and a false one through fetchListMap. Start 0 and
	 * end 1 ask for a single row, and null is returned when there is none.
	 */
	public Object fetchOne(Map<String, Object> param, Boolean entity){
		param.put("dataLimitStart",0);
		param.put("dataLimitEnd",1);

		List<?> rows = null;
		if(entity){
			rows = fetchList(param);
		} else {
			rows = fetchListMap(param);
		}
		if(rows.isEmpty()){
			return null;
		}
		return rows.get(0);
	}

	public int insert(Object param){
		Map<String, Object> sqlMap = new HashMap<String, Object>();
		sqlMap.put("table",tableName);
		sqlMap.put("e",param);

		// If the mapper call left a value under pk in sqlMap and param is an EntityBase, that
		// value is parsed as an int and set as the entity's id, so the caller sees the new id.
		int re = ((IMapBase)mapper).insert(sqlMap);
		if(sqlMap.containsKey(pk) && param instanceof EntityBase){
			((EntityBase)param).setId(Integer.parseInt(sqlMap.get(pk).toString()));
		}

		return re;
	}

	public int update(Object param){
		Map<String, Object> sqlMap = new HashMap<String, Object>();
		sqlMap.put("table",tableName);
		sqlMap.put("e",param);
		return ((IMapBase)mapper).update(sqlMap);
	}

	public E get(Object id){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("id", id);
		return get(param);	
	}
	
	public E get(Map<String, Object> param){
		Map<String, Object> sqlMap = new HashMap<String, Object>();
		sqlMap.put("table",tableName);
		// Entries from param are copied after "table", so a "table" entry in param overrides
		// tableName.
		sqlMap.putAll(param);
		return (E)((IMapBase)mapper).get(sqlMap);		
	}

	public int delete(Object id){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("id", id);
		return delete(param);		
	}

	public int delete(Map<String, Object> param){
		Map<String, Object> sqlMap = new HashMap<String, Object>();
		sqlMap.put("table",tableName);
		sqlMap.putAll(param);
		return ((IMapBase)mapper).delete(sqlMap);
	}
}
