package veltezo.frm.tools;

/**
 * 代码生成工具的命令行入口, 在项目根目录运行:
 * <pre>
 * java -cp 'target/ssi/WEB-INF/classes:target/ssi/WEB-INF/lib/*' veltezo.frm.tools.Tools 命令 [参数]
 *   import                 导入所有已登记表的字段
 *   clean                  清除已不存在的字段
 *   make 表id [force]      生成模块代码, force时覆盖已有文件
 *   makeAll                生成app complaint的所有表
 *   struts 表id            生成struts配置(include与package)
 *   resultMap "sql"        输出sql结果列的resultMap
 * </pre>
 */
public class Tools {

	public static void main(String[] args) {
		String cmd = args.length > 0 ? args[0] : "";
		if (cmd.equals("import")) {
			new ImportField().doImport();
		} else if (cmd.equals("clean")) {
			new CleanField().doClean();
		} else if (cmd.equals("make") && args.length > 1) {
			new GenerateCode(Integer.valueOf(args[1])).make(args.length > 2 && args[2].equals("force"));
		} else if (cmd.equals("makeAll")) {
			new GenerateCode().makeAll();
		} else if (cmd.equals("struts") && args.length > 1) {
			new GenerateCode(Integer.valueOf(args[1])).makeStrutsPackage();
		} else if (cmd.equals("resultMap") && args.length > 1) {
			System.out.println(new ResultMap().formatResultMap(args[1]));
		} else {
			System.out.println("usage: Tools import | clean | make <tableId> [force] | makeAll | struts <tableId> | resultMap <sql>");
			System.exit(1);
		}
	}
}
