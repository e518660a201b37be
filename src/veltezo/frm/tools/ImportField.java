/*
 * Fills the table_field registry from MySQL's information_schema.COLUMNS. The constructor opens
 * the connection and reads the table prefix. doImport then reads every row of the prefixed table
 * registry and runs one INSERT ... SELECT per table, adding a row for each column not yet recorded
 * under that table id.
 */
package veltezo.frm.tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import veltezo.frm.service.Constant;

public class ImportField {
	private Db db=new Db();
	private String tblpre;
	public ImportField(){
		db.connect();
		tblpre=Constant.CONFIG.getProperty("tbl_pre");
	}
	/**
	 * Copies column metadata from information_schema into the table_field
	 * registry for every registered table, skipping fields already present.
	 */
	public void doImport(){
		// target column -> SQL expression selected from information_schema.COLUMNS
		HashMap<String,String> m=new HashMap<String,String>();
		m.put("field_name","COLUMN_NAME");
		m.put("db_comment","COLUMN_COMMENT");
		m.put("list_title","if(COLUMN_COMMENT !='',COLUMN_COMMENT,COLUMN_NAME)");
		m.put("form_title","if(COLUMN_COMMENT !='',COLUMN_COMMENT,COLUMN_NAME)");
		m.put("description","if(COLUMN_COMMENT !='',COLUMN_COMMENT,COLUMN_NAME)");
		m.put("field_type","DATA_TYPE");
		// For an enum, the COLUMN_TYPE "enum('a','b')" has length 13, so substr from position 6
		// for 7 characters gives "'a','b'".
		m.put("field_length","case when right(DATA_TYPE,3)='int' "
				+" then NUMERIC_PRECISION "
				+" when DATA_TYPE = 'decimal' then concat(NUMERIC_PRECISION,',',NUMERIC_SCALE)"
				+" when DATA_TYPE='enum' "
				+" then substr(COLUMN_TYPE,6,LENGTH(COLUMN_TYPE)-6) "
				+" else CHARACTER_MAXIMUM_LENGTH "
				+" end");
		m.put("index_type","COLUMN_KEY");
		m.put("field_def","COLUMN_TYPE");
		m.put("default_val","If(isnull(COLUMN_DEFAULT) or COLUMN_DEFAULT='NULL','',trim(both '''' from COLUMN_DEFAULT))");
		// Keeps what follows the closing parenthesis, so "int(11) unsigned" gives "unsigned" and
		// "text" gives ''.
		m.put("field_attr","if(instr(COLUMN_TYPE,')'),trim(substr(COLUMN_TYPE,instr(COLUMN_TYPE,')')+1)),'')");
		// Values are SQL expressions, so constants like "1" are inserted literally for every
		// column.
		m.put("list_show","1");
		m.put("form_show_type","1");
		// Hides primary keys and the three bookkeeping columns from forms.
		m.put("form_show","case when COLUMN_KEY='PRI' then 0"
				+" when find_in_set(COLUMN_NAME,'add_time,update_time,del_flag') then 0 else 1 end");
		m.put("search_show_type","1");
		m.put("position","ORDINAL_POSITION");
		String k="";
		String v="";
		// Both lists come from the same keySet pass, so column and expression positions match
		// whatever order HashMap uses. The trailing commas let table_id and table_name follow.
		for(String item:m.keySet()){
			k+=item+",";
			v+=m.get(item)+",";
		}
		String tableSql="select * from "+tblpre+"table";
		List<Map> table=db.fetchList(tableSql);
		String key=k+"table_id,table_name";
		for(int i=0;i<table.size();i++){
			Integer tableId=Integer.parseInt(table.get(i).get("id").toString());
			// The physical name is the app prefix looked up by app_id plus the registered name.
			// The inserted table_name stays unprefixed.
			String tableName=Constant.appTblPreMap.get(table.get(i).get("app_id").toString())+table.get(i).get("table_name").toString();
			System.out.println(tableName);
			String value2=v+table.get(i).get("id")
					+",'"+table.get(i).get("table_name").toString()+"'";
			// The NOT IN subquery makes re-runs add only new columns.
			String sql="insert into "+tblpre+"table_field ("+key+") "
					+" select "+value2
					+" from information_schema.COLUMNS ic"
					+" where TABLE_SCHEMA = '"+db.dbName+"'"
					+" and TABLE_NAME = '"+tableName+"'"
					+" and COLUMN_NAME not in (select field_name from "+tblpre+"table_field where table_id = "+tableId+")";
			System.out.println(sql);
			db.query(sql);
		}
	}
}
