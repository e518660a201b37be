/*
 * Integration tests for the deployed system/table list and its add/edit actions, driven through
 * Http while checking rows directly with Db. Before each test, rows left over from an earlier run
 * are deleted. Then 25 rows with app_id it_web are inserted, with dir_path alternating between
 * dir1 and dir0. The tests check paging, clamping of a page past the end, and filtering. They also
 * check that form posts redirect back to the last viewed list, that repeated parameters are joined
 * with commas, that fields an edit does not send are left unchanged, and that a database error
 * becomes a 500.
 */
package veltezo.frm.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import veltezo.frm.tools.Db;

/**
 * The generated frm system/table module over HTTP, in the Tomcat that Cargo starts
 */
public class TableModuleIT {

	private static final String LIST = "frm/action/system/table";
	/**
	 * Opened in setUp and reused by tearDown and the assertions that read rows directly.
	 */
	private Db db = new Db();

	@Before
	public void setUp() {
		db.connect();
		// Clearing first means the 25 inserted rows are the only it_web rows, even if a previous
		// run failed before its cleanup.
		tearDown();
		for (int i = 1; i <= 25; i++) {
			// Odd i gets dir1 and even i gets dir0; for example row2 is dir0 and row1 is dir1.
			// Filtering on dir0 therefore leaves the 12 rows row2 to row24.
			db.query("insert into frm_table (app_id, table_name, dir_path) values ('it_web', 'row" + i + "', 'dir" + (i % 2) + "')");
		}
	}

	@After
	public void tearDown() {
		// The prefix match also removes the it_web_add row and the long app_id that the other
		// tests try to insert.
		db.query("delete from frm_table where app_id like 'it_web%'");
	}

	@Test
	public void listPagesAndSearch() throws Exception {
		Http first = Http.get(LIST + "?search.appId=it_web");
		assertEquals(200, first.status);
		assertTrue(first.body.contains("<td>row20</td>"));
		assertFalse(first.body.contains("<td>row21</td>"));
		assertTrue(first.body.contains("<span class='current'>1</span>"));
		// The page link is HTML-escaped, hence &amp; between the parameters.
		assertTrue(first.body.contains("table?search.appId=it_web&amp;p=2'>2</a>"));

		Http second = Http.get(LIST + "?search.appId=it_web&p=2");
		assertTrue(second.body.contains("<td>row21</td>") && second.body.contains("<td>row25</td>"));
		assertFalse(second.body.contains("<td>row20</td>"));
		// 超出末页时为末页
		assertTrue(Http.get(LIST + "?search.appId=it_web&p=9").body.contains("<td>row25</td>"));

		Http narrowed = Http.get(LIST + "?search.appId=it_web&search.dirPath=dir0");
		assertTrue(narrowed.body.contains("<td>row2</td>"));
		assertFalse(narrowed.body.contains("<td>row1</td>"));
		// The 12 dir0 rows fit on one page, so no link to page 2 is rendered.
		assertFalse(narrowed.body.contains("p=2"));
	}

	@Test
	public void addThenEditRedirectToReferer() throws Exception {
		// Viewing this list first is what the later doAdd redirect is expected to return to; that
		// relies on the shared cookie session.
		Http.get(LIST + "?search.appId=it_web_add");
		Http add = Http.get(LIST + "/add");
		assertEquals(200, add.status);
		assertTrue(add.body.contains("action=\"doAdd\"") && add.body.contains("name=\"entity.tableName\""));

		// entity.dirPath 两个值以逗号连接
		Http doAdd = Http.send(LIST + "/doAdd", "entity.appId=it_web_add&entity.tableName=%E6%96%B0&entity.dirPath=a&entity.dirPath=b");
		assertEquals(302, doAdd.status);
		assertEquals(Http.BASE + LIST + "?search.appId=it_web_add", doAdd.location);
		String id = db.fetchOne("select id from frm_table where app_id = 'it_web_add'").get("id");
		assertEquals("a,b", db.fetchOne("select dir_path from frm_table where id = " + id).get("dir_path"));

		Http edit = Http.get(LIST + "/edit?id=" + id);
		assertTrue(edit.body.contains("action=\"doEdit\"") && edit.body.contains("value=\"新\""));
		assertTrue(edit.body.contains("name=\"entity.id\" value=\"" + id + "\""));
		// Only id and tableName are posted, and dir_path is then checked to still hold "a,b".
		Http doEdit = Http.send(LIST + "/doEdit", "entity.id=" + id + "&entity.tableName=changed");
		assertEquals(302, doEdit.status);
		assertEquals("changed", db.fetchOne("select table_name from frm_table where id = " + id).get("table_name"));
		assertEquals("a,b", db.fetchOne("select dir_path from frm_table where id = " + id).get("dir_path"));
	}

	@Test
	public void actionErrorIsAServerError() throws Exception {
		// app_id超过50字符, 写库出错, 经拦截器交给容器(500), 不是找不到result(404)
		Http doAdd = Http.send(LIST + "/doAdd", "entity.appId=it_web_" + new String(new char[60]).replace('\0', 'x') + "&entity.tableName=t");
		// The body is expected to carry the database's own error text.
		assertEquals(500, doAdd.status);
		assertTrue(doAdd.body.contains("Data truncation"));
	}
}
