// Stand-in for XHttp2's GsonConverterFactory (library not served), shrunk name: a = create.
// It hands out Retrofit's own Gson converter factory.
package b.t.a.d;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public final class e {
    public static Converter.Factory a() {
        return GsonConverterFactory.create();
    }
}
