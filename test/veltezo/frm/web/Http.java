/*
 * Test client that sends a GET, or a form-encoded POST when post is non-null, to BASE plus a path.
 * It returns the status, the Location header and the UTF-8 body text. A JVM-wide cookie manager
 * carries the server session across every call, and redirects are returned rather than followed,
 * so tests can assert on 302 responses.
 */
package veltezo.frm.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: HTTP with one cookie session, no redirect following
 */
public class Http {

	/**
	 * Overridable with the web.url system property; paths are appended directly, so the value must
	 * end in a slash.
	 */
	public static final String BASE = System.getProperty("web.url", "http://localhost:8080/ssi/");

	public int status;
	public String location;
	public String body;

	static {
		// Installed once for the whole JVM, so every test class using Http shares one cookie
		// session.
		CookieHandler.setDefault(new CookieManager());
	}

	public static Http get(String path) throws Exception {
		return send(path, null);
	}

	public static Http send(String path, String post) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
		c.setInstanceFollowRedirects(false);
		if (post != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream os = c.getOutputStream()) {
				os.write(post.getBytes(StandardCharsets.UTF_8));
			}
		}
		Http h = new Http();
		h.status = c.getResponseCode();
		h.location = c.getHeaderField("Location");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// At 400 and above the body comes from the error stream, which may be null; the loop's
		// null check then leaves the body empty.
		try (InputStream in = h.status < 400 ? c.getInputStream() : c.getErrorStream()) {
			byte[] buf = new byte[8192];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		}
		h.body = new String(out.toByteArray(), StandardCharsets.UTF_8);
		return h;
	}
}
