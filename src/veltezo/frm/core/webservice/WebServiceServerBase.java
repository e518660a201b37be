/*
 * Base for Struts actions that serve web-service requests. prepare runs first and captures the
 * request, the caller's IP and the parameters. A subclass then calls ValidData, which either
 * answers a describe request or checks the caller's IP and time-based key against the loaded
 * client settings. Results go into retData through setData or setErrorData, and dataEncode turns
 * retData into Base64 JSON held in inputStream, which getResult returns.
 */
package veltezo.frm.core.webservice;

import com.opensymphony.xwork2.Preparable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.codec.binary.Base64;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.ServletRequestAware;

import veltezo.frm.core.anotation.DescImpl;
import veltezo.frm.service.Common;

/**
 * 
 * WebServiceBase Action<br>
 */
public class WebServiceServerBase extends WebServiceBase implements
	ServletRequestAware, Preparable {

    protected Map<String, String> retData = new HashMap<String, String>();
    protected HttpServletRequest request;

	/**
	 * Stays null until dataEncode builds it.
	 */
	protected InputStream inputStream = null;
	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public InputStream getResult() {
		return this.inputStream;
	}

	protected String clientIp = "";
    protected Map<String, String> INPUT = new HashMap<String, String>();

	@SuppressWarnings("unchecked")
	public void prepare() throws Exception {

		this.setServletRequest(ServletActionContext.getRequest());
		clientIp = Common.getClientIp(request);
		INPUT = Common.getSqlMap(request.getParameterMap(), "");

	}

	/**
	 * 判断describe接口
	 * @return Boolean
	 */
	protected Boolean isDesc() {
		return INPUT.containsKey("desc");
	}
	/**
	 * 判断是否合法用户<br>
	 * 按照IP+ENCRIPT_KEY的方式
	 * @return Boolean
	 */
	public Boolean ValidData() {
		// A describe request short-circuits here: the method map is put on the request for the
		// describe view, and false stops further handling.
		if (this.isDesc()) {
			request.setAttribute("methodMap", DescImpl.process(this.getClass()));
			return false;
		}
		String typeKey = "clients";
		String encript_key = "encript_key";
		Map<String, String> map = new HashMap<String, String>();
		Map<String, Object> clients = (Map<String, Object>) this.settings.get(typeKey);
		// settings must hold a clients section, or this lookup fails.
		if (clients.containsKey(clientIp)) {
			map = (Map<String, String>) clients.get(clientIp);
			if (INPUT.containsKey(encript_key)) {
				// The key is accepted if it matches the key for the previous, current or next
				// minute.
				if (getEncriptKeyList(map.get("key")).contains(INPUT.get(encript_key))) {
					return true;
				} else {
					setErrorData("encript_key_error");
				}

			} else {
				setErrorData("encript_key_null");
			}
		} else {
			setErrorData("ip_not_allowed:" + clientIp);
		}

		return false;
	}

	/**
	 * 缺省方法,describe的接口使用
	 */
	public String execute(){
		Map<String, Object> m = DescImpl.process(this.getClass());
		request.setAttribute("methodMap", m);
		return "desc";
	}
	/**
	 * 获取合法的KEY
	 * @param key
	 * @return List<String>
	 */
	public List<String> getEncriptKeyList(String key){
		List<String> keyList = new ArrayList<String>();
		// For example, at 10:30:45 keys are built for 10:29, 10:30 and 10:31, so a client clock
		// that is up to about a minute off still matches.
		Long nowTime = (new Date()).getTime();
		Long lastTime = nowTime - 60000;
		Long nextTime = nowTime + 60000;
		keyList.add(makeKey(key, lastTime));
		keyList.add(makeKey(key, nowTime));
		keyList.add(makeKey(key, nextTime));
		
		return keyList;
	}
	/**
	 * 生成规定格式的ENCRIPT_KEY
	 * @param key
	 * @param time
	 * @return String
	 */
	public String makeKey(String key, Long time){
		// Time is cut to the minute in the server's default time zone, and the client must hash
		// exactly the same formatted text.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d = new Date(time);
		return Common.md5(Common.md5(key) + format.format(d));
	}

	/**
	 * 设置错误返回
	 * @param strErr
	 */
	protected void setErrorData(String strErr) {
		retData.put("type", "ERROR");
		// Error codes are looked up in the errmsg section for their display text, and unknown
		// codes are sent as they are; settings must hold an errmsg section.
		Map<String, String> m = (Map<String, String>) this.settings.get("errmsg");
		if (m.containsKey(strErr)) {
			retData.put("data", m.get(strErr));
		} else {
			retData.put("data", strErr);
		}
	}
	/**
	 * 设置正确返回
	 * @param strSuccess
	 */
	protected void setData(String strSuccess) {
		retData.put("type", "SUCCESS");
		retData.put("data", strSuccess);
	}

	/**
	 * String 2 JSON<br/>
	 * 并Base64编码
	 * @return String
	 */
	public String dataEncode() {
		// Describe requests return "desc" without building a stream.
		if (this.isDesc()) {
			return "desc";
		}
		try {
			// The JSON is turned into bytes with the platform default charset before Base64
			// encoding. The Base64 text is plain ASCII, so encoding it as UTF-8 leaves it
			// unchanged.
			inputStream = new ByteArrayInputStream(
					Base64.encodeBase64String(
							JSONObject.fromObject(retData)
							.toString().getBytes())
					.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "success";
	}
}
