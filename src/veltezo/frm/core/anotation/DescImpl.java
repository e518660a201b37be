/*
 * Reads the Desc annotations on a class's own methods and turns them into nested maps for the
 * describe output. The result is a TreeMap keyed by method name, so methods come out in
 * alphabetical order. Each value holds desc, result and example, plus params and datas maps built
 * by splitting each annotation line into type, name and description.
 */
package veltezo.frm.core.anotation;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * DescImpl，注解实现<br>
 * 用于WebService方法的参数、返回结果解析<br>
*/
public class DescImpl {
	/**
	 * 获取方法的Desc注解说明
	 * @return Map<String, Object>
	 */
	public static Map<String, Object> process(Class c) {
		// getDeclaredMethods skips inherited methods, so only methods written on the given class
		// are described; overloads share one name, so the last one processed replaces the earlier
		// ones.
		Method [] methods  = c.getDeclaredMethods();
        Map<String, Object> methodMap = new TreeMap<String, Object>();
		for (final Method method : methods) {
			// 判断是否带 Desc
			if (method.isAnnotationPresent(Desc.class)) {
                Map<String, Object> descMap = new LinkedHashMap<String, Object>();
				final Desc desc = method.getAnnotation(Desc.class);
                descMap.put("desc", desc.desc());
                descMap.put("result", desc.result());
                descMap.put("example", desc.example());
                Map<String, Object> params = new LinkedHashMap<String, Object>();
                for(int i = 0; i < desc.params().length; i++) {
                    Map<String, String> param = new HashMap<String, String>();
                    // The limit of 3 keeps spaces inside the description: "String userId the user
                    // id" splits to type "String", name "userId" and desc "the user id".
                    String[] p = desc.params()[i].split("[ ]+", 3);
                    // Short lines are padded, so "int" becomes ["int", "", ""] and the reads of
                    // p[1] and p[2] below cannot go out of range.
                    if (p.length < 3) {
                        // 不足三段时补齐为空字符串
                        int len = p.length;
                        p = Arrays.copyOf(p, 3);
                        for(int j = len; j < 3; j++) {
                            p[j] = "";
                        }
                    }
                    param.put("type", p[0]);
                    param.put("name", p[1]);
                    param.put("desc", p[2]);
                    // Entries are keyed by name, so a repeated name keeps the later line;
                    // LinkedHashMap keeps the annotation's order.
                    params.put(p[1], param);
                }
                descMap.put("params", params);

                // Unlike params, this is a HashMap, so data entries come out in no fixed order.
                Map<String, Object> datas = new HashMap<String, Object>();
                for(int i = 0; i < desc.datas().length; i++) {
                    Map<String, String> data = new HashMap<String, String>();
                    String[] p = desc.datas()[i].split("[ ]+", 3);
                    if (p.length < 3) {
                        int len = p.length;
                        p = Arrays.copyOf(p, 3);
                        for(int j = len; j < 3; j++) {
                            p[j] = "";
                        }
                    }
                    data.put("type", p[0]);
                    data.put("name", p[1]);
                    data.put("desc", p[2]);
                    datas.put(p[1], data);
                }
                descMap.put("datas", datas);

				methodMap.put(method.getName(), descMap);
			}
		}

		return methodMap;
	}

}
