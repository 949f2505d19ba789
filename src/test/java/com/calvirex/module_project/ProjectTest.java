package com.calvirex.module_project;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calvirex.app.R;
import com.calvirex.app.start.Host;
import com.calvirex.module_base.bean.ArrivalNoticeListBean;
import com.calvirex.module_base.bean.ChoseItemBean;
import com.calvirex.module_base.bean.MultiChoseBean;
import com.calvirex.module_base.bean.PurchaseListBean;
import com.calvirex.module_mine.ui.outsource.ViewInfoListActivity;
import com.calvirex.module_project.ui.ProjectPersonActivity;
import com.calvirex.module_project.ui.ReplaceListActivity;
import com.calvirex.module_project.ui.purchase.ChainConfirmActivity;
import com.calvirex.module_project.ui.purchase.FieldApplyActivity;
import com.calvirex.module_project.ui.survey.SurveyDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.waimai.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /** Logs in through the login screen (13800000001 is the manager, 13800000004 a worker on project 2001). */
    private void login(String phone) throws Exception {
        host = new Host().login(phone, "123456");
    }

    private void open(String target, Bundle extras) throws Exception {
        host.open(target, extras);
        host.waitFor(800);
    }

    private void openArrivalForm(String purchaseBatchId) throws Exception {
        login("13800000001");
        ArrivalNoticeListBean batch = new ArrivalNoticeListBean();
        batch.setPurchaseBatchId(purchaseBatchId);
        Bundle extras = new Bundle();
        extras.putSerializable("EXTRA_INFO_BEAN", batch);
        open("/arrival_notice_form", extras);
    }

    /** Saves the survey form as a draft and returns the stored draft. */
    private JsonObject saveDraft() throws Exception {
        host.click(host.find("btn_no"));
        host.waitFor(800);
        assertEquals("已保存", host.toast());
        JsonObject draft = null;
        for (JsonElement e : project().getAsJsonArray("surveys")) {
            if (e.getAsJsonObject().get("status").getAsInt() == 0) draft = e.getAsJsonObject();
        }
        return draft;
    }

    private static Bundle ids() {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_ORDER_ID", "1001");
        extras.putString("EXTRA_PROJECT_ID", "2001");
        return extras;
    }

    private static JsonObject project() throws Exception {
        return Host.server().store.getAsJsonObject("projectModule").getAsJsonArray("projects").get(0).getAsJsonObject();
    }

    private static JsonObject item(String list, String field, String value) throws Exception {
        for (JsonElement e : project().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The purchase whose list holds this material. */
    private static JsonObject purchaseWith(String material) throws Exception {
        for (JsonElement e : project().getAsJsonArray("purchases")) {
            if (e.toString().contains(material)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The menu entry showing this title: its click button. */
    private View menu(String title) {
        return ((View) host.findText(title).getParent().getParent()).findViewById(R.id.btn_menu_click);
    }

    /** P1: the hub lists the project functions; "进场" asks first, then enters the site; an entry opens its screen. */
    @Test
    public void hubEntersSiteAndOpensFunctions() throws Exception {
        login("13800000001");
        open("/project_manage", ids());
        host.click(menu("进场"));
        host.click(host.findText("确定"));
        host.waitFor(800);
        assertEquals("已进场", host.toast());
        assertEquals(2, project().get("status").getAsInt());
        host.click(menu("项目人员"));
        assertEquals(ProjectPersonActivity.class, host.current().getClass());
        host.waitFor(800);
        Spanned value = (Spanned) ((TextView) Host.in(host.row("rv_history_list", 0), "tv_right_value")).getText();
        ClickableSpan call = value.getSpans(0, value.length(), ClickableSpan.class)[0];
        assertEquals("137 0000 0103", value.subSequence(value.getSpanStart(call), value.getSpanEnd(call)).toString()); // the number is what a tap calls
    }

    /** P2: a worker finds his project in the list and asks to replace a person, then cancels. */
    @Test
    public void workerAsksToReplaceThenCancels() throws Exception {
        login("13800000004");
        host.click(host.findText("项目"));
        host.waitFor(800);
        host.click(host.find("rb_construction"));
        host.waitFor(800);
        host.clickItem("recyclerView", 0);
        host.waitFor(800);
        host.click(menu("项目人员"));
        host.waitFor(800);
        host.click(host.findText("申请替换"));
        assertEquals(ReplaceListActivity.class, host.current().getClass());
        host.click(host.find("btn_save"));
        assertEquals("请选择被替换人员", host.toast());
        host.waitFor(600);
        host.click(((View) host.findText("王师傅").getParent().getParent()).findViewById(R.id.btn_select));
        host.type("et_input_value", "另有安排");
        host.click(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals(1, item("people", "userId", "101").get("status").getAsInt());
        host.click(host.find("btn_person_edit"));
        host.click(host.findText("是的，取消"));
        host.waitFor(800);
        assertEquals("已取消", host.toast());
        assertEquals(0, item("people", "userId", "101").get("status").getAsInt());
    }

    /** P3: the manager adds back a worker who left: he is on the project again, and the history hides once empty. */
    @Test
    public void workerAddedBackLeavesHistory() throws Exception {
        login("13800000001");
        open("/project_person", ids());
        host.click(host.find("iv_right_btn"));
        host.waitFor(800);
        host.click(Host.in(host.row("赵师傅"), "btn_select"));
        host.click(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("已添加", host.toast());
        assertEquals(0, item("people", "userId", "103").get("status").getAsInt());
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_history_list).getVisibility());
    }

    /** P4, P5: the drawings show the stored explanation; the timeline lists the project's records. */
    @Test
    public void drawingsAndTimelineShowStoredData() throws Exception {
        login("13800000001");
        open("/project_drawings", ids());
        assertEquals("一层平面布置及空调冷媒管走向", ((TextView) host.find("tv_drawings_expire")).getText().toString());
        open("com.calvirex.module_project.ui.ProjectTimelineActivity", ids());
        assertTrue(host.screen().contains("订单指派"));
    }

    /** P6–P8: the list opens the template picker; the form saves a draft report with a photo picked from the phone. */
    @Test
    public void surveyReportIsFilledAndSaved() throws Exception {
        login("13800000001");
        open("/project_servey", ids());
        assertTrue(host.screen().contains("审核通过"));
        host.click(host.find("iv_right_btn"));
        host.waitFor(800);
        host.click(((View) host.findText("空调").getParent().getParent()).findViewById(R.id.btn_chose));
        host.click(host.findText("空调现场勘查"));
        host.waitFor(800);
        host.type("edit", "36"); // the area field (4101), then cleared again
        host.type("edit", "");
        host.pickPhotos("snpl_photos", 1); // the photo field's add button: the upload goes to its grid
        JsonObject draft = saveDraft();
        assertTrue(draft.toString().contains("/upload/"));
        JsonObject area = null;
        for (JsonElement f : draft.getAsJsonArray("fields")) {
            if ("4101".equals(f.getAsJsonObject().get("orderFieldId").getAsString())) area = f.getAsJsonObject();
        }
        assertEquals("", area.get("materialModel").getAsString()); // the cleared field saves empty
    }

    /** P8: a photo deleted from the grid before saving is left out of the saved draft. */
    @Test
    public void deletedSurveyPhotoIsNotSaved() throws Exception {
        login("13800000001");
        Bundle extras = ids();
        extras.putString("EXTRA_ORDER_TEMPLATE_ID", "41");
        open("com.calvirex.module_project.ui.survey.SurveyFormActivity", extras);
        host.pickPhotos("snpl_photos", 1);
        host.clickIn("snpl_photos", 0, "iv_item_nine_photo_flag"); // the photo's delete flag
        JsonObject draft = saveDraft();
        assertFalse(draft.get("fields").toString().contains("/upload/"));
    }

    /** P9: the push/order route token opens the report; rejecting needs a reason, passing approves it. */
    @Test
    public void surveyReportIsApproved() throws Exception {
        login("13800000001");
        Bundle extras = new Bundle();
        extras.putString("EXTRA_SURVEY_ID", "3002");
        extras.putInt("EXTRA_DATA_TYPE", 1);
        open(Router.getActivity("JUMP_SURVEY_DETAIL").getName(), extras);
        assertEquals(SurveyDetailActivity.class, host.current().getClass());
        host.click(host.find("btn_no"));
        host.click(host.find("tv_confirm"));
        assertEquals("驳回原因不能为空", host.toast());
        host.click(host.find("tv_cancle"));
        host.click(host.find("btn_yes"));
        host.click(host.find("tv_confirm"));
        host.waitFor(800);
        assertEquals(9, item("surveys", "surveyRecordId", "3002").get("status").getAsInt());
    }

    /** P11: device → category (sheets) → material (list screen) → amount: the material joins the purchase list. */
    private void addMaterial() {
        host.click(host.find("iv_purchase_add"));
        host.waitFor(500);
        host.click(host.find("select_equipment").findViewById(R.id.tv_data));
        host.click(host.findText("空调"));
        host.waitFor(500);
        host.click(host.find("select_class").findViewById(R.id.tv_data));
        host.click(host.findText("保温材料"));
        host.click(host.find("select_materials").findViewById(R.id.tv_data));
        host.screen();
        host.click(host.find("rb_chose_material"));
        host.click(host.find("btn_save"));
        host.type("et_calc_value", "12");
        host.click(host.find("btn_confirm"));
        host.waitFor(300);
    }

    /** Picks a date through the selector's time picker, as it opens (today). */
    private void pickDate(String selector) {
        host.click(host.find(selector).findViewById(R.id.tv_data));
        host.click(host.findText("确定"));
    }

    /** P10, P11, P13: an on-site purchase is refused without a list or a date, then submitted. */
    @Test
    public void fieldPurchaseIsSubmitted() throws Exception {
        login("13800000001");
        open("/project_purchase", ids());
        host.click(host.find("iv_right_btn"));
        host.click(host.findText("现场采购"));
        host.waitFor(500);
        host.click(host.find("btn_save"));
        assertEquals("采购清单不可为空", host.toast());
        host.waitFor(600);
        addMaterial();
        assertEquals(FieldApplyActivity.class, host.current().getClass());
        host.click(host.find("btn_save"));
        assertEquals("请选择预计到货时间", host.toast());
        host.waitFor(600);
        pickDate("select_arrival_time");
        host.click(host.find("btn_save"));
        host.waitFor(800);
        assertEquals("已提交", host.toast());
        JsonObject purchase = purchaseWith("橡塑保温管");
        assertEquals(2, purchase.get("purchaseType").getAsInt());
        assertEquals(1, purchase.get("status").getAsInt());
    }

    /** P12: a supply-chain purchase goes through the confirm screen with receiver, address and date. */
    @Test
    public void chainPurchaseIsConfirmed() throws Exception {
        login("13800000001");
        open("/project_purchase", ids());
        host.click(host.find("iv_right_btn"));
        host.click(host.findText("供应链采购"));
        host.waitFor(500);
        host.click(host.find("btn_save"));
        assertEquals("采购清单不可为空", host.toast());
        host.waitFor(600);
        addMaterial();
        host.click(host.find("btn_save"));
        assertEquals(ChainConfirmActivity.class, host.current().getClass());
        host.click(host.find("btn_submit"));
        assertEquals("收货人不可为空", host.toast());
        host.waitFor(600);
        host.type("input_name", "李工");
        host.type("input_phone", "13800000002");
        pickDate("select_time");
        host.click(host.find("select_address").findViewById(R.id.tv_data));
        host.click(host.find("tv_data")); // the address picker: a region, then the street
        host.click(host.findText("确定"));
        host.type("et_address_detail", "张江路100号");
        host.click(host.find("btn_save"));
        host.waitFor(300);
        host.click(host.find("btn_submit"));
        host.waitFor(800);
        JsonObject purchase = purchaseWith("张江路100号");
        assertEquals(1, purchase.get("purchaseType").getAsInt());
        assertTrue(purchase.get("inventory").toString().contains("橡塑保温管"));
    }

    /** P14, P15: approving a supply-chain purchase ships it; the arrival list shows the new batch. */
    @Test
    public void purchaseIsApprovedAndShips() throws Exception {
        login("13800000001");
        Bundle extras = ids();
        PurchaseListBean bean = new PurchaseListBean();
        bean.setPurchaseId("5001");
        bean.setPurchaseType(1);
        extras.putSerializable("EXTRA_PURCHASE_LIST_BEAN", bean);
        extras.putInt("EXTRA_DATA_TYPE", 1);
        open("/purchase_apply_detail", extras);
        host.click(host.find("btn_yes"));
        host.click(host.find("tv_confirm"));
        host.waitFor(800);
        assertEquals(9, item("purchases", "purchaseId", "5001").get("status").getAsInt());
        open("/arrival_notice", ids());
        host.clickItem("recyclerView", 0);
        host.waitFor(500);
        assertTrue(host.screen().contains("紫铜管"));
    }

    /** P16, P17: a batch is refused without a photo, signed with an uploaded one, and its detail shows the remark. */
    @Test
    public void arrivalIsSigned() throws Exception {
        openArrivalForm("6001");
        host.click(host.find("btn_save"));
        assertEquals("到货记录图片不可为空", host.toast());
        host.pickPhotos("snpl_arrival_photo", 1);
        host.type("et_input_value", "外包装完好");
        host.click(host.find("btn_save"));
        host.waitFor(800);
        assertEquals(3, item("arrivals", "purchaseBatchId", "6001").get("arrivalStatus").getAsInt());
        assertTrue(item("arrivals", "purchaseBatchId", "6001").get("recordImg").getAsString().contains("/upload/"));
        Bundle detail = new Bundle();
        detail.putString("EXTRA_PURCHASE_ID", "6001");
        open("com.calvirex.module_project.ui.notice.ArrivalNoticeDetailActivity", detail);
        assertEquals("外包装完好", ((TextView) host.find("tv_expire_value")).getText().toString());
    }

    /** P16: minus on a fractional amount below one leaves it as typed, not negative. */
    @Test
    public void minusOnAFractionBelowOneKeepsTheArrivalAmount() throws Exception {
        openArrivalForm("6001");
        host.type("et_calc_value", "0.5");
        host.click(host.find("iv_calc_sub"));
        assertEquals("0.5", ((TextView) host.find("et_calc_value")).getText().toString());
    }

    /** P18: the info list shows the items it is handed. */
    @Test
    public void infoListShowsItems() throws Exception {
        login("13800000001");
        ArrayList<ChoseItemBean> items = new ArrayList<>();
        items.add(new ChoseItemBean("浦东新区", null, 0));
        items.add(new ChoseItemBean("闵行区", null, 0));
        Bundle extras = new Bundle();
        extras.putSerializable("EXTRA_INFO_BEAN", new MultiChoseBean(items));
        open("/viewinfo_list", extras);
        assertEquals(ViewInfoListActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("闵行区"));
    }
}
