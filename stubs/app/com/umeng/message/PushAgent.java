// Stand-in for the push SDK's agent, which is not served here: it keeps the handlers it is given
// and receives no pushes.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	UmengNotificationClickHandler notificationClickHandler;
	UmengMessageHandler messageHandler;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.notificationClickHandler = handler;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}
}
