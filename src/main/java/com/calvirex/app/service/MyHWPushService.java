/*
 * Relays Huawei HMS push events to a JPush PluginHuaweiPlatformsService: new tokens, received
 * messages, send results, send errors and deleted-message notices. Arguments are passed through
 * unchanged so that JPush processes them.
 */
package com.calvirex.app.service;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

/**
 * @desc: 华为推送回调 Service
 */
public class MyHWPushService extends HmsMessageService {
    /**
     * Created with the service and used by all five callbacks.
     */
    public final PluginHuaweiPlatformsService pluginService;

    public MyHWPushService() {
        pluginService = new PluginHuaweiPlatformsService();
    }

    @Override
    public void onNewToken(String token) {
        pluginService.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage msg) {
        pluginService.onMessageReceived(msg);
    }

    @Override
    public void onMessageSent(String msgId) {
        pluginService.onMessageSent(msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        pluginService.onSendError(msgId, exception);
    }

    @Override
    public void onDeletedMessages() {
        pluginService.onDeletedMessages();
    }
}
