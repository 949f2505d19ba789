// Stand-in for JPush's JPushInterface (push SDK, not served; its push service can't be reached).
// It keeps what it is given and answers alias operations the way JPush does: through a broadcast
// (action ACTION_RECEIVE_MESSAGE, to this app) that the app's JPushMessageReceiver turns into
// onAliasOperatorResult. That receiver must be declared in the manifest with this action. The push
// service delivers notifications the same way (OPERATION_NOTIFICATION_ARRIVED / _OPENED with the
// notification's title, text and extras).
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public final class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String OPERATION_ALIAS = "alias";
    public static final String OPERATION_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String OPERATION_NOTIFICATION_OPENED = "notification_opened";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static boolean debugMode;
    private static boolean stopped;
    private static String alias;
    private static String mobileNumber;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        answerAlias(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        answerAlias(context, sequence);
    }

    public static void setMobileNumber(Context context, int sequence, String number) {
        mobileNumber = number;
    }

    private static void answerAlias(Context context, int sequence) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_OPERATION, OPERATION_ALIAS)
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ALIAS, alias);
        context.sendBroadcast(intent);
    }
}
