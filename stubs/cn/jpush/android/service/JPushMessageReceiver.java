// Stand-in for JPush's JPushMessageReceiver (push SDK, not served): the callbacks a JPush app
// overrides. onReceive turns JPushInterface's alias answers into onAliasOperatorResult and the push
// service's notifications into onNotifyMessageArrived / onNotifyMessageOpened; the other callbacks
// are there for the app to override (a push server can't be reached here).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        String operation = intent.getStringExtra(JPushInterface.EXTRA_OPERATION);
        if (JPushInterface.OPERATION_ALIAS.equals(operation)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0), 0,
                    intent.getStringExtra(JPushInterface.EXTRA_ALIAS)));
        } else if (JPushInterface.OPERATION_NOTIFICATION_ARRIVED.equals(operation)
                || JPushInterface.OPERATION_NOTIFICATION_OPENED.equals(operation)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationTitle = String.valueOf(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            message.notificationContent = String.valueOf(intent.getStringExtra(JPushInterface.EXTRA_ALERT));
            message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA) == null ? "" : intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (JPushInterface.OPERATION_NOTIFICATION_ARRIVED.equals(operation)) onNotifyMessageArrived(context, message);
            else onNotifyMessageOpened(context, message);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
