package com.calvirex.module_home;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvirex.app.start.Host;
import com.calvirex.module_customer.ui.ContractDetailActivity;
import com.calvirex.module_home.ui.AssignmentListActivity;
import com.calvirex.module_home.ui.PMListActivity;
import com.calvirex.module_home.ui.PaymentApprovalActivity;
import com.calvirex.module_home.ui.PmlistSearchActivity;
import com.calvirex.module_home.ui.common.CommonOrderListActivity;
import com.calvirex.module_home.ui.information.NewsDetailActivity;
import com.calvirex.module_home.ui.message.MessageListActivity;
import com.calvirex.module_order.ui.list.OrderActivity;
import com.calvirex.module_order.ui.place.PlaceOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /** Logs the seed account in through the login screen; the main tabs open on the home dashboard. */
    static Host login() throws Exception {
        return new Host().login("13800000001", "123456");
    }

    /** The latest toast's text: the app's toasts show their text in a custom view. */
    public static String toast(Host host) {
        return host.toast();
    }

    /** A stored record of the home module, or of the orders (where daily reports, add-items and completions live). */
    static JsonObject stored(String list, String field, String value) throws Exception {
        JsonArray all = new JsonArray();
        if (Host.server().store.getAsJsonObject("homeModule").has(list)) all.addAll(Host.server().store.getAsJsonObject("homeModule").getAsJsonArray(list));
        for (JsonElement order : Host.server().store.getAsJsonObject("orderModule").getAsJsonArray("orders")) {
            if (order.getAsJsonObject().has(list)) all.addAll(order.getAsJsonObject().getAsJsonArray(list));
        }
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private int count(String list) {
        RecyclerView view = (RecyclerView) host.find(list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** HM1: the dashboard shows the banner pictures, the unread count and the menus the person may open. */
    @Test
    public void dashboardShowsBannerCountsAndPermittedMenus() throws Exception {
        host = login();
        List<View> shown = new ArrayList<>(); // the picture a finger on the banner reaches
        for (int i = 0; i < 3; i++) {
            host.screen(); // lays the banner out: a turning page moves on
            shown.add(host.tapAt(host.find("banner")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500)); // the banner turns every 3 s
        }
        assertNotSame(shown.get(0), shown.get(1));
        assertSame(shown.get(0), shown.get(2)); // two pictures, then the first again
        assertEquals("2", ((TextView) host.find("tv_message_count")).getText().toString());
        assertEquals(13, count("rv_verify_list"));
        assertEquals(View.VISIBLE, host.find("iv_add_order").getVisibility());
    }

    /** HM2, HM4: each menu code opens its screen; "+" opens the order form. */
    @Test
    public void menuEntriesAndPlusOpenTheirScreens() throws Exception {
        host = login();
        int[] items = {5, 9, 4};
        Class<?>[] screens = {CommonOrderListActivity.class, PaymentApprovalActivity.class, AssignmentListActivity.class};
        for (int i = 0; i < items.length; i++) {
            host.clickItem("rv_verify_list", items[i]);
            host.waitFor(300);
            assertEquals(screens[i], host.current().getClass());
            host.back();
        }
        host.click(host.find("iv_add_order"));
        assertEquals(PlaceOrderActivity.class, host.current().getClass());
        host.back();
        host.clickItem("rv_verify_list", 1);
        assertEquals(OrderActivity.class, host.current().getClass());
    }

    /** HM3: the bell opens the message list; "全部已读" marks every message read. */
    @Test
    public void bellOpensMessagesAndAllCanBeRead() throws Exception {
        host = login();
        host.click(host.find("iv_message_icon"));
        host.waitFor(800);
        assertEquals(MessageListActivity.class, host.current().getClass());
        assertEquals(3, count("recyclerView"));
        host.click(host.find("iv_right_btn"));
        host.waitFor(800);
        assertEquals(1, stored("messages", "messageId", "5001").get("status").getAsInt());
        assertFalse(host.find("iv_right_btn").isEnabled());
    }

    /** HM5, HM6: the news tab lists articles with their read counts; an article opens with one more read. */
    @Test
    public void newsTabListsArticlesAndOpensOne() throws Exception {
        host = login();
        ((ViewPager) host.find("vp_2")).setCurrentItem(1);
        host.waitFor(800);
        assertEquals(2, count("recyclerView"));
        host.clickItem("recyclerView", 0);
        host.waitFor(800);
        assertEquals(NewsDetailActivity.class, host.current().getClass());
        assertEquals(13, stored("information", "informationId", "6001").get("views").getAsInt());
    }

    /** HM7, HM8: each list type reads its own endpoint; the assignment list has its two tabs. */
    @Test
    public void auditAndAssignmentListsReadTheirOwnEndpoints() throws Exception {
        host = login();
        Bundle type = new Bundle();
        type.putInt("EXTRA_DATA_TYPE", 17);
        host.open("/common_quick_list", type);
        host.waitFor(800);
        assertEquals(1, count("recyclerView"));
        host.open("/assignment_list", new Bundle());
        host.waitFor(800);
        assertEquals(1, count("recyclerView"));
        host.click(host.findText("已指派"));
        host.waitFor(800);
        assertEquals(0, count("recyclerView"));
    }

    /** HM9: nothing picked is refused; a picked manager is appointed; an empty search is refused. */
    @Test
    public void appointingAProjectManager() throws Exception {
        host = login();
        host.open("/pm_list", Host.extras("EXTRA_ORDER_ID", "1007"));
        host.waitFor(800);
        assertEquals(PMListActivity.class, host.current().getClass());
        host.click(host.find("btn_save"));
        assertEquals("请选择项目经理", toast(host));
        host.waitFor(300);
        host.click(host.find("btn_chose"));
        host.click(host.find("btn_save"));
        host.waitFor(1500);
        JsonObject order = null;
        for (JsonElement e : Host.server().store.getAsJsonObject("orderModule").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals("1007")) order = e.getAsJsonObject();
        }
        assertEquals("1", order.get("projectManeger").getAsString());
        assertEquals(13, order.get("orderStatus").getAsInt());

        host.open(PmlistSearchActivity.class.getName(), Host.extras("EXTRA_ORDER_ID", "1007"));
        host.search("et_top_search", "");
        assertEquals("搜索内容不可为空", toast(host));
    }

    /** HM10: the approval list has its two tabs, and an item opens the contract-payment detail. */
    @Test
    public void contractPaymentApprovalList() throws Exception {
        host = login();
        host.open(PaymentApprovalActivity.class.getName(), new Bundle());
        host.waitFor(800);
        assertEquals(2, count("rv_contract_list"));
        host.click(host.findText("已审批"));
        host.waitFor(800);
        assertEquals(1, count("rv_contract_list"));
        host.clickItem("rv_contract_list", 0);
        assertEquals(ContractDetailActivity.class, host.current().getClass());
        assertTrue(host.current().getIntent().hasExtra("contract_payment_id"));
    }
}
