// Stand-in for XUpdate's DefaultPrompterProxyImpl (library not served): what the update prompt
// is handed to reach the update that opened it.
package b.t.b.f.g;

import b.t.b.f.f;

public class b_2 {
    public final f a;

    public b_2(f updateProxy) {
        this.a = updateProxy;
    }
}
