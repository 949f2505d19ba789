// Stand-in for XUpdate's IUpdateProxy (library not served), shrunk name: f = getContext.
package b.t.b.f;

import android.content.Context;

public interface f {
    Context f();
}
