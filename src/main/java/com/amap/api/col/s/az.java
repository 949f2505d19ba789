/*
 * Constructor fulfils InitializerD by asking the given context for its application context and
 * then calling SdkInfo.init; it keeps no state.
 */
package com.amap.api.col.s;

import android.content.Context;

import lib.map.sdk.api.contract.InitializerD;
import lib.map.sdk.core.info.SdkInfo;

public final class az implements InitializerD {
    public az(Context applicationContext) {
        applicationContext.getApplicationContext();
        SdkInfo.init();
    }
}
