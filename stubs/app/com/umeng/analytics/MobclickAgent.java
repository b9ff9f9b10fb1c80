// Stand-in for the analytics SDK, which is not served here: it keeps the debug mode and sends
// nothing.
package com.umeng.analytics;

public class MobclickAgent {

	static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}
}
