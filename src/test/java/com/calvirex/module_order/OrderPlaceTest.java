package com.calvirex.module_order;

import android.os.Bundle;
import android.widget.TextView;

import com.calvirex.app.start.Host;
import com.calvirex.module_base.bean.CompanyInfoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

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

    private void login() throws Exception {
        host = new Host();
        host.open("/login", new Bundle());
        host.type("et_tel", "13800000001");
        host.type("et_pass", "123456");
        host.click(host.find("btn_login"));
        host.waitFor(1000);
    }

    private void open(String target, Bundle extras) throws Exception {
        host.open(target.startsWith("/") ? target : PKG + target, extras);
        host.waitFor(1200);
        host.screen();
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

    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** O4, O5, O6: no customer and no template are refused; a chosen template starts the order; the last device stays. */
    @Test
    public void placeOrder() throws Exception {
        login();
        open("place.PlaceOrderActivity", new Bundle());
        host.click(host.find("place_item_construction"));
        assertEquals("请选择下单客户", host.toast());
        CompanyInfoBean customer = new CompanyInfoBean();
        customer.setCustomerId("1");
        customer.setCustomerName("王小明");
        LiveEventBus.get("CUSTOMER_INFO_KEY", CompanyInfoBean.class).post(customer);
        host.waitFor(300);
        host.click(host.find("place_item_construction"));
        host.waitFor(1200);
        host.screen();
        host.click(host.find("btn_save"));
        assertEquals("请选择下单模板", host.toast());
        host.click(host.findText("空调安装"));
        host.click(host.find("btn_save"));
        host.waitFor(1500);
        host.screen();
        assertEquals(PKG + "place.ModelChosedListActivity", host.current().getClass().getName());
        JsonArray ids = stored(Constants.INSTANCE.getEMPTY()).getAsJsonArray("templateIds");
        assertEquals("21", ids.get(0).getAsString());
        host.click(host.find("iv_model_delete"));
        assertEquals("请至少保留一台设备", host.toast());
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
        host.click(host.find("btn_save"));
        assertEquals("进场日期不能为空", host.toast());

        Bundle send = new Bundle();
        send.putString("EXTRA_ORDER_STATUS", "9");
        open("place.SendOrderActivity", send);
        host.type("input_disscount_amount", "99999");
        host.click(host.find("btn_save"));
        assertEquals("优惠金额不能超过订单总价", host.toast());

        open("/price_detail", order("1003"));
        assertTrue(text("tv_total_price").contains("12,800") || text("tv_total_price").contains("12800"));
        open("place.WaitPriceActivity", new Bundle());
        host.findText("订单创建成功");
    }

    /** O17: an arrival receipt without photos is refused; the list shows the order's receipts. */
    @Test
    public void arrivalReceipts() throws Exception {
        login();
        open("list.AddArrivalActivity", order("1001"));
        host.click(host.find("btn_save"));
        assertEquals("到货记录照片不能为空", host.toast());
        open("list.ArrivalRecordActivity", order("1001"));
        host.findText("到货签收记录");
    }

    /** O18-O22: daily, add-item, completion and key-process records, and a record's detail. */
    @Test
    public void records() throws Exception {
        login();
        open("/record_list", order("1001"));
        host.findText("日报记录");
        open("/record_addtions", order("1001"));
        host.findText("增加一台室内机");
        open("/complete_record", order("1001"));
        host.findText("完工记录");
        open("/record_important", order("1001"));
        host.findText("工艺记录");
    }

    /** O23: an empty class or content is refused; a need is sent and listed. */
    @Test
    public void logisticsNeeds() throws Exception {
        login();
        open("list.ApplyLogisticActivity", order("1001"));
        host.click(host.find("btn_save"));
        assertEquals("需求分类不可为空", host.toast());
        host.find("select_needs_type").setTag("2");
        host.click(host.find("btn_save"));
        assertEquals("需求内容不可为空", host.toast());
        host.type("et_logistics_content", "需要一辆货车");
        host.click(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("发送成功", host.toast());
        open("/project_logistics", order("1001"));
        host.findText("需要一辆货车");
    }

    /** O24: the progress payment detail is shown and the application is stored. */
    @Test
    public void progressPayment() throws Exception {
        login();
        open("list.ApplyProgressActivity", order("1001"));
        assertTrue(text("tv_item_value").contains("张经理"));
        host.click(host.find("btn_save"));
        host.waitFor(1000);
        assertTrue(stored("1001").getAsJsonObject("progressPayment").has("applied"));
    }

    /** O25-O30: the screens reached with open show their content. */
    @Test
    public void otherScreens() throws Exception {
        login();
        open("list.ApplyRefundActivity", new Bundle());
        host.findText("申请退款");
        Bundle policy = new Bundle();
        policy.putString("EXTRA_POLICYS_INFO", "/upload/1/policy.png");
        open("list.PolicyInfoActivity", policy);
        host.findText("保单证明");
        open("list.EvaluationDetailActivity", new Bundle());
        host.findText("服务态度");
        open("list.OrderCheckListActivity", new Bundle());
        host.findText("订单指派");
        open("place.OrderConfirmActivity", new Bundle());
        host.findText("订单确认");
        open("list.ProjectDetailActivity", new Bundle());
        host.findText("项目管理");
    }
}
