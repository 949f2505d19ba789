/*
 * Implements InitializerF with a constructor that accepts a context and does nothing with it.
 */
package com.amap.api.col.s;

import android.content.Context;

import lib.map.sdk.api.contract.InitializerF;

public final class bf implements InitializerF {
    public bf(Context context) {
    }
}
