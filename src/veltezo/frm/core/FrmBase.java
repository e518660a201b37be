/*
 * Base for Struts actions that holds the request, the template name, the page title, the redirect
 * target and a map of global values for pages. The constructor reads the Tomcat connector port
 * from server.xml and writes it into the URLs of the shared Constant.CONFIG. It then copies those
 * URLs into gJsMap.
 */
package veltezo.frm.core;

import com.opensymphony.xwork2.ActionSupport;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import veltezo.frm.service.Constant;

public class FrmBase extends ActionSupport implements ServletRequestAware {

	protected String pageTitle;
	
	/**
	 * request 请求对象
	 */
	protected HttpServletRequest request;
	
	/**
	 * 页面模版
	 */
	protected String jspTpl = "";
	
	/**
	 * GLOBAL JS 全局变量
	 */
	protected Map<String, Object> gJsMap = new HashMap<String, Object>();
	
	/**
	 * 跳转页面
	 */
	protected String redirctUrl = "";

	/**
	 * Spring-injected bean; the constructor itself reads the static Constant.CONFIG, not this
	 * field.
	 */
	@Autowired @Qualifier("constant") protected Constant constant;
	
	public String getJspTpl() {
		return jspTpl;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public Map<String, Object> getGJsMap() {
		return gJsMap;
	}

	protected Properties CONFIG;
	
	public Properties getCONFIG() {
		return CONFIG;
	}
	
	public FrmBase()
    {
		String port = "8080";
        // Reads the port attribute of the first Connector inside the first Service element under
        // catalina.home/conf.
        File settingsFile = new File(System.getProperty("catalina.home") + File.separator + "conf" + File.separator + "server.xml");
        try
        {
            Document document = (new SAXReader()).read(settingsFile);
            Element root = document.getRootElement();
            port = root.element("Service").element("Connector").attribute("port").getValue();
        }
        catch (DocumentException e)
        {
            // If parsing fails, the trace is printed and port stays "8080".
            e.printStackTrace();
        }

    	// 并发的首次请求只改写一次共享配置
    	synchronized (Constant.CONFIG) {
    	if (CONFIG == null && !Constant.CONFIG.getProperty("web_url").contains(port))
    	{
    		Constant.CONFIG.setProperty("web_url", Constant.CONFIG.getProperty("web_url").replace("/ssi", ":" + port + "/ssi"));
    		Constant.CONFIG.setProperty("res_url", Constant.CONFIG.getProperty("res_url").replace("/ssi", ":" + port + "/ssi"));
    		Constant.CONFIG.setProperty("app_url", Constant.CONFIG.getProperty("app_url").replace("/ssi", ":" + port + "/ssi"));
    		Constant.CONFIG.setProperty("SRC_ROOT_PATH", System.getProperty("catalina.home") + Constant.CONFIG.getProperty("SRC_ROOT_PATH"));
    	}
    	}

		// CONFIG points at the shared Properties object, so every instance sees the same values.
		CONFIG = Constant.CONFIG;
		gJsMap.put("WEB_URL", CONFIG.getProperty("web_url"));
		gJsMap.put("RES_URL", CONFIG.getProperty("res_url"));
		gJsMap.put("APP_URL", CONFIG.getProperty("app_url"));
		gJsMap.put("g_tree_id_len", CONFIG.getProperty("g_tree_id_len"));
	}

	@Override
	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public String getRedirctUrl() {
		return redirctUrl;
	}
}
