/*
 * Returns a device identifier cached in the static deviceId field. It checks a permission whose
 * name is decoded at runtime, then reflectively calls a no-argument TelephonyManager method whose
 * name is also decoded. On API level 29 and above it returns "" without touching the cache.
 * Without the permission, or when the service or method is unavailable, the result is empty and
 * nothing is cached, so a later call tries again.
 */
package app.sdk.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceIdHelper {
    public static String deviceId = "";

    public static String getDeviceId(Context context) throws InvocationTargetException, IllegalAccessException {
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        if (deviceId == null || "".equals(deviceId)) {
            boolean permission = hasPermission(context, SdkInfoFactory.decode("WYW5kcm9pZC5wZXJtaXNzaW9uLlJFQURfUEhPTkVfU1RBVEU="));
            if (!permission) {
                return deviceId;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            Class<?> clazz = tm.getClass();
            Class<?>[] paramTypes = new Class[0];
            Method method = null;
            try {
                method = clazz.getDeclaredMethod(SdkInfoFactory.decode("UZ2V0U3Vic2NyaWJlcklk"),
                        paramTypes);
            } catch (Throwable e) {
            }
            if (method != null) {
                // invoke may throw InvocationTargetException or IllegalAccessException, which this
                // method declares to its caller.
                deviceId = (String) method.invoke(tm, new Object[0]);
            }

            if (deviceId == null) {
                deviceId = "";
            }
        }
        return deviceId;
    }


    public static boolean hasPermission(Context context, String permission) {

        // A null context counts as not having the permission.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
