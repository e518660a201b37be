/*
 * Loads the web-service XML configuration into the shared settings map when an instance is built.
 * Each child of the root becomes one section. The clients section becomes a lookup from IP to
 * client, and every other section becomes a map from child element name to its text. Subclasses
 * read settings afterwards for access checks and error messages.
 */
package veltezo.frm.core.webservice;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import veltezo.frm.service.Constant;

/**
 * 
 * WebServiceBase<br>
 */
public class WebServiceBase {
	protected Map<String, Object> settings = new HashMap<String, Object>();
    /**
     * The path is relative to Constant.ROOT_PATH and is joined by plain concatenation, with no
     * separator added.
     */
    private String config_file = "WEB-INF/config/web-service.xml";

    public WebServiceBase() {
        // Field initializers run before this body, so settings already exists when parseXml fills
        // it.
        parseXml();
    }
	/**
	 * 初始化配置文件
	 */
	protected void parseXml() {
		
		File xmlFile = new File(Constant.ROOT_PATH.concat(config_file));
        SAXReader saxReader = new SAXReader();
        try {
            // Turning off external entities stops the parser from loading files or URLs that the
            // XML refers to.
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        Document document;
		try {
			document = saxReader.read(xmlFile);
	        Iterator rootIter = document.getRootElement().elementIterator();

	        while (rootIter.hasNext()) {
	            Element root = (Element) rootIter.next();
	            Map<String, Object> map = new HashMap<String, Object>();
	
	            @SuppressWarnings("rawtypes")
				Iterator iter = root.elementIterator();
	
	            if (root.getName().equals("clients")) {
	                while (iter.hasNext()) {
	                    Element recordEle = (Element) iter.next();
	                    Map<String, Object> client = new HashMap<String, Object>();
	                    client.put("key", recordEle.elementText("key"));
	                    // A client may list several comma-separated IPs, and each one points to
	                    // the same client map; a repeated IP keeps the last client read.
	                    String ips[] = recordEle.elementText("ip").split(",");
	                    for (int i = 0; i < ips.length; i++) {
	                        map.put(ips[i], client);
	                    }
	                }
	                settings.put("clients", map);
	            } else {
	                Map<String, Object> m = new HashMap<String, Object>();
	                while (iter.hasNext()) {
	                    Element recordEle = (Element) iter.next();
	                    // If two children have the same name, the last one's text is kept.
	                    m.put(recordEle.getName(), recordEle.getText());
	                }
	                settings.put(root.getName(), m);
	            }
	        }
		} catch (DocumentException e) {
			// If reading or parsing fails, the error is only printed, so settings can stay empty
			// and later section lookups find nothing.
			e.printStackTrace();
		}        
    }
}
