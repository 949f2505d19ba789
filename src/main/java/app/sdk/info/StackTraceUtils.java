/*
 * Helpers shared by the SDK info classes. One tests whether a stack-trace line belongs to any of a
 * set of packages, one builds paths under the app's private files directory, and one gives access
 * to a shared, synchronized Vector of SdkInfo entries.
 */
package app.sdk.info;

import android.content.Context;
import android.os.Looper;

import java.util.List;
import java.util.Vector;

/****
    DESC : 堆栈信息及sdk信息相关工具

 */

public final class StackTraceUtils {

    public static final String FIRST_KEY = "b";
    public static final String SECOND_KEY = "c";
    public static final String THIRD_KEY = "d";

    public static Vector<SdkInfo> sdkInfos = new Vector<SdkInfo>();

    public static boolean isSdkStackTrace(String[] packa, String stackTraceItem) {
        try {
            if (stackTraceItem != null) {
                // A line matches when, after trimming, it starts with "at ", contains a package
                // followed by a dot, ends with ")" and lacks "uncaughtException". For example, "at
                // com.x.Y.run(Y.java:5)" matches package "com.x".
                for (String pgk : packa) {
                    stackTraceItem = stackTraceItem.trim();
                    if (stackTraceItem.startsWith("at ") // 开始
                            && stackTraceItem.contains(pgk + ".") // 包含 + sdk包名
                            && stackTraceItem.endsWith(")") // 结尾
                            && !stackTraceItem.contains("uncaughtException")) // 不包含 uncaughtException
                        return true;
                }
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
        return false;
    }

    public static String buildPath(Context context, String child) {
        // Example: child "k.store" gives the files directory plus "/a/k.store"; this method
        // doesn't create the "a" directory.
        return context.getFilesDir().getAbsolutePath() + "/a/" + child;
    }

    public static List<SdkInfo> getSdkInfoList() {
        try {
            // The lock on the main Looper covers only returning the reference. Callers get the
            // live Vector itself, not a copy.
            synchronized (Looper.getMainLooper()) {
                return sdkInfos;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sdkInfos;
    }

}
