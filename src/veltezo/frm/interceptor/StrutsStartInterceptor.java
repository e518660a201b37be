/*
 * Starts the timing record for each request. A new debug map holding the start time replaces any
 * earlier one in the session. The dispatch interceptor and the pre-result listener then add their
 * times to it, so this interceptor must run before them.
 */
package veltezo.frm.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * StrutsStartInterceptor全局拦截器 记录程序开始时间<br>
 */
public class StrutsStartInterceptor extends AbstractInterceptor {

    public String intercept(ActionInvocation invk) throws Exception {

        Long beginExecute = System.currentTimeMillis();
        Map session = invk.getInvocationContext().getSession();

        Map<Object, Long> dTime = new HashMap<Object, Long>();
        dTime.put("start", beginExecute);

        session.put("debug", dTime);

        return invk.invoke();
    }

}
