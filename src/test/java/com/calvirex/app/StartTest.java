package com.calvirex.app;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.cache.CacheStore;
import com.calvirex.app.start.Host;
import com.calvirex.app.ui.PermissionTipActivity;
import com.calvirex.app.ui.PrivacyDetailActivity;
import com.calvirex.app.ui.PrivacyHintActivity;
import com.calvirex.app.ui.SplashActivity;
import com.calvirex.module_base.common.update.MyUpdateDialogActivity;
import com.calvirex.module_login.ui.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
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
        host.waitFor(3000);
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
        assertEquals(PrivacyDetailActivity.class, host.current().getClass());
        host.back();
        host.click(host.find("btn_cancel"));
        host.click(host.findText("退出App"));
        assertTrue(host.current() == null || host.current() instanceof SplashActivity);
    }

    /** S6: a newer version on the server shows the update dialog once consent is stored. */
    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        host = new Host();
        JsonObject version = Host.server().store.getAsJsonObject("appVersion");
        version.addProperty("version", 2);
        try {
            CacheStore.INSTANCE.getRememberFlag().setValue(true);
            host.launch().waitFor(1000);
            assertEquals(MyUpdateDialogActivity.class, host.current().getClass());
        } finally {
            version.addProperty("version", 1);
        }
    }
}
