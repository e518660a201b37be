/*
 * Checks DaoBase.list2map on three rows. One key column gives a map from that column's value to
 * the whole row; two comma-separated columns give a two-level map.
 */
package veltezo.frm.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DaoBaseTest {

	private Map<String, Object> row(Object app, Object name) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("app_id", app);
		m.put("table_name", name);
		return m;
	}

	@Test
	public void list2mapByOneAndTwoKeys() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(row("frm", "table"));
		rows.add(row("frm", "user"));
		rows.add(row("complaint", "item"));
		DaoBase<Object, Object> dao = new DaoBase<Object, Object>();

		Map<String, Object> one = dao.list2map(rows, "table_name");
		// Comparing keySet().toString() also checks the order, so the result map must keep the
		// rows' insertion order at both levels.
		assertEquals("[table, user, item]", one.keySet().toString());
		assertEquals(rows.get(1), one.get("user"));

		Map<String, Object> two = dao.list2map(rows, "app_id,table_name");
		assertEquals("[frm, complaint]", two.keySet().toString());
		assertEquals("[table, user]", ((Map<?, ?>) two.get("frm")).keySet().toString());
		assertEquals(rows.get(2), ((Map<?, ?>) two.get("complaint")).get("item"));
	}
}
