/*
 * Checks that an exception thrown from the _preDoAdd hook stops doAdd before anything is inserted.
 * The exception reaches the caller as a RuntimeException whose cause carries the hook's message.
 */
package veltezo.frm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import com.veltezo.gt.frm.entity.TableEntity;

public class FrmBaseActionTest {

	/**
	 * 模块在_preDoAdd中拒绝数据
	 */
	public static class RejectingAction extends FrmBaseAction<ServiceBaseImpl<Object>, TableEntity> {
		public RejectingAction(ServiceBaseImpl<Object> service) {
			this.service = service;
			this.session = new HashMap<String, String>();
		}

		public void _preDoAdd() {
			throw new IllegalArgumentException("rejected");
		}
	}

	@Test
	public void preCallbackThatThrowsStopsTheInsert() {
		final List<Object> inserted = new ArrayList<Object>();
		// The service stub records each insert instead of touching a database, so an empty list
		// proves insert was never called.
		RejectingAction action = new RejectingAction(new ServiceBaseImpl<Object>() {
			@Override
			public int insert(Object param) {
				inserted.add(param);
				return 1;
			}
		});
		try {
			action.doAdd();
			fail();
		} catch (RuntimeException e) {
			assertEquals("rejected", e.getCause().getMessage());
		}
		assertTrue(inserted.isEmpty());
	}
}
