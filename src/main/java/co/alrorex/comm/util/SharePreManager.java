/*
 * Reads the service phone from the same default preferences SharePerfenceHelper holds, returning
 * defValue when it is unset.
 */
package co.alrorex.comm.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharePreManager {

	/** 客服电话 */
	public static final String SERVICE_TELL = "service_tell";

	public static String getServiceTell(Context context, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(SERVICE_TELL, defValue);
	}
}
