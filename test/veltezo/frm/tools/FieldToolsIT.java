/*
 * Runs ImportField, CleanField and ResultMap against a real database. setUp registers two scratch
 * tables in frm_table, one under app frm and one under app complaint, and the tests read back what
 * the tools wrote into frm_table_field.
 */
package veltezo.frm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * ImportField, CleanField, ResultMap against MariaDB (db_bean.xml of the built web root)
 */
public class FieldToolsIT {

	private Db db = new Db();

	@Before
	public void setUp() {
		db.connect();
		// Clearing first removes rows left by an earlier run that stopped before its own tearDown.
		tearDown();
		db.query("create table frm_it_field (id int(11) not null auto_increment primary key,"
				+ " title varchar(50) not null default '' comment '标题', amount int(11) not null default 3,"
				+ " price decimal(10,2) not null default 0, state enum('open','closed') not null default 'open',"
				+ " add_time datetime)");
		db.query("insert into frm_table (app_id, table_name, dir_path, form_action) values ('frm', 'it_field', 'it', 1)");
		// app complaint的表同样以tbl_pre为前缀
		db.query("create table frm_it_reply (id int(11) not null auto_increment primary key, body text, note varchar(50))");
		db.query("insert into frm_table (app_id, table_name, dir_path, form_action) values ('complaint', 'it_reply', 'it', 1)");
	}

	@After
	public void tearDown() {
		db.query("drop table if exists frm_it_field, frm_it_reply");
		db.query("delete from frm_table_field where table_name in ('it_field', 'it_reply')");
		db.query("delete from frm_table where table_name in ('it_field', 'it_reply')");
	}

	private Map<String, Map> fields(String table) {
		return db.fetchList("select * from frm_table_field where table_name = '" + table + "'", "field_name");
	}

	@Test
	public void importThenCleanDroppedColumn() {
		// Importing twice and still finding six fields shows that a repeat import adds no
		// duplicate rows.
		new ImportField().doImport();
		new ImportField().doImport();
		Map<String, Map> f = fields("it_field");
		assertEquals(6, f.size());
		assertEquals("标题", f.get("title").get("list_title"));
		// field_length holds the varchar length, the decimal precision and scale, or the enum
		// value list. list_title comes from the column comment.
		assertEquals("50", f.get("title").get("field_length"));
		assertEquals("10,2", f.get("price").get("field_length"));
		assertEquals("'open','closed'", f.get("state").get("field_length"));
		assertEquals("open", f.get("state").get("default_val"));
		assertEquals("3", f.get("amount").get("default_val"));
		assertEquals("PRI", f.get("id").get("index_type"));
		// The primary key and the datetime column start hidden on the form, while the plain title
		// column is shown.
		assertEquals("0", f.get("id").get("form_show"));
		assertEquals("0", f.get("add_time").get("form_show"));
		assertEquals("1", f.get("title").get("form_show"));
		assertEquals("it_field", f.get("title").get("table_name"));

		assertEquals(3, fields("it_reply").size());

		db.query("alter table frm_it_field drop column price");
		db.query("alter table frm_it_reply drop column note");
		// Clean removes rows for columns that no longer exist, in the tables of both apps. The
		// TreeSet gives a fixed order for comparing the names.
		new CleanField().doClean();
		f = fields("it_field");
		assertFalse(f.containsKey("price"));
		assertEquals(5, f.size());
		assertEquals("[body, id]", new TreeSet<String>(fields("it_reply").keySet()).toString());
	}

	@Test
	public void resultMapOfQuery() {
		String rm = new ResultMap().formatResultMap("select id, title, amount from frm_it_field");
		// The id column becomes an <id> element and the other columns <result> elements,
		// HTML-escaped and joined by <br />. The second query is expected to return a message
		// starting with sql错误.
		assertEquals("&lt;id property=\"id\" column=\"id\" /&gt;<br />&lt;result property=\"title\" column=\"title\" /&gt;"
				+ "<br />&lt;result property=\"amount\" column=\"amount\" /&gt;", rm);
		assertTrue(new ResultMap().formatResultMap("select * from frm_it_field limit 2").startsWith("sql错误"));
	}
}
