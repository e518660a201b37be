/*
 * Exercises TplParser.parseTpl, which fills a template string from a data map. An if block keeps
 * its body only when its key holds a non-empty map, and nested blocks are judged from the outside
 * in. A loop block repeats its body once per value of a map, filling {?key} placeholders from each
 * row. Placeholders and loops whose keys are missing from the data are left as written.
 */
package veltezo.frm.tools;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class TplParserTest {

	@Test
	public void ifKeepsBodyOnlyForNonEmptyMap() {
		Map<String, Object> data = new HashMap<String, Object>();
		// "full" holds one entry, so its body F is kept; "empty" is an empty map and "none" is
		// absent, so both bodies drop, giving "F||".
		data.put("full", new HashMap<String, Object>(java.util.Collections.singletonMap("a", "b")));
		data.put("empty", new HashMap<String, Object>());
		String tpl = "<!-- if full -->F<!-- end if -->|<!-- if empty -->E<!-- end if -->|<!-- if none -->N<!-- end if -->";
		assertEquals("F||", TplParser.parseTpl(tpl, data));
		// 嵌套: 外层不显示时整块去掉, 外层显示时只去掉内层
		tpl = "<!-- if none -->A<!-- if full -->B<!-- end if -->C<!-- end if -->|<!-- if full -->A<!-- if none -->B<!-- end if -->C<!-- end if -->";
		assertEquals("|AC", TplParser.parseTpl(tpl, data));
	}

	@Test
	public void loopRendersEachRowAndPlaceholdersAreReplaced() {
		// LinkedHashMap keeps insertion order, so the loop renders id before name and the expected
		// "[id][name]" is deterministic.
		HashMap<String, Object> rows = new LinkedHashMap<String, Object>();
		for (String n : new String[] { "id", "name" }) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("field_name", n);
			rows.put(n, row);
		}
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("fieldMap", rows);
		data.put("table", "user");
		// A key present with a null value renders as nothing, which is why the expected output
		// starts with "user:".
		data.put("nul", null);
		String tpl = "{?nul}{?table}:<!-- loop fieldMap -->[{?field_name}]<!-- end loop -->{?unknown}<!-- loop absent -->x<!-- end loop -->";
		assertEquals("user:[id][name]{?unknown}<!-- loop absent -->x<!-- end loop -->", TplParser.parseTpl(tpl, data));
	}
}
