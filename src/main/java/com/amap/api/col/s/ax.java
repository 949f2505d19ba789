/*
 * Constructor fulfils InitializerB by asking the context for its application context, then calling
 * SdkInfo.init; no state is kept.
 */
package com.amap.api.col.s;

import android.content.Context;

import lib.map.sdk.api.contract.InitializerB;
import lib.map.sdk.core.info.SdkInfo;

public class ax implements InitializerB {
    public ax(Context applicationContext) {
        applicationContext.getApplicationContext();
        SdkInfo.init();
    }
}
