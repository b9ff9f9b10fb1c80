package co.alrorex.comm.util;

import android.widget.Toast;

import co.alrorex.comm.AppApplication;

public class WECommonToast {

	public enum MessageType { ERROR }

	public static WECommonToast getToast() {
		return new WECommonToast();
	}

	public void showShortToast(String text, MessageType type) {
		Toast.makeText(AppApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}
}
