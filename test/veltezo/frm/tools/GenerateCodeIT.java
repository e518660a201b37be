/*
 * Generates a module for a scratch table of app complaint into a temporary source root and checks
 * the output. The checks cover entity field types, the sqlmap mapping, the list and form JSPs and
 * the validation script. They also check that the Java compiles, that files are overwritten only
 * with force, and that the struts configuration is added only once. Before each test, setUp
 * imports the table's fields and adjusts a few of them.
 */
package veltezo.frm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.conversion.impl.DateConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import veltezo.frm.service.Common;
import veltezo.frm.service.Constant;

/**
 * GenerateCode against MariaDB, writing into a scratch SRC_ROOT_PATH
 */
public class GenerateCodeIT {

	private Db db = new Db();
	private int tableId;
	private Path root;
	private String srcRoot;

	@Before
	public void setUp() throws Exception {
		db.connect();
		tearDown();
		db.query("create table frm_it_gen (id int(11) not null auto_increment primary key,"
				+ " title varchar(50) not null default '' comment '标题', amount int(11) not null default 3,"
				+ " price decimal(10,2) not null default 0, state enum('open','closed') not null default 'open',"
				+ " add_time datetime)");
		db.query("insert into frm_table (app_id, table_name, dir_path, form_action) values ('complaint', 'it_gen', 'it', 1)");
		// The new row is assumed to be the one with the highest id, so ids must grow with each
		// insert.
		tableId = Integer.parseInt(db.fetchOne("select max(id) id from frm_table").get("id"));
		new ImportField().doImport();
		// title is marked searchable and required, and add_time is shown on the form with control
		// type 6. This gives the generated list, form and script these cases to handle.
		db.query("update frm_table_field set can_search = 1, need_fill = 1 where table_id = " + tableId + " and field_name = 'title'");
		db.query("update frm_table_field set form_show = 1, form_show_type = 6 where table_id = " + tableId + " and field_name = 'add_time'");

		root = Files.createTempDirectory("gen");
		// Generated files go under a scratch directory. struts.xml and the struts templates are
		// copied from paths relative to the working directory, so the test must run from the
		// project root, and SRC_ROOT_PATH points the generator at the scratch directory.
		srcRoot = root + "/";
		Common.filePutContents(srcRoot + "src/struts.xml", Common.fileGetContents("src/struts.xml"));
		for (String tpl : new String[] { "struts", "struts-app", "struts-package", "struts-package-empty" }) {
			String name = "WebContent/src_tpl/" + tpl + ".tpl";
			Common.filePutContents(srcRoot + name, Common.fileGetContents(name));
		}
		Constant.CONFIG.setProperty("SRC_ROOT_PATH", srcRoot);
	}

	@After
	public void tearDown() {
		// Resetting the shared static CONFIG stops later tests from writing into the scratch
		// directory.
		Constant.CONFIG.setProperty("SRC_ROOT_PATH", "");
		db.query("drop table if exists frm_it_gen");
		db.query("delete from frm_table_field where table_name = 'it_gen'");
		db.query("delete from frm_table where table_name = 'it_gen'");
	}

	private String read(String path) {
		return Common.fileGetContents(srcRoot + path);
	}

	private List<File> javaFiles() throws Exception {
		try (Stream<Path> s = Files.walk(Paths.get(srcRoot, "src"))) {
			return s.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
		}
	}

	@Test
	public void makeWritesModuleThatCompiles() throws Exception {
		// 检索控件不在控件表中的字段不进检索表单
		db.query("update frm_table_field set can_search = 1, search_show_type = 0 where table_id = " + tableId + " and field_name = 'amount'");
		new GenerateCode(tableId).make(true);
		String app = "src/com/veltezo/gt/complaint/";
		String entity = read(app + "entity/ItGenEntity.java");
		// The enum column becomes a State type defaulting to open, the decimal column becomes
		// Float, and the datetime column becomes a Date set to the current time.
		assertTrue(entity.contains("private State state=State.open;"));
		assertTrue(entity.contains("private Float price;"));
		assertTrue(entity.contains("private Date addTime=new Date();"));
		// Column add_time maps to property addTime, the same rule as Common.uFirst with type 1.
		assertTrue(read(app + "dao/sqlmap/it_gen.xml").contains("<result property=\"addTime\" column=\"add_time\" />"));
		String list = read("WebContent/WEB-INF/html/complaint/it/it_gen_list.jsp");
		assertTrue(list.contains("name=\"search.title\""));
		assertFalse(list.contains("search.amount"));
		// 控件6显示的时间经Struts的日期转换(doAdd)和MariaDB(doEdit)原样读回
		Matcher m = Pattern.compile("name=\"entity.addTime\".*pattern=\"([^\"]+)\"").matcher(read("WebContent/WEB-INF/html/complaint/it/it_gen_form.jsp"));
		assertTrue(m.find());
		// Milliseconds are cut so that formatting and parsing at second precision round-trip
		// exactly. The shown text must convert back to the same Date through Struts'
		// DateConverter, and MariaDB must find it equal to the stored yyyy-MM-dd HH:mm:ss form.
		Date now = new Date(System.currentTimeMillis() / 1000 * 1000);
		String shown = new SimpleDateFormat(m.group(1)).format(now);
		Map<String, Object> ctx = new HashMap<String, Object>();
		ctx.put(ActionContext.LOCALE, Locale.getDefault());
		assertEquals(now, new DateConverter().convertValue(ctx, null, null, null, shown, Date.class));
		String stored = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
		assertEquals("1", db.fetchOne("select cast('" + shown + "' as datetime) = '" + stored + "' t").get("t"));
		String js = read("WebContent/res/script/complaint/it/it_gen.js");
		assertTrue(js.contains("empty_func:\"check_empty\"") && js.contains("type_func:\"is_decimal\""));

		List<File> files = javaFiles();
		// Only generated sources exist under src of the scratch root, six of them here. -proc:none
		// skips annotation processing, and run returns 0 when all files compile against the test
		// classpath.
		assertEquals(6, files.size());
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		Path out = Files.createDirectories(root.resolve("classes"));
		String[] args = Stream.concat(Stream.of("-proc:none", "-d", out.toString(), "-cp", System.getProperty("java.class.path")),
				files.stream().map(File::getPath)).toArray(String[]::new);
		assertEquals(0, javac.run(null, null, null, args));

		// 已存在的文件不覆盖, 除非force
		String entityPath = srcRoot + app + "entity/ItGenEntity.java";
		Common.filePutContents(entityPath, "edited");
		// Without force, an existing file is left as it is; with force, it is rewritten.
		new GenerateCode(tableId).make(false);
		assertEquals("edited", read(app + "entity/ItGenEntity.java"));
		new GenerateCode(tableId).make(true);
		assertTrue(read(app + "entity/ItGenEntity.java").contains("class ItGenEntity"));

		// makeAll生成app complaint的所有表
		new File(entityPath).delete();
		// makeAll regenerates the deleted entity because this table belongs to app complaint.
		new GenerateCode().makeAll();
		assertTrue(new File(entityPath).exists());
	}

	@Test
	public void strutsPackageIsAddedOnce() {
		// Running twice must leave one include in struts.xml and one package in package.xml. The
		// package name and namespace come from app complaint and dir path it.
		new GenerateCode(tableId).makeStrutsPackage();
		new GenerateCode(tableId).makeStrutsPackage();
		String struts = read("src/struts.xml");
		assertEquals(struts.indexOf("../config/struts-complaint.xml"), struts.lastIndexOf("../config/struts-complaint.xml"));
		assertTrue(struts.contains("<include file=\"../config/struts-complaint.xml\" />"));
		assertTrue(read("WebContent/WEB-INF/config/struts-complaint.xml").contains("../config/complaint/package.xml"));
		String pkg = read("WebContent/WEB-INF/config/complaint/package.xml");
		assertEquals(pkg.indexOf("<package "), pkg.lastIndexOf("<package "));
		assertTrue(pkg.contains("name=\"complaint-it\" namespace=\"/complaint/action/it\""));
	}
}
