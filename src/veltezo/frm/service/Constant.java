/*
 * Loads global settings once, on first use of the class: config.properties from the classpath
 * root, the web root path, the map from app to table prefix and the default yes/no options. All of
 * these are static and shared by every caller.
 */
package veltezo.frm.service;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 全局常量
 * <p>Spring中的bean名为constant</p>
 */
public class Constant {

	/**
	 * config.properties 配置
	 */
	public static final Properties CONFIG = new Properties();

	/**
	 * web根目录(WEB-INF/与src_tpl/所在目录), 以/结尾
	 */
	public static String ROOT_PATH = "";

	/**
	 * app_id => 物理表前缀
	 */
	public static final Map<String, String> appTblPreMap = new HashMap<String, String>();

	/**
	 * 默认的单选/复选项 {0:否, 1:是}
	 */
	public static final Map<String, String> defaultRadioOptionMap = new LinkedHashMap<String, String>();

	static {
		try {
			// If the file is absent, the null stream makes the reader throw; the error is printed
			// and CONFIG stays empty, which also leaves appTblPreMap empty.
			Reader reader = new InputStreamReader(Constant.class.getResourceAsStream("/config.properties"), "UTF-8");
			CONFIG.load(reader);
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//类从 .../WEB-INF/classes/ 加载, 上两级即web根目录
		try {
			File classes = new File(Constant.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			// For example, classes at /srv/app/WEB-INF/classes give /srv/app/ followed by the
			// platform separator.
			ROOT_PATH = classes.getParentFile().getParentFile().getPath() + File.separator;
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (String item : CONFIG.getProperty("app_tbl_pre", "").split(",")) {
			// Entries have the form app:prefix and are separated by commas. An entry without a
			// colon is skipped, and a repeated app keeps its last prefix.
			String[] kv = item.split(":", 2);
			if (kv.length == 2) {
				appTblPreMap.put(kv[0].trim(), kv[1].trim());
			}
		}
		defaultRadioOptionMap.put("0", "否");
		defaultRadioOptionMap.put("1", "是");
	}
}
