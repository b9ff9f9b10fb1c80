/*
 * Application subclass whose onCreate stores itself as a static instance and context, registers a
 * screen-off receiver, gives the push agent its click and message handlers, starts STService
 * activation in the background, records whether PushServer's signature check returned 0, then
 * initializes the preferences helper and user behavior collection. Public static fields hold
 * device details and loan defaults that other code reads and overwrites. Background time is
 * tracked as one timestamp: saveTimeInBackground sets it once, resetTimeInBackground clears it,
 * and isTimeOutInBackground reports whether more than 30 seconds have passed.
 */
package co.alrorex.comm;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import co.alrorex.bafflunce.BuildConfig;
import co.alrorex.comm.push.PushMessageHandler;
import co.alrorex.comm.push.PushNotificationClickHander;
import co.alrorex.comm.push.PushServer;
import co.alrorex.comm.util.SharePerfenceHelper;
import co.alrorex.comm.util.userbehavior.UserBehaviorOperation;

import com.sensetime.service.STService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class AppApplication extends Application {

	// ---------------STService激活信息--------------------------------
	private static final String APP_ID = "YOUR_APP_ID";// 申请应用时分配的AppID
	// appsecret
	private static final String APP_SECRET = "YOUR_APP_SECRET";

	public static String ip;
	public static String uuid;
	public static String fm;
	public static String gps;
	public static String device_model;
	public static String os_version;
	public static String mac;

	public static final String TAG = "co.alrorex.bafflunce";
	public static final String PARAMS = "PARAMS";
	public static String amountdue = "309.00";
	public static String amountdue_min = "309.00";
	public static String amountdue_max = "309.00";

	public static String amount = "300";
	public static String tenor = "1M";
	public static String installment_amount = "300";
	public static String installment_tenor = "300";
	public static String product_code="";
	/**
	 * Long.MIN_VALUE marks "not in background"; any negative value lets the next save record a
	 * time.
	 */
	private long timeInBackground = Long.MIN_VALUE;
	public static boolean canEditProfile = true;

	/**
	 * Set in onCreate, so getAppContext and isDebugMode return or use null if called before the
	 * application is created.
	 */
	private static Context mContext;

	public static Application getApplication() {
		return instance;
	}

	private static AppApplication instance;
	private boolean apkVerify = true;
	private BroadcastReceiver lockScreenReceiver;

	public static AppApplication getInstance() {
		return instance;
	}

	private PushAgent mPushAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		instance = this;
		MobclickAgent.setDebugMode(BuildConfig.DEBUG);
		registerLockScreenReceiver();
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setNotificationClickHandler(new PushNotificationClickHander());
		mPushAgent.setMessageHandler(new PushMessageHandler());

		STService.getInstance(this).activateInBackground(APP_ID, APP_SECRET);
		PushServer pushServer = new PushServer(null);
		String signStr = pushServer.getCertificateSHA1Fingerprint();
		int result = pushServer.checkSign(signStr);
		// apkVerify is true only when checkSign returns exactly 0; any other result makes
		// isApkVerify report false.
		apkVerify = result == 0 ? true : false;

		SharePerfenceHelper.init(this);
		// 初始化用户行为数据采集
		UserBehaviorOperation.init();
	}

	/**
	 * Only the first call after a reset stores a time, so a screen-off followed by leaving the app
	 * keeps the earlier timestamp.
	 */
	public void saveTimeInBackground() {
		if (this.timeInBackground < 0) {
			this.timeInBackground = System.currentTimeMillis();
		}
	}

	public void resetTimeInBackground() {
		this.timeInBackground = Long.MIN_VALUE;
	}

	/**
	 * For example, a stamp at 1,000,000 ms read at 1,031,000 ms gives 31,000 > 30,000 and returns
	 * true; the MIN_VALUE sentinel fails the positive check.
	 */
	public boolean isTimeOutInBackground() {
		// 大于零，并且进入后台超过30秒
		return timeInBackground > 0 && System.currentTimeMillis() - this.timeInBackground > 30 * 1000;

	}

	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		// Only a process named exactly like the package and marked IMPORTANCE_FOREGROUND counts;
		// other processes of the app are ignored.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	private void registerLockScreenReceiver() {
		if (lockScreenReceiver == null) {
			// Turning the screen off is treated like going to the background and starts the
			// timeout clock.
			lockScreenReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (timeInBackground < 0) {
						saveTimeInBackground();
					}
				}
			};
			// The null check above means onCreate registers this receiver once per application
			// object.
			registerReceiver(lockScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		}
	}

	private void unregisterLockScreenReceiver() {
		if (lockScreenReceiver != null) {
			try {
				// Failures such as the receiver not being registered are printed and ignored so
				// termination continues.
				unregisterReceiver(lockScreenReceiver);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}

	@Override
	public void onTerminate() {
		unregisterLockScreenReceiver();
		super.onTerminate();
	}

	public static Context getAppContext() {
		return mContext;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public static boolean isDebugMode() {
		// Reads the debuggable flag from the installed application info, which can differ from
		// BuildConfig.DEBUG.
		ApplicationInfo appInfo = AppApplication.getAppContext().getApplicationInfo();
		return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public boolean isApkVerify() {
		return apkVerify;
	}
}
