package com.calvirex.app.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CacheStore;
import app.network.ServerConfig;
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout;
import com.calvirex.module_base.bean.AppServer;
import com.sankuai.waimai.router.Router;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: what the system does for the app (launch activities it starts, deliver results,
 * Back, clicks and typing), inside Robolectric, against the server stand-in on 127.0.0.1.
 */
public class Host {
    private static StubServer server;
    private static int port;
    private static Application application;
    private static MockWebServer sockets;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Map<View, Long> clicked = new java.util.WeakHashMap<>();
    private final List<android.app.Service> services = new ArrayList<>();
    private final java.util.Map<Object, Boolean> answered = new java.util.WeakHashMap<>();
    private final java.util.Map<WebView, Object> loaded = new java.util.WeakHashMap<>();

    /** The server stand-in, started from stubs/server/seed.json; each test gets a fresh one. */
    public static synchronized StubServer server() throws IOException {
        // Each test has fresh preferences, but AppStorage (an object) outlives a test: clear what it holds.
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            app.storage.AppStorage.INSTANCE.getPrefs().edit().clear().commit();
            if (server != null) server.stop();
            server = null;
        }
        if (server == null) {
            server = new StubServer(System.getProperty("stub.seed", "stubs/server/seed.json"));
            port = server.start(0);
        }
        return server;
    }

    /** The websocket side of the server stand-in: it takes every upgrade (the app reads no message). */
    public static synchronized MockWebServer sockets() throws IOException {
        if (sockets == null) {
            sockets = new MockWebServer();
            sockets.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    });
                }
            });
            sockets.start();
        }
        return sockets;
    }

    /** Points the app at the server through its own server setting, as SettingsActivity stores it. */
    public Host() throws IOException {
        server();
        // CacheStore (an object) outlives a test: drop what it cached.
        for (java.lang.reflect.Method getter : CacheStore.class.getMethods()) {
            if (getter.getReturnType() == app.storage.JsonPreference.class && getter.getParameterCount() == 0) {
                try {
                    ((app.storage.JsonPreference<?>) getter.invoke(CacheStore.INSTANCE)).setCachedValue(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        CacheStore.INSTANCE.getServerConfig().setValue(new AppServer("127.0.0.1", port, "api", false));
        ServerConfig.INSTANCE.setWebSocketUrl("ws://127.0.0.1:" + sockets().getPort() + "/webSocket/");
        Gallery.install();
        ShadowSoftKeyboard.height = 0;
        // The looper's clock starts where a phone's uptime is, not at 100 ms (QMUI's throttleClick drops taps in its first 200 ms).
        if (android.os.SystemClock.uptimeMillis() < 3_600_000) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(3_600_000 - android.os.SystemClock.uptimeMillis()));
    }

    /** Logs in through the login screen, as a person does, and lets the app settle. */
    public Host login(String phone, String password) throws ClassNotFoundException {
        open("/login", new Bundle());
        type("et_tel", phone);
        type("et_pass", password);
        click(find("btn_login"));
        waitFor(1500);
        return this;
    }

    /** Opens a screen (by route or class name) and lets it load and lay out its lists, as a person waits for it. */
    public void show(String target, Bundle extras) throws ClassNotFoundException {
        open(target, extras);
        waitFor(1200);
        screen(); // lays the windows out, so that list rows exist for findText
    }

    /** Extras of string values, given as name, value pairs. */
    public static Bundle extras(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
        return bundle;
    }

    /** Launches the manifest's launcher activity. */
    public Host launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        return this;
    }

    /** Destroys what is still open, so that nothing outlives a test. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isDestroyed()) stop(stack.get(i)).destroy();
        }
        stack.clear();
        for (android.app.Service service : services) service.onDestroy();
        services.clear();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts an activity as the system would: by route (through the app's router) or by class name. */
    public void open(String target, Bundle extras) throws ClassNotFoundException {
        Class<?> routed = Router.getActivity(target);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), routed != null ? routed : Class.forName(target));
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(intent);
    }

    private void start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> covered = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (covered != null) pause(covered);
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
            stack.add(next);
            android.content.res.TypedArray see = next.get().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
            // A screen that lets the one below show through leaves it paused; any other stops it.
            if (covered != null && !see.getBoolean(0, false) && !see.getBoolean(1, false)) stop(covered);
            see.recycle();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Runs the main looper and pending background work for about ms milliseconds. */
    public void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Launches what the app started, drops what it finished and hands results back. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = true;
        while (changed) {
            changed = false;
            // Robolectric hands the started activities back latest first: start them in the order the app did,
            // each resumed before the screen that started it stops (and, if finishing, is destroyed), as on a phone.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, next);
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
                    services.add(Robolectric.buildService(type, service).create().startCommand(0, 1).get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                changed = true;
            }
            for (Intent next : started) {
                if (next.getComponent() != null) start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    stack.remove(i);
                    if (!c.get().isDestroyed()) pause(c);
                    if (i > 0 && i == stack.size() && !stack.get(i - 1).get().isFinishing()) { // a finishing caller is not restarted
                        Activity caller = stack.get(i - 1).get();
                        org.robolectric.shadows.ShadowActivity callee = shadowOf(c.get());
                        try {
                            shadowOf(caller).receiveResult(c.get().getIntent(),
                                    callee.getResultCode(), callee.getResultIntent());
                        } catch (NullPointerException notForResult) {
                            // The caller did not start it for a result.
                        }
                        show(stack.get(i - 1)).resume();
                    }
                    if (!c.get().isDestroyed()) stop(c).destroy();
                    changed = true;
                }
            }
            changed |= answerPermissions() | finishLoads();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The person taps "allow" on the system's permission question. */
    private boolean answerPermissions() {
        Activity activity = current();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.put(request, true) != null) return false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** A WebView on screen finishes its load as a browser does. */
    private boolean finishLoads() {
        boolean finished = false;
        for (View root : windows()) {
            for (View view : views(root, v -> v instanceof WebView)) {
                org.robolectric.shadows.ShadowWebView web = shadowOf((WebView) view);
                Object load = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL() : web.getLastLoadedUrl();
                if (load == null || load.equals(loaded.put((WebView) view, load))) continue;
                web.performSuccessfulPageLoadClientCallbacks();
                if (web.getWebChromeClient() != null) web.getWebChromeClient().onProgressChanged((WebView) view, 100);
                finished = true;
            }
        }
        return finished;
    }

    private static boolean at(ActivityController<? extends Activity> c, Lifecycle.State state) {
        return !(c.get() instanceof LifecycleOwner) || ((LifecycleOwner) c.get()).getLifecycle().getCurrentState().isAtLeast(state);
    }

    private static ActivityController<? extends Activity> pause(ActivityController<? extends Activity> c) {
        return at(c, Lifecycle.State.RESUMED) ? c.pause() : c;
    }

    private static ActivityController<? extends Activity> stop(ActivityController<? extends Activity> c) {
        return at(pause(c), Lifecycle.State.STARTED) ? c.stop() : c;
    }

    private static ActivityController<? extends Activity> show(ActivityController<? extends Activity> c) {
        return at(c, Lifecycle.State.STARTED) ? c : c.restart();
    }

    /** The app goes to the background (its screen stops) and comes back to the front. */
    public void background() {
        List<ActivityController<? extends Activity>> shown = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0 && at(stack.get(i), Lifecycle.State.STARTED); i--) shown.add(0, stop(stack.get(i)));
        settle();
        for (ActivityController<? extends Activity> c : shown) show(c);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).resume();
        settle();
    }

    public void back() {
        Activity activity = current();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<Dialog> dialogs = dialogs();
        if (popup != null && popup.isShowing()) popup.dismiss();
        else if (!dialogs.isEmpty()) dialogs.get(0).onBackPressed();
        else if (activity != null) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** The windows on screen, topmost first: the floating widget (an overlay), a showing popup, a showing dialog, the activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (android.app.Service service : services) {
            if (service instanceof com.calvirex.app.service.FloatingWidgetService) roots.add(((com.calvirex.app.service.FloatingWidgetService) service).floatingView);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView().getRootView());
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** The showing dialogs of the current screen (or of none), topmost first: a closed screen's dialog went with it. */
    private List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context owner = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            if (dialog.isShowing() && (!(owner instanceof Activity) || owner == current())) showing.add(0, dialog);
        }
        return showing;
    }

    /** The first visible view with that id (id#n: the n-th), windows topmost first. */
    public View find(String idName) {
        String[] at = idName.split("#");
        return find(at[0], at.length > 1 ? Integer.parseInt(at[1]) : 0);
    }

    /** The n-th (from 0) visible view with that id on the screen, windows topmost first. */
    public View find(String idName, int n) {
        int id = id(idName);
        List<View> found = new ArrayList<>();
        layout();
        for (View root : windows()) found.addAll(views(root, v -> v.getId() == id && onScreen(v)));
        if (n < found.size()) return found.get(n);
        throw new IllegalArgumentException("no view " + idName + (n > 0 ? "#" + n : "") + "\n" + screen());
    }

    /** The visible views under root (itself included) that match, in drawing order of the tree. */
    private static List<View> views(View root, java.util.function.Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return found;
        if (match.test(root)) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), match));
        }
        return found;
    }

    /** The visible view on the screen showing that text, the first one a tap reaches when there are several. */
    public View findText(String text) {
        List<View> found = new ArrayList<>();
        layout();
        for (View root : windows()) found.addAll(views(root, v -> !(v instanceof WebView) && text(v) != null && text.contentEquals(text(v)) && onScreen(v)));
        for (View view : found) {
            if (target(view).isClickable()) return view;
        }
        if (!found.isEmpty()) return found.get(0);
        throw new IllegalArgumentException("no view showing " + text + "\n" + screen());
    }

    /** Whether the view's centre lies on the screen: inside each parent that shows it (a list, a scroll view, a wheel). */
    private static boolean onScreen(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            x += v.getLeft() + v.getTranslationX() - parent.getScrollX();
            y += v.getTop() + v.getTranslationY() - parent.getScrollY();
            if (x < 0 || y < 0 || x > parent.getWidth() || y > parent.getHeight()) return false;
        }
        return true;
    }

    /** The view a tap on this one reaches: it or its nearest clickable parent. */
    public View target(View view) {
        View target = view;
        while (target != null && !target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        return target == null || !target.isClickable() ? view : target;
    }

    /** The view a finger on this one's centre reaches: the topmost clickable view there (a covering button too), else target(view). */
    public View tapAt(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View hit = hit(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        return hit != null ? hit : target(view);
    }

    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) return hit;
        }
        return view.isClickable() ? view : null;
    }

    /** Taps a view; a disabled one does nothing. */
    public void click(View view) {
        View target = target(view);
        if (!target.isEnabled()) return;
        // The app's click listeners drop a second tap on a view within 500 ms of real time, as a person's taps are not.
        Long last = clicked.get(target);
        try {
            if (last != null) Thread.sleep(Math.max(0, last + 600 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        clicked.put(target, System.currentTimeMillis());
        target.performClick();
        settle();
    }

    /** The push service delivers a notification to the app's receiver: arrived, or opened by the person. */
    public void push(boolean opened, String title, String content, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_OPERATION, opened
                        ? cn.jpush.android.api.JPushInterface.OPERATION_NOTIFICATION_OPENED : cn.jpush.android.api.JPushInterface.OPERATION_NOTIFICATION_ARRIVED)
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_ALERT, content)
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, extras));
        settle();
    }

    /** Touches a view at its centre and moves the finger by dx, dy before lifting it (0 0 is a tap). */
    public void drag(View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        drag(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, dx, dy);
    }

    /**
     * A finger touches the screen at x, y, moves by dx, dy in ten moves 16 ms apart, rests and lifts, in the topmost
     * window there: it scrolls a list, a scroll view or a picker wheel, pulls a list to refresh, swipes a row.
     */
    public void drag(int x, int y, int dx, int dy) {
        layout();
        int[] at = new int[2];
        for (View root : windows()) {
            root.getLocationOnScreen(at);
            if (x < at[0] || y < at[1] || x >= at[0] + root.getWidth() || y >= at[1] + root.getHeight()) continue;
            long down = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i <= 12; i++) {
                int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 12 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action,
                        x + dx * Math.min(i, 10) / 10f, y + dy * Math.min(i, 10) / 10f, 0);
                event.offsetLocation(-at[0], -at[1]);
                root.dispatchTouchEvent(event);
                event.recycle();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(i == 11 ? 100 : 16));
            }
            break;
        }
        waitFor(600);
    }

    /** Swipes the n-th row of a list (SwipeRecyclerView) open to the left and taps the k-th (from 0) button of its menu. */
    public void swipe(String listId, int n, int k) {
        View row = row(listId, n);
        ViewGroup menu = swipeMenu(listId, n, k);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        drag(at[0] + row.getWidth() * 3 / 4, at[1] + row.getHeight() / 2, -menu.getWidth() - row.getWidth() / 10, 0);
        layout();
        if (!onScreen(menu.getChildAt(k))) throw new IllegalArgumentException("no menu button " + k + " shows in row " + n + " of " + listId);
        click(tapAt(menu.getChildAt(k)));
    }

    /** The swipe menu of the n-th row of a list, which must hold a k-th button (from 0). */
    public ViewGroup swipeMenu(String listId, int n, int k) {
        View menu = in(row(listId, n), "swipe_right");
        if (!(menu instanceof ViewGroup) || k < 0 || k >= ((ViewGroup) menu).getChildCount()) {
            throw new IllegalArgumentException("no menu button " + k + " in row " + n + " of " + listId);
        }
        return (ViewGroup) menu;
    }

    /** Clicks the n-th item (from 0) of a list. */
    public void clickItem(String idName, int n) {
        View list = find(idName);
        View row = row(idName, n);
        if (list instanceof RecyclerView) {
            row.performClick();
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(row, n, adapterView.getItemIdAtPosition(n));
        }
        settle();
    }

    /** The list row (a RecyclerView child) that shows this text. */
    public View row(String text) {
        screen(); // lays the list out
        View view = findText(text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The app's id number for an id name. */
    public static int id(String idName) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.calvirex.app");
    }

    /** The view with that id inside a row or a form item. */
    public static View in(View parent, String idName) {
        return parent.findViewById(id(idName));
    }

    /** The n-th row (from 0) of a list on screen. */
    public View row(String listId, int n) {
        View list = find(listId);
        layout();
        View row = null;
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            row = holder == null ? null : holder.itemView;
        } else if (list instanceof AdapterView) {
            row = ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition());
        }
        if (row == null) throw new IllegalArgumentException("no row " + n + " in " + listId);
        return row;
    }

    /** Picks the phone's first photos through a photo grid's add cell in PictureSelector: they are uploaded and join the grid. */
    public void pickPhotos(String grid, int count) {
        clickItem(grid, ((BGASortableNinePhotoLayout) find(grid)).getData().size()); // the add cell follows the shown photos
        waitFor(1500);
        for (int i = 0; i < count; i++) click(find("btnCheck", i));
        click(find("picture_tv_ok"));
        waitFor(3000);
    }

    /** Clicks the view childId inside the n-th row of a list. */
    public void clickIn(String listId, int n, String childId) {
        int id = id(childId);
        List<View> found = views(row(listId, n), v -> v.getId() == id);
        if (found.isEmpty()) throw new IllegalArgumentException("no view " + childId + " in row " + n + " of " + listId);
        click(found.get(0));
    }

    /** Taps into an edit text (the keyboard shows) and types. */
    public void type(String idName, String text) {
        View view = find(idName);
        EditText edit = view instanceof EditText ? (EditText) view : firstEdit(view);
        edit.requestFocus();
        // Robolectric keeps the activity's focused view apart from the view tree.
        if (current() != null && edit.getRootView() == current().getWindow().getDecorView()) shadowOf(current()).setCurrentFocus(edit);
        keyboard(edit, true);
        edit.setText(text);
        settle();
    }

    /** Types into a search box and presses the keyboard's action key (the one the box asks for). */
    public void search(String idName, String text) {
        type(idName, text);
        imeAction(idName);
    }

    /** Presses the keyboard's action key (search, done, next... as the edit text tells the keyboard) and the keyboard hides. */
    public void imeAction(String idName) {
        View view = find(idName);
        EditText edit = view instanceof EditText ? (EditText) view : firstEdit(view);
        EditorInfo keyboard = new EditorInfo(); // what the keyboard is told: its action key sends this action
        edit.onCreateInputConnection(keyboard);
        edit.onEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        settle();
        keyboard(edit, false);
        settle();
    }

    /** Shows or hides the soft keyboard: the window's visible frame loses or regains its height, as the app measures it. */
    private void keyboard(View edit, boolean shown) {
        InputMethodManager input = (InputMethodManager) edit.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (shown) input.showSoftInput(edit, 0);
        else input.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        ShadowSoftKeyboard.height = shown ? 800 : 0;
        View root = edit.getRootView();
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** The text a view shows: a text view's, a drawn one's (a title's getText), or what a WebView was given. */
    private static CharSequence text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText();
        if (view instanceof WebView) {
            org.robolectric.shadows.ShadowWebView web = shadowOf((WebView) view);
            String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            return html == null ? web.getLastLoadedUrl()
                    : html.replaceAll("(?is)<(style|script)[^>]*>.*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        }
        if (view instanceof ViewGroup) return null;
        try {
            Object text = view.getClass().getMethod("getText").invoke(view);
            return text instanceof CharSequence ? (CharSequence) text : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lays each window out at the size and place it asks for (the 1080x1920 screen, or its content's size at its
     * gravity and x, y), until nothing asks for layout.
     */
    private void layout() {
        for (View root : windows()) {
            android.view.WindowManager.LayoutParams params = root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    ? (android.view.WindowManager.LayoutParams) root.getLayoutParams() : new android.view.WindowManager.LayoutParams();
            for (int pass = 0; pass < 10 && (pass == 0 || relayout(root)); pass++) {
                root.measure(spec(params.width, 1080), spec(params.height, 1920));
                android.graphics.Rect frame = new android.graphics.Rect();
                android.view.Gravity.apply(params.gravity == 0 ? android.view.Gravity.TOP | android.view.Gravity.LEFT : android.view.Gravity.getAbsoluteGravity(params.gravity, 0),
                        root.getMeasuredWidth(), root.getMeasuredHeight(), new android.graphics.Rect(0, 0, 1080, 1920), params.x, params.y, frame);
                int[] at = new int[2];
                root.getLocationOnScreen(at); // Robolectric's window offset (x, y) and the root's own place
                frame.offset(root.getLeft() - at[0], root.getTop() - at[1]);
                root.layout(frame.left, frame.top, frame.right, frame.bottom);
                // What a drawn frame moves on (a pager turning its page) moves on.
                for (View view : views(root, v -> true)) view.computeScroll();
            }
        }
    }

    private static int spec(int size, int screen) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /** Whether a view asked for layout (during the last one too): it and its parents are laid out again. */
    private static boolean relayout(View root) {
        List<View> asked = views(root, View::isLayoutRequested);
        for (View view : asked) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) v.forceLayout();
        }
        return !asked.isEmpty();
    }

    /** The latest toast's text: the app shows its toasts as a custom view (tv_show_value). */
    public String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        View text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(
                id("tv_show_value"));
        return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * A picture of the screen: the windows bottom up, each at its own place and size (a dialog dims what is below),
     * check boxes at their end state; Glide's fade-in (a TransitionDrawable, started by a first drawing) runs first.
     */
    public void shot(String file) throws IOException {
        layout();
        List<View> windows = windows();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        for (int pass = 0; pass < 2; pass++) {
            bitmap.eraseColor(0);
            Canvas canvas = new Canvas(bitmap);
            for (int i = windows.size() - 1; i >= 0; i--) {
                View root = windows.get(i);
                for (View view : views(root, v -> true)) view.jumpDrawablesToCurrentState();
                if (root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams && i < windows.size() - 1) {
                    android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                    if ((params.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Math.round(params.dimAmount * 255) << 24);
                }
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
            boolean fading = false;
            for (View root : windows) fading |= !views(root, v -> v instanceof android.widget.ImageView
                    && ((android.widget.ImageView) v).getDrawable() instanceof android.graphics.drawable.TransitionDrawable).isEmpty();
            if (!fading) break;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            layout();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The current activity and its visible views: id name, class, text, checked/enabled. */
    public String screen() {
        StringBuilder out = new StringBuilder("activity: ").append(current() == null ? "-" : current().getClass().getName()).append('\n');
        String toast = toast();
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        layout();
        for (View root : windows()) describe(root, out, "  ");
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + view.getId();
            }
        }
        CharSequence text = text(view);
        // A row's swipe menu (SwipeRecyclerView) numbers its buttons by their ids: the swipe command taps them.
        if (view.getParent() instanceof com.yanzhenjie.recyclerview.SwipeMenuView) id = "menu#" + view.getId();
        if ((!id.isEmpty() || (text != null && text.length() > 0)) && onScreen(view)) {
            out.append(indent).append(id.isEmpty() ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (text != null && text.length() > 0) out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            if (view instanceof Checkable) out.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
            if (!view.isEnabled()) out.append(" disabled");
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out, indent);
        }
    }
}
