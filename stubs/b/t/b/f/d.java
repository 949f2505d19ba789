// Stand-in for XUpdate's IUpdateParser (library not served), under the shrunk names the project
// implements: b = parseJson, c = parseJson with a callback, a = isAsyncParser.
package b.t.b.f;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface d {
    UpdateEntity b(String json) throws Exception;

    void c(String json, b.t.b.d.a callback) throws Exception;

    boolean a();
}
