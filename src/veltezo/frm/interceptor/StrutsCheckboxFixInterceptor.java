/*
 * Before the action runs, copies each multi-valued request parameter whose name starts with
 * "entity." onto the Struts value stack as one string made by Common.join. This lets a group of
 * checked boxes be stored as a single field.
 */
package veltezo.frm.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.opensymphony.xwork2.ognl.OgnlValueStack;

import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.StrutsStatics;

import veltezo.frm.service.Common;

/**
 * 修正StrutsCheckBox多值选择GET方式问题<br>
 * 将修改多值checkbox的request值改为数据库值能对应的方式，既多个值分隔字符串 全局拦截器
 */
public class StrutsCheckboxFixInterceptor extends AbstractInterceptor {

	/**
	 * Only plain property paths match: word names joined by dots, numeric indexes in brackets or
	 * parentheses, or quoted word keys, such as entity.roles or entity.items[0].
	 */
	private static final Pattern PARAM_NAME_PATTERN = Pattern.compile(
			"\\w+((\\.\\w+)|(\\[\\d+\\])|(\\(\\d+\\))|(\\['\\w+'\\])|(\\('\\w+'\\)))*");

	public String intercept(ActionInvocation actionInvocation) throws Exception {

		HttpServletRequest request = (HttpServletRequest) actionInvocation
				.getInvocationContext().get(
						StrutsStatics.HTTP_REQUEST);
		Map<String, String[]> parm = request.getParameterMap();
		
		for (String k : parm.keySet())
		{
			// Parameters with a single value are left alone.
			if (parm.get(k).length > 1 && k.startsWith("entity.")
					&& PARAM_NAME_PATTERN.matcher(k).matches())
			{
				((OgnlValueStack) request.getAttribute(
						ServletActionContext.STRUTS_VALUESTACK_KEY))
						.setValue(k, Common.join(parm.get(k)));
			}
		}
		return actionInvocation.invoke();
	}

}
