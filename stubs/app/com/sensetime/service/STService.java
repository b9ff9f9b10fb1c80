// Stand-in for the face SDK's licence service, which is not here: activation always refuses.
package com.sensetime.service;

import android.content.Context;
import android.util.Log;

public class STService {

	private static STService instance;

	public static synchronized STService getInstance(Context context) {
		if (instance == null) {
			instance = new STService();
		}
		return instance;
	}

	public void activateInBackground(String appId, String appSecret) {
		Log.w("STService", "licence server not here: activation of " + appId + " refused");
	}
}
