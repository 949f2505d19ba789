package com.calvirex.module_order;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvirex.app.start.Host;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import app.order.support.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: placing an order, its records, logistics and applications. */
@RunWith(RobolectricTestRunner.class)
public class OrderPlaceTest {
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

    private static JsonObject stored(String orderId) throws IOException {
        for (JsonElement item : Host.server().store.getAsJsonObject("orderModule").getAsJsonArray("orders")) {
            if (item.getAsJsonObject().get("orderId").getAsString().equals(orderId)) return item.getAsJsonObject();
        }
        return null;
    }

    /** The top bar's title: QMUITopBar draws it in a QMUIQQFaceView, which is no TextView. */
    private String title() {
        return ((QMUITopBar) host.find("top_bar")).getTitle().toString();
    }

    /** Clicks, then lets the clock pass the app's 200 ms double-click guard. */
    private void tap(View view) {
        host.click(view);
        host.waitFor(250);
    }

    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** O4-O8, O11: no customer and no template are refused; a customer picked after a contact goes without it; a chosen template starts the order; the last device stays; its spec filled and saved opens the next step; the base info is checked; its price detail shows the spec's row. */
    @Test
    public void placeOrder() throws Exception {
        host.show(PKG + "place.PlaceOrderActivity", new Bundle());
        tap(host.find("place_item_construction"));
        assertEquals("请选择下单客户", host.toast());
        tap(host.find("rl_customer_info"));
        host.waitFor(1000);
        tap(host.findText("公司列表"));
        host.waitFor(1000);
        tap(Host.in(host.row("华东建设集团"), "btn_selected"));
        host.waitFor(1000);
        host.clickItem("rv_contact_list", 0); // a contact first, then the chooser again for a customer
        tap(host.find("iv_chose_again"));
        host.waitFor(1000);
        tap(Host.in(host.row("王小明"), "btn_selected"));
        assertEquals(PKG + "place.PlaceOrderActivity", host.current().getClass().getName());
        tap(host.find("place_item_construction"));
        host.waitFor(1200);
        tap(host.find("btn_save"));
        assertEquals("请选择下单模板", host.toast());
        View row = (View) host.findText("空调安装").getParent();
        tap(Host.in(row, "cl_show_count"));
        tap(host.find("btn_save"));
        host.waitFor(1500);
        assertEquals(PKG + "place.ModelChosedListActivity", host.current().getClass().getName());
        JsonArray ids = stored(Constants.INSTANCE.getOrderId()).getAsJsonArray("templateIds");
        assertEquals("21", ids.get(0).getAsString());
        assertFalse(stored(Constants.INSTANCE.getOrderId()).has("customerLinkMan")); // the customer picked last has no contact
        tap(host.find("iv_model_delete"));
        assertEquals("请至少保留一台设备", host.toast());

        assertEquals("未开始填写", text("tv_model_status"));
        assertFalse(host.find("btn_next").isEnabled());

        host.clickItem("rv_model_list", 0);
        host.waitFor(1200);
        host.findText("室内机安装");
        tap(Host.in(host.find("select_standards"), "tv_data"));
        tap(host.findText("1.5匹"));
        tap(host.find("iv_calc_add"));
        tap(host.find("btn_save"));
        host.waitFor(1200);
        assertEquals("填写完成", text("tv_model_status"));
        tap(host.find("btn_next"));
        host.waitFor(1200);
        assertEquals(PKG + "place.ConfirmFormActivity", host.current().getClass().getName());
        tap(host.find("btn_save"));
        assertEquals("进场日期不能为空", host.toast());
        host.show("/price_detail", Host.extras("EXTRA_ORDER_ID", Constants.INSTANCE.getOrderId()));
        assertTrue(host.find("tv_value_amount").getRight() < host.find("tv_field_price").getLeft()); // the amount reads apart from the price
    }

    /** A template without services opens with none to fill. */
    @Test
    public void templateWithoutServicesOpens() throws Exception {
        Host.server().store.getAsJsonObject("orderModule").getAsJsonObject("templateModulars").remove("22");
        Constants.INSTANCE.setOrderId("1001");
        host.show(PKG + "place.OrderStandardActivity", Host.extras("EXTRA_MODEL_ID", "22"));
        host.waitFor(1200);
        assertEquals(PKG + "place.OrderStandardActivity", host.current().getClass().getName());
    }

    /** O7: a section ticked off and on again keeps its own amount; another section's input goes only to its row; the screen draws (its check boxes have a drawable). */
    @Test
    public void specRowsTakeOnlyTheirOwnInput() throws Exception {
        host.show(PKG + "place.PlaceOrderActivity", new Bundle());
        tap(host.find("rl_customer_info"));
        host.waitFor(1000);
        tap(Host.in(host.row("王小明"), "btn_selected"));
        tap(host.find("place_item_construction"));
        host.waitFor(1200);
        tap(Host.in((View) host.findText("空调安装").getParent(), "cl_show_count"));
        tap(host.find("btn_save"));
        host.waitFor(1500);
        host.clickItem("rv_model_list", 0);
        host.waitFor(1200);
        host.type("et_calc_value", "3");
        tap(Host.in(host.row("rv_services_list", 0), "cb_service_item"));
        tap(Host.in(host.row("rv_services_list", 1), "cb_service_item"));
        host.type("et_calc_value", "20");
        tap(Host.in(host.row("rv_services_list", 0), "cb_service_item"));
        assertEquals("3", text("et_calc_value"));
        File picture = File.createTempFile("spec", ".png");
        picture.deleteOnExit();
        host.shot(picture.getPath());
    }

    /** O9, O10, O11: an order waiting to be sent refuses a discount above its total and sends a lone point as none; its prices; the created screen leaves by itself. */
    @Test
    public void quoteIsSent() throws Exception {
        host.show("/order", new Bundle());
        tap(host.find("rb_construction"));
        host.waitFor(1000);
        tap(Host.in(host.row("订单编号：DD202611050003"), "btn_right"));
        host.waitFor(1200);
        assertEquals(PKG + "place.SendOrderActivity", host.current().getClass().getName());
        tap(host.find("rb_payment_instalment"));
        tap(host.find("rb_payment_full"));
        host.type("input_disscount_amount", "99999");
        tap(host.find("btn_save"));
        assertEquals("优惠金额不能超过订单总价", host.toast());
        host.type("input_disscount_amount", ".");
        tap(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("发送成功", host.toast());
        assertEquals(0, stored("1003").get("discountAmount").getAsBigDecimal().signum()); // a lone point is no discount

        host.show("/price_detail", Host.extras("EXTRA_ORDER_ID", "1003"));
        assertTrue(text("tv_total_price").contains("12,800") || text("tv_total_price").contains("12800"));
        assertEquals(host.find("tv_discount_amount").getParent(), host.findText("优惠金额").getParent()); // each fee beside its name
        host.show(PKG + "place.WaitPriceActivity", new Bundle());
        android.app.Activity created = host.current();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the app's clock passes the 3 s countdown
        host.waitFor(0); // the host drops the screen that finished
        assertTrue(created.isDestroyed());
    }

    /** O17: the list shows the order's receipts; its add button opens the form, which refuses a receipt without photos and sends one with every picked photo. */
    @Test
    public void arrivalReceipts() throws Exception {
        host.show(PKG + "list.ArrivalRecordActivity", Host.extras("EXTRA_ORDER_ID", "1001"));
        tap(host.find("iv_right_edit"));
        assertEquals(PKG + "list.AddArrivalActivity", host.current().getClass().getName());
        tap(host.find("btn_save"));
        assertEquals("到货记录照片不能为空", host.toast());
        host.pickPhotos("snpl_arrival_photo", 2);
        host.type("et_arrival_remark", "两箱完好");
        tap(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("提交成功", host.toast());
        JsonObject receipt = stored("1001").getAsJsonArray("arrivals").get(0).getAsJsonObject();
        assertEquals(2, receipt.get("arrivalFiles").getAsString().split("/upload/").length - 1);
        assertEquals("两箱完好", receipt.get("arrivalRemark").getAsString());
        host.screen(); // lays the refreshed list out
        host.findText("两箱完好");
    }

    /** O18-O22: the daily, add-item, completion and key-process lists show the order's records; a daily opens its detail. */
    @Test
    public void records() throws Exception {
        host.show("/record_list", Host.extras("EXTRA_ORDER_ID", "1001"));
        host.screen(); // lays the list out
        tap(host.find("rl_daily_item"));
        assertTrue(stored("1001").getAsJsonArray("dailies").toString().contains("\"" + text("tv_daily_content") + "\""));
        host.show("/record_addtions", Host.extras("EXTRA_ORDER_ID", "1001"));
        host.findText("增加一台室内机");
        host.show("/complete_record", Host.extras("EXTRA_ORDER_ID", "1001"));
        assertTrue(host.screen().contains("审核通过"));
        host.show("/record_important", Host.extras("EXTRA_ORDER_ID", "1001"));
        assertTrue(text("tv_show_date").startsWith("李工"));
    }

    /** O23: an empty class or content is refused; a need is sent and listed. */
    @Test
    public void logisticsNeeds() throws Exception {
        host.show(PKG + "list.ApplyLogisticActivity", Host.extras("EXTRA_ORDER_ID", "1001"));
        tap(host.find("btn_save"));
        assertEquals("需求分类不可为空", host.toast());
        tap(Host.in(host.find("select_needs_type"), "btn_full_click"));
        tap(host.findText("车辆"));
        tap(host.find("btn_save"));
        assertEquals("需求内容不可为空", host.toast());
        host.type("et_logistics_content", "需要一辆货车");
        tap(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("发送成功", host.toast());
        assertEquals("车辆", stored("1001").getAsJsonArray("logistics").get(0).getAsJsonObject().get("logisticsNeedsClassName").getAsString());
        host.show("/project_logistics", Host.extras("EXTRA_ORDER_ID", "1001"));
        host.findText("需要一辆货车");
    }

    /** O24: the progress payment detail is shown and the application is stored. */
    @Test
    public void progressPayment() throws Exception {
        host.show(PKG + "list.ApplyProgressActivity", Host.extras("EXTRA_ORDER_ID", "1001"));
        assertTrue(text("tv_item_value").contains("张经理"));
        tap(host.find("btn_save"));
        host.waitFor(1000);
        assertTrue(stored("1001").getAsJsonObject("progressPayment").has("applied"));
    }

    /** O25-O30: the refund form closes on submit; the policy photo opens the gallery; the evaluation, assignment and project screens show their content; the confirm goes on to its form. */
    @Test
    public void otherScreens() throws Exception {
        host.show(PKG + "list.ApplyRefundActivity", new Bundle());
        android.app.Activity refund = host.current();
        tap(host.find("btn_save"));
        assertTrue(refund.isDestroyed());
        Bundle policy = new Bundle();
        policy.putString("EXTRA_POLICYS_INFO", "/upload/1/policy.png");
        host.show(PKG + "list.PolicyInfoActivity", policy);
        host.clickItem("snpl_policy_photo", 0);
        assertEquals("com.calvirex.module_base.common.ImageGalleryActivity", host.current().getClass().getName());
        host.show(PKG + "list.EvaluationDetailActivity", new Bundle());
        host.findText("服务态度");
        host.show(PKG + "list.OrderCheckListActivity", new Bundle());
        assertEquals("订单指派", title());
        host.show(PKG + "place.OrderConfirmActivity", new Bundle());
        tap(host.find("btn_next"));
        assertEquals(PKG + "place.ConfirmFormActivity", host.current().getClass().getName());
        host.show(PKG + "list.ProjectDetailActivity", new Bundle());
        assertEquals("项目管理", title());
    }
}
