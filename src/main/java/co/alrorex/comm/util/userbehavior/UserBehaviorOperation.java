package co.alrorex.comm.util.userbehavior;

/**
 * 用户行为数据采集
 */
public class UserBehaviorOperation {

	/** Nothing is collected in this app yet, so there is nothing to set up. */
	public static void init() {
	}
}
