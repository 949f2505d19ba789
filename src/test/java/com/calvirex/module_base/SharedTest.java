/*
 * Robolectric tests of shared screens in module_base's common package and of one module_customer
 * search screen. Each screen is opened by class name through Host with a Bundle of extras. They
 * check the address picker's result intent, the gallery's page counter, the multi-choice list's
 * event-bus result, the refusal of an empty search, the server settings written to CacheStore, and
 * the crash handler the app installs on launch. Several tests close and recreate the Host partway
 * through. Because CacheStore.INSTANCE is a singleton, the server test writes back the host and
 * port it started from.
 */
package com.calvirex.module_base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.cache.CacheStore;
import com.calvirex.app.start.Host;
import com.calvirex.module_base.bean.AppServer;
import com.calvirex.module_base.bean.ChoseItemBean;
import com.calvirex.module_base.bean.MultiChoseBean;
import com.calvirex.module_base.common.ImageGalleryActivity;
import com.calvirex.module_base.exception.CrashHintActivity;
import com.calvirex.module_login.ui.LoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedTest {
    /**
     * The prefix is joined to a simple class name, since these screens are opened by their full
     * class names.
     */
    private static final String PKG = "com.calvirex.module_base.common.";
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /**
     * Assumes the view found under idName is a TextView; any other view type fails with
     * ClassCastException.
     */
    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** C11: no region or no street is refused; a picked region and a street come back as "province,city,area,street". */
    @Test
    public void choseAddressReturnsRegionAndStreet() throws Exception {
        host = new Host();
        host.open(PKG + "ChoseAddressActivity", new Bundle());
        // The activity is kept because the final save sets its result, which is read later through
        // this reference.
        Activity screen = host.current();
        host.click(host.find("btn_save"));
        assertEquals("请选择省市区", host.toast());

        // Tapping the region field opens the picker, and confirming takes its initial selection,
        // so any region will do as long as it is non-empty.
        host.click(host.find("tv_data"));
        host.click(host.findText("确定"));
        String region = text("tv_data");
        assertTrue(region.length() > 0);
        host.waitFor(500); // a person takes a moment: the button ignores a second tap within 500 ms
        host.click(host.find("btn_save"));
        assertEquals("请输入街道门牌信息", host.toast());

        host.type("et_address_detail", "1号楼");
        host.waitFor(500); // a person takes a moment: the button ignores a second tap within 500 ms
        host.click(host.find("btn_save"));
        // Robolectric's shadow records the intent passed to setResult, so the result can be read
        // even after the screen finishes.
        String address = shadowOf(screen).getResultIntent().getStringExtra("EXTRA_ADDRESS_DETAIL");
        // Region, city, area and street give four comma parts, e.g. "p,c,a,1号楼". Dropping the last
        // part and removing the commas leaves "pca", so tv_data must show the three names joined
        // with no separator.
        assertEquals(4, address.split(",").length);
        assertEquals(region, address.substring(0, address.lastIndexOf(',')).replace(",", ""));
        assertTrue(address.endsWith(",1号楼"));
    }

    /** P19: the gallery pages through the photos; ticks come back as an event; an empty search is refused. */
    @Test
    public void sharedPickers() throws Exception {
        host = new Host();
        Bundle photos = new Bundle();
        // The list holds three paths and the index is zero-based: 1 selects the second photo,
        // hence "2/3".
        photos.putSerializable("MEDIA_BEANS", new ArrayList<>(Arrays.asList("/a.png", "/b.png", "/c.png")));
        photos.putInt("index", 1);
        host.open(PKG + "ImageGalleryActivity", photos);
        assertEquals("2/3", text("tvPages"));
        ((ViewPager) host.find("vpImg")).setCurrentItem(2);
        // The check runs right after setCurrentItem with no wait, so the counter is expected to
        // update synchronously.
        assertEquals("3/3", text("tvPages"));
        host.close();

        // A one-element array lets the lambda write the received bean, since a lambda cannot
        // assign a local variable.
        MultiChoseBean[] result = new MultiChoseBean[1];
        Observer<MultiChoseBean> observer = bean -> result[0] = bean;
        // observeForever needs no lifecycle owner. The observer is removed before the assertions,
        // so it does not outlive this test.
        LiveEventBus.get("MULTI_CHOSE_RESULT", MultiChoseBean.class).observeForever(observer);
        Bundle choices = new Bundle();
        choices.putSerializable("EXTRA_CHOSE_ITEM", new MultiChoseBean(new ArrayList<>(Arrays.asList(
                new ChoseItemBean("电工", "1", 0), new ChoseItemBean("焊工", "2", 0)))));
        choices.putString("EXTRA_CHOSE_TITLE", "专业");
        host.open(PKG + "CommonMultiChoseActivity", choices);
        // screen() lays the windows out, so that the list has view holders for
        // findViewHolderForAdapterPosition.
        host.screen();
        RecyclerView list = (RecyclerView) host.find("rv_chose_list");
        // Both items start unchosen (0); only row 1 is ticked, which the assertions below check as
        // 0 and 1.
        host.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_select));
        host.click(host.findText("完成"));
        LiveEventBus.get("MULTI_CHOSE_RESULT", MultiChoseBean.class).removeObserver(observer);
        assertEquals(0, result[0].getItemList().get(0).isChosed());
        assertEquals(1, result[0].getItemList().get(1).isChosed());

        // Opened on the same Host without closing it, so the search screen comes on top of the
        // earlier ones.
        host.open("com.calvirex.module_customer.ui.ManageSearchActivity", new Bundle());
        host.search("et_top_search", "");
        assertEquals("搜索内容不可为空", host.toast());
    }

    /** M16: host, path and port are stored and login opens; a port that does not parse is stored as -1. */
    @Test
    public void serverSwitchStoresAddress() throws Exception {
        host = new Host();
        // The original port is read before any change so that the second half can store it again.
        int port = CacheStore.INSTANCE.getServerConfig().getValue().getPort();
        host.open(PKG + "SettingsActivity", new Bundle());
        host.type("input_ip", "127.0.0.1");
        host.type("input_schema", "api");
        host.type("input_port", "8x");
        host.click(host.find("btn_save"));
        AppServer server = CacheStore.INSTANCE.getServerConfig().getValue();
        assertEquals("127.0.0.1", server.getServer());
        assertEquals("api", server.getPath());
        assertEquals(-1, server.getPort());
        assertEquals(LoginActivity.class, host.current().getClass());

        // A fresh Host for the second save; CacheStore still holds the values from the first.
        host.close();
        host = new Host();
        host.open(PKG + "SettingsActivity", new Bundle());
        host.type("input_ip", "localhost");
        // The schema field is left as the form shows it; only host and port are checked
        // afterwards.
        host.type("input_port", String.valueOf(port));
        host.click(host.find("btn_save"));
        assertEquals("localhost", CacheStore.INSTANCE.getServerConfig().getValue().getServer());
        assertEquals(port, CacheStore.INSTANCE.getServerConfig().getValue().getPort());
    }

    /** M17: the app installs the crash handler; an uncaught exception opens the crash hint. */
    @Test
    public void uncaughtExceptionOpensCrashHint() throws Exception {
        host = new Host();
        host.launch();
        // After launch, the default handler must be the app's CrashHandler, not the one the test
        // started with.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof app.crash.CrashHandler);
        // The onward handler is swapped for a capture, so the exception is neither printed nor
        // passed further, and forwarded[0] proves that it was handed on.
        Throwable[] forwarded = new Throwable[1];
        ((app.crash.CrashHandler) handler).setDefaultHandler((thread, ex) -> forwarded[0] = ex);
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        // The wait gives the crash hint screen time to open before the current activity is
        // checked.
        host.waitFor(100);
        assertEquals(CrashHintActivity.class, host.current().getClass());
        assertEquals(crash, forwarded[0]);
    }
}
