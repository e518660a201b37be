/*
 * Runs the start and dispatch interceptors around a mock invocation. It then checks that the
 * session's debug map ends with three timestamps, start, dispatch and action, in non-decreasing
 * order.
 */
package veltezo.frm.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.interceptor.PreResultListener;
import com.opensymphony.xwork2.mock.MockActionInvocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DebugTimesTest {

	@Test
	@SuppressWarnings("unchecked")
	public void sessionDebugMapHoldsStartDispatchAndActionTimes() throws Exception {
		final StrutsDispatchActionInterceptor dispatch = new StrutsDispatchActionInterceptor();
		final List<PreResultListener> listeners = new ArrayList<PreResultListener>();
		MockActionInvocation invocation = new MockActionInvocation() {
			private int step;

			@Override
			public void addPreResultListener(PreResultListener listener) {
				listeners.add(listener);
			}

			@Override
			public String invoke() throws Exception {
				// The first call nests the dispatch interceptor inside the start interceptor. The
				// second call stands for the action: it fires the collected pre-result listeners
				// with result list, as Struts does before rendering.
				if (step++ == 0) {
					return dispatch.intercept(this);
				}
				for (PreResultListener l : listeners) {
					l.beforeResult(this, "list");
				}
				return "list";
			}
		};
		ActionContext context = new ActionContext(new HashMap<String, Object>());
		Map<String, Object> session = new HashMap<String, Object>();
		context.setSession(session);
		invocation.setInvocationContext(context);

		assertEquals("list", new StrutsStartInterceptor().intercept(invocation));
		Map<Object, Long> debug = (Map<Object, Long>) session.get("debug");
		assertEquals(3, debug.size());
		// The check uses <= rather than <, because steps in the same millisecond record equal
		// times.
		assertTrue(debug.get("start") <= debug.get("dispatch") && debug.get("dispatch") <= debug.get("action"));
	}
}
