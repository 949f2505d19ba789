// Stand-in for XHttp2's XHttp settings holder (library not served), under the shrunk names the
// project calls: q = the application context, b() = getInstance, m = the OkHttpClient.Builder
// settings (d/f/b = read/write/connect timeout), h = retry count, i = retry delay (ms),
// d = cache mode, o = the Retrofit.Builder settings (g = converter factory), g = cache size (bytes).
// The project makes its requests with Retrofit itself; nothing builds a client from this.
package b.t.a;

import android.content.Context;

import com.xuexiang.xhttp2.cache.model.CacheMode;

import java.util.concurrent.TimeUnit;

import retrofit2.Converter;

public final class a {
    private static final a INSTANCE = new a();
    public static Context q;
    public final Client m = new Client();
    public int h = 3;
    public int i = 500;
    public CacheMode d = CacheMode.NO_CACHE;
    public final Retrofit o = new Retrofit();
    public long g;

    public static a b() {
        return INSTANCE;
    }

    /** OkHttpClient.Builder timeouts, in milliseconds. */
    public static final class Client {
        public long readTimeout, writeTimeout, connectTimeout;

        public Client d(long timeout, TimeUnit unit) {
            readTimeout = unit.toMillis(timeout);
            return this;
        }

        public Client f(long timeout, TimeUnit unit) {
            writeTimeout = unit.toMillis(timeout);
            return this;
        }

        public Client b(long timeout, TimeUnit unit) {
            connectTimeout = unit.toMillis(timeout);
            return this;
        }
    }

    /** Retrofit.Builder settings. */
    public static final class Retrofit {
        public Converter.Factory g;
    }
}
