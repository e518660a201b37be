/*
 * Turns table and field metadata stored in database tables into generated source files by filling
 * text templates. init connects and loads the control snippets; setTableId then loads one table's
 * row and field rows, deletes field rows that no longer match a real column, and builds the shared
 * naming values in initDataMap. make walks aModules in order and calls one generator per module
 * name; each generator copies initDataMap, adds field data, renders a template through TplParser
 * and hands the text to writeFile, which skips existing files unless force is set. setTableId must
 * run before make or makeStrutsPackage, because every generator reads tableInfo, fieldMap and the
 * naming fields it fills.
 */
package veltezo.frm.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import veltezo.frm.service.Common;
import veltezo.frm.service.Constant;

public class GenerateCode {

	private String tableName;

	/**
	 * Stays 0 until setTableId runs; cleanField and the field query both filter on it.
	 */
	private Integer tableId = 0;

	private String uFirstTableName;

	private Db db = new Db();

	private String tblpre;

	private Map<String, String> tableInfo = new HashMap<String, String>();

	/**
	 * Field metadata rows for the current table, keyed by field id; each value maps column names
	 * such as field_name, field_type, list_show or form_show to their values.
	 */
	private Map<String, Map> fieldMap = new HashMap<String, Map>();

	/**
	 * Control rows keyed by id, loaded once in init; a field's search_show_type or form_show_type
	 * is looked up here to get control_html, control_res, init_code and aft_code.
	 */
	private Map<String, Map> controlMap = new HashMap<String, Map>();

	/**
	 * Values shared by every template; setTableId puts all seven keys on each call, so switching
	 * tables replaces the previous table's values.
	 */
	private HashMap<String, Object> initDataMap = new HashMap<String, Object>();

	private String appDir = "";

	/**
	 * After setTableId this holds dir_path plus a trailing slash, or stays empty; the action and
	 * service paths insert it directly.
	 */
	private String moduleDir = "";

	private String appId = "";
	
	/**
	 * make(Boolean) overwrites this, so a value from setForce lasts only until the next make call,
	 * and make() sets it to false.
	 */
	private Boolean force=false;

	/**
	 * Each name must equal a Modules constant, or Modules.valueOf throws IllegalArgumentException;
	 * the array order is the generation order.
	 */
	private String[] aModules={
			"entity","dao","sqlmap","action","html","js","service" 
	};

	public void setForce(Boolean force) {
		this.force = force;
	}

	public void setaModules(String[] aModules) {
		this.aModules = aModules;
	}

	public GenerateCode(){
		init();
	}

	protected void init(){
		db.connect();
		// Read before the query below, since the table prefix is part of the table name.
		tblpre=Constant.CONFIG.getProperty("tbl_pre");
		appDir=Constant.CONFIG.getProperty("APP_DIR");

		//字段对应的类型的配置信息
		String sql = "select * from " + tblpre + "control" ;
		this.controlMap = db.fetchList(sql,"id");
	}

	public GenerateCode(Integer tableId){
		init();
		this.setTableId(tableId);
	}

	public void setTableId(Integer tableId){
		this.tableId=tableId;
		//获取表信息
		String sql = "select * from " + tblpre + "table  where id = " + tableId ;
		// Everything later in this method and in the generators reads from this row.
		tableInfo = db.fetchOne(sql); 
		String tbName=tableInfo.get("table_name");
		// Sets tableName and uFirstTableName before cleanField, whose SQL builds the real table
		// name from them.
		this.setTableName(tbName);//表的MVC结构类命名类型
		appId=tableInfo.get("app_id").trim();
		//清除表中已经不存在的字段
		cleanField();

		//获取表对应字段信息
		String sqlField = "select * from " + tblpre + "table_field  where table_id = " + tableId + " order by position asc";
		//key是字段id
		this.fieldMap = db.fetchList(sqlField,"id");

		//类的存放位置和最后的包名,类似这里的:package com.index.abc   /   WebContent/WEB-INF/src/index/abc  
		moduleDir=tableInfo.get("dir_path").trim();//模块所在目录
		// Example: dir_path "user/admin" gives moduleDotDir ".user.admin", moduleUnderlineDir
		// "_user_admin" and moduleDir "user/admin/"; an empty dir_path leaves all three empty.
		String moduleDotDir = moduleDir.replace("/", ".").trim();
		if(!moduleDotDir.equals("") && !moduleDotDir.startsWith(".")){
			moduleDotDir = "." + moduleDotDir;
		}
		String moduleUnderlineDir = moduleDir.replace("/", "_");
		if(!moduleUnderlineDir.equals("")){
			moduleUnderlineDir = "_" + moduleUnderlineDir;
		}
		String appDotDir = appDir.replace("/", ".").trim();
		// The slash is appended only after the dot and underline forms are built, so those forms
		// never end with a separator.
		if(!moduleDir.equals("")){
			moduleDir = moduleDir + "/" ;
		}
		
		

		//模板中需要的数据
		initDataMap.put("ufirst_table_name" , uFirstTableName);//表的MVC结构类命名类型
		initDataMap.put("table_name" , tbName);
		initDataMap.put("module_dir" , moduleDir);
		initDataMap.put("module_dot_dir" , moduleDotDir);
		initDataMap.put("module_underline_dir" , moduleUnderlineDir);
		initDataMap.put("app_dot_dir" , appDotDir);
		initDataMap.put("app_id" , tableInfo.get("app_id"));
	}

	public void setTableName(String tableName) {
		this.tableName=tableName;//数据库结构中的表名,如:user,user_group
		this.uFirstTableName=Common.uFirst(tableName);//类名称
	}

	public void make(){
		make(false);
	}
	/**
	 * 生成代码
	 * @param force
	 */
	public void make(Boolean force){
		this.force=force;
		// Each step rebuilds its output from the current fields, so the order only decides which
		// file is written first.
		if(aModules.length > 0 ){
			for(int i=0;i<aModules.length;i++){
				Modules m = Modules.valueOf(aModules[i]);
				switch(m){
				case entity :makeEntity();
				break;
				case sqlmap :makeSqlmap();
				break;
				case dao : makeDao();
				break;
				case service : makeService();
				break;
				// The action, the list and form pages and the script are generated only for tables
				// whose form_action is "1".
				case action : if(tableInfo.get("form_action").equals("1")){makeAction();} 
				break;
				case html : if(tableInfo.get("form_action").equals("1")){makeHtml();} 
				break;
				case js : if(tableInfo.get("form_action").equals("1")){makeJs();} 
				break;
				default:
				}
			}
		}
	}
	/**
	 * 
	 * make all tables of app complaint
	 * */
	public String makeAll(){
		// Loops over every table row with app_id 'complaint', reusing this instance; each
		// setTableId replaces the previous table's state, and make() runs with force false, so
		// existing files are left alone.
		String sql = "select id from " + tblpre + "table where app_id='complaint'" ;
		List trs = db.fetchList(sql); 
		for(int i=0;i<trs.size();i++){
			Map tr=(Map) trs.get(i);
			int id= Integer.parseInt(tr.get("id").toString());
			setTableId(id);
			make();
		}
		return "success";
		
	}

	/**
	 * 清除表字段中已经不存在的字段,这里的表字段是模块管理工具的表字段，和另外一张表上的字段只是相隔了一个模块管理
	 */
	public void cleanField() {
		// Deletes metadata rows whose field_name has no column in the live table, looked up in
		// information_schema under db.dbName. The live name is the app's prefix from
		// Constant.appTblPreMap plus tableName; with prefix "p_" and table "user" it checks
		// "p_user".
		String sql="delete from "+tblpre+"table_field  "
				+ " where table_id="+tableId+" and not exists ("
				+ "select * from information_schema.COLUMNS where "
				+" TABLE_SCHEMA = '"+db.dbName+"' and "
				+ "TABLE_NAME = '"+Constant.appTblPreMap.get(this.tableInfo.get("app_id"))+this.tableName+"' and "
				+ "COLUMN_NAME = field_name ) " ;
		System.out.println(sql);
		db.query(sql);
	}

	/**
	 * 
	 * <p>Description:生成分包后的struts.xml内容</p> 
	 */
	public void makeStrutsPackage(){
		// Makes sure the main struts.xml includes the app config and that the app config file
		// exists before the package file is handled.
		checkStrutsXml();
		checkStrutsAppXml();
		String path = Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "WebContent/WEB-INF/config/"+tableInfo.get("app_id")+"/package.xml" ;
		File f = new File(path);
		// A missing package file is first created from the empty template so the parse below has a
		// root element to read.
		if(!f.exists()){
			String tpl = Common.fileGetContents(Constant.CONFIG.getProperty("SRC_ROOT_PATH").concat("WebContent/src_tpl/struts-package-empty.tpl"));
			Common.filePutContents(path, tpl);
		}
		
		
		
		File xml = new File(path);
		// With moduleUnderlineDir "_user_admin" this gives fileName "_user_admin" and packageName
		// "-user-admin", so the block sought is named app_id + "-user-admin".
		String fileName = initDataMap.get("module_underline_dir").toString() ;
		String packageName= initDataMap.get("module_underline_dir").toString().replace("_", "-") ;//包名，下划线替换为中划线
		
		//找到对应的package段落时为true
		Boolean ret = false;

	    SAXReader saxReader = new SAXReader();    
	    try {    
	        Document   document   =   saxReader.read(xml);    
	        Element   root   =   document.getRootElement();    
	        for   (Iterator   it   =   root.elementIterator();   it.hasNext();   )   {    
	            Element   element   =   (Element)   it.next();    
	            	Attribute item = element.attribute("name");
	        			String text = item.getText();
	        			if(element.getName().equals("package") && element.attribute("name").getText().equals(tableInfo.get("app_id")+packageName)){
	        				ret= true;
	        				break;
	        			}
	        		
	        }    
	    }    
	    catch(DocumentException e)   {    
	        e.printStackTrace();    
	    }
	    
	    // No matching package was found, or the file failed to parse; either way the rendered
	    // block is inserted before the closing </struts> tag. This write does not go through
	    // writeFile, so force has no effect here.
	    if(!ret){
	    	//把配置追加到分包的package.xml中
	    		HashMap tplParams = new HashMap();
	        tplParams.putAll(initDataMap);
	        tplParams.put("underline_dir_name", fileName);
	        tplParams.put("middleline_dir_name", packageName);
	        tplParams.put("dir_path", tableInfo.get("dir_path"));
	    		String html = Common.fileGetContents(Constant.CONFIG.getProperty("SRC_ROOT_PATH").concat("WebContent/src_tpl/struts-package.tpl"));
	    		html = TplParser.parseTpl(html,tplParams);
	    
	    		String strStrutsPackage = Common.fileGetContents(path);
	    		strStrutsPackage = strStrutsPackage.replace("</struts>", html+"</struts>");
	    		Common.filePutContents(path, strStrutsPackage);
	    }
	}
	
	/**
	 * 
	 * <p>Description:检查/src/struts.xml是否存在设置并完成设置</p> 
	 * @return 已存在设置时为true
	 */
	protected Boolean checkStrutsXml(){
		String path = Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "src/struts.xml" ;
		
		File xml = new File(path);
		
		//找到对应的include段落时为true
		Boolean ret = false;
		
	    SAXReader saxReader = new SAXReader();    
	    try {    
	        Document   document   =   saxReader.read(xml);    
	        Element   root   =   document.getRootElement();    
	        for   (Iterator   it   =   root.elementIterator();   it.hasNext();   )   {    
	            Element   element   =   (Element)   it.next();    
	        		// Matches only an include whose file attribute is exactly "../config/struts-"
	        		// + app_id + ".xml".
	        		if(element.getName().equals("include") && element.attribute("file").getText().equals("../config/struts-"+tableInfo.get("app_id")+".xml")){
	        			ret= true;
	        			break;
	        		}
	        }    
	    }    
	    catch(DocumentException e)   {    
	        e.printStackTrace();    
	    } 
	    
	    // The include is appended the same way as package blocks; the returned value is true only
	    // when it was already there.
	    if(!ret){
	    		HashMap tplParams = new HashMap();
	        tplParams.putAll(initDataMap);
	    		String html = Common.fileGetContents(Constant.CONFIG.getProperty("SRC_ROOT_PATH").concat("WebContent/src_tpl/struts.tpl"));
	    		html = TplParser.parseTpl(html,tplParams);
	    		
	    		String strStruts = Common.fileGetContents(path);
	    		strStruts = strStruts.replace("</struts>", html+"</struts>");
	    		Common.filePutContents(path, strStruts);
	    }
	    
		return ret;
	}
	
	/**
	 * 
	 * <p>Description:检查并创建/WebContent/WEB-INF/config/样例：struts-award.xml/struts-achievement.xml等各模块的配置文件</p> 
	 */
	protected void checkStrutsAppXml(){
		String path = Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "WebContent/WEB-INF/config/struts-"+tableInfo.get("app_id")+".xml" ;
		File f = new File(path);
		// An existing app config file is never rewritten.
		if(!f.exists()){//不存在就创建
	    		HashMap tplParams = new HashMap();
	        tplParams.putAll(initDataMap);
	    		String html = Common.fileGetContents(Constant.CONFIG.getProperty("SRC_ROOT_PATH").concat("WebContent/src_tpl/struts-app.tpl"));
	    		html = TplParser.parseTpl(html,tplParams);
	    		
	    		Common.filePutContents(path, html);
		}
	}
	
	/**
	 * Builds two pages in two passes over fieldMap: a list page with its search form, then an edit
	 * form, each written under WebContent/WEB-INF/html/app_id/dir_path with the table name and a
	 * _list or _form suffix.
	 */
	public void  makeHtml(){
		//生成List相关数据
		HashMap tplParams;

		HashMap listMap = new HashMap();
		HashMap searchMap = new HashMap();
		HashMap formMap = new HashMap();

		//页面生成使用到的相关工具
		tplParams = new HashMap();
		//资源引用
		List resList = new ArrayList();
		String res = "";
		//脚本代码
		String controls = "";

		tplParams.putAll(initDataMap);
		Object key ;
		String html = "";//临时存放分段的html
		// First pass: collects list columns and search controls.
		for (Iterator it = fieldMap.keySet().iterator(); it.hasNext();) {
			key=it.next();
			HashMap obj = new HashMap();
			obj.putAll(fieldMap.get(key));

			//list展示
			if(obj.get("list_show").equals("1")){
				obj.put("standard_field_name_pre","");
				obj.put("standard_field_name_aft","");
				//如果日期类型加入格式化样式
				if(((String)obj.get("field_type")).indexOf("date")!=-1 || ((String)obj.get("field_type")).indexOf("time")!=-1){
					obj.put("standard_field_name_pre","<fmt:formatDate value=\"");
					obj.put("standard_field_name_aft","\" pattern=\"yyyy-MM-dd HH:mm:ss\" />");
				}

				obj.put("standard_field_name", Common.uFirst(obj.get("field_name").toString(),1));
				listMap.put( obj.get("field_name") , obj);
			}

			//检索表单, 控件类型为空或不在控件表中的字段不出现在检索表单中(同表单)
			if(obj.get("can_search").equals("1") && controlMap.containsKey(obj.get("search_show_type").toString())){
				String cType=obj.get("search_show_type").toString();//字段类型配置值

				obj.put("standard_field_name", Common.uFirst(obj.get("field_name").toString(),1));
				// tplParams is scratch space here, cleared per field so each control template sees
				// only that field's two names.
				tplParams.clear();
				tplParams.put("field_name", obj.get("field_name"));
				tplParams.put("standard_field_name", Common.uFirst(obj.get("field_name").toString(),1));

				//查出分段标签中的内容
				String html1=(String)controlMap.get(cType).get("control_html");
				//引用的js文件
				String js=controlMap.get(cType).get("control_res").toString();
				if(!js.equals("") && !resList.contains(js)){
					resList.add(js);
				}
				//html片段里的js代码(init_code)
				String initCode=controlMap.get(cType).get("init_code").toString();
				if(!initCode.equals("")){
					initCode=TplParser.parseTpl(initCode, tplParams);//编译
					controls+= initCode;
				}
				//html片段里的js代码(aft_code)
				String aft=controlMap.get(cType).get("aft_code").toString();

				// The control markup and its trailing code are rendered together, so both see the
				// same field values.
				String controlHtml = TplParser.parseTpl( html1 + aft , tplParams);
				
				//将entity.替换为search.
				controlHtml = controlHtml.replace("entity.", "search.");
				obj.put("control_html", controlHtml);

				searchMap.put( obj.get("field_name") , obj);
			}
		}

		for(int j = 0 ; j < resList.size() ; j++){
			res += resList.get(j);
		}

		// Cleared and refilled so the list template gets the page-level values rather than the
		// last field's values.
		tplParams.clear();
		tplParams.putAll(initDataMap);
		tplParams.put("res", res);//该页面引用的资源文件
		tplParams.put("initCode", controls);

		String tplPath = Constant.ROOT_PATH.concat("src_tpl/html_list.tpl");
		String tpl = Common.fileGetContents(tplPath);
		tplParams.put("listMap", listMap);
		tplParams.put("searchFormMap", searchMap);
		html = TplParser.parseTpl(tpl,tplParams);

		String toPath = Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "WebContent/WEB-INF/html/" + tableInfo.get("app_id") +"/"+ tableInfo.get("dir_path") +"/"+ tableName + "_list.jsp" ;
			writeFile(toPath, html);

//-----------------------------------------------------------------------------------------------------------
//表单页面生成
//----------------------------------------------------------------------------------------------------------

		resList.clear();
		controls="";
		Object formKey;
		for (Iterator it=fieldMap.keySet().iterator();it.hasNext();) {
			formKey=it.next();
			HashMap obj=new HashMap();
			obj.putAll(fieldMap.get(formKey));//取得字段信息
			//是否用写入到form
			if(obj.get("form_show").equals("1")){
				String cType=obj.get("form_show_type").toString();//字段类型配置值
				// Fields with an empty or unknown form_show_type stay off the form even when
				// form_show is "1".
				if(!cType.equals("") &&  controlMap.containsKey(cType)){
					tplParams.clear();
					tplParams.put("field_name", obj.get("field_name"));
					tplParams.put("standard_field_name", Common.uFirst(obj.get("field_name").toString(),1));

					//查出分段标签中的内容
					String html1=(String)controlMap.get(cType).get("control_html");
					//引用的js文件
					String js=controlMap.get(cType).get("control_res").toString();
					if(!js.equals("") && !resList.contains(js)){
						resList.add(js);
					}
					//html片段里的js代码(init_code)
					String initCode=controlMap.get(cType).get("init_code").toString();
					if(!initCode.equals("")){
						initCode=TplParser.parseTpl(initCode, tplParams);//编译
						controls += initCode;
					}
					//html片段里的js代码(aft_code)
					String aft=controlMap.get(cType).get("aft_code").toString();
					obj.put("control_html", TplParser.parseTpl( html1+aft , tplParams));
					formMap.put( obj.get("field_name") , obj);
				}
			}
		}

		res="";
		//表单页面引入的type脚本
		for(int j=0;j<resList.size();j++){
			res+=resList.get(j);
		}

		tplParams.putAll(initDataMap);
		tplParams.put("res", res);//该页面引用的资源文件
		tplParams.put("initCode", controls);
		tplParams.put("formMap", formMap);

		tplPath = Constant.ROOT_PATH.concat("src_tpl/html_form.tpl");
		tpl=Common.fileGetContents(tplPath);
		// The rendered output is parsed again with the same parameters, so template markup that
		// the first pass emits, such as inside inserted control snippets, is expanded as well.
		tpl=TplParser.parseTpl(tpl, tplParams);
		html=TplParser.parseTpl(tpl, tplParams);

		toPath=Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "WebContent/WEB-INF/html/" + tableInfo.get("app_id") + "/" + tableInfo.get("dir_path") + "/" + tableName + "_form.jsp" ;
			writeFile(toPath,  html);
	}


	/**
	 * 生成Action层
	 */
	public void makeAction(){
		String tplPath;
		String tpl;
		String html ="";

		String path = "";
		//生成action文件
		tplPath=Constant.ROOT_PATH.concat("src_tpl/action.tpl");
		tpl=Common.fileGetContents(tplPath);

		Map ma = new HashMap();
		ma.putAll(this.initDataMap);

		// Uses regReplace with only initDataMap, so the action template gets no field data.
		html = TplParser.regReplace(tpl, ma);
		// Path form: SRC_ROOT_PATH + "src/" + APP_DIR + app_id + "/action/" + moduleDir +
		// uFirstTableName + "Action.java".
		path = Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "src/" + appDir+appId+"/action/"+moduleDir+ uFirstTableName + "Action.java";
		writeFile(path, html);
	}

	/**
	 * 
	 * <p>Description:生成表单验证JS文件</p> 
	 */
	public void makeJs(){
		// Maps each field_name to its title, optional max_len and auto_func checks; only fields
		// shown on the form with at least one check are stored.
		HashMap hash=new HashMap();
		for(Iterator it=fieldMap.keySet().iterator();it.hasNext();){
			Object key=it.next();
			Map tem=fieldMap.get(key);
			//表单中显示的字段得生成表单验证的js才行
			if(tem.get("form_show").equals("1")){
				//字段的初始表单验证
				HashMap fi_map=new HashMap();
				//存放函数验证类型
				HashMap a_func=new HashMap();
				//标题
				fi_map.put("title", tem.get("form_title"));
				//是否为空检查
				if(tem.get("need_fill").equals("1")){
					a_func.put("empty_func", "check_empty");
				}
				//判断字段类型,字符串为验证长度
				if(((String)tem.get("field_type")).indexOf("char")!=-1){
					//最大长度
					fi_map.put("max_len", tem.get("field_length"));
					//验证长度函数
					a_func.put("type_func", "check_length");
				}
				//整形
				else if(((String)tem.get("field_type")).indexOf("int")!=-1){
					//主健不验证
					if(!tem.get("index_type").equals("PRI")){
						a_func.put("type_func", "is_int");
					}
				}
				//浮点型
				else if(((String)tem.get("field_type")).indexOf("decimal")!=-1){
					a_func.put("type_func", "is_decimal");
				}
				if(!a_func.isEmpty()){
					fi_map.put("auto_func", a_func);
					hash.put(tem.get("field_name"), fi_map);
				}
			}
		}
		HashMap auto_func=new HashMap();
		//js的单个字段脚本字符串
		String js_str="";
		String per_str="\t\t";
		for(Iterator it=hash.keySet().iterator();it.hasNext();)
		{
			auto_func.clear();
			Object key=it.next();
			// Builds object literal text. Example: a required varchar field "name" titled "Name"
			// with length 20 yields name:{ title:"Name", max_len:"20", auto_func:{
			// empty_func:"check_empty", type_func:"check_length" } }.
			js_str+="\n"+per_str+key+":{";
			js_str+="\n"+per_str+"\ttitle:\""+((HashMap)hash.get(key)).get("title")+"\",";
			if(((HashMap)hash.get(key)).containsKey("max_len")){
				js_str+="\n"+per_str+"\tmax_len:\""+((HashMap)hash.get(key)).get("max_len")+"\",";
			}
			if(((HashMap)hash.get(key)).containsKey("auto_func")){
				auto_func=(HashMap)((HashMap)hash.get(key)).get("auto_func");
				js_str+="\n"+per_str+"\tauto_func:{";
				for(Iterator it2=auto_func.keySet().iterator();it2.hasNext();)
				{
					Object key2=it2.next();
					js_str+="\n"+per_str+"\t\t"+key2+":\""+auto_func.get(key2)+"\",";
				}
				// Drops the comma after the last auto_func entry. The map always holds at least
				// one entry here, because only non-empty ones are stored above.
				js_str=js_str.substring(0,js_str.length()-1);
				js_str+="\n"+per_str+"\t},";
			}
			// Drops the comma after the field's last member before closing its braces.
			js_str=js_str.substring(0,js_str.length()-1);
			js_str+="\n"+per_str+"},";
		}
		// When no field qualifies, js_str stays empty, the template is skipped and an empty script
		// is written.
		if(!js_str.equals(""))
		{
			// Drops the comma after the last field entry.
			js_str=js_str.substring(0,js_str.length()-1);
			String tplPath=Constant.ROOT_PATH.concat("src_tpl/js.tpl");
			String tpl=Common.fileGetContents(tplPath);
			Map temp_map=new HashMap();
			temp_map.put("json_str", js_str);
			temp_map.put("table_name", tableName);
			js_str=TplParser.parseTpl(tpl, temp_map);
		}
		String path= Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "WebContent/res/script/"+tableInfo.get("app_id")+"/"+tableInfo.get("dir_path")+"/"+tableName+".js";
		writeFile(path, js_str);

	}

	/**
	 * 
	 * <p>Description:生成Dao类</p> 
	 */
	public void makeDao(){
		String tplPath;
		String tpl;
		String html ="";

		String path = "";

		tplPath=Constant.ROOT_PATH.concat("src_tpl/dao.tpl");
		tpl=Common.fileGetContents(tplPath);

		Map ma = new HashMap();
		ma.putAll(this.initDataMap);

		html = TplParser.regReplace(tpl, ma);
		// Unlike the action and service paths, the Dao path leaves out moduleDir.
		path = Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "src/" + appDir+appId+"/dao/impl/"+uFirstTableName+"Dao.java";
		writeFile(path, html);
	}
	
	/**
	 * 生成Sqlmap 配置类，XML配置等
	 * */
	public void makeSqlmap(){
		Object key ;
		HashMap tplParams=new HashMap();
		
		tplParams.putAll(initDataMap);

		//生成sqlmap相关代码
		String tplPath = Constant.ROOT_PATH.concat("src_tpl/sqlmap_xml.tpl");
		String tpl = Common.fileGetContents(tplPath);

		// A shallow copy: the inner row maps are the same objects as in fieldMap, so comma and
		// standard_field_name written below also show up in fieldMap's rows.
		Map fm = new HashMap();
		fm.putAll(fieldMap);
		
		Object endKey = "";
		Map mm = null ;
		// Removes primary key fields from the copy and remembers the last non-key field in
		// iteration order as endKey.
		for(Iterator it = fieldMap.keySet().iterator() ; it.hasNext();){
			key = it.next();
			mm = fieldMap.get(key);
			
			Map mp = (Map)fm.get(key);
			mp.put("comma", ",");
			if(((String)mm.get("index_type")).equals("PRI")){
				fm.remove(key);
			}else{
				mp.put("standard_field_name", Common.uFirst(mm.get("field_name").toString(),1));
				endKey = key ;
			}
		}
		//最后一个字段后面不加逗号(只有主键字段时没有)
		Map mp = (Map)fm.get(endKey);
		if(mp != null){
			mp.put("comma", "");
		}
		
		// The same parameters feed both the XML map and the Java interface template.
		tplParams.put("fieldMap", fm);
		
		String sqlmap_xml = TplParser.parseTpl( tpl , tplParams );
		String toPath = Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "src/" + appDir+appId+"/dao/sqlmap/" + tableName + ".xml"  ;
		writeFile(toPath, sqlmap_xml);

		//生成sqlmap java接口
		tplPath = Constant.ROOT_PATH.concat("src_tpl/sqlmap_java.tpl");
		tpl = Common.fileGetContents(tplPath);
		toPath = Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "src/" + appDir+appId+"/dao/sqlmap/imap/I" + uFirstTableName + "Map.java" ;
		sqlmap_xml = TplParser.parseTpl( tpl , tplParams );
		writeFile(toPath, sqlmap_xml);
	}

	/**
	 * 
	 * <p>Description:生成实体,把所有字段写入到实体Entity类中</p> 
	 */
	public void makeEntity(){
		String fieldsHtml ="";
		Object key ;

		String tplPath = Constant.ROOT_PATH.concat("src_tpl/entity.tpl");
		String tpl = Common.fileGetContents(tplPath);

		Map tplParams=new HashMap();
		tplParams.putAll(initDataMap);
		// Unlike the copy in makeSqlmap, each row is copied here, so the type and default rewrites
		// below leave fieldMap unchanged.
		Map fieldMap2 = new HashMap();
		Map mm = null ;
		String enumDefResult = "";
		Map enumMap2 = new HashMap();
		for(Iterator it=fieldMap.keySet().iterator();it.hasNext();){
			key=it.next();
			// A field named "id" gets no generated member.
			if(fieldMap.get(key).get("field_name").equals("id") ){
				continue;
			}
			HashMap temp_map=new HashMap();

			mm = fieldMap.get(key);

			temp_map.putAll(mm);

			fieldMap2.put(key, temp_map);
			((Map)fieldMap2.get(key)).put("ucfirst_field_name", Common.uFirst(fieldMap.get(key).get("field_name").toString()));
			((Map)fieldMap2.get(key)).put("standard_field_name", Common.uFirst(fieldMap.get(key).get("field_name").toString(),1));

			//存放字段对应的java类型
			String jType = mysqlType2JavaType((String)mm.get("field_type"),(String)mm.get("field_name")) ;
			((Map)fieldMap2.get(key)).put("field_type", jType) ;
			String defaultVal = getDefaultVal(mm) ;
			((Map)fieldMap2.get(key)).put("field_default", defaultVal) ;
			
			
			//判断是否为enum的类型
			if(mm.get("field_type").equals("enum")){
				if(!mm.get("default_val").equals("")){
					((Map)fieldMap2.get(key)).put("field_default", "=" + jType + "." + mm.get("default_val"));
				}
				//处理枚举值
				String defContent2 = (mm.get("field_def").toString()).substring(5).replace("'", "") ;
				defContent2 = defContent2.substring(0 , defContent2.length() - 1) ;
				Map enumMap = new HashMap();
				enumMap.put("field_type", jType) ;
				enumMap.put("enum_declare", defContent2) ;
				enumMap2.put(key, enumMap) ;
			}
		}
		tplParams.put("fieldMap", fieldMap2);
		tplParams.put("enumMap", enumMap2) ;
		// A new random value on each run, so a regenerated entity gets a different
		// serialVersionUID.
		tplParams.put("serialVersionUID", makeSerialVersionUID());
		String html = TplParser.parseTpl( tpl , tplParams );
			
		String toPath = Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "src/" + appDir+appId + "/entity/" + uFirstTableName + "Entity.java"  ;
		writeFile(toPath, html);

	}

	/**
	 * 
	 * <p>Description:生成service层</p> 
	 */
	public void makeService(){
		String tplPath;
		String tpl;
		HashMap tplParams;
		String path;
		String html;

		tplParams=new HashMap();
		tplParams.putAll(initDataMap);

		//-------------生成Service接口
		tplPath=Constant.ROOT_PATH.concat("src_tpl/service.tpl");
		tpl=Common.fileGetContents(tplPath);
		html=TplParser.parseTpl(tpl, tplParams);
		// The interface and the implementation share the same parameters; the implementation sits
		// in an impl folder under the same module directory.
		path=Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "src/" + appDir + appId + "/service/" + moduleDir + "I"+uFirstTableName + "Service.java";
		writeFile(path, html);

		//-----------生成service实现类
		tplPath=Constant.ROOT_PATH.concat("src_tpl/service_impl.tpl");
		tpl=Common.fileGetContents(tplPath);
		html=TplParser.parseTpl(tpl, tplParams);
		path=Constant.CONFIG.getProperty("SRC_ROOT_PATH") + "src/" + appDir + appId + "/service/" + moduleDir + "impl/" + uFirstTableName + "ServiceImpl.java";
		writeFile(path, html);
	}

	/**
	 * 
	 * <p>Description:得到字段的默认值</p> 
	 * @param fieldMap
	 */
	public String getDefaultVal(Map<String, Object> fieldMap){
		String type = fieldMap.get("field_type").toString() ;
		String confVal = "" ;
		// The int test comes first, so a type containing "int" never reaches the string or date
		// tests.
		if(type.indexOf("int") !=-1 ){//int字段
			String de = (String)fieldMap.get("default_val");
			if(!de.equals("")){
				confVal = "=" + fieldMap.get("default_val") ;
			}
		}else if(type.indexOf("char") != -1 || type.indexOf("text") != -1){//字符字段
			confVal = "=\"\"" ;
		}else if(type.indexOf("date") !=-1 || type.indexOf("time") !=-1){//日期字段	
			confVal = "=new Date()" ;
		}
		return confVal ;
	}
	
	/**
	 * 数据库字段和Java对象类型的匹配
	 * @param type
	 * @param fieldName
	 * @return
	 */
	public String mysqlType2JavaType(String type,String fieldName){
		String jType="";
		if(type.indexOf("int") !=-1){
			jType = "Integer" ;
		}else if(type.indexOf("enum") !=-1){
			jType = Common.uFirst(fieldName) ;
		}else if(type.indexOf("char") !=-1 || type.indexOf("text") !=-1){
			jType = "String" ;
		}else if(type.indexOf("date") !=-1 || type.indexOf("time") !=-1){
			jType = "Date" ;
		}else{
			jType = "Float" ;
		}
		return jType;
	}

	
	
	/**
	 * 
	 * <p>Description:写文件,force为false且文件已存在时不写</p> 
	 * @param path
	 * @param html
	 */
	public void writeFile(String path,String html){
		File f = new File(path);
		if(force ||  !f.exists() ){
			Common.filePutContents(path, html);
		}
	}
	
	/**
	 * 
	 * <p>Description:生成serialVersionUID</p> 
	 */
	protected String makeSerialVersionUID(){
		Random random=new Random();
		return String.valueOf(random.nextLong())+"L";
	}


}
