/*
 * Checks that DescImpl.process describes only the methods carrying @Desc, keyed by method name.
 * desc, result and example are copied as they are, and each params or datas entry is split into a
 * type, a name and a description.
 */
package veltezo.frm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;

import veltezo.frm.core.anotation.Desc;
import veltezo.frm.core.anotation.DescImpl;

public class DescImplTest {

	static class Service {
		@Desc(desc = "表名", params = { "String app_id 应用", "int p" }, datas = { "String table_name 表名" }, result = "json", example = "?app_id=frm")
		public void tables() {
		}

		public void plain() {
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void describesAnnotatedMethodsOnly() {
		Map<String, Object> m = DescImpl.process(Service.class);
		assertEquals("[tables]", m.keySet().toString());
		Map<String, Object> d = (Map<String, Object>) m.get("tables");
		assertEquals("表名", d.get("desc"));
		assertEquals("json", d.get("result"));
		assertEquals("?app_id=frm", d.get("example"));
		Map<String, Map<String, String>> params = (Map<String, Map<String, String>>) d.get("params");
		assertEquals("[app_id, p]", params.keySet().toString());
		assertEquals("应用", params.get("app_id").get("desc"));
		assertEquals("int", params.get("p").get("type"));
		// "int p" has no third word, so its description is the empty string rather than missing.
		assertEquals("", params.get("p").get("desc"));
		Map<String, Map<String, String>> datas = (Map<String, Map<String, String>>) d.get("datas");
		assertEquals("String", datas.get("table_name").get("type"));
		assertFalse(m.containsKey("plain"));
	}
}
