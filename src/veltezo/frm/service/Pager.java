/*
 * Pages through a list. calStart clamps the requested page and returns the first row offset, and
 * page then renders a link for every page. page uses the p and lastPage that calStart left behind,
 * so calStart must run first; otherwise lastPage stays 1.
 */
package veltezo.frm.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 分页器
 */
public class Pager {

	/**
	 * 当前页码
	 */
	private int p;

	/**
	 * 末页页码
	 */
	private int lastPage = 1;

	private String url;

	private Map<String, Object> params;

	/**
	 * 分页链接html
	 */
	private String html = "";

	public Pager(int p, String url, Map<String, Object> params) {
		this.p = p;
		this.url = url;
		this.params = params;
	}

	/**
	 * 计算末页, 把页码限制在1..末页之间
	 * @return 当前页的起始行
	 */
	public Integer calStart(int count, int perPage) {
		// This is ceiling division: count 25 with perPage 10 gives 3 pages, and a requested page 5
		// is clamped to 3 with start 20. A count of 0 still gives one page. perPage must be above
		// 0.
		lastPage = Math.max(1, (count + perPage - 1) / perPage);
		p = Math.min(Math.max(p, 1), lastPage);
		return (p - 1) * perPage;
	}

	/**
	 * 生成分页链接, 当前页不加链接
	 */
	public String page() {
		Map<String, String[]> query = new HashMap<String, String[]>();
		for (String k : params.keySet()) {
			Object v = params.get(k);
			if (!k.equals("p")) {
				// p is left out here and appended last, so base ends in p= and only the page
				// number changes from link to link.
				query.put(k, v instanceof String[] ? (String[]) v : new String[] { String.valueOf(v) });
			}
		}
		String base = Common.httpBuildQuery(query);
		base = url + "?" + (base.equals("") ? "" : base + "&") + "p=";
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= lastPage; i++) {
			if (i == p) {
				sb.append("<span class='current'>").append(i).append("</span> ");
			} else {
				sb.append("<a href='").append(base.replace("&", "&amp;")).append(i).append("'>").append(i).append("</a> ");
			}
		}
		html = sb.toString();
		return html;
	}

	public String getHtml() {
		return html;
	}
}
