/*
 * Holds only a constructor, which takes a context and does nothing with it.
 */
package com.amap.api.col.s;

import android.content.Context;

public final class du {
    public du(Context context) {
    }
}
