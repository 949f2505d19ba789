/*
 * Constructor fulfils InitializerC by asking the given context for its application context and
 * then calling SdkInfo.init; it keeps no state.
 */
package com.amap.api.col.s;

import android.content.Context;

import lib.map.sdk.api.contract.InitializerC;
import lib.map.sdk.core.info.SdkInfo;

public final class ay implements InitializerC {
    public ay(Context applicationContext) {
        applicationContext.getApplicationContext();
        SdkInfo.init();
    }
}
