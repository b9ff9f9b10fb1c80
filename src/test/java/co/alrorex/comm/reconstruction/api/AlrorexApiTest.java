/*
 * Checks that a JSONObjectProcessor given a button disables it while an update is in flight and
 * enables it again after the error answer, here a 404 for a contact id the server doesn't know.
 */
package co.alrorex.comm.reconstruction.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import co.alrorex.comm.BackendTestCase;
import co.alrorex.comm.reconstruction.api.processor.JSONObjectProcessor;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AlrorexApiTest extends BackendTestCase {

	@Test
	public void updateOfUnknownContactReachesErrorAndEnablesButtonAgain() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View button = new View(activity);
		int[] code = {0};
		AlrorexApi.updateLiaison("no-such-id", new JSONObject().put("name", "张三"), new JSONObjectProcessor(activity, button) {
			@Override
			public void success(JSONObject body) {
				code[0] = 200;
			}

			@Override
			public void error(int c, JSONObject body) {
				code[0] = c;
			}
		});
		// The button is off as soon as the call returns, before the server answers.
		assertFalse(button.isEnabled());
		until(() -> code[0] != 0);
		assertEquals(404, code[0]);
		assertTrue(button.isEnabled());
	}
}
