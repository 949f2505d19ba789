// Stand-in for XUpdate's OnUpdateFailureListener (library not served), shrunk name: a = onFailure.
package b.t.b.d;

import com.xuexiang.xupdate.entity.UpdateError;

public interface c {
    void a(UpdateError error);
}
