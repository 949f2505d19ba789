/*
 * Creates a WebView, adds it to a given container and applies fixed settings to it, then later
 * tears it down through release. The view is built with the application context from
 * BaseApplication. If building it fails, webView and settings stay null and the constructor stops
 * before touching the container. release must be called by the owner when it is done. It empties
 * the container and, on any API level except 21, clears and destroys the WebView.
 */
package app.storage;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calvirex.module_base.base.BaseApplication;

public class WebViewHolder {

    public WebView webView;
    public WebSettings settings;
    public ViewGroup container;

    public WebViewHolder(ViewGroup container) {
        this.container = container;
        try {
            // Using the application context means the WebView holds no reference to the Activity.
            webView = new WebView(BaseApplication.instance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView == null) return;
        this.container.addView(webView);
        webView.setFocusable(false);
        webView.setBackgroundColor(0);
        // Layout params exist only after addView, so these lines must run after the view is added.
        webView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        webView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setAppCacheEnabled(false);
        // Network images are not loaded while this setting stays on.
        settings.setBlockNetworkImage(true);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        // Pages loaded over HTTPS will not fetch HTTP resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void release() {
        // Detaching first means the WebView is no longer in the view tree when destroy is called.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        // On API 21 the WebView is only detached, not cleared or destroyed, and the field keeps
        // its reference.
        if (Build.VERSION.SDK_INT != 21) {
            if (webView != null) {
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                webView.onPause();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                // pauseTimers affects every WebView in the process, not just this one, so timers
                // are resumed before destroy.
                webView.pauseTimers();
                webView.resumeTimers();
                webView.destroy();
                // Dropping the reference lets a second call to release skip this block.
                webView = null;
            }
        }
    }

}
