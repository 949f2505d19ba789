/*
 * Drives push handling, the websocket, the floating widget and lifecycle hooks end to end through
 * the Host harness under Robolectric. Each test builds its own Host, and close runs after every
 * test so an open host does not carry over into the next. The checks read the app's own state
 * (badge count, stored prefs, started activities, shadow notifications) rather than mocks.
 */
package com.calvirex.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.cache.CacheStore;
import app.config.AppPaths;
import app.storage.AppStorage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import com.calvirex.app.receiver.MyMessageReceiver;
import com.calvirex.app.receiver.MyWakedResultReceiver;
import com.calvirex.app.receiver.XMPushReceiver;
import com.calvirex.app.service.MyHWPushService;
import com.calvirex.app.service.MyJCommonService;
import com.calvirex.app.start.Host;
import com.calvirex.module_base.base.BaseApplication;
import com.calvirex.module_base.bean.LoginInfoBean;
import com.calvirex.module_base.common.SettingsActivity;
import com.sankuai.waimai.router.Router;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What runs by itself: push, websocket, the floating widget and the lifecycle hooks. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private Host host;

    @After
    public void close() {
        // The host is still null when a test fails before creating it.
        if (host != null) host.close();
    }

    /** R1, R2: an arriving notification adds to the badge; opening one routes by its code, as a new task; the pass-through push parts are declared. */
    @Test
    public void pushNotificationRoutesByItsCode() throws Exception {
        host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        // extrasParam holds a JSON string that itself holds the code, so the receiver has to parse
        // two levels to reach it.
        message.notificationExtras = "{\"extrasParam\":\"{\\\"code\\\":\\\"APP_ORDER_LIST\\\"}\"}";
        // Read first so the check is relative and does not depend on counts left by earlier work.
        int badge = BaseApplication.getInstance().badgeCount;
        new MyMessageReceiver().onNotifyMessageArrived(app, message);
        assertEquals(badge + 1, BaseApplication.getInstance().badgeCount);
        new MyMessageReceiver().onNotifyMessageOpened(app, message);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The code is expected to resolve to the activity registered for the "/order" route.
        assertEquals(Router.getActivity("/order").getName(), started.getComponent().getClassName());
        // The activity is started from the application context, which needs a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // getReceiverInfo and getServiceInfo throw when the component is not declared, so these
        // calls assert the manifest entries without an assert.
        app.getPackageManager().getReceiverInfo(new ComponentName(app, XMPushReceiver.class), 0);
        app.getPackageManager().getReceiverInfo(new ComponentName(app, MyWakedResultReceiver.class), 0);
        app.getPackageManager().getServiceInfo(new ComponentName(app, MyHWPushService.class), 0);
        app.getPackageManager().getServiceInfo(new ComponentName(app, MyJCommonService.class), 0);
    }

    /** R3, R4, S2: login sets the push alias and opens the websocket for the user; the badge clears on return from the background; leaving the initial-password screen drops the login. */
    @Test
    public void loginSetsTheAliasAndOpensTheWebSocket() throws Exception {
        host = new Host().login("13800000001", "123456");
        boolean alias = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The alias counts as set only if some broadcast has the receive-message action and
            // carries an alias extra.
            alias |= JPushInterface.ACTION_RECEIVE_MESSAGE.equals(sent.getAction()) && sent.getStringExtra(JPushInterface.EXTRA_ALIAS) != null;
        }
        assertTrue(alias);
        // The websocket path holds the logged-in user's id.
        String path = "/webSocket/" + CacheStore.INSTANCE.getLoginInfo().getValue().getUserId();
        RecordedRequest request;
        // Skips unrelated requests. takeRequest returns null after 5 seconds without one, which
        // ends the loop and fails the assertNotNull.
        do {
            request = Host.sockets().takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !path.equals(request.getPath()));
        assertNotNull(request);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a badge-tagged notification so the clearing done on return from the background can
        // be seen.
        notifications.notify("BadgerUtil", 10, new Notification());
        host.background();
        // Every notification is gone, not just the badge one.
        assertEquals(0, shadowOf(notifications).size());

        // Closes the logged-in host first. Opening "/init_pwd" and closing it again must then
        // remove the stored login.
        host.close();
        host.open("/init_pwd", new Bundle());
        host.close();
        assertFalse(AppStorage.INSTANCE.getPrefs().contains(AppPaths.spLoginInfo));
    }

    /** R5: the app starts the floating widget; a drag snaps it to the nearer edge, a tap drops the login and opens the server switch. */
    @Test
    public void floatingWidgetSnapsAndOpensTheServerSwitch() throws Exception {
        host = new Host().launch();
        View ball = host.find("layout_floating_widget");
        // The assertion expects the right edge, the screen width minus the ball's width, which is
        // where SnapRightTimer ends.
        host.drag(ball, 300, 300);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        Point screen = new Point();
        ((WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
        assertEquals(screen.x - ball.getWidth(), params.x);

        // Stores a login so there is one for the tap to drop.
        CacheStore.INSTANCE.getLoginInfo().setValue(new LoginInfoBean());
        // A drag of 0 by 0 stays under the tap slop, so it acts as a tap.
        host.drag(ball, 0, 0);
        assertFalse(AppStorage.INSTANCE.getPrefs().contains(AppPaths.spLoginInfo));
        // Besides dropping the login, the tap must leave the server settings screen on top.
        assertEquals(SettingsActivity.class, host.current().getClass());
    }
}
