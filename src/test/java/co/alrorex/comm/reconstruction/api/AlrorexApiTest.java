package co.alrorex.comm.reconstruction.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import co.alrorex.comm.reconstruction.api.processor.JSONObjectProcessor;
import co.alrorex.comm.stub.BackendStub;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlrorexApiTest {

	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendStub.start(0);
		AlrorexApi.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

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
		assertFalse(button.isEnabled());
		for (int i = 0; i < 100 && code[0] == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(404, code[0]);
		assertTrue(button.isEnabled());
	}
}
