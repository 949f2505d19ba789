// Stand-in for JPush's WakedResultReceiver (push SDK, not served): told when JPush wakes the app;
// nothing wakes it here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
