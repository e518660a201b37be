/*
 * Stateless static helpers that turn request parameters into SQL condition maps, build query
 * strings, convert table names to class names, parse integers leniently, compute MD5 and read or
 * write UTF-8 files.
 */
package veltezo.frm.service;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 公共函数
 */
public class Common {

	/**
	 * 生成url参数串, 如 a=1&b=2&b=3
	 */
	public static String httpBuildQuery(Map<String, String[]> params) {
		StringBuilder sb = new StringBuilder();
		try {
			// Each value becomes its own pair, so {b:["2","3"]} gives b=2&b=3, and a key with an
			// empty array adds nothing. Pair order follows the map's iteration order, and
			// URLEncoder turns spaces into +.
			for (Map.Entry<String, String[]> item : params.entrySet()) {
				for (String v : item.getValue()) {
					if (sb.length() > 0) {
						sb.append("&");
					}
					sb.append(URLEncoder.encode(item.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(v, "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 取entity.开头的请求参数, 去掉前缀, 多个值用逗号连接
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getSqlMap(Map<String, String[]> params) {
		return getSqlMap(params, "entity.");
	}

	/**
	 * 取以prefix开头的请求参数, 去掉前缀, 多个值用逗号连接; prefix为空时取全部参数
	 */
	@SuppressWarnings("rawtypes")
	public static Map getSqlMap(Map<String, String[]> params, String prefix) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, String[]> item : params.entrySet()) {
			if (item.getKey().startsWith(prefix)) {
				// Values are always Strings: with prefix entity., entity.title=["a","b"] becomes
				// title mapped to "a,b".
				map.put(item.getKey().substring(prefix.length()), join(item.getValue()));
			}
		}
		return map;
	}

	/**
	 * 逗号连接
	 */
	public static String join(String[] arr) {
		return String.join(",", arr);
	}

	public static String getClientIp(HttpServletRequest request) {
		return request.getRemoteAddr();
	}

	/**
	 * 小写十六进制md5
	 */
	public static String md5(String str) {
		// The text is encoded as UTF-8 before hashing, so the hash of non-ASCII text does not
		// depend on the platform charset.
		return DigestUtils.md5Hex(str.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 首字母大写, 如 id => Id
	 */
	public static String ucFirst(String str) {
		if (str == null || str.isEmpty()) {
			return str;
		}
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	/**
	 * 表名/字段名转类名, 如 user_group => UserGroup
	 */
	public static String uFirst(String str) {
		StringBuilder sb = new StringBuilder();
		// user_group gives User plus Group, which is UserGroup. Empty parts from doubled
		// underscores add nothing.
		for (String part : str.split("_")) {
			sb.append(ucFirst(part));
		}
		return sb.toString();
	}

	/**
	 * type为1时转属性名, 如 add_time => addTime; 否则同uFirst(str)
	 */
	public static String uFirst(String str, int type) {
		String name = uFirst(str);
		// The isEmpty guard covers input such as "_", whose split yields no parts. Example:
		// add_time with type 1 becomes AddTime, then addTime.
		if (type == 1 && !name.isEmpty()) {
			name = name.substring(0, 1).toLowerCase() + name.substring(1);
		}
		return name;
	}

	/**
	 * 取开头的整数, 没有时为0
	 */
	public static int intval(String str) {
		if (str == null) {
			return 0;
		}
		String s = str.trim();
		// A leading sign is kept for parseInt, which accepts both - and +. " -7x" trims to "-7x",
		// the scan stops at index 2 and the result is -7. A lone "-" or "abc" has no digits and
		// gives 0, and a digit run beyond int range makes parseInt throw NumberFormatException.
		int i = (s.startsWith("-") || s.startsWith("+")) ? 1 : 0;
		int start = i;
		while (i < s.length() && Character.isDigit(s.charAt(i))) {
			i++;
		}
		if (i == start) {
			return 0;
		}
		return Integer.parseInt(s.substring(0, i));
	}

	/**
	 * 读取UTF-8文本文件
	 */
	public static String fileGetContents(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 写UTF-8文本文件, 不存在的目录一并创建
	 */
	public static void filePutContents(String path, String text) {
		// The absolute form keeps getParentFile non-null even for a bare file name. An existing
		// file is overwritten, and a failed write is only printed.
		File f = new File(path).getAbsoluteFile();
		f.getParentFile().mkdirs();
		try {
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
