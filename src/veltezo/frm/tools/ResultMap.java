package veltezo.frm.tools;

import java.util.ArrayList;

public class ResultMap {
	private Db db=new Db();
	public ResultMap(){
		db.connect();
	}
	/**
	 * Builds an HTML-escaped MyBatis resultMap body from the columns returned by the given query.
	 */
	public String formatResultMap(String sql){
		String resultMap="<id property=\"id\" column=\"id\" />";
		// The query must not already end in a limit clause; if the query fails, the message below
		// is returned.
		String sql1=sql+" limit 1";
		if(db.query(sql1)){
			ArrayList<String> al=db.getColArr();
			for(int i=0;i<al.size();i++){
				if(!al.get(i).equals("id")){
					resultMap+="[n]<result property=\""+al.get(i)+"\" column=\""+al.get(i)+"\" />";
				}
			}
			// Line breaks are added after escaping, so the <br /> stays real markup.
			resultMap=resultMap.replace("<","&lt;").replace(">","&gt;").replace("[n]","<br />");
		}else{
			resultMap="sql错误,请去掉sql后的limit";
		}
		return resultMap;
	}
}
