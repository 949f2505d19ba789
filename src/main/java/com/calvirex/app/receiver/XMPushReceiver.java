/*
 * Receives Xiaomi push callbacks and passes each one, with its context and message unchanged, to a
 * JPush PluginXiaomiPlatformsReceiver. JPush therefore handles pass-through messages, notification
 * arrivals and clicks, registration results and command results. The receiver holds no other state
 * and adds no logic of its own.
 */
package com.calvirex.app.receiver;

import android.content.Context;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * @desc: 小米推送回调 Receiver
 */
public class XMPushReceiver extends PushMessageReceiver {
    /**
     * One plugin instance is created per receiver object and serves all five callbacks.
     */
    public final PluginXiaomiPlatformsReceiver pluginReceiver;

    public XMPushReceiver() {
        pluginReceiver = new PluginXiaomiPlatformsReceiver();
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        pluginReceiver.onReceivePassThroughMessage(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        pluginReceiver.onNotificationMessageClicked(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        pluginReceiver.onNotificationMessageArrived(context, miPushMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        pluginReceiver.onReceiveRegisterResult(context, miPushCommandMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        pluginReceiver.onCommandResult(context, miPushCommandMessage);
    }
}
