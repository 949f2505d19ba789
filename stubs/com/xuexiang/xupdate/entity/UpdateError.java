// Stand-in for XUpdate's UpdateError (library not served): a failed update check and its code,
// with XUpdate's check codes (2000 request failed, 2001 not on Wi-Fi, 2002 no connection,
// 2004 no new version, 2005 empty answer, 2006 answer not parsed).
package com.xuexiang.xupdate.entity;

import android.content.Context;

public class UpdateError extends Throwable {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_NO_WIFI = 2001;
    public static final int CHECK_NO_NETWORK = 2002;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int CHECK_JSON_EMPTY = 2005;
    public static final int CHECK_PARSE = 2006;
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** XUpdate reads its message texts here; the stand-in's messages are built in. */
    public static void init(Context context) {
    }
}
