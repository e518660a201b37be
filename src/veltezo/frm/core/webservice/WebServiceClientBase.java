/*
 * Client helpers for calling remote services. http posts form-encoded parameters and returns the
 * whole response body as one string. xmlrpc runs a named remote procedure through an XML-RPC
 * client. Both catch their exceptions and return the message text in place of a result. call, wsdl
 * and soap return the fixed string "ret" without contacting anything.
 */
package veltezo.frm.core.webservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

import veltezo.frm.service.Common;

/**
 * 
 * WebService客户端基础调用类<br>
 */
public class WebServiceClientBase {
    /**
     * 呼叫WebService
     * @param funcName
     * @param argv
     * @return Object
     */
    public Object call(String funcName, String argv) {
        Object ret = "ret";

        return ret;
    }
	/**
	 * 呼叫WebService 之HTTP方式 
	 * @param url
	 * @return Object
	 */
	public Object http(String url){
		Map<String, String> parms = new HashMap<String, String>();
		// An empty map gives a POST with an empty body.
		return http(url, parms);
	}
	/**
	 * 呼叫WebService 之HTTP方式 
	 * @param url
	 * @param parms
	 * @return Object
	 */
	public Object http(String url, Map<String, String> parms){
        String ret = "", k;
        Map<String, String[]> post_data = new HashMap<String, String[]>();
        for (Iterator it = parms.keySet().iterator(); it.hasNext();) {
        	k = (String)it.next();
        	// Each value is wrapped in a one-element array because Common.httpBuildQuery takes a
        	// map of string arrays.
        	post_data.put(k, new String[]{parms.get(k)});
        }
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)u.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept-Charset", "utf-8");
            // setDoOutput has to be set before connect, or getOutputStream below throws.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();

            // No charset is given, so the body is written in the platform default encoding.
            OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream());
            os.write(Common.httpBuildQuery(post_data));
            os.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so a multi-line reply is joined with no separators;
                // "a\nb" comes back as "ab".
                ret += line;
            }
            os.close();
            reader.close();
        } catch (MalformedURLException e) {
            // The error message is returned the same way as a response body, so callers cannot
            // tell the two apart by type.
            ret = e.getMessage();
        } catch (IOException e) {
            ret = e.getMessage();
        }

        return ret;
	}
	/**
	 * 呼叫WebService 之XMLRPC方式 
	 * @param url
	 * @param methodName
	 * @return Object
	 */	
	public Object xmlrpc(String url, String methodName){
		Vector params = new Vector();
		// An empty Vector calls the procedure with no arguments.
		return xmlrpc(url, methodName, params);
	}
	/**
	 * 呼叫WebService 之XMLRPC方式 
	 * @param url
	 * @param methodName
	 * @param params
	 * @return Object
	 */	
	public Object xmlrpc(String url, String methodName, Vector params){
        Object ret = "";
        try {
            XmlRpcClient client = new XmlRpcClient(url);
            // execute returns the decoded XML-RPC value, so the result's type depends on the
            // remote method.
            ret = client.execute(methodName, params);
        } catch (MalformedURLException e) {
            ret = e.getMessage();
        } catch (XmlRpcException e) {
            ret = e.getMessage();
        } catch (IOException e) {
            ret = e.getMessage();
        }

        return ret;
	}
	/**
	 * 呼叫WebService 之WSDL方式 
	 * @return Object
	 */
	public Object wsdl(){
        Object ret = "ret";

        return ret;
	}
	/**
	 * 呼叫WebService 之SOAP方式 
	 * @return Object
	 */
	public Object soap(){
        Object ret = "ret";

        return ret;		
	}
}
