/*
 * Resolves the API key and caches it in the static apiKey field. It first reads the key from the
 * application's manifest meta-data. If that entry is missing, it reads a key file under the app's
 * files directory and accepts the text only when it has exactly 32 characters. A file that fails
 * to read is deleted. Later calls return the cached value unless it is still empty.
 */
package app.sdk.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;

/**
 * DESC :  获取apikey的工具
 */
public final class ApiKeyLoader {
    public static String apiKey = "";

    public static String getApiKey(Context context)
            throws PackageManager.NameNotFoundException {

        // An empty cache starts a new lookup, so a key that was never found is looked up again on
        // every call.
        if (apiKey == null || apiKey.equals("")) {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return apiKey;
            }

            Bundle bundle = applicationInfo.metaData;

            if (bundle == null) {
                return apiKey;
            }

            // getString returns null when the meta-data has no such entry, which leads to the file
            // fallback.
            apiKey = bundle.getString("com.amap.api.v2.apikey");

            if (apiKey == null) {
                String key = "";

                // The file path resolves to the files directory plus "/a/k.store" through
                // StackTraceUtils.buildPath.
                String path = StackTraceUtils.buildPath(context,"k.store");
                File keyfile = new File(path);
                if (keyfile.exists()) {
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(keyfile);
                        // The buffer is sized by available(), and one read call fills it from the
                        // file.
                        byte[] bytes = new byte[in.available()];
                        in.read(bytes);
                        String v = SdkInfoFactory.bytesToString(bytes);
                        // Any other length leaves key empty, so the cache stays "" and the next
                        // call tries again.
                        if (v.length() == 32) {
                            key = v;
                        }
                    } catch (Throwable localThrowable) {
                        // On any read error the file is deleted and key stays empty.
                        try {
                            if (keyfile.exists()) {
                                keyfile.delete();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                apiKey = key;
            }
        }

        return apiKey;
    }
}
