// Stand-in for Xiaomi MiPush's MiPushMessage (push SDK, not served): a received message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
