// Stand-in for the push SDK's message handler type, which is not served here.
package com.umeng.message;

public class UmengMessageHandler {
}
