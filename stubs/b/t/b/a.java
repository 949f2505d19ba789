// Stand-in for XUpdate's UpdateManager and its Builder (library not served), under the shrunk
// names the project calls: c(context) = newBuild, b = the update url, j = the PromptEntity,
// e = the IUpdateParser, k = the IUpdatePrompter, a() = update, f() = getContext.
// update() asks the configured IUpdateHttpService (b_2.g) for the JSON at the url, has the parser
// read it and, when there is a newer version, lets the prompter show it; any failure goes to the
// failure listener (b_2.n) with XUpdate's codes: 2001 not on Wi-Fi when Wi-Fi only, 2002 no
// connection (also when the request itself could not connect), 2000 other request failure,
// 2005 empty answer, 2006 answer not parsed, 2004 no new version.
package b.t.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.HashMap;

import b.t.b.f.d;
import b.t.b.f.e;
import b.t.b.f.f;

public class a implements f {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    public String b = "";
    public PromptEntity j = new PromptEntity();
    public d e;
    public e k;

    public a(Context context) {
        this.context = context;
    }

    public static a c(Context context) {
        return new a(context);
    }

    @Override
    public Context f() {
        return context;
    }

    public void a() {
        b_2 settings = b_2.a();
        Context app = settings.a != null ? settings.a : context;
        NetworkInfo network = null;
        ConnectivityManager cm = app == null ? null
                : (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            fail(UpdateError.CHECK_NO_NETWORK, "no network");
            return;
        }
        if (settings.d && network.getType() != ConnectivityManager.TYPE_WIFI) {
            fail(UpdateError.CHECK_NO_WIFI, "not on Wi-Fi");
            return;
        }
        if (settings.g == null) {
            fail(UpdateError.CHECK_NET_REQUEST, "no IUpdateHttpService set");
            return;
        }
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                main.post(() -> checked(result));
            }

            @Override
            public void onError(Throwable error) {
                main.post(() -> fail(error instanceof IOException ? UpdateError.CHECK_NO_NETWORK
                        : UpdateError.CHECK_NET_REQUEST, String.valueOf(error.getMessage())));
            }
        };
        if (settings.c) {
            settings.g.asyncGet(b, new HashMap<>(), callback);
        } else {
            settings.g.asyncPost(b, new HashMap<>(), callback);
        }
    }

    private void checked(String json) {
        if (json == null || json.isEmpty()) {
            fail(UpdateError.CHECK_JSON_EMPTY, "empty answer");
            return;
        }
        try {
            if (e.a()) {
                e.c(json, entity -> main.post(() -> found(entity)));
            } else {
                found(e.b(json));
            }
        } catch (Exception ex) {
            fail(UpdateError.CHECK_PARSE, String.valueOf(ex.getMessage()));
        }
    }

    protected void found(UpdateEntity entity) {
        if (entity == null) {
            fail(UpdateError.CHECK_PARSE, "answer not parsed");
        } else if (!entity.isHasUpdate()) {
            fail(UpdateError.CHECK_NO_NEW_VERSION, "no new version");
        } else {
            k.a(entity, this, j);
        }
    }

    protected void fail(int code, String message) {
        UpdateError error = new UpdateError(code, message);
        b.t.b.d.c listener = b_2.a().n;
        if (listener != null) listener.a(error);
    }
}
