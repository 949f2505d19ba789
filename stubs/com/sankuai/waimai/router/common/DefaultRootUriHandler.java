// Stand-in for WMRouter's DefaultRootUriHandler (library not served): opens the Activity that
// Router has registered for the request's path, with the request's extras, flags and request
// code, and reports the outcome to the request's OnCompleteListener (200 / 404 / 500).
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sankuai.waimai.router.Router;

import b.r.a.a.e.h;

public class DefaultRootUriHandler {
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;
    private final Context context;

    public DefaultRootUriHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** WMRouter's RootUriHandler.startUri. */
    public void startUri(h request) {
        Class<? extends Activity> target = Router.getActivity(request.getUri());
        if (target == null) {
            Log.w("WMRouter", "no route for " + request.getUri());
            if (request.listener != null) request.listener.b(request, CODE_NOT_FOUND);
            return;
        }
        Context from = request.getContext() != null ? request.getContext() : context;
        try {
            Intent intent = new Intent(from, target);
            intent.setData(Uri.parse(request.getUri()));
            intent.putExtras(request.extras);
            intent.addFlags(request.flags);
            if (request.requestCode != null && from instanceof Activity) {
                ((Activity) from).startActivityForResult(intent, request.requestCode);
            } else {
                if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                from.startActivity(intent);
            }
        } catch (RuntimeException e) {
            Log.e("WMRouter", "cannot open " + request.getUri(), e);
            if (request.listener != null) request.listener.b(request, CODE_ERROR);
            return;
        }
        if (request.listener != null) request.listener.a(request);
    }

    /** The shrunk name the project calls for startUri. */
    public void g(h request) {
        startUri(request);
    }
}
