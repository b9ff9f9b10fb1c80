/*
 * Checks the application object under Robolectric. Starting it sets the static instance and
 * context and registers one screen-off receiver. The background timer keeps its first timestamp
 * and times out only after more than 30 seconds. The foreground check counts only the process
 * named exactly as the package, the debug check follows the debuggable flag, and the APK check
 * fails here. Each test reaches the one application Robolectric creates through app(), and
 * passTime ages the timer by rewinding its private field through reflection instead of sleeping.
 */
package co.alrorex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

	private AppApplication app() {
		return (AppApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void startSetsInstanceAndContext() {
		assertSame(app(), AppApplication.getInstance());
		assertSame(app(), AppApplication.getAppContext());
		// Exactly one receiver may match ACTION_SCREEN_OFF, so a second registration would fail
		// this.
		assertEquals(1, shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
	}

	/** Moves the recorded background time back, as if that much time had passed. */
	private static void passTime(AppApplication app, long millis) throws Exception {
		Field field = AppApplication.class.getDeclaredField("timeInBackground");
		field.setAccessible(true);
		field.setLong(app, field.getLong(app) - millis);
	}

	@Test
	public void backgroundTimerKeepsFirstTimeAndTimesOutPast30Seconds() throws Exception {
		AppApplication app = app();
		assertFalse(app.isTimeOutInBackground());
		app.saveTimeInBackground();
		passTime(app, 29000);
		assertFalse(app.isTimeOutInBackground());
		passTime(app, 2000);
		// After 29 s plus 2 s, a second save must keep the first timestamp: 31 s have then passed,
		// which is over the limit, while an overwrite would restart the count.
		app.saveTimeInBackground();
		assertTrue(app.isTimeOutInBackground());
		app.resetTimeInBackground();
		assertFalse(app.isTimeOutInBackground());
	}

	@Test
	public void screenOffStartsBackgroundTimer() throws Exception {
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is delivered through the main looper, which must be idled before the timer
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		passTime(app(), 31000);
		assertTrue(app().isTimeOutInBackground());
	}

	@Test
	public void foregroundOnlyWhenOwnProcessIsForeground() {
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(am).setProcesses(Collections.singletonList(info));
		assertTrue(app().isAppOnForeground());
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		assertFalse(app().isAppOnForeground());
		// A process named package:push is ignored even at foreground importance.
		info.processName = app().getPackageName() + ":push";
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		assertFalse(app().isAppOnForeground());
	}

	@Test
	public void debugModeReadsDebuggableFlag() {
		assertFalse(AppApplication.isDebugMode());
		app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(AppApplication.isDebugMode());
	}

	@Test
	public void apkNotVerifiedWithoutReleaseCertificate() {
		assertFalse(app().isApkVerify());
	}
}
