/*
 * Records the time just before the action's result runs, under "action" in the session's debug
 * timing map. It reads the map that StrutsStartInterceptor creates, so that interceptor must run
 * earlier in the same request.
 */
package veltezo.frm.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.PreResultListener;

import java.util.Map;

/**
 * ActionPreResultListener <br>
 */
public class ActionPreResultListener implements PreResultListener {

    public void beforeResult(ActionInvocation ai, String result) {
        Long action = System.currentTimeMillis();
        Map session = ai.getInvocationContext().getSession();
        Map<Object, Long> dTime = (Map<Object, Long>) session.get("debug");

        dTime.put("action", action);
        session.put("debug", dTime);
    }
}
