package co.alrorex.comm.push;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * 推送通知点击处理
 */
public class PushNotificationClickHander extends UmengNotificationClickHandler {
}
