// Stand-in for XUpdate's UpdateLog (library not served), under the shrunk names the project
// calls: b(tag) = debug(tag) (an empty tag turns logging off), a(msg) = d(msg),
// c(priority) = isLoggable, f(...) = log, a_4 = the tag.
package b.t.b.e;

import android.util.Log;

public final class a {
    public static String a_4 = "[XUpdate]";
    private static boolean enabled;

    public static void b(String tag) {
        enabled = tag != null && !tag.isEmpty();
        if (enabled) a_4 = tag;
    }

    public static void a(String msg) {
        f(Log.DEBUG, a_4, msg, null);
    }

    public static boolean c(int priority) {
        return enabled && priority >= Log.VERBOSE;
    }

    public static void f(int priority, String tag, String msg, Throwable t) {
        if (!c(priority)) return;
        Log.println(priority, tag, t == null ? msg : msg + "\n" + Log.getStackTraceString(t));
    }
}
