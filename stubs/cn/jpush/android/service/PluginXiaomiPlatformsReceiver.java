// Stand-in for JPush's Xiaomi plugin receiver (push SDK, not served): takes the MiPush callbacks
// (inherited no-ops) and would hand them to the JPush service, which can't be reached here.
package cn.jpush.android.service;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PluginXiaomiPlatformsReceiver extends PushMessageReceiver {
}
