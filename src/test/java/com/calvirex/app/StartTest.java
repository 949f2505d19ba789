package com.calvirex.app;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cache.CacheStore;
import com.calvirex.app.start.Host;
import com.calvirex.app.ui.PermissionTipActivity;
import com.calvirex.app.ui.PrivacyDetailActivity;
import com.calvirex.app.ui.PrivacyHintActivity;
import com.calvirex.app.ui.SplashActivity;
import com.calvirex.module_base.common.update.MyUpdateDialogActivity;
import com.calvirex.module_base.views.GifHeaderView;
import com.calvirex.module_login.ui.LoginActivity;
import com.google.gson.JsonObject;
import com.sankuai.waimai.router.Router;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /** S1: the start registers the modules' routes and the refresh defaults. */
    @Test
    public void appStartSetsUpModulesAndRefreshDefaults() throws Exception {
        host = new Host().launch();
        assertEquals(LoginActivity.class, Router.getActivity("/login"));
        SmartRefreshLayout refresh = new SmartRefreshLayout(host.current());
        ((ViewGroup) host.current().findViewById(android.R.id.content)).addView(refresh);
        assertTrue(refresh.getRefreshHeader() instanceof GifHeaderView);
        assertTrue(refresh.getRefreshFooter() instanceof ClassicsFooter);
    }

    /** S3–S6: a first start shows the privacy terms; agreeing leads through the permission tip to login. */
    @Test
    public void firstStartGoesThroughPrivacyAndTipToLogin() throws Exception {
        host = new Host().launch();
        assertEquals(PrivacyHintActivity.class, host.current().getClass());
        host.back();
        assertEquals(PrivacyHintActivity.class, host.current().getClass());
        host.click(host.find("btn_save"));
        assertEquals(Boolean.TRUE, CacheStore.INSTANCE.getAgreedFlag().getValue());
        assertEquals(PermissionTipActivity.class, host.current().getClass());
        host.click(host.find("btn_confirm"));
        host.waitFor(5000); // the splash waits 2 x 800 ms before the update check
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    /** S4: declining shows the popup, whose button leaves the privacy screen; the link opens the terms. */
    @Test
    public void decliningPrivacyOffersExitAndTheLinkOpensTheTerms() throws Exception {
        host = new Host().launch();
        TextView content = (TextView) host.find("tv_notify_content");
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        host.waitFor(100);
        PrivacyDetailActivity terms = (PrivacyDetailActivity) host.current();
        shadowOf(terms.webView).getWebViewClient().onPageFinished(terms.webView, terms.webView.getUrl());
        host.click(host.find("iv_left_back"));
        PrivacyHintActivity privacy = (PrivacyHintActivity) host.current();
        host.click(host.find("btn_cancel"));
        host.click(host.findText("退出App"));
        assertTrue(privacy.isDestroyed());
        assertEquals(SplashActivity.class, host.current().getClass());
    }

    /** S1, S6: consent starts the SDKs: a newer version on the server shows the update dialog once the tip is read. */
    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        host = new Host();
        JsonObject version = Host.server().store.getAsJsonObject("appVersion");
        version.addProperty("version", 2);
        try {
            host.launch();
            host.click(host.find("btn_save"));
            host.click(host.find("btn_confirm"));
            host.waitFor(5000); // the splash waits 2 x 800 ms before the update check
            assertEquals(MyUpdateDialogActivity.class, host.current().getClass());
        } finally {
            version.addProperty("version", 1);
        }
    }
}
