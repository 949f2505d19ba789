// Stand-in for WMRouter's OnCompleteListener (com.sankuai.waimai.router.core, library not
// served), under the shrunk names the project calls: a = onSuccess, b = onError.
package b.r.a.a.e;

public interface d {
    void a(h request);

    void b(h request, int resultCode);
}
