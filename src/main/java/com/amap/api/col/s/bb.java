/*
 * Constructor creates an ArrayList and a Timer, storing neither, then asks the context for its
 * application context and calls SdkInfo.init.
 */
package com.amap.api.col.s;

import android.content.Context;

import lib.map.sdk.core.info.SdkInfo;

import java.util.ArrayList;
import java.util.Timer;

public final class bb {
    public bb(Context applicationContext) {
        new ArrayList<>();
        new Timer();

        applicationContext.getApplicationContext();
        SdkInfo.init();
    }
}
