/*
 * Stamps the dispatch time into the session debug map and registers ActionPreResultListener, so
 * the time just before the result is recorded as well. It relies on StrutsStartInterceptor having
 * put the debug map in the session earlier; otherwise dTime is null.
 */
package veltezo.frm.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.util.Map;

/**
 * 记录Action分发开始时间，并注册结果前监听器
 */
public class StrutsDispatchActionInterceptor extends AbstractInterceptor {

    public String intercept(ActionInvocation invk) throws Exception {

        invk.addPreResultListener(new ActionPreResultListener());

        Long beginDispatch = System.currentTimeMillis();
        Map session = invk.getInvocationContext().getSession();
        Map<Object, Long> dTime = (Map<Object, Long>) session.get("debug");

        dTime.put("dispatch", beginDispatch);
        session.put("debug", dTime);

        return invk.invoke();
    }

}
