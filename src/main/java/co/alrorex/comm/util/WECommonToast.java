/*
 * Every call makes a stateless object and shows a short toast; the message type is ignored.
 */
package co.alrorex.comm.util;

import co.alrorex.comm.AppApplication;

public class WECommonToast {

	public enum MessageType { ERROR }

	public static WECommonToast getToast() {
		return new WECommonToast();
	}

	public void showShortToast(String text, MessageType type) {
		Helper.showToast(AppApplication.getAppContext(), text);
	}
}
