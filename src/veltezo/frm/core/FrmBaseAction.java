/*
 * Generic CRUD action over a service that is cast to ServiceBaseImpl and an entity of type E.
 * execute lists rows with paging, add and edit fill form attributes, and doAdd and doEdit write
 * data and then set the redirect to the referer that execute stored. Each step runs optional "pre"
 * and "aft" callbacks, which are looked up by name on the subclass and invoked by reflection with
 * the callbackParam values as arguments. Default callback names, titles and templates fill only
 * what a subclass has left unset.
 */
package veltezo.frm.core;

import com.mysql.jdbc.exceptions.jdbc4.MySQLSyntaxErrorException;
import com.opensymphony.xwork2.Preparable;
import com.veltezo.gt.frm.entity.UserEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.SessionAware;
import org.apache.struts2.util.ServletContextAware;

import veltezo.frm.service.Common;
import veltezo.frm.service.Constant;
import veltezo.frm.service.Pager;

/**
 * Action基类
 *
 */
public class FrmBaseAction<S,E> extends FrmBase implements SessionAware, ServletContextAware,Preparable {
	
	/**
	 * service 业务对象
	 */
	protected S service;
	
	/**
	 * entity 实体类
	 */
	protected E entity;

	protected String tableName = "";
	protected String tableTitle;
	
	/**
	 * 页码
	 */
	public int p;
	
	/**
	 * Row count per page, passed as dataLimitEnd in execute.
	 */
	protected int perPage = 20;
	
	/**
	 * 用户实体对象
	 */
	protected UserEntity user;

	/**
	 * 分页器对象
	 */
	public Pager pager;
	
	/**
	 * Holds "referer", which execute writes and redirect reads.
	 */
	protected Map<String, String> session;
	protected ServletContext application;

	/**
	 * 回调
	 * <p>参数名(pre,aft)</p>
	 */
	protected Map<String, Object> callbackMap = new HashMap<String, Object>();
	
	/**
	 * 回调参数
	 */
	protected Map<String, Object> callbackParam = new LinkedHashMap<String, Object>();
	
	/**
	 * 管理url
	 */
	protected String manageUrl = "";
	
	public void setUser(UserEntity user) {
		this.user = user;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getManageUrl() {
		return manageUrl;
	}

	public void setManageUrl(String manageUrl) {
		this.manageUrl = manageUrl;
	}

	protected Integer id;
	
	public E getEntity() {
		return entity;
	}

	public void setEntity(E entity) {
		this.entity = entity;
	}
	
	public String getPageTitle() {
		return pageTitle;
	}
	
	public Integer getP() {
		return p;
	}

	public void setP(Integer p) {
		this.p = p;
	}

	@Override
	public void setSession(Map session) {
		this.session = session;
	}

	@Override
	public void setServletContext(ServletContext application) {
		this.application = application;
	}
	
	/**
	 * Runs after the FrmBase constructor, so CONFIG is already set. When a subclass declares
	 * concrete type arguments, such as extends FrmBaseAction<S,UserEntity>, entity is created from
	 * the second one. If that fails, the trace is printed and entity stays null.
	 */
	public FrmBaseAction(){
		manageUrl = CONFIG.getProperty("app_url");
		pageTitle = Constant.CONFIG.getProperty("page_title");
		
		Type type = this.getClass().getGenericSuperclass();
		if(type instanceof ParameterizedType){
			Class<?> clazz = (Class<?>) ((ParameterizedType)type).getActualTypeArguments()[1];
			try {
				entity = (E)clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 执行入口方法
	 */
	public String execute() throws MySQLSyntaxErrorException {
		return execute(new HashMap<String, Object>(),-2);
	}

	/**
	 * 执行入口方法
	 * <p>count=-2时先统计总数,count=-1时不分页</p>
	 * */
	public String execute(Map<String, Object> sqlParam){
		return execute(sqlParam,-2);
	}

	/**
	 * 执行入口方法
	 */
	@SuppressWarnings("unchecked")
	public String execute(Map<String, Object> sqlParam,int count){

		setDefaultCallback("Execute");

		String url = getRequestUrl();
		String param = Common.httpBuildQuery(getRequestParam());
		// Saves this list URL with its query string, so that doAdd and doEdit can return to the
		// same page.
		session.put("referer", url + "?" + param);

		call("pre");
		
		// A count of -2 runs a count query on a copy of sqlParam with fields "count(*) as count",
		// then parses the "count" column of the first row. Using a copy keeps the fields key out
		// of sqlParam.
		if(count==-2){
			Map<String, Object> dataCountParam = new HashMap<String,Object>();
			dataCountParam.putAll(sqlParam);
			dataCountParam.put("fields", "count(*) as count");

			List<?> count_rows = ((ServiceBaseImpl<?>)service).fetchListMap(dataCountParam);
			count = Integer.parseInt(((HashMap)count_rows.get(0)).get("count").toString());
		}
		// Any count except -1, including a count passed in by the caller, turns on paging. The
		// Pager is built from page p, the URL and the request parameters. dataLimitEnd carries
		// perPage as a row count, just as DaoBase.fetchOne uses 1.
		if(count!=-1){
			Map<String, String[]> tm = getRequestParam();
			Map<String, Object> dataListParam = new HashMap<String,Object>();
			dataListParam.putAll(tm);


			pager = new Pager(p,url,dataListParam);
			Integer start = pager.calStart(count, perPage);
			
			pager.page();
			sqlParam.put("dataLimitStart",start);
			sqlParam.put("dataLimitEnd",perPage);
		}
		List<?> rows = ((ServiceBaseImpl<?>) service).fetchList(sqlParam);

		// Rows reach the "aft" callback only if a subclass has already registered a "dataList" key
		// in callbackParam.
		if (callbackParam.containsKey("dataList")) {
			callbackParam.put("dataList",rows);
		}
		call("aft");
		
		setDefaultTitle("Execute");
		setDefaultTpl("Execute");
		// The rows go to the template as "dataList", and the template name is returned as the
		// result.
		request.setAttribute("dataList", rows);

		return jspTpl;
	}
	
	protected String getRequestUrl(){
		return request.getRequestURL().toString();
	}

	@SuppressWarnings("rawtypes")
	protected Map<String, String[]> getRequestParam(){
		return request.getParameterMap();
	}

	protected String getRequestParam(String name){
		return request.getParameter(name);
	}
	
	public String add(){
		
		setDefaultCallback("Add");
		
		call("pre");
		
		request.setAttribute("formTitle", "添加");
		request.setAttribute("formAction", "doAdd");

		setDefaultTitle("Add");
		setDefaultTpl("Add");
		
		return jspTpl;
	}

	public String doAdd(){
		
		setDefaultCallback("DoAdd");
		call("pre");
		((ServiceBaseImpl<?>) service).insert(entity);
		call("aft");
		
		redirect();
		
		return "redirect";
	}
	
	public String edit(){
		
		setDefaultCallback("Edit");
		call("pre");
		request.setAttribute("formTitle", "编辑");
		request.setAttribute("formAction", "doEdit");
		try {
			// If loading by id fails, the trace is printed and the previous entity is kept.
			entity = (E)((ServiceBaseImpl<?>) service).get(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		call("aft");

		setDefaultTitle("Edit");
		setDefaultTpl("Edit");
		
		return jspTpl;
	}

	public String doEdit(){
		
		setDefaultCallback("DoEdit");
		
		Map<String, Object> sqlParamMap = Common.getSqlMap(getRequestParam());
		// The map is passed to "pre", and again to "aft" after the update, but only when a
		// subclass has registered the "sqlParamMap" key.
		if (callbackParam.containsKey("sqlParamMap")) {
			callbackParam.put("sqlParamMap", sqlParamMap);
		}
		
		call("pre");
		((ServiceBaseImpl<?>) service).update(sqlParamMap);
		if (callbackParam.containsKey("sqlParamMap")) {
			callbackParam.put("sqlParamMap", sqlParamMap);
		}
		call("aft");
		
		redirect();

		return "redirect";
	}

	protected void redirect(){
		redirect(session.get("referer"));
	}
	
	/**
	 * When the referer is null or empty, the target falls back to app_url plus
	 * "frm/action/system/table".
	 */
	protected void redirect(String url){
		redirctUrl = url;
		if(redirctUrl == null || redirctUrl.equals("")){
			redirctUrl = CONFIG.getProperty("app_url") + "frm/action/system/table";
		}
	}
	
	/**
	 * Only missing keys are filled, so names set by a subclass win. For example, "DoEdit" gives
	 * "_preDoEdit" and "_aftDoEdit".
	 */
	protected void setDefaultCallback(String method) {
		if (!callbackMap.containsKey("pre")) {
			callbackMap.put("pre", "_pre" + method);
		}
		if (!callbackMap.containsKey("aft")) {
			callbackMap.put("aft", "_aft" + method);
		}
	}

	protected  void setDefaultTitle(String method) {
		// The title is set only when it is empty, and method names other than the three listed
		// leave it unchanged.
		if (pageTitle.equals("")) {
			if (method.equals("Execute")) {
				pageTitle = tableTitle + "列表";
			} else if (method.equals("Add")) {
				pageTitle = "添加" + tableTitle;
			} else if (method.equals("Edit")) {
				pageTitle = "编辑" + tableTitle;
			}
		}
	}
	
	protected void setDefaultTpl(String method) {
		if (jspTpl.equals("")) {
			if (method.equals("Execute")) {
				jspTpl = "list";
			} else if (method.equals("Add") || method.equals("Edit")) {
				jspTpl = "form";
			}
		}
	}
	
	/**
	 * 执行回调函数
	 */
	protected void call(String key) {
		// Returns without doing anything when the key is absent or its value is null.
		if (!callbackMap.containsKey(key)) {
			return;
		}
		if (callbackMap.get(key) == null) {
			return;
		}
		String method = callbackMap.get(key).toString();
		Class<? extends FrmBaseAction> clazz = this.getClass();
		Method methodObj = null;
		// Only methods declared directly on the runtime class are found. A missing method is
		// skipped silently. An exception thrown by the callback is rethrown as a RuntimeException,
		// so a throwing "pre" stops doAdd before the insert.
		try {
			// The values become arguments in insertion order, so the callback's signature must
			// follow that order. Values must be non-null because getClass is called on each.
			// java.util classes are replaced by their first interface, so a HashMap argument
			// becomes Map.
			if (!callbackParam.isEmpty()) {
				//获取参数类型
				Class<?>[] type = new Class<?>[callbackParam.size()];
				//获取参数值
				Object[] param = new Object[callbackParam.size()];
				//遍历参数
				int i = 0;
				for (String name : callbackParam.keySet()) {
					//设置参数类型
					type[i] = callbackParam.get(name).getClass();
					if (type[i].getName().indexOf("java.util.") != -1) {
						type[i] = type[i].getInterfaces()[0];
					}
					//设置参数值
					param[i] = callbackParam.get(name);
					i++;
				}
				methodObj = clazz.getDeclaredMethod(method, type);
				methodObj.invoke(this, param);
			} else {
				methodObj = clazz.getDeclaredMethod(method);
				methodObj.invoke(this);
			}
		} catch (NoSuchMethodException e) {
			//没有需要调用的方法,不需要做任何事情
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			//回调抛出的异常中止当前操作(如_pre中拒绝数据, 不再写库)
			throw new RuntimeException(e.getCause());
		}
	}
	
	@Override
	public void prepare() throws Exception {
		// Takes the request from the Struts ServletActionContext during the Preparable step.
		setServletRequest(ServletActionContext.getRequest());
	}
}
