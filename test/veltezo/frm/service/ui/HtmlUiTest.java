/*
 * Pins the exact HTML of HtmlUi's select, checkbox and radio builders. The inputs are option maps,
 * lists of maps, lists of beans, "value:label" strings and null data, and the tests cover
 * escaping, checked values and default options.
 */
package veltezo.frm.service.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HtmlUiTest {

	/**
	 * Bean with getters, showing that list items may be objects read through their properties as
	 * well as maps.
	 */
	public static class Item {
		private Integer id;
		private String name;

		Item(Integer id, String name) {
			this.id = id;
			this.name = name;
		}

		public Integer getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	private List<Object> maps(int n) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 1; i <= n; i++) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("id", i);
			m.put("name", "n" + i);
			list.add(m);
		}
		return list;
	}

	@Test
	public void selectFromMapListOfMapsAndBeansEscaped() throws Exception {
		Map<String, String> opts = new LinkedHashMap<String, String>();
		opts.put("1", "a<'b'>");
		opts.put("2", "c&d");
		// The int 1 selects option "1", so values are compared as text. <, ', > and & are escaped
		// in labels, and the value and label fields may be named as "id,name" or as a String[].
		assertEquals("<option value='1' selected>a&lt;&#39;b&#39;&gt;</option><option value='2' >c&amp;d</option>",
				HtmlUi.makeSelect(opts, 1, null));
		assertEquals("<option value='1' >n1</option><option value='2' selected>n2</option>",
				HtmlUi.makeSelect(maps(2), "2", "id,name"));
		assertEquals("<option value='7' selected>x&quot;</option>",
				HtmlUi.makeSelect(Arrays.asList(new Item(7, "x\"")), "7", new String[] { "id", "name" }));
	}

	@Test
	public void checkboxRowBreaksCheckedValuesAndDefaults() throws Exception {
		// The third part of "id,name,2" is the number of items per row. A <br /> follows every
		// second box but not the last list item, and "1,3" checks two values.
		String list = HtmlUi.makeCheckbox(maps(3), "entity.tag", "1,3", "id,name,2");
		assertEquals("<input type='checkbox' name='entity.tag' id='entity.tag_0' value='1' checked /><label for='entity.tag_0'>n1</label>"
				+ "<input type='checkbox' name='entity.tag' id='entity.tag_1' value='2'  /><label for='entity.tag_1'>n2</label><br />"
				+ "<input type='checkbox' name='entity.tag' id='entity.tag_2' value='3' checked /><label for='entity.tag_2'>n3</label>", list);
		// Map数据: 最后一个也换行; 无数据时用默认的 否/是
		assertEquals("<input type='checkbox' name='f' id='f_0' value='0'  /><label for='f_0'>否</label>"
				+ "<input type='checkbox' name='f' id='f_1' value='1' checked /><label for='f_1'>是</label><br />",
				HtmlUi.makeCheckbox(null, "f", new String[] { "1" }, "2"));
		// Null data with an id,name spec renders nothing, while the bare row-count spec above fell
		// back to the 否/是 defaults. The checked values may also be given as a String[].
		assertEquals("", HtmlUi.makeCheckbox(null, "f", null, "id,name"));
		// A "value:label" string such as "a:A" gives one box with value a and label A.
		assertEquals("<input type='checkbox' name='f' id='f_0' value='a' checked /><label for='f_0'>A</label>",
				HtmlUi.makeCheckbox("a:A", "f", "a", null));
		assertEquals("<input type='checkbox' name='f' id='f_0' value='1'  /><label for='f_0'>n1</label>",
				HtmlUi.makeCheckbox(Arrays.asList(new Item(1, "n1")), "f", null, "id,name"));
	}

	@Test
	public void radioDefaultsListOfMapsAndIdFromLastNamePart() {
		// Radio ids use the part of the name after the last dot, so entity.sex gives sex_0, while
		// check boxes keep the whole name.
		assertEquals("<input type='radio' name='entity.sex'  id='sex_0' value='0'  /><label for='sex_0'>否</label>"
				+ "<input type='radio' name='entity.sex'  id='sex_1' value='1' checked /><label for='sex_1'>是</label>",
				HtmlUi.makeRadio(null, "entity.sex", "1", null));
		assertEquals("<input type='radio' name='g'  id='g_0' value='1'  /><label for='g_0'>n1</label>"
				+ "<input type='radio' name='g'  id='g_1' value='2' checked /><label for='g_1'>n2</label>",
				HtmlUi.makeRadio(maps(2), "g", "2", new String[] { "id", "name" }));
	}
}
