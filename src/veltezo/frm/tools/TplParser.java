package veltezo.frm.tools;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TplParser {

	public static String parseTpl(String html,Map<String,Object> data){
		// If blocks are resolved first, then loops, then {?name} placeholders.
		html=parseIf(html,data);
		html=parseLoop(html,data);
		html=regReplace(html,data);
		return html;
	}
	
	/**
	 * Keeps the body of an if block when its key maps to a non-empty map, otherwise drops the block.
	 */
	@SuppressWarnings("rawtypes")
	public static String parseIf(String html,Map<String,Object> data){
		String str=html;
		// The body holds no other if block, so nested blocks are resolved from the innermost out, one pass each.
		Pattern p=Pattern.compile("<!-- if\\s+([^\\s]+)\\s+-->((?:(?!<!-- if\\s).)*?)<!--\\s+end\\s+if\\s+-->",Pattern.DOTALL);
		Matcher m=p.matcher(html);
		while(m.find()){
			// The value must be a Map. A missing key or an empty map drops the whole block.
			if(data.containsKey(m.group(1)) && !((Map)data.get(m.group(1))).isEmpty()){
				// String.replace also rewrites every identical copy of the block.
				str=str.replace(m.group(),m.group(2));
			}else{
				str=str.replace(m.group(),"");
			}
		}
		return str.equals(html) ? str : parseIf(str,data);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static String parseLoop(String html,Map<String,Object> data){
		String str=html;
		Pattern p=Pattern.compile("<!-- loop\\s+([^\\s]+)\\s+-->(.*?)<!--\\s+end\\s+loop\\s+-->",Pattern.DOTALL);
		Matcher m=p.matcher(html);
		while(m.find()){
			// A loop whose key is absent stays in the output unchanged.
			if(data.containsKey(m.group(1))){
				// The value must be a HashMap of HashMaps; the body is rendered once per entry.
				HashMap loopData=(HashMap) data.get(m.group(1));
				String tmpStr=parseLoopFrag(m.group(2),loopData);
				str=str.replace(m.group(),tmpStr);
			}
		}
		return str;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static String parseLoopFrag(String loopStr,Map<String,HashMap> data){
		String str="";
		for(String i:data.keySet()){
			HashMap row=data.get(i);
			String tmpStr=regReplace(loopStr,row);
			str+=tmpStr;
		}
		return str;
	}
	
	public static String regReplace(String html,Map<String,Object> data){
		// Matches {?name}, where name has no braces or newline.
		return regReplace(html,data,"\\{\\?([^{}\n]+)\\}");
	}
	
	public static String regReplace(String html,Map<String,Object> data,String pattern){
		String str=html;
		Pattern p=Pattern.compile(pattern,Pattern.MULTILINE);
		Matcher m=p.matcher(html);
		while(m.find()){
			// Unknown placeholders are left as they are. Known values must be Strings; null gives "".
			if(data.containsKey(m.group(1))){
				str=str.replace(m.group(),data.get(m.group(1))==null?"":(String)data.get(m.group(1)));
			}
		}
		return str;
	}
}
