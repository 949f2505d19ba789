package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import android.view.View
import android.widget.Toast
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keeps the started activities in order, newest last. AppUtils.setApplication registers it.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    val activityList = LinkedList<Activity>()

    @SuppressLint("PrivateApi")
    fun getActivityThread(): Any? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityList.remove(activity)
        activityList.addLast(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // The resumed activity moves to the top.
        activityList.remove(activity)
        activityList.addLast(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activityList.remove(activity)
    }

    companion object {
        @JvmStatic
        val instance = ActivityTracker()
    }
}

object ProcessInfo {
    /** The name of the running process, or "" when it can't be read. */
    fun currentName(): String = try {
        java.io.File("/proc/${Process.myPid()}/cmdline").readText().trim { it <= ' ' }
    } catch (e: Exception) {
        ""
    }
}

/**
 * Work done once the application is known: caches the launcher activity that setBadgeCount
 * reports below O.
 */
class InitTask : Runnable {
    override fun run() {
        val app = AppUtils.application ?: return
        AppUtils.getLauncherActivity(app)
    }
}

object ThreadHelper {
    /** Pools by type, then by thread priority. Callers lock on the map. */
    val poolMap = HashMap<Int, ConcurrentHashMap<Int, ExecutorService>>()

    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    object PoolFactory {
        /** Type -2 is a cached pool; any other type is a single thread. */
        fun create(type: Int, priority: Int): ExecutorService {
            val factory = java.util.concurrent.ThreadFactory { r ->
                Thread(r, "util-pool-$type").apply { this.priority = priority; isDaemon = true }
            }
            return if (type == -2) Executors.newCachedThreadPool(factory) else Executors.newSingleThreadExecutor(factory)
        }
    }
}

object LogHelper {
    fun print(msg: String) {
        Log.d("AppUtils", msg)
    }
}

/** Where the next toast appears. */
object ToastConfig {
    var gravity = -1
    var xOffset = 0
    var yOffset = 0
}

/**
 * Shows [view] as a toast; [duration] 1 is long, 0 short.
 */
class ToastViewTask(private val view: View, private val duration: Int) : Runnable {
    override fun run() {
        val toast = Toast(view.context.applicationContext)
        @Suppress("DEPRECATION")
        toast.view = view
        toast.duration = if (duration == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        if (ToastConfig.gravity != -1) {
            toast.setGravity(ToastConfig.gravity, ToastConfig.xOffset, ToastConfig.yOffset)
        }
        toast.show()
    }
}
