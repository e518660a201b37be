package veltezo.frm.core.anotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


/**
 * 
 * 注解Desc，类与方法的描述<br>
 * 用于WebService方法的参数、返回结果描述<br>
*/
@Retention(RetentionPolicy.RUNTIME)
public @interface Desc {
	/**描述说明*/
	String desc() default "";
	/**示例*/
	String example() default "";
	/**输入参数，每个参数的描述用空格隔开，依次为数据类型、参数名、描述*/
	String[] params() default {};
	/**输出数据，每个数据一行，同参数*/
	String[] datas() default {};
	/**返回结果说明*/
	String result() default "";
}
