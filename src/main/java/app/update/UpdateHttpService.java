/*
 * Performs the update library's GET and POST requests with OkHttp and hands the response text or
 * an error to its callback. Both request methods resolve the url against the base, add the params
 * and pass the request to enqueue, which runs it asynchronously. OkHttp calls back on its own
 * worker thread.
 */
package app.update;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;

import app.network.ServerUrlInterceptor;
import app.network.TokenInterceptor;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新的网络请求服务。
 * A relative url is resolved against the base url, and the request goes through the same server
 * and token interceptors as the app's API, so a stored server setting wins here too.
 */
public class UpdateHttpService implements IUpdateHttpService {
    /**
     * Always ends in a slash, so a relative url is appended: against a base path /api, check
     * resolves to /check, but against /api/ it resolves to /api/check.
     */
    private final String baseUrl;
    /**
     * Interceptors run in the order added: the server interceptor first, then the token
     * interceptor.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(ServerUrlInterceptor.INSTANCE)
            .addInterceptor(TokenInterceptor.INSTANCE)
            .build();

    public UpdateHttpService(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        // An absolute url replaces the base; a null builder means url can't be read as a url.
        HttpUrl.Builder builder = HttpUrl.get(baseUrl).newBuilder(url);
        if (builder == null) {
            callBack.onError(new IllegalArgumentException("bad url: " + url));
            return;
        }
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Each value becomes text through String.valueOf, so a null value is sent as null.
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        HttpUrl httpUrl = HttpUrl.get(baseUrl).resolve(url);
        if (httpUrl == null) {
            callBack.onError(new IllegalArgumentException("bad url: " + url));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(httpUrl).post(form.build()).build(), callBack);
    }

    private void enqueue(Request request, Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection failures, timeouts and cancelled calls arrive here.
                callBack.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Closing the body releases the connection, so the text is read before that
                // happens.
                try (ResponseBody body = response.body()) {
                    // A non-2xx answer is a failed request, not a lost connection.
                    if (!response.isSuccessful() || body == null) {
                        callBack.onError(new IllegalStateException("HTTP " + response.code()));
                    } else {
                        callBack.onSuccess(body.string());
                    }
                }
            }
        });
    }
}
