// Stand-in for Xiaomi MiPush's MiPushCommandMessage (push SDK, not served): a command result.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
