/*
 * Sets up the app process: it registers the pull-to-refresh header and footer, chains a crash
 * handler, starts a floating widget service, and initialises third-party SDKs only after the user
 * has agreed. A single set of activity lifecycle callbacks counts started activities to tell
 * foreground from background. On each return to the foreground it clears the launcher badge, using
 * a different mechanism per device manufacturer. The same callbacks open, reconnect or stop the
 * shared `WsManager` socket, so every socket change goes through the `wsManager` field held here.
 */
package com.calvirex.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView

import app.cache.CacheStore
import app.crash.CrashHandler
import app.format.UiHelper
import app.network.ServerConfig
import app.storage.AppStorage
import app.storage.BadgeRunnable
import app.storage.QueryHandler
import app.update.UpdateHttpService
import app.util.AppUtils

import cn.jpush.android.api.JPushInterface

import com.calvirex.app.service.FloatingWidgetService
import com.calvirex.app.ui.PrivacyHintActivity
import com.calvirex.module_base.base.AppManager
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.config.ModuleConfig
import com.calvirex.module_base.socket.WsManager
import com.calvirex.module_base.views.GifHeaderView
import com.calvirex.module_login.ui.InitLoginPwdActivity
import com.calvirex.module_login.ui.LoginActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.tencent.bugly.crashreport.CrashReport
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xupdate.entity.UpdateError

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * Also implements `UiHelper`, which supplies the `toStringFormatWrap` extension used on the
 * nullable user id when building or checking the socket.
 */
class AppApplication : BaseApplication(), UiHelper {

    /**
     * Set to true only when the started-activity count drops to zero. It is read and cleared on
     * the next activity start, so the badge code runs once per return to the foreground.
     */
    private var isRunInBackground = false

    /**
     * Set when the floating widget service could not be started from the background, so it is
     * started when the next activity starts.
     */
    private var pendingWidgetStart = false

    /**
     * Null until a logged-in user's activity starts or `initWebSocket` is called. It is set back
     * to null when `LoginActivity` is created, so the next start builds a fresh manager with the
     * current user id.
     */
    var wsManager: WsManager? = null

    /**
     * Each refresh layout that has no header of its own gets a new `GifHeaderView`.
     */
    object GifHeaderCreator : DefaultRefreshHeaderCreator {
        override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            return GifHeaderView(context)
        }
    }

    /**
     * Builds the default footer and shrinks its progress and arrow icons. The other
     * `ClassicsFooter` settings are left unchanged.
     */
    object ClassicsFooterCreator : DefaultRefreshFooterCreator {
        override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            val classicsFooter = ClassicsFooter(context)


            // Both ids must exist in the footer's layout, otherwise `findViewById` returns null
            // and the non-null `ImageView` types fail.
            val progressView = classicsFooter.findViewById<ImageView>(R.id.srl_classics_progress)
            val arrowView = classicsFooter.findViewById<ImageView>(R.id.srl_classics_arrow)


            val progressLayoutParams = progressView.layoutParams
            val arrowLayoutParams = arrowView.layoutParams



            // Width and height both use SmartUtil.dp2px(16F), so the progress and arrow views
            // stay square and match each other.
            progressLayoutParams.width = SmartUtil.dp2px(16F)
            arrowLayoutParams.width = SmartUtil.dp2px(16F)
            progressLayoutParams.height = SmartUtil.dp2px(16F)
            arrowLayoutParams.height = SmartUtil.dp2px(16F)


            // The params are assigned back so that the views take the new size on their next
            // layout pass.
            progressView.layoutParams = progressLayoutParams
            arrowView.layoutParams = arrowLayoutParams

            return classicsFooter
        }
    }

    /**
     * Runs when the instance is constructed, before `onCreate`, so the creators are in place
     * before any `SmartRefreshLayout` is inflated. They apply to the whole process.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(GifHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(ClassicsFooterCreator)
    }

    override fun onCreate() {
        super.onCreate()
        // The handler keeps the previous default handler in `defaultHandler` before it replaces
        // it, so that handler stays reachable from `CrashHandler`.
        CrashHandler.instanceHolder.value.let {
            it.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(it)
        }
        ModuleConfig.getInstance().initModules(this)
        initBackgroundCallBack() // 前后台切换监听
        try {
            startService(Intent(this, FloatingWidgetService::class.java)) // 悬浮球：服务器切换
        } catch (e: IllegalStateException) {
            // Not allowed while the process is in the background; started with the next activity.
            pendingWidgetStart = true
        }
        // SDKs start here only if consent was already stored. Otherwise they wait until
        // `PrivacyHintActivity` is destroyed with the flag set.
        if (CacheStore.agreedFlag.value == true) {
            initThirdSdk()
        }
    }

    private fun initBackgroundCallBack() {
        // One anonymous callback object serves the whole process, so `activityStartCount` is
        // shared by every activity.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Example: A starts (1), B starts (2), A stops (1), B stops (0), and the app counts as
            // in the background. Unbalanced start and stop calls would throw this off.
            var activityStartCount = 0
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Creating the login screen ends any live socket and drops the manager, so no
                // connection outlives the previous session.
                if (activity is LoginActivity) {
                    wsManager?.stopConnect()
                    wsManager = null
                }
            }

            override fun onActivityStarted(activity: Activity) {
                activityStartCount++   //打开+1
                if (pendingWidgetStart) {
                    pendingWidgetStart = false
                    startService(Intent(this@AppApplication, FloatingWidgetService::class.java))
                }
                // Runs only on the first start after the count reached zero, not when moving
                // between activities in the foreground.
                if (isRunInBackground) {  //退到后台 -> 前台 清除角标
                    isRunInBackground = false
                    // The `badge` label lets the early checks leave only this block. The socket
                    // handling below still runs.
                    run badge@{
                        // The count starts at 0 and nothing raises it, so every branch writes a
                        // badge of 0, and the abs and 99 cap leave it at 0.
                        var count = 0
                        if (TextUtils.isEmpty(AppUtils.getLauncherActivity(activity))) {
                            Log.e("BadgerUtil", "launcherClassName==null")
                            return@badge
                        }
                        count = Math.abs(count)
                        if (count > 99) {
                            count = 99
                        }
                        // The manufacturer is matched by substring in the order below, so the
                        // first matching branch wins and any brand not listed falls to
                        // `AppUtils.setBadgeCount`.
                        val manufacturer = android.os.Build.MANUFACTURER.toLowerCase()
                        if (TextUtils.isEmpty(manufacturer)) {
                            return@badge
                        }
                        if (manufacturer.contains("huawei")) {
                            try {
                                val bundle = Bundle()
                                bundle.putString("package", activity.packageName)
                                bundle.putString("class", AppUtils.launcherClassName)
                                bundle.putInt("badgenumber", count)
                                activity.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
                            } catch (e: Exception) {
                                Log.e("BadgerUtil", e.message!!)
                            }

                        } else if (manufacturer.contains("xiaomi")) {
                            // A bare `Handler()` needs a Looper on the current thread, so one is
                            // prepared if this thread has none.
                            if (Looper.myLooper() == null) {
                                Looper.prepare()
                            }
                            // The badge runnable is posted with a 1000 ms delay instead of running
                            // at once.
                            Handler().postDelayed(BadgeRunnable(activity, count), 1000)
                        } else if (manufacturer.contains("sony")) {
                            // One `QueryHandler` is created lazily and kept in `AppUtils`, so
                            // later calls reuse the same async handler.
                            if (AppUtils.queryHandler == null) {
                                AppUtils.queryHandler = QueryHandler(activity.contentResolver)
                            }
                            try {
                                val updateValues = ContentValues()
                                updateValues.put("badge_count", count)
                                updateValues.put("package_name", activity.packageName)
                                updateValues.put("activity_name", AppUtils.launcherClassName)
                                // Token 0 and a null cookie are passed to the asynchronous insert.
                                // If starting it throws, the broadcast below is sent instead.
                                AppUtils.queryHandler!!.startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"), updateValues)
                            } catch (e2: Exception) {
                                // For a count of 0 this sends `SHOW_MESSAGE` false and an empty
                                // `MESSAGE` string.
                                val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0)
                                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", AppUtils.launcherClassName)
                                var content = ""
                                if (count > 0) {
                                    content = count.toString()
                                }
                                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", content)
                                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", activity.packageName)
                                activity.sendBroadcast(intent)
                            }

                        } else if (manufacturer.contains("zuk".toLowerCase())) {
                            val bundle2 = Bundle()
                            bundle2.putInt("app_badge_count", count)
                            activity.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundle2)
                        } else if (manufacturer.contains("samsung")) {
                            // A Samsung launcher row is looked up by package name; it is updated
                            // if found and inserted otherwise.
                            val URL = Uri.parse("content://com.sec.badge/apps")
                            var raw: Cursor? = null
                            try {
                                raw = activity.contentResolver.query(URL, arrayOf("_id"), "package=?", arrayOf(activity.packageName), null)
                                if (raw != null && raw.moveToFirst()) {
                                    val _id = raw.getColumnIndex("_id")
                                    val updatevalues = ContentValues()
                                    updatevalues.put("badgeCount", count)
                                    // The row's `_id` is read through `getColumnIndex` and
                                    // converted to a string to serve as the selection argument.
                                    activity.contentResolver.update(URL, updatevalues, "_id=?", arrayOf(raw.getInt(_id).toString() + ""))
                                } else {
                                    val contentvalues = ContentValues()
                                    contentvalues.put("package", activity.packageName)
                                    contentvalues.put("class", AppUtils.launcherClassName)
                                    contentvalues.put("badgeCount", count)
                                    activity.contentResolver.insert(URL, contentvalues)
                                }
                            } catch (e: Exception) {
                                // Any failure while querying or writing falls back to the generic
                                // `AppUtils.setBadgeCount`.
                                AppUtils.setBadgeCount(activity, count)
                            } finally {
                                // The cursor is closed in `finally`, so it is released on success,
                                // on update, on insert and on fallback alike.
                                if ((null != raw)) {
                                    raw.close()
                                }
                            }
                        } else if (manufacturer.contains("htc")) {
                            try {
                                val intent2 = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                                intent2.putExtra("badge_count", count)
                                intent2.putExtra("badge_count_package_name", activity.packageName)
                                intent2.putExtra("badge_count_class_name", AppUtils.launcherClassName)
                                activity.sendBroadcast(intent2)
                            } catch (e7: Exception) {
                            }

                        } else if (manufacturer.contains("vivo")) {
                            val intent3 = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
                            intent3.putExtra("packageName", activity.packageName)
                            intent3.putExtra("className", AppUtils.launcherClassName)
                            intent3.putExtra("notificationNum", count)
                            activity.sendBroadcast(intent3)
                        } else if (manufacturer.contains("oppo")) {
                            // A count of 0 is sent as -1 in both the broadcast and the provider
                            // call.
                            if (count == 0) {
                                count = -1
                            }
                            try {
                                val intent4 = Intent("com.oppo.unsettledevent")
                                intent4.putExtra("pakeageName", activity.packageName)
                                intent4.putExtra("number", count)
                                intent4.putExtra("upgradeNumber", count)
                                // The broadcast is sent only if some receiver resolves for it.
                                // Otherwise the badge provider is called instead.
                                val resolveInfos = activity.packageManager.queryBroadcastReceivers(intent4, 0)
                                if (resolveInfos != null && resolveInfos.size > 0) {
                                    activity.sendBroadcast(intent4)
                                } else {
                                    try {
                                        val bundle3 = Bundle()
                                        bundle3.putInt("app_badge_count", count)
                                        activity.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundle3)
                                    } catch (e8: Throwable) {
                                        e8.printStackTrace()
                                    }

                                }
                            } catch (e9: Exception) {
                                e9.printStackTrace()
                            }

                        } else {
                            AppUtils.setBadgeCount(activity, count)
                        }
                    }
                }
                // Without a manager, a socket is built and connected only when the formatted user
                // id is non-empty, meaning the user is logged in.
                if (wsManager == null) {
                    if (CacheStore.loginInfo.value?.userId.toStringFormatWrap().isNotEmpty()) {
                        initWebSocket()
                        wsManager?.let {
                            it.isManualClose = false
                            it.buildConnect()
                        }
                    }
                } else {
                    // The manager is captured locally so the status check and the reconnect act on
                    // the same instance.
                    val manager = wsManager!!
                    // `currentStatus` is read inside `synchronized(manager)`. Any value other than
                    // 1 leads to a reconnect with `isManualClose` cleared.
                    val isConnected = synchronized(manager) { manager.currentStatus == 1 }
                    if (!isConnected) {
                        wsManager?.let {
                            it.isManualClose = false
                            it.buildConnect()
                        }
                    }
                }

            }


            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {
                // When `InitLoginPwdActivity` stops, the stored login info is removed from
                // `AppStorage` and its cached value is nulled, so later reads of
                // `CacheStore.loginInfo` find no user.
                if (activity is InitLoginPwdActivity) {
                    val storeField = CacheStore.loginInfo
                    AppStorage.removeKeys(storeField.key)
                    storeField.cachedValue = null
                }
                // When this reaches zero it sets the background flag that the badge code above
                // reads on the next start.
                activityStartCount--   //返回桌面
                if (activityStartCount == 0) {  //到后台
                    isRunInBackground = true
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Destroying the privacy screen is the second point where third-party SDKs can
                // start, once consent is stored.
                if (activity is PrivacyHintActivity) {
                    if (CacheStore.agreedFlag.value == true) {
                        initThirdSdk()
                    }
                }
                // The socket is stopped only when no activity is started. Unlike `LoginActivity`
                // creation, the manager is kept, so the next start reconnects it.
                if (activityStartCount == 0) {
                    wsManager?.stopConnect()
                }
            }


        })
    }

    /**
     * Initialises push with debug mode turned off. It is called only from `initThirdSdk`.
     */
    private fun initJpush() {
        JPushInterface.init(this)
        JPushInterface.setDebugMode(false)
    }


    /**
     * 第三方sdk初始化
     */
    private fun initThirdSdk() {

        //网络
        initXHttp()
        //程序更新
        initUpdate()
        //极光推送
        initJpush()
        //腾讯bugly异常统计
        // Bugly's native crash handler stays off: its .so files only load on a device.
        val strategy = CrashReport.UserStrategy(applicationContext)
        strategy.setEnableNativeCrashMonitor(false)
        // The third argument turns Bugly's debug mode off. The strategy built above is passed in
        // so native monitoring stays disabled.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, strategy)
    }


    /**
     * 程序更新
     */
    private fun initUpdate() {
        //配置更新参数并且初始化
        val instance = b.t.b.b_2.a()
        // `isTest()` decides which of the two strings is passed to `b.t.b.e.a.b`.
        val test = isTest()
        if (test) {
            b.t.b.e.a.b("[XUpdate]")
        } else {
            b.t.b.e.a.b("")
        }
        b.t.b.e.a.a("\u8bbe\u7f6e\u5168\u5c40\u662f\u5426\u53ea\u5728wifi\u4e0b\u8fdb\u884c\u7248\u672c\u66f4\u65b0\u68c0\u67e5:false")
        instance.d = false
        b.t.b.e.a.a("\u8bbe\u7f6e\u5168\u5c40\u662f\u5426\u4f7f\u7528\u7684\u662fGet\u8bf7\u6c42:true")
        instance.c = true
        b.t.b.e.a.a("\u8bbe\u7f6e\u5168\u5c40\u662f\u5426\u662f\u81ea\u52a8\u7248\u672c\u66f4\u65b0\u6a21\u5f0f:false")
        instance.e = false
        // `UpdateErrorHandler` is installed as the instance's `n` so that update errors reach the
        // event bus posts below.
        instance.n = UpdateErrorHandler
        b.t.b.h.a.a_4 = false
        // `UpdateHttpService` is created with a fixed base URL and stored in the instance's `g`.
        val updateHttpService = UpdateHttpService("https://admin.example")
        b.t.b.e.a.a("\u8bbe\u7f6e\u5168\u5c40\u66f4\u65b0\u7f51\u7edc\u8bf7\u6c42\u670d\u52a1:" + updateHttpService.javaClass.canonicalName)
        instance.g = updateHttpService
        // The application itself is stored in `a` before `UpdateError.init(this)` is called last.
        instance.a = this
        UpdateError
            .init(this)
    }


    /**
     * 检查更新异常统计
     */
    object UpdateErrorHandler : b.t.b.d.c {
        /**
         * The stack trace is printed first, then the error is routed by its code and the screen
         * currently on top.
         */
        override fun a(error: UpdateError) {
            error.printStackTrace()
            // Takes the most recently pushed activity from `AppManager.activityStack`. If the
            // stack is empty, `lastElement()` throws.
            val activity = AppManager.activityStack.lastElement()
            val className = activity.localClassName
            // `localClassName` is relative to the app package, hence the short `ui.SplashActivity`
            // form.
            if (className == "ui.SplashActivity") {
                // On the splash screen, code 2004 posts `UPDATE_PROMPT_CLOSE` and returns, so the
                // 2002 check below is skipped there.
                if (error.code == 2004) {
                    LiveEventBus.get(
                        "UPDATE_PROMPT_CLOSE",
                        Int::class.java
                    ).post(0)
                    return
                }
            }
            // Code 2002 posts `CONNECT_ERROR` from any screen. All other codes are only printed.
            if (error.code == 2002) {
                LiveEventBus.get("CONNECT_ERROR", Int::class.java).post(0)
            }
        }
    }

    /**
     * 初始化xHttp网络工具
     */
    private fun initXHttp() {
        //初始化网络请求框架，必须首先执行
        b.t.a.a.q = this
        //配置全局参数
        //这里可以全局配置超时时间，头部，baseurl,最好不要在这里配置baseurl和头部，这两个最好在登陆之后完善
        val config = b.t.a.a.b()
        // The same `config.m` receives `d`, `f` and `b`, each with 15000 ms.
        config.m.d(15000L, TimeUnit.MILLISECONDS)
        config.m.f(15000L, TimeUnit.MILLISECONDS)
        config.m.b(15000L, TimeUnit.MILLISECONDS)
        config.h = 0
        config.i = 500
        config.d = CacheMode.NO_CACHE
        val converter = b.t.a.d.e.a()
        val converterConfig = config.o
        b.t.a.k.c.a(converter, "converter == null")
        converterConfig.g = converter
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        config.g = 50 * 1024 * 1024L //指定缓存大小(单位:字节)
        // `b.t.a.a.b()` is called again, and its `m` gets `d`, `f` and `b` with 10 * 2000 = 20000
        // ms each. These are called after the 15000 ms calls above.
        val xHttp = b.t.a.a.b()
        xHttp.m.d(
            10 * 2000L,
            TimeUnit.MILLISECONDS
        )
        xHttp.m.f(
            10 * 2000L,
            TimeUnit.MILLISECONDS
        )
        xHttp.m.b(
            10 * 2000L,
            TimeUnit.MILLISECONDS
        )
    }


    /**
     * Each call applies a newly constructed `Configuration` to the resources before returning
     * them, so whatever configuration they held is replaced every time resources are read.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    /**
     * websocket初始化
     */
    fun initWebSocket() {
        // The builder takes `baseContext`, not the application wrapper.
        val builder = WsManager.Builder(baseContext)
        val client = OkHttpClient()
        val newBuilder = client.newBuilder()
        // The client is rebuilt from a default OkHttpClient with a 15-second ping interval and
        // retry on connection failure enabled.
        newBuilder.pingInterval(15L, TimeUnit.SECONDS)
        newBuilder.retryOnConnectionFailure(true)
        // This client replaces any client the builder had, so every socket built here pings every
        // 15 seconds.
        builder.client = newBuilder.build()
        builder.needReconnect = true
        // The user id is appended directly to `ServerConfig.webSocketUrl`, so each user gets a
        // distinct URL. It is read at build time, which is why the manager is rebuilt after login
        // changes.
        builder.wsUrl = ServerConfig.webSocketUrl +
                CacheStore.loginInfo.value?.userId.toStringFormatWrap()
        // Only assigns the new manager. Callers must set `isManualClose` and call `buildConnect`
        // themselves, as `onActivityStarted` does.
        wsManager = WsManager(builder)
    }

    /**
     * Only delegates to the superclass; no cache or socket is released here.
     */
    override fun onLowMemory() {
        super.onLowMemory()
    }

    /**
     * Every trim level is passed straight to the superclass without extra handling.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }
}
