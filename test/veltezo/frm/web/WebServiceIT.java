/*
 * Integration tests for the frm web service, its describe page and an ajax action on the running
 * server, plus the XML-RPC client against a peer started in the test. Service calls go through
 * WebServiceClientBase.http. They carry app_id and an optional key built with
 * WebServiceServerBase.makeKey, and the reply is Base64-encoded JSON with a type and a data field.
 * The key is checked along with the caller's address, and the reply's data gives either the result
 * or an error message. The XML-RPC test starts an Apache XML-RPC WebServer on loopback port 18089,
 * exposing Echo under the name demo.
 */
package veltezo.frm.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import net.sf.json.JSONObject;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlrpc.WebServer;
import org.junit.Test;

import veltezo.frm.core.webservice.WebServiceClientBase;
import veltezo.frm.core.webservice.WebServiceServerBase;

/**
 * The frm web service, describe page and ajax action over HTTP; the XML-RPC client against a local peer
 */
public class WebServiceIT {

	private WebServiceClientBase client = new WebServiceClientBase();

	/**
	 * Posts to frm/ws/table/tables and decodes the Base64 reply as UTF-8 JSON; a null key omits
	 * encript_key, so the missing-key error can be exercised.
	 */
	private JSONObject call(String base, String key) {
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("app_id", "frm");
		if (key != null) {
			parms.put("encript_key", key);
		}
		String ret = (String) client.http(base + "frm/ws/table/tables", parms);
		return JSONObject.fromObject(new String(Base64.decodeBase64(ret), StandardCharsets.UTF_8));
	}

	@Test
	public void httpCallChecksClientKeyAndAddress() {
		// The key is made for client name ssi-frm-client at the current time in milliseconds.
		String key = new WebServiceServerBase().makeKey("ssi-frm-client", System.currentTimeMillis());
		JSONObject ok = call(Http.BASE, key);
		assertEquals("SUCCESS", ok.getString("type"));
		assertEquals("table", ok.getString("data"));

		// Appending a character is enough to make the key fail the server's check.
		JSONObject wrong = call(Http.BASE, key + "x");
		assertEquals("ERROR", wrong.getString("type"));
		assertEquals("encript_key错误", wrong.getString("data"));
		assertEquals("缺少encript_key", call(Http.BASE, null).getString("data"));

		// ::1 不在clients的IP中, errmsg里没有该错误, 返回原始代码
		JSONObject ip = call(Http.BASE.replace("localhost", "[::1]"), key);
		assertEquals("ERROR", ip.getString("type"));
		// The IPv6 loopback is reported in its full uncompressed form.
		assertEquals("ip_not_allowed:0:0:0:0:0:0:0:1", ip.getString("data"));
	}

	@Test
	public void describePageListsAnnotatedMethods() throws Exception {
		// 缺省方法与带desc参数调用的方法给出同一describe页
		for (String url : new String[] { "frm/ws/table", "frm/ws/table/tables?desc=1" }) {
			// Both URLs are expected to render the same page listing the count and tables methods
			// and their parameters.
			Http desc = Http.get(url);
			assertEquals(200, desc.status);
			assertTrue(desc.body.contains("<h2>count</h2>") && desc.body.contains("<h2>tables</h2>"));
			assertTrue(desc.body.contains("<td>app_id</td><td>应用</td>"));
		}
	}

	@Test
	public void ajaxRepliesDataOrError() throws Exception {
		// Assumes the row with id 1 exists and has tableName "table"; id 999999 is assumed absent.
		JSONObject ok = JSONObject.fromObject(Http.get("frm/ajax/table?id=1").body);
		assertEquals("success", ok.getString("type"));
		assertEquals("table", ok.getJSONObject("data").getString("tableName"));
		JSONObject none = JSONObject.fromObject(Http.get("frm/ajax/table?id=999999").body);
		assertEquals("error", none.getString("type"));
		assertEquals("缺少参数id", JSONObject.fromObject(Http.get("frm/ajax/table").body).getString("data"));
	}

	/**
	 * addHandler exposes these public methods as demo.hello and demo.add.
	 */
	public static class Echo {
		public String hello(String name) {
			return "hello " + name;
		}

		public int add(int a, int b) {
			return a + b;
		}
	}

	@Test
	public void xmlrpcCallsPeer() throws Exception {
		WebServer server = new WebServer(18089, InetAddress.getLoopbackAddress());
		server.addHandler("demo", new Echo());
		server.start();
		try {
			Vector<Object> params = new Vector<Object>();
			params.add("ssi");
			assertEquals("hello ssi", client.xmlrpc("http://127.0.0.1:18089/RPC2", "demo.hello", params));
			Vector<Object> numbers = new Vector<Object>();
			numbers.add(2);
			numbers.add(3);
			// The expected value is boxed as Integer, so the client must return the XML-RPC int as
			// an Integer.
			assertEquals(5, client.xmlrpc("http://127.0.0.1:18089/RPC2", "demo.add", numbers));
			// A call to a method that does not exist is expected to come back as a non-empty
			// String rather than an exception.
			assertTrue(((String) client.xmlrpc("http://127.0.0.1:18089/RPC2", "demo.none", params)).length() > 0);
		} finally {
			// Runs even when an assertion fails, so the port is released.
			server.shutdown();
		}
	}
}
