// Stand-in for XUpdate's global settings XUpdate (library not served), under the shrunk names
// the project calls: a() = get(), a = context, c = isGet, d = isWifiOnly, e = isAutoMode,
// g = the IUpdateHttpService, n = the OnUpdateFailureListener.
package b.t.b;

import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    public Context a;
    public boolean c = true;
    public boolean d = true;
    public boolean e = true;
    public IUpdateHttpService g;
    public b.t.b.d.c n;

    public static b_2 a() {
        return INSTANCE;
    }
}
