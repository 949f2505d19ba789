// Stand-in for XUpdate's IUpdateParseCallback (library not served), shrunk name: a = onParseResult.
package b.t.b.d;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface a {
    void a(UpdateEntity updateEntity);
}
