package co.alrorex.comm.push;

import com.umeng.message.UmengMessageHandler;

/**
 * 推送消息处理
 */
public class PushMessageHandler extends UmengMessageHandler {
}
