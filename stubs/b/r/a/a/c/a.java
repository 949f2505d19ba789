// Stand-in for WMRouter's DefaultUriRequest (com.sankuai.waimai.router.common, library not
// served), under the shrunk names the project calls: g = activityRequestCode, h = setIntentFlags,
// f = the extras Bundle the Activity is opened with.
package b.r.a.a.c;

import android.content.Context;
import android.os.Bundle;

import b.r.a.a.e.h;

public class a extends h {
    public a(Context context, String uri) {
        super(context, uri);
    }

    public a g(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public a h(int flags) {
        this.flags = flags;
        return this;
    }

    public Bundle f() {
        return extras;
    }
}
