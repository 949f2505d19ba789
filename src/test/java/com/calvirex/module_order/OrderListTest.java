package com.calvirex.module_order;

import android.os.Bundle;
import android.view.View;

import com.calvirex.app.start.Host;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 9: order and project lists, search, detail, timeline, appointment and the rush-order hall. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private static final String PKG = "com.calvirex.module_order.ui.";
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    @Before
    public void login() throws Exception {
        host = new Host().login("13800000001", "123456");
    }

    private static JsonObject stored(String list, String idField, String id) throws IOException {
        for (JsonElement item : Host.server().store.getAsJsonObject("orderModule").getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(idField).getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    /** The order list on its 施工下单 tab. */
    private void constructionOrders() throws Exception {
        host.show("/order", new Bundle());
        host.click(host.find("rb_construction"));
        host.waitFor(1000);
    }

    /** The same, with the first project (that of order 1001) in progress. */
    private void inProgressConstructionOrders() throws Exception {
        Host.server().store.getAsJsonObject("projectModule").getAsJsonArray("projects").get(0).getAsJsonObject().addProperty("status", 2);
        constructionOrders();
    }

    /** O1: my orders by type tab and status filter. */
    @Test
    public void myOrders() throws Exception {
        host.show("/order", new Bundle());
        host.findText("订单编号：DD202611120006");
        host.click(host.find("rb_construction"));
        host.waitFor(1000);
        host.screen(); // lays the list out
        host.findText("订单编号：DD202610280001");
        host.findText("订单编号：DD202611050003");
        host.click(host.find("select_order_status"));
        host.click(host.findText("待发送到客户"));
        host.waitFor(1000);
        host.findText("订单编号：DD202611050003");
        assertEquals(2, host.screen().split("订单编号：").length);
    }

    /** O12, O35: an unsubmitted order goes back to pricing, or is removed after confirming. */
    @Test
    public void unsubmittedOrder() throws Exception {
        host.show("/order", new Bundle());
        host.click(Host.in(host.row("订单编号：DD202611100002"), "btn_right"));
        assertEquals("com.calvirex.module_order.ui.place.ModelChosedListActivity", host.current().getClass().getName());
        host.back();
        host.waitFor(300);
        host.click(Host.in(host.row("订单编号：DD202611100002"), "btn_middle"));
        host.findText("该订单将从您的列表中移除，不可找回");
        host.click(host.find("btn_save"));
        host.waitFor(1000);
        assertTrue(stored("orders", "orderId", "1002").has("deleted"));
    }

    /** O2, O13, O36: my projects; a project opens its hub, whose entry puts the order in progress, whose "更多" menu opens its actions. */
    @Test
    public void myProjectsEntryAndMoreMenu() throws Exception {
        host.show("/project", new Bundle());
        host.click(host.find("rb_construction"));
        host.waitFor(1000);
        host.click(host.row("项目编号：XM2026110001"));
        host.waitFor(800);
        assertEquals("com.calvirex.module_project.ui.ProjectManagerActivity", host.current().getClass().getName());
        host.click(Host.in((View) host.findText("进场").getParent().getParent(), "btn_menu_click"));
        host.click(host.findText("确定"));
        host.waitFor(1000);
        JsonObject project = Host.server().store.getAsJsonObject("projectModule").getAsJsonArray("projects").get(0).getAsJsonObject();
        assertEquals(2, project.get("status").getAsInt());
        host.back();
        host.back();
        constructionOrders();
        host.click(Host.in(host.row("订单编号：DD202610280001"), "tv_show_more"));
        host.click(host.findText("到货签收"));
        assertEquals(PKG + "list.AddArrivalActivity", host.current().getClass().getName());
    }

    /** O36: "更多" → "后勤需求" opens the logistics needs of that order. */
    @Test
    public void moreMenuOpensLogisticsNeeds() throws Exception {
        inProgressConstructionOrders();
        host.click(Host.in(host.row("订单编号：DD202610280001"), "tv_show_more"));
        host.screen(); // lays the popup's list out
        host.drag(host.find("rv_more_list"), 0, -600); // its later rows lie below the popup's edge
        host.click(host.findText("后勤需求"));
        assertEquals(PKG + "list.LogisticListActivity", host.current().getClass().getName());
        assertEquals("1001", host.current().getIntent().getStringExtra("EXTRA_ORDER_ID"));
    }

    /** O36: an order in progress opens the completion, key-process and daily forms from its buttons. */
    @Test
    public void inProgressOrderOpensItsForms() throws Exception {
        inProgressConstructionOrders();
        String[][] forms = {{"btn_right", "完工提交"}, {"btn_middle", "工艺照片上传"}, {"btn_left", "日报填写"}};
        for (String[] form : forms) {
            host.click(Host.in(host.row("订单编号：DD202610280001"), form[0]));
            host.waitFor(1000);
            assertEquals(form[1], ((QMUICollapsingTopBarLayout) host.find("collapsing_topbar_layout")).getTitle().toString());
            host.back();
        }
    }

    /** O3: an empty search is refused; a keyword lists the matching orders. */
    @Test
    public void searchOrders() throws Exception {
        host.show(PKG + "list.OrderSearchActivity", Host.extras("EXTRA_ORDER_TYPE", "98"));
        search("");
        assertEquals("搜索内容不可为空", host.toast());
        search("DD202611120006");
        host.findText("订单编号：DD202611120006");
    }

    /** O3, O35: a result waiting for submission shows only its own buttons, asks to submit it instead of opening a detail, and is removed after confirming. */
    @Test
    public void unsubmittedSearchResult() throws Exception {
        host.show("/order", new Bundle());
        host.click(host.find("order_top_search"));
        search("DD202611100002");
        View row = host.row("订单编号：DD202611100002");
        assertEquals(View.GONE, Host.in(row, "tv_show_more").getVisibility());
        host.click(row);
        assertEquals("请先提交订单", host.toast());
        assertEquals(PKG + "list.OrderSearchActivity", host.current().getClass().getName());
        host.click(Host.in(row, "btn_middle"));
        host.findText("该订单将从您的列表中移除，不可找回");
        host.click(host.find("btn_save"));
        host.waitFor(1000);
        assertTrue(stored("orders", "orderId", "1002").has("deleted"));
    }

    private void search(String key) {
        host.search("et_top_search", key);
        host.waitFor(1000);
        host.screen(); // lays the results out
    }

    /** O14: the project manager accepts an appointment after confirming; the order waits for entry. */
    @Test
    public void acceptAppointment() throws Exception {
        Bundle extras = Host.extras("EXTRA_ORDER_ID", "1004");
        extras.putInt("EXTRA_PAGE_TYPE", 1);
        host.show("/order_info", extras);
        assertTrue(((android.widget.TextView) host.find("tv_item_value")).getText().toString().contains("夜间施工"));
        host.click(host.find("btn_right"));
        host.findText("确定接受指派？");
        host.click(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("已接受", host.toast());
        assertEquals(14, stored("orders", "orderId", "1004").get("orderStatus").getAsInt());
    }

    /** O15, O16: an order's detail and its timeline. */
    @Test
    public void detailAndTimeline() throws Exception {
        host.show("/order_detail", Host.extras("EXTRA_ORDER_ID", "1001"));
        host.findText("2026-11-02");
        host.show(PKG + "list.OrderTimeLineActivity", Host.extras("EXTRA_ORDER_ID", "1003"));
        host.click(host.findText("订单记录"));
        host.waitFor(500);
        host.findText("创建订单");
    }

    /** O31, O33, O34: the hall lists open projects; grabbing is recorded; the record and the detail. */
    @Test
    public void rushOrderHall() throws Exception {
        host.show("/competition_order", new Bundle());
        host.findText("项目编号：XM2026120002");
        host.click(Host.in(host.row("项目编号：XM2026120002"), "btn_right"));
        host.waitFor(1000);
        assertEquals("已抢单", host.toast());
        assertEquals("2", stored("rushProjects", "projectId", "3002").get("projectStatus").getAsString());
        host.show("/competition_record", new Bundle());
        host.findText("项目编号：XM2026120002");
        host.show(PKG + "competition.CompetitionDetailActivity", Host.extras("EXTRA_PROJECT_ID", "3001"));
        host.findText("机房夜间施工");
    }

    /** O32: one amount without the other is refused. */
    @Test
    public void filterTheHall() throws Exception {
        host.show(PKG + "competition.CompetitionFilterActivity", new Bundle());
        host.type("et_max_price", "5000");
        host.click(host.find("btn_yes"));
        assertEquals("最小金额不能为空", host.toast());
        host.waitFor(300);
        host.type("et_mini_price", "100");
        host.type("et_max_price", "");
        host.waitFor(300);
        host.click(host.find("btn_yes"));
        assertEquals("最大金额不能为空", host.toast());
    }
}
