// Stand-in for WMRouter's UriRequest (com.sankuai.waimai.router.core.UriRequest, library not
// served), under the shrunk name the project calls: a route string, the context it starts from,
// and what the Activity is opened with.
package b.r.a.a.e;

import android.content.Context;
import android.os.Bundle;

public class h {
    private final Context context;
    private final String uri;
    public final Bundle extras = new Bundle();
    public int flags;
    public Integer requestCode;
    public d listener;

    public h(Context context, String uri) {
        this.context = context;
        this.uri = uri == null ? "" : uri;
    }

    public Context getContext() {
        return context;
    }

    public String getUri() {
        return uri;
    }

    /** WMRouter's onComplete: the listener told of the outcome. */
    public h onComplete(d listener) {
        this.listener = listener;
        return this;
    }
}
