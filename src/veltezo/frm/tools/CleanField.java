/*
 * Deletes rows of the prefixed table_field table whose field_name is not a column of the prefixed
 * table_name in the configured schema, checked against information_schema. The constructor already
 * connects, so doClean can be called directly.
 */
package veltezo.frm.tools;

import veltezo.frm.service.Constant;

public class CleanField {
    private Db db = new Db();
    private String tblpre ;
    
    public	CleanField(){
        this.db.connect();
        this.tblpre = Constant.CONFIG.getProperty("tbl_pre");
    }
    
    public void doClean(){
        String sql = "delete from  " + this.tblpre + "table_field   where not exists " +
        		"(select * from information_schema.COLUMNS where  TABLE_SCHEMA = '" + 
        		this.db.dbName + "' and TABLE_NAME = concat('" + this.tblpre + "'," + this.tblpre + "table_field.table_name) and COLUMN_NAME = " + tblpre + "table_field.field_name " +
        		")"; 
        this.db.query(sql);
    }
}
