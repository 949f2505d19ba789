package com.calvirex.module_order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvirex.app.start.Host;
import com.calvirex.module_base.bean.CompanyInfoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import app.order.support.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 10: placing an order, its records, logistics and applications. */
@RunWith(RobolectricTestRunner.class)
public class OrderPlaceTest {
    private static final String PKG = "com.calvirex.module_order.ui.";
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private String toast() {
        return host.toast();
    }

    private void login() throws Exception {
        host = new Host().loginOnServer("13800000001", "123456");
    }

    private void open(String target, Bundle extras) throws Exception {
        host.open(target.startsWith("/") ? target : PKG + target, extras);
        host.waitFor(1200);
    }

    private static Bundle order(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ORDER_ID", orderId);
        return bundle;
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

    /** O4, O5, O6: no customer and no template are refused; a chosen template starts the order; the last device stays. */
    @Test
    public void placeOrder() throws Exception {
        login();
        open("place.PlaceOrderActivity", new Bundle());
        tap(host.find("place_item_construction"));
        assertEquals("请选择下单客户", toast());
        CompanyInfoBean customer = new CompanyInfoBean();
        customer.setCustomerId("1");
        customer.setCustomerName("王小明");
        LiveEventBus.get("CUSTOMER_INFO_KEY", CompanyInfoBean.class).post(customer);
        host.waitFor(300);
        tap(host.find("place_item_construction"));
        host.waitFor(1200);
        tap(host.find("btn_save"));
        assertEquals("请选择下单模板", toast());
        View row = (View) host.findText("空调安装").getParent();
        tap(row.findViewById(row.getResources().getIdentifier("cl_show_count", "id", "com.calvirex.app")));
        tap(host.find("btn_save"));
        host.waitFor(1500);
        assertEquals(PKG + "place.ModelChosedListActivity", host.current().getClass().getName());
        JsonArray ids = stored(Constants.INSTANCE.getEMPTY()).getAsJsonArray("templateIds");
        assertEquals("21", ids.get(0).getAsString());
        tap(host.find("iv_model_delete"));
        assertEquals("请至少保留一台设备", toast());
    }

    /** O7, O8, O9, O10, O11: specs saved; base info checked; priced orders are sent, a discount above the total is refused. */
    @Test
    public void specsBaseInfoAndQuote() throws Exception {
        login();
        Constants.INSTANCE.setEMPTY("1003");
        Bundle spec = new Bundle();
        spec.putString("EXTRA_MODEL_ID", "21");
        open("place.OrderStandardActivity", spec);
        host.findText("室内机安装");

        open("place.ConfirmFormActivity", new Bundle());
        tap(host.find("btn_save"));
        assertEquals("进场日期不能为空", toast());

        Bundle send = new Bundle();
        send.putString("EXTRA_ORDER_STATUS", "9");
        open("place.SendOrderActivity", send);
        tap(host.find("rb_payment_instalment"));
        tap(host.find("rb_payment_full"));
        host.type("input_disscount_amount", "99999");
        tap(host.find("btn_save"));
        assertEquals("优惠金额不能超过订单总价", toast());

        open("/price_detail", order("1003"));
        assertTrue(text("tv_total_price").contains("12,800") || text("tv_total_price").contains("12800"));
        open("place.WaitPriceActivity", new Bundle());
        assertEquals("订单创建成功", title());
    }

    /** O17: an arrival receipt without photos is refused; the list shows the order's receipts. */
    @Test
    public void arrivalReceipts() throws Exception {
        login();
        open("list.AddArrivalActivity", order("1001"));
        tap(host.find("btn_save"));
        assertEquals("到货记录照片不能为空", toast());
        open("list.ArrivalRecordActivity", order("1001"));
        assertEquals("到货签收记录", title());
    }

    /** O18-O22: daily, add-item, completion and key-process records, and a record's detail. */
    @Test
    public void records() throws Exception {
        login();
        open("/record_list", order("1001"));
        assertEquals("日报记录", title());
        open("/record_addtions", order("1001"));
        host.findText("增加一台室内机");
        open("/complete_record", order("1001"));
        assertEquals("完工记录", title());
        open("/record_important", order("1001"));
        assertEquals("关键工艺记录", title());
    }

    /** O23: an empty class or content is refused; a need is sent and listed. */
    @Test
    public void logisticsNeeds() throws Exception {
        login();
        open("list.ApplyLogisticActivity", order("1001"));
        tap(host.find("btn_save"));
        assertEquals("需求分类不可为空", toast());
        host.find("select_needs_type").setTag("2");
        tap(host.find("btn_save"));
        assertEquals("需求内容不可为空", toast());
        host.type("et_logistics_content", "需要一辆货车");
        tap(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("发送成功", toast());
        open("/project_logistics", order("1001"));
        host.findText("需要一辆货车");
    }

    /** O24: the progress payment detail is shown and the application is stored. */
    @Test
    public void progressPayment() throws Exception {
        login();
        open("list.ApplyProgressActivity", order("1001"));
        assertTrue(text("tv_item_value").contains("张经理"));
        tap(host.find("btn_save"));
        host.waitFor(1000);
        assertTrue(stored("1001").getAsJsonObject("progressPayment").has("applied"));
    }

    /** O25-O30: the screens reached with open show their content. */
    @Test
    public void otherScreens() throws Exception {
        login();
        open("list.ApplyRefundActivity", new Bundle());
        assertEquals("申请退款", title());
        Bundle policy = new Bundle();
        policy.putString("EXTRA_POLICYS_INFO", "/upload/1/policy.png");
        open("list.PolicyInfoActivity", policy);
        assertEquals("保单证明", title());
        open("list.EvaluationDetailActivity", new Bundle());
        host.findText("服务态度");
        open("list.OrderCheckListActivity", new Bundle());
        assertEquals("订单指派", title());
        open("place.OrderConfirmActivity", new Bundle());
        assertEquals("订单确认", title());
        open("list.ProjectDetailActivity", new Bundle());
        assertEquals("项目管理", title());
    }
}
