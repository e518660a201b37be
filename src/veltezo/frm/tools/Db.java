/*
 * Standalone JDBC helper: connect reads the first c3p0 data source bean from an XML file under
 * Constant.ROOT_PATH, opens a MySQL connection and keeps one Statement. query runs SQL on that
 * statement and, for a SELECT, keeps the result set and its column names. The fetch methods read
 * rows from that shared state, so connect must come before them, and each query replaces the
 * previous result.
 */
package veltezo.frm.tools;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import veltezo.frm.service.Constant;

public class Db {

	/**
	 * 配置文件地址
	 */
	private String xmlFile = "WEB-INF/config/db_bean.xml";
	public String dbName;
	private Statement stmt;

	private ResultSet rs;
	private ResultSetMetaData rsmd;
	/**
	 * Column names of the most recent SELECT. fetchArray uses them as map keys, and non-SELECT
	 * statements leave them unchanged.
	 */
	private ArrayList<String> colArr = new ArrayList<String>();

	public ArrayList<String> getColArr() {
		return colArr;
	}

	/**
	 * 获取数据库信息
	 */
	@SuppressWarnings({ "rawtypes", "static-access" })
	private Map<String, String> getDbInfo() {
		// Reads the properties of the first c3p0 ComboPooledDataSource bean. A missing or unreadable
		// file stops the tool here, naming the file.
		Map<String, String> db_cfg = new HashMap<String, String>();
		File file = new File(Constant.ROOT_PATH.concat(this.xmlFile));
		SAXReader reader = new SAXReader();
		try {
			Document doc = reader.read(file);
			Element rootElt = doc.getRootElement();
			for (Iterator iter = rootElt.elementIterator(); iter.hasNext();) {
				Element subElt = (Element) iter.next();

				// 读取c3p0的配置
				if (subElt.getName().equals("bean")
						&& subElt.attribute("class").getText()
								.equals("com.mchange.v2.c3p0.ComboPooledDataSource")) {
					// All children of this bean become map entries, and each child needs name and
					// value attributes. The break after the loop means only the first such bean is
					// read.
					for (Iterator subIter = subElt.elementIterator(); subIter
							.hasNext();) {
						Element cfgElt = (Element) subIter.next();
						if (cfgElt.attribute("name").getText()
								.equals("jdbcUrl")) {
							parseDbName(cfgElt.attribute("value").getText());
						}
						db_cfg.put(cfgElt.attribute("name").getText(),
								cfgElt.attribute("value").getText());
					}
					break;
				}
			}
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}

		return db_cfg;
	}

	/**
	 * 从配置文件链接数据库地址中获取db名称
	 * 
	 * @param jdbcUrl
	 */
	private void parseDbName(String jdbcUrl) {
		String dbname = jdbcUrl;
		int qpos = dbname.indexOf("?");
		if (qpos > 0) {
			dbname = dbname.substring(0, qpos);
		}
		this.dbName = dbname.substring(dbname.lastIndexOf("/") + 1);
	}

	/**
	 * 建立数据库链接
	 * 
	 * @return
	 */
	public Connection connect() {
		Connection con = null;
		Map<String, String> db_cfg = this.getDbInfo();
		try {
			// Any failure (driver missing, database unreachable) stops the tool here.
			Class.forName("com.mysql.jdbc.Driver");
			// The bean properties must be named jdbcUrl, user and password.
			con = DriverManager.getConnection(db_cfg.get("jdbcUrl"),
					db_cfg.get("user"), db_cfg.get("password"));
			this.stmt = con.createStatement();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return con;
	}

	/**
	 * 执行查询
	 * 
	 * @param sql
	 *            - sql语句
	 * @return
	 */
	public boolean query(String sql) {
		sql = sql.trim();
		try {
			// The first six characters decide the path: SELECT in any case runs as a query and
			// anything else as an update, so sql must be at least six characters long after
			// trimming.
			if (!sql.substring(0, 6).toUpperCase().equals("SELECT")) {
				stmt.executeUpdate(sql);
			} else {
				this.rs = stmt.executeQuery(sql);
				this.rsmd = this.rs.getMetaData();
				this.colArr.clear();
				int columnCount = rsmd.getColumnCount();
				for (int i = 1; i <= columnCount; i++)
					this.colArr.add(rsmd.getColumnName(i));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Reads the row the result set is currently on, so the caller must first advance it with
	 * next(). Any error is printed and the map built so far is returned.
	 */
	@SuppressWarnings("finally")
	public Map<String, String> fetchArray() {
		Map<String, String> lm = new HashMap<String, String>();
		try {
			for (int i = 0; i < this.colArr.size(); i++)
				lm.put(this.colArr.get(i), this.rs.getString(i + 1));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return lm;
		}
	}

	public Map<String, String> fetchOne(String sql) {
		this.query(sql);
		try {
			// Only the first row is read; later rows are ignored.
			this.rs.next();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return this.fetchArray();
	}

	public List<Map> fetchList(String sql) {
		List<Map> lm = new ArrayList<Map>();
		this.query(sql);
		try {
			while (this.rs.next()) {
				lm.add(this.fetchArray());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return lm;
	}

	/**
	 * Rows are keyed by the value of column key, and a repeated value keeps only the last row.
	 */
	public Map<String, Map> fetchList(String sql, String key) {
		Map<String, Map> mapLm = new HashMap<String, Map>();
		this.query(sql);
		try {
			while (this.rs.next()) {
				Map<String, String> lm = this.fetchArray();
				mapLm.put(lm.get(key), lm);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mapLm;
	}

	public void disConnect(Connection con) {
		try {
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
