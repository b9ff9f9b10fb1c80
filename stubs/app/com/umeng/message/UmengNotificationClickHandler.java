// Stand-in for the push SDK's notification-click handler type, which is not served here.
package com.umeng.message;

public class UmengNotificationClickHandler {
}
