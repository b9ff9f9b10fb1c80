/*
 * Before each test BackendStub is started and its port is written into the static
 * AlrorexApi.BASE_URL, so every API call in the test reaches this test's server, including calls
 * the activities make. Default preferences then get user_mobile and user_identity 2. After each
 * test the server is stopped, and subclasses may call signIn again to switch user.
 */
package co.alrorex.comm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import co.alrorex.comm.reconstruction.api.AlrorexApi;
import co.alrorex.comm.stub.BackendStub;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in on a free port for each test, with a user signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

	protected HttpServer server;
	protected Application app;

	@Before
	public void startBackend() throws Exception {
		// Port 0 makes the system pick a free port, which is read back from getAddress.
		server = BackendStub.start(0);
		AlrorexApi.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
		app = RuntimeEnvironment.getApplication();
		signIn("13800000000", 2);
	}

	@After
	public void stopBackend() {
		server.stop(0);
	}

	/** What sign-in would store: the user's mobile and identity. */
	protected void signIn(String mobile, int identity) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("user_mobile", mobile)
				.putInt("user_identity", identity).commit();
	}

	/** Runs the main looper until the condition holds, for up to 5 s. */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// 250 rounds with a 20 ms sleep give the 5 s limit; idling each round runs callbacks
		// posted to the main looper.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}
}
