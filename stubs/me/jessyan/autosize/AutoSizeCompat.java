// Stand-in for AndroidAutoSize's AutoSizeCompat (library not served): density adaption is left
// out, so the resources keep the device's own density.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
