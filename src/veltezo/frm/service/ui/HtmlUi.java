/*
 * Builds HTML strings for option elements, checkbox groups and radio groups from a Map, a List of
 * Maps or, for options and checkboxes, a List of beans. Each item yields a value and a label.
 * These are either the entry's own key and value or, when column keys are given, those keys read
 * from nested Maps or through getters found by reflection. Every value, label and name passes
 * through escapeHtml before concatenation, and str2Map turns "key:value,..." strings into maps for
 * makeCheckbox.
 */
package veltezo.frm.service.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import veltezo.frm.service.Common;
import veltezo.frm.service.Constant;

/**
 * html实用
 */
public class HtmlUi{
	
	/**
	 * 创建Select框
	 * 
	 * @param seloptions 下拉option<br/>
	 * 1. Map: KEY=VALUE<br/>
	 * 2. List<Map>,List<Object> <br/>
	 * 2.1由selcolumn确定vaule/label字段<br/>
	 * 
	 * 
	 * @param selected：默认选中的值<br/>
	 * @param selcolumn: seloptions有可能是List<Map>,List<Object> ，需要selcol确定vaule/label字段 ，<br/>
	 * 			长度为2：vaule=selcolumn[0], text=selcolumn[1]<br/>
	 * @return
	 * @throws SecurityException 
	 * @throws NoSuchMethodException 
	 * @throws InvocationTargetException 
	 * @throws IllegalArgumentException 
	 * @throws IllegalAccessException 
	 */
	public static String makeSelect(Object seloptions,Object selected, Object selcolumn) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException{
		
		// Only option elements are built; the caller supplies the select tag. Input that is
		// neither a Map nor a List, or an empty List, gives an empty string.
		String strSelect = "";
		String value = "";
		String text = "";
		
		String idKey = "";
		String labelKey = "";
		
		// selcolumn, as a comma string or a String array, needs two entries: "id,name" gives idKey
		// "id" and labelKey "name". If the keys are left empty, the Map branch uses each entry's
		// own key and value.
		if(selcolumn != null){
			String[] cols;
			if(selcolumn instanceof String){
				cols = selcolumn.toString().split(",");
			}else{
				cols = (String[])selcolumn;
			}
			idKey = cols[0];
			labelKey = cols[1];
		}

		// With keys set, each map value must be a Map holding both keys. Otherwise {"1":"Yes"}
		// yields <option value='1' >Yes</option>. Options follow the map's iteration order.
		if(seloptions instanceof Map){
			Map<Object,Object> seloptionsmap = (Map<Object, Object>) seloptions;
			for(Object key : seloptionsmap.keySet()){
				String selstr = "";
				if(!idKey.equals("")){
					value = ((Map)seloptionsmap.get(key)).get(idKey).toString();
				}else{
					value = key.toString();
				}
				if(!labelKey.equals("")){
					text = ((Map)seloptionsmap.get(key)).get(labelKey).toString();
				}else{
					text = seloptionsmap.get(key).toString();
				}
				
				// Values are compared as strings, so a selected Integer 1 matches "1"; selected
				// must not be null.
				if(selected.toString().equals(value)){
					selstr = "selected";
				}
				
				
				strSelect += 
				"<option value='" + escapeHtml(value) +"' "+ selstr +">" +
					escapeHtml(text) +
						"</option>";
			}
			
		}else if(seloptions instanceof List){
			List tmp = (List)seloptions;
			String selstr = "";
			Method getId=null, getLabel=null;
			// Getters are resolved once from the first element's class, as "get" plus
			// Common.ucFirst of each key, and are invoked on every non-Map element, so those
			// elements must share that class.
			if(tmp.size() > 0){
				if(!(tmp.get(0) instanceof Map)){
					Class<?> clz = tmp.get(0).getClass();
					String methodId = "get"+Common.ucFirst(idKey);
					String methodLabel = "get"+Common.ucFirst(labelKey);
					getId = clz.getMethod(methodId);
					getLabel = clz.getMethod(methodLabel);
				}
				
				
				
				for (int i = 0; i < tmp.size(); i++) {
					selstr = "";
					if(tmp.get(i) instanceof Map){
						value = ((Map)tmp.get(i)).get(idKey).toString();
						text = ((Map)tmp.get(i)).get(labelKey).toString();
					}else{
						value = getId.invoke(tmp.get(i)).toString();
						text = getLabel.invoke(tmp.get(i)).toString();
					}
					
					if(selected.toString().equals(value)){
						selstr = "selected";
					}
					strSelect += 
					"<option value='" + escapeHtml(value) +"' "+ selstr + ">" +
						escapeHtml(text) +
							"</option>";
					}
				}
		}
		return strSelect;
	}


	
	/**
	 * 创建checkbox
	 * @param checkboxdata Map/List 生成checkbox的数据结构 <br/>
	 * 		1. Map : 以map的key，value生成value/label<br/>
	 * 		2. List: List<Map>,List<Object>，由column确定value/label字段<br/>
	 * 		3. String ：用str2map()转换成map只用于单字段的生成，即：key=value<br/>
	 * 		4. null ：若未指定value/label字段，则用Constant.defaultRadioOptionMap做check项，否则返回空串
	 * @param name 必选 checkbox的name  <br/>
	 * @param checkedVal 选中的值（若有多个，用逗号隔开） <br/>
	 * @param column  String/String[] 例：,4<br/>
	 * 		1. String： 	为空[null] 		[checkboxdata]为单字段<br/>
	 * 						长度为1 		作为每行显示的个数 <br>
	 * 						长度为大于等于2  	col=column[0]=value, col[1]=label,col[2]=每行显示的个数<br/>
	 * @return
	 * @throws SecurityException 
	 * @throws NoSuchMethodException 
	 * @throws InvocationTargetException 
	 * @throws IllegalArgumentException 
	 * @throws IllegalAccessException 
	 */
	
	public static String makeCheckbox(Object checkboxdata, String name, Object checkedVal, Object column) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException{
		
		String checked = "";
		String value = "";
		String label = "";
		
		String idKey = "";
		String labelKey = "";
		
		int bs = 10;
		
		// One entry only sets the boxes per row (default 10). Two or more set the value and label
		// keys, and a third sets the count, so "id,name,4" reads id and name with four boxes per
		// row.
		if(column != null){
			String[] cols;
			if(column instanceof String){
				cols = column.toString().split(",");
			}else{
				cols = (String[])column;
			}
			if(cols.length == 1){
				bs = Common.intval(cols[0]);
			}else if(cols.length >= 2){
				idKey = cols[0];
				labelKey = cols[1];
				if(cols.length > 2){
					bs = Common.intval(cols[2]);
				}
			}
		}
		// Null data uses the default option map only when no keys were given; otherwise the result
		// is empty. A String such as "1:Yes,0:No" is parsed by str2Map.
		if(checkboxdata == null){
			if(idKey.equals("") && labelKey.equals("")){
				checkboxdata = Constant.defaultRadioOptionMap;
			}else{
				return "";
			}
		}else{
			if(checkboxdata instanceof String){
				checkboxdata = str2Map(checkboxdata.toString());
			}	
		}
		String strCheckbox = "";
		List chklist = new ArrayList();
		// checkedVal is a comma string or a String array: "1,3" checks the boxes whose values are
		// "1" and "3", and null checks none.
		if(checkedVal != null){
			String[] strchk ;
			if(!(checkedVal instanceof String[])){
				strchk = checkedVal.toString().split(",");
			}else{
				strchk = (String[])checkedVal;
			}
			
			for (int i = 0; i < strchk.length; i++) {
				chklist.add(strchk[i]);
			}
		}
		
		
		
		if(checkboxdata instanceof List){
			List tmp = (List)checkboxdata;
			Method getId=null, getLabel=null;
			if(tmp.size() > 0){
				if(!(tmp.get(0) instanceof Map)){
					Class<?> clz = tmp.get(0).getClass();
					String methodId = "get"+Common.ucFirst(idKey);
					String methodLabel = "get"+Common.ucFirst(labelKey);
					getId = clz.getMethod(methodId);
					getLabel = clz.getMethod(methodLabel);
				}
				
				
				for (int i = 0; i < tmp.size(); i++) {
					if(tmp.get(i) instanceof Map){
						value = ((Map)tmp.get(i)).get(idKey).toString();
						label = ((Map)tmp.get(i)).get(labelKey).toString();
					}else{
						value = getId.invoke(tmp.get(i)).toString();
						label = getLabel.invoke(tmp.get(i)).toString();
					}
					
					if(chklist.contains(value)){
						checked = "checked";
					}else{
						checked = "";
					}
					
					// Ids are name_i by position, and each label's for attribute points at its
					// box.
					strCheckbox += 
					"<input type='checkbox' name='"+escapeHtml(name)+"' id='"+escapeHtml(name)+"_"+i+"' value='"+escapeHtml(value)+"' "+checked+" /><label for='"+escapeHtml(name)+"_"+i+"'>"+escapeHtml(label)+"</label>";
				
					// A break follows every bs-th box but not the last one: with bs 3 and 7 items,
					// breaks follow the third and sixth boxes.
					if(((i+1) % bs == 0) && (i < tmp.size()-1)){
						strCheckbox += "<br />";
					}
				}
			}
		}else if(checkboxdata instanceof Map){
			Map tmp = (Map)checkboxdata;
			
			int i = 0;
			for(Object key : tmp.keySet()){
				checked = "";
				if(!idKey.equals("")){
					value = ((Map)tmp.get(key)).get(idKey).toString();
				}else{
					value = key.toString();
				}
				if(!labelKey.equals("")){
					label = ((Map)tmp.get(key)).get(labelKey).toString();
				}else{
					label = tmp.get(key).toString();
				}
				
				if(chklist.contains(value)){
					checked = "checked";
				}else{
					checked = "";
				}
				
				strCheckbox += 
				"<input type='checkbox' name='"+escapeHtml(name)+"' id='"+escapeHtml(name)+"_"+i+"' value='"+escapeHtml(value)+"' "+checked+" /><label for='"+escapeHtml(name)+"_"+i+"'>"+escapeHtml(label)+"</label>";
				// Here i is incremented before the test, so a break follows every bs-th box
				// including the last: 4 entries with bs 2 give breaks after the second and fourth.
				i++;
				if(((i) % bs == 0)){
					strCheckbox += "<br />";
				}
				
			}
		
		}
		return strCheckbox;
	}
	
	
	/**
	 * 
	 * 创建单选框
	 * 
	 * @param radioData	：radio单选框的生成值
	 * 		null： 默认为Constant.defaultRadioOptionMap  
	 * 		List<Map>值格式：单个List、键值对
	 * 		Map值格式：一个map、键值对 {'0':'否','1':'是'}<br/>
	 * @param inputName： radio框的input的name
	 * @param checkedVal: 默认选中的值
	 * @param column: radioData为List<Map>(或Map的值为Map)时确定value/label字段, 长度为2：value=column[0], label=column[1]
	 * @return
	 */
	public static String makeRadio(Object radioData,String inputName,String checkedVal,String[] column){
		String strhtml = "";
		String value = "";
		String label = "";
		
		String idKey = "";
		String labelKey = "";
		
		String checked = "";
		String id = "";
		
		
		
		// Null data falls back to the default option map.
		if(radioData == null){
			radioData = Constant.defaultRadioOptionMap;
		}
		
		
		
		// Ids use the text after the last dot: inputName "user.sex" gives ids sex_0 and sex_1,
		// while name stays "user.sex".
		if(inputName.lastIndexOf(".")!= -1){
			id = inputName.substring(inputName.lastIndexOf(".")+1);
		}else{
			id = inputName;
		}
		if(column != null){
			idKey = column[0];
			labelKey = column[1];
		}
		
		if(radioData instanceof List){
			List radioList = (List)radioData;
			// List entries are always read as Maps through column's keys, with no getter lookup,
			// so a List needs column.
			for(int i=0;i<radioList.size(); i++){
				value = ((Map)radioList.get(i)).get(idKey).toString();
				label = ((Map)radioList.get(i)).get(labelKey).toString();
				if(checkedVal.equals(value)){
					checked = "checked";
				}else{
					checked = "";
				}
				strhtml += "<input type='radio' name='"+escapeHtml(inputName)+"'  id='"+escapeHtml(id)+"_"+i+"' value='"+escapeHtml(value)+"' "+checked+" /><label for='"+escapeHtml(id)+"_"+i+"'>"+escapeHtml(label)+"</label>";
			}
		}else if(radioData instanceof Map){
			Map radioMap = (Map)radioData;
			int i = 0;
			for(Object key : radioMap.keySet()){
				checked = "";
				if(!idKey.equals("")){
					value = ((Map)radioMap.get(key)).get(idKey).toString();
				}else{
					value = key.toString();
				}
				if(!labelKey.equals("")){
					label = ((Map)radioMap.get(key)).get(labelKey).toString();
				}else{
					label = radioMap.get(key).toString();
				}
				
				// checkedVal must not be null, and it must equal a value exactly to check that
				// radio.
				if(checkedVal.equals(value)){
					checked = "checked";
				}
				strhtml += "<input type='radio' name='"+escapeHtml(inputName)+"'  id='"+escapeHtml(id)+"_"+i+"' value='"+escapeHtml(value)+"' "+checked+" /><label for='"+escapeHtml(id)+"_"+i+"'>"+escapeHtml(label)+"</label>";
				i++;
			}
		}
		return strhtml;
	}
	
	
	/**
	 * 
	 * @param str ：格式为 key:value,key:value 的字符串
	 * @return
	 */
	public static Map<String,String> str2Map(String str){
		// Splits on commas, then splits each pair on colons and keeps parts 0 and 1: "1:Yes,0:No"
		// gives {1=Yes, 0=No}. Each pair needs a colon, a repeated key keeps its last value, and
		// the HashMap does not keep input order.
		Map<String,String> map = new HashMap<String,String>();
		
		String[] strArr = str.split(",");
		for(int i=0; i<strArr.length; i++){
			String[] colval = strArr[i].split(":");
			map.put(colval[0], colval[1]);
		}
		return map;
	}
	
	/**
	 * Null becomes an empty string. The single quote is escaped too, since the builders wrap
	 * attributes in single quotes, so "a<b's" becomes "a&lt;b&#39;s".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	

}
