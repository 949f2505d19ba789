// Stand-in for Huawei HMS Push's RemoteMessage (push SDK, not served): a received message.
package com.huawei.hms.push;

public class RemoteMessage {
}
