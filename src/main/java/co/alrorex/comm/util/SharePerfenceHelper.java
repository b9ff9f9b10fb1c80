/*
 * Holds the default shared preferences in a static field; getSharedPreferences returns null until
 * init runs.
 */
package co.alrorex.comm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的偏好设置
 */
public class SharePerfenceHelper {

	private static SharedPreferences preferences;

	public static void init(Context context) {
		// A later init call replaces the held instance.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static SharedPreferences getSharedPreferences() {
		return preferences;
	}
}
