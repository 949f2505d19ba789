/*
 * Keeps a process-wide registry of open activities in a static list and a parallel stack, and
 * every add and remove updates both together. Activities are registered with addActivity and
 * unregistered with removeActivity. The finish methods match entries by exact runtime class, drop
 * them from both collections, then call finish(). Two other helpers read the top task's activity
 * name from the system and end the app by killing its own process.
 */
package com.calvirex.module_base.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * 管理所有activity
 *
 */
public class AppManager {

    /** Activity管理 */
    public static List<Activity> activities = new LinkedList<>();
    /**
     * Holds the same activities as the list, in push order; BaseStackManager copies this reference
     * once, so reassigning the field would split the two.
     */
    public static Stack<Activity> activityStack = new Stack<>();

    static {
        new LinkedList<>();
    }

    /**
     * 退出APP
     */
    public static void exitApp(Context context) {
        try {
            //清除后台
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Each task of this app is finished and removed before the process is killed, and the
            // catch still kills the process if any step throws.
            List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTaskList) {
                appTask.finishAndRemoveTask();
            }
            //退出进程
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            System.exit(0);
        }
    }

    /**
     * 添加Activity到堆栈
     */
    public static void addActivity(Activity activity) {
        // An empty list takes the activity at once; otherwise one already present is skipped, so
        // each activity appears at most once in both collections.
        if (activities != null && activities.size() > 0) {
            if (!activities.contains(activity)) {
                activities.add(activity);
                activityStack.push(activity);
            }
        } else {
            activities.add(activity);
            activityStack.push(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public static void finishActivity(Class<?> cls) {
        if (activities == null)
            return;
        // getClass().equals means a subclass of cls never matches; the break finishes only the
        // first match and ends the loop before the iterator sees the removal, which would
        // otherwise throw ConcurrentModificationException.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activities.remove(activity);
                activity.finish();
                break;
            }
        }
    }

    /**
     * 结束除 * 以外的* Activity集合
     */
    public static void finishActivitiesExcept(Class<?>... cs) {
        // Activities to finish are gathered first and removed in a second loop, so neither
        // collection changes while being iterated; with no classes given, every registered
        // activity is finished.
        ArrayList<Activity> list = new ArrayList<>();
        if (activities != null) {
            for (Activity activity : activities) {
                boolean has = false;
                for (Class<?> c : cs) {
                    if (activity.getClass().equals(c)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    list.add(activity);
                }
            }
        }
        for (Activity activity : list) {
            if (activity != null) {
                activityStack.remove(activity);
                activities.remove(activity);
                activity.finish();
            }
        }
        list.clear();
    }
    public static String getTopActivityName(){

        String runningActivity = null;

        @SuppressLint("WrongConstant")
        ActivityManager mActivityManager = (ActivityManager)
                BaseApplication.instance().getSystemService("activity");

        // Only the most recent task is requested; the result is its top activity's short class
        // name, or null when that task reports none.
        ComponentName mComponentName = mActivityManager.getRunningTasks(1).get(0).topActivity;

        if(mComponentName!=null){

            runningActivity = mComponentName.getShortClassName();

        }

        return runningActivity;

    }

    public static boolean hasActivity(Class<?> cls) {
        if (activities != null && activities.size() > 0) {
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 关闭所有Activity排除掉Login
     */
    public static void finishAllExceptLogin() throws ClassNotFoundException {
        // Loading by name throws ClassNotFoundException when this class is not on the classpath.
        finishActivitiesExcept(Class.forName("com.calvirex.module_login.ui.LoginActivity"));
    }

    /**
     * Only unregisters; unlike the finish methods it does not call finish().
     */
    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
        activities.remove(activity);
    }
}
