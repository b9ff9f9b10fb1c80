package co.alrorex.comm.util.userbehavior;

/**
 * 用户行为数据采集
 */
public class UserBehaviorOperation {

	private static long startTime;

	public static void init() {
		startTime = System.currentTimeMillis();
	}
}
