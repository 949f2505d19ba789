// Stand-in for XHttp2's Utils (library not served), shrunk name: a = checkNotNull.
package b.t.a.k;

public final class c {
    public static <T> T a(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
    }
}
