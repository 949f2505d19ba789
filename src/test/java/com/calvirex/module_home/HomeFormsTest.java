/*
 * Robolectric tests drive the home module's approval, milestone-plan and submit-form screens
 * through a Host that logs in, opens routes or activity classes with extras, clicks and types into
 * views found by id name, picks photos, waits, and reads the latest toast. Each test starts from
 * HomeTest.login and ends in close, which shuts the one Host it kept in the field. After acting on
 * the screens, a test checks the server store that Host exposes through HomeTest.stored, keyed by
 * the seeded order ids 1001, 1003 and 1008. The helpers dialog, choseTasks, openForm and send
 * bundle the step sequences that several tests repeat.
 */
package com.calvirex.module_home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirex.app.start.Host;
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout;
import com.calvirex.module_home.ui.AddCustomTaskInfoActivity;
import com.calvirex.module_home.ui.ChoseTaskActivity;
import com.calvirex.module_home.ui.ConstructionScheduleActivity;
import com.calvirex.module_home.ui.MilepostListActivity;
import com.calvirex.module_home.ui.PunchCardActivity;
import com.calvirex.module_home.ui.common.CommonProjectDetailActivity;
import com.calvirex.module_order.ui.place.PriceDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.calvirex.app.start.Host.extras;
import static com.calvirex.module_home.HomeTest.login;
import static com.calvirex.module_home.HomeTest.stored;
import static com.calvirex.module_home.HomeTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Robolectric runner gives each test a simulated Android runtime, so activities start without
 * a device.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFormsTest {
    /**
     * Set by each test through login or openForm; it stays null if login throws, which is why
     * close checks it.
     */
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /** Opens a dialog from the button, types the text into it and confirms. */
    private void dialog(String button, String text) {
        // The input and confirm ids belong to the dialog, so they can only be found after this
        // click opens it.
        host.click(host.find(button));
        host.type("et_dialog_input", text);
        host.click(host.find("tv_confirm"));
        // Lets the confirm's work finish before the caller reads the toast or the store.
        host.waitFor(800);
    }

    /** HM11, HM12: an empty reason is refused, a reason rejects; the project info opens the price detail. */
    @Test
    public void payMethodChangeIsRejectedWithAReason() throws Exception {
        host = login();
        host.open("/paymethod_approval", extras("EXTRA_ORDER_ID", "1003"));
        host.waitFor(800);
        // The empty reason is refused, and the next lines type into the same input without
        // reopening the dialog, so the dialog is expected to stay open after the refusal.
        dialog("btn_no", "");
        assertEquals("驳回原因不能为空", toast(host));
        host.type("et_dialog_input", "优惠过大");
        host.click(host.find("tv_confirm"));
        host.waitFor(800);
        assertEquals("已驳回", toast(host));
        // Rejection leaves auditStatus 2 on order 1003's pay-type change.
        assertEquals(2, stored("payTypeChanges", "orderId", "1003").get("auditStatus").getAsInt());

        // A different order, 1001, is opened here because its project detail carries the address
        // checked next.
        host.open(CommonProjectDetailActivity.class.getName(), extras("EXTRA_ORDER_ID", "1001"));
        host.waitFor(800);
        assertTrue(((TextView) host.find("tv_address_detail")).getText().toString().contains("中山东一路1号"));
        host.click(host.find("btn_price_detail"));
        // No wait follows the click, so the price detail is expected to start at once.
        assertEquals(PriceDetailActivity.class, host.current().getClass());
    }

    /** HM13: an add-item is shown and passed. */
    @Test
    public void addItemIsApproved() throws Exception {
        host = login();
        Bundle bundle = extras("extra_data_id", "3001", "EXTRA_ORDER_ID", "1001", "EXTRA_PROJECT_ID", "2001");
        // page_type goes in as an int, added apart from the string pairs that extras builds; 20
        // selects the add-item approval.
        bundle.putInt("page_type", 20);
        host.open("/project_approval", bundle);
        host.waitFor(800);
        assertEquals("增加两台风机盘管", ((TextView) host.find("tv_addtion_content")).getText().toString());
        // Item 3001 is seeded with two photos.
        assertEquals(2, ((BGASortableNinePhotoLayout) host.find("snpl_addtions_photo")).getData().size());
        dialog("btn_yes", "");
        assertEquals("已通过", toast(host));
        // Passing sets status to the string "2", while a newly sent add-item holds "1".
        assertEquals("2", stored("addItems", "orderAddItemsId", "3001").get("status").getAsString());
    }

    /** Opens the order's plan, adds a milestone and opens its task chooser through the milestone's add button. */
    private void choseTasks() throws Exception {
        host.open("/mile_post", extras("EXTRA_ORDER_ID", "1001", "EXTRA_PROJECT_ID", "2001"));
        host.waitFor(800);
        host.click(host.find("btn_save"));
        // Saving an empty plan is refused before any milestone exists.
        assertEquals("请先创建里程碑", toast(host));
        host.click(host.find("btn_add_milepost"));
        host.waitFor(800);
        // The new milestone row has to be laid out before its iv_add_task button can be found and
        // clicked.
        host.screen(); // lays the list out
        host.click(host.find("iv_add_task"));
        host.waitFor(800);
        assertEquals(ChoseTaskActivity.class, host.current().getClass());
    }

    /** HM14, HM15: milestones are created, get tasks, and the plan is submitted and audited. */
    @Test
    public void milestonesGetTasksAndThePlanIsSubmittedAndAudited() throws Exception {
        host = login();
        choseTasks();
        host.click(host.find("btn_save"));
        // Saving the chooser with no task ticked is refused.
        assertEquals("任务内容不能为空", toast(host));
        host.waitFor(300);
        // The first group header is clicked before its task checkbox.
        host.click(host.find("iv_item_header"));
        host.click(host.find("cb_chose_task"));
        host.click(host.find("btn_save"));
        host.waitFor(800);
        // The ticked task becomes the single detail of the first milestone in order 1001's plan.
        assertEquals(1, stored("plans", "orderId", "1001").getAsJsonArray("mileposts").get(0)
                .getAsJsonObject().getAsJsonArray("details").size());

        // Saving the chooser returns to the milestone list, where the plan itself is saved and
        // then submitted through the button labelled "提交".
        assertEquals(MilepostListActivity.class, host.current().getClass());
        host.click(host.find("btn_save"));
        host.click(host.findText("提交"));
        host.waitFor(800);
        // construcScheduleStatus is 1 after submission, and the audit below moves it to 2.
        assertEquals(1, stored("plans", "orderId", "1001").get("construcScheduleStatus").getAsInt());

        Bundle audit = extras("EXTRA_ORDER_ID", "1001", "EXTRA_PROJECT_ID", "2001");
        // page_type 1 reopens the same route in its audit form, which has the yes button.
        audit.putInt("page_type", 1);
        host.open("/mile_post", audit);
        host.waitFor(800);
        dialog("btn_yes", "");
        assertEquals(2, stored("plans", "orderId", "1001").get("construcScheduleStatus").getAsInt());
    }

    /** HM15: a custom task needs a description and joins the tasks; a start after the end is refused. */
    @Test
    public void taskTimesAndCustomTasksAreChecked() throws Exception {
        host = login();
        choseTasks();
        host.click(host.find("btn_add_custom"));
        assertEquals(AddCustomTaskInfoActivity.class, host.current().getClass());
        assertEquals("添加任务", ((QMUITopBar) host.find("top_bar")).getTitle().toString());
        host.click(host.find("btn_yes"));
        // A custom task with no description is refused and the screen stays open.
        assertEquals("任务描述不能为空", toast(host));
        host.type("et_custom_expire", "清理现场");
        host.waitFor(300);
        host.click(host.find("btn_yes"));
        assertEquals(ChoseTaskActivity.class, host.current().getClass());
        // The new task's text appears in the chooser's list, and clicking it reopens the editor
        // under the edit title.
        assertTrue(host.screen().contains("清理现场"));
        host.click(host.findText("清理现场"));
        assertEquals("修改任务", ((QMUITopBar) host.find("top_bar")).getTitle().toString());
        host.back();

        host.click(host.find("iv_item_header"));
        host.click(host.find("cb_chose_task"));
        host.click(host.find("tv_end_time"));
        // The end picker opens at the current date, so confirming sets the end to now.
        host.click(host.findText("确定")); // the picker opens at now: the end is now
        host.click(host.find("tv_start_time"));
        // Choosing next year's label puts the start after the end: in year Y the start lands in
        // Y+1. The check refuses it and leaves the start field empty.
        host.click(host.findText((Calendar.getInstance().get(Calendar.YEAR) + 1) + "年"));
        host.click(host.findText("确定"));
        assertEquals("开始时间不能大于结束时间", toast(host));
        assertEquals("", ((TextView) host.find("tv_start_time")).getText().toString());
    }

    /** Logs in and opens the submit form of that type for that order and project. */
    private void openForm(String orderId, String projectId, int pageType) throws Exception {
        host = login();
        Bundle bundle = extras("EXTRA_ORDER_ID", orderId, "EXTRA_PROJECT_ID", projectId);
        // The form type picks the form: 15 is daily, 12 add-item, 16 completion and 24
        // key-process, as the tests below use them.
        bundle.putInt("EXTRA_PAGE_TYPE", pageType);
        host.open("/submit_form", bundle);
    }

    /** Fills the open form's text (unless null) and its photos, and sends it. */
    private void send(String text, int photos) {
        // A null text skips typing, which the key-process form uses since it is sent with photos
        // only.
        if (text != null) host.type("input_submit_info", text);
        host.pickPhotos("snpl_important_photo", photos);
        host.click(host.find("btn_save"));
        host.waitFor(800);
    }

    /** HM16: the daily form needs its text and photos; uploaded photos join the form, which is then sent. */
    @Test
    public void dailyReportNeedsTextAndPhotos() throws Exception {
        openForm("1001", "2001", 15);
        host.click(host.find("btn_save"));
        // The checks run in order: missing text is reported first, then missing photos.
        assertEquals("今日完成内容不能为空", toast(host));
        host.type("input_submit_info", "完成室内机安装");
        host.waitFor(300);
        host.click(host.find("btn_save"));
        assertEquals("关键工艺照片不能为空", toast(host));

        host.pickPhotos("snpl_important_photo", 1);
        assertEquals(1, ((BGASortableNinePhotoLayout) host.find("snpl_important_photo")).getData().size());
        host.click(host.find("btn_save"));
        host.waitFor(800);
        JsonObject daily = stored("dailies", "orderId", "1001");
        assertEquals("完成室内机安装", daily.get("dailyContent").getAsString());
        // Uploaded photos reach the store as URLs containing "/upload/".
        assertTrue(daily.get("dailyImages").getAsString().contains("/upload/"));
    }

    /** HM17: an add-item with its text and an uploaded photo is sent. */
    @Test
    public void addItemIsSent() throws Exception {
        openForm("1001", "2001", 12);
        send("增加排水管", 1);
        // A new add-item has no known id, so it is looked up by its content.
        JsonObject item = stored("addItems", "addItemsContent", "增加排水管");
        assertEquals("1", item.get("status").getAsString());
        assertTrue(item.get("addImages").getAsString().contains("/upload/"));
    }

    /** HM18: a completion with its text and an uploaded photo is sent. */
    @Test
    public void completionIsSent() throws Exception {
        openForm("1008", "2002", 16);
        send("灯具全部安装", 1);
        JsonObject complete = stored("completes", "orderId", "1008");
        assertEquals("灯具全部安装", complete.get("completeContent").getAsString());
        assertTrue(complete.get("completeImages").getAsString().contains("/upload/"));
    }

    /** Stores a rejected completion of order 1008 with an audit remark and these images. */
    private static void rejectedCompletion(String images) throws Exception {
        JsonObject rejected = new JsonObject();
        rejected.addProperty("orderId", "1008");
        rejected.addProperty("status", 2);
        rejected.addProperty("auditRemark", "照片不清晰");
        rejected.addProperty("completeContent", "灯具全部安装");
        rejected.addProperty("completeImages", images);
        JsonArray completes = new JsonArray();
        completes.add(rejected);
        for (JsonElement e : Host.server().store.getAsJsonObject("orderModule").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals("1008")) e.getAsJsonObject().add("completes", completes);
        }
    }

    /** A rejected completion's photo shows once beside a newly picked one, and both are sent once. */
    @Test
    public void rejectedCompletionPhotoIsNotAddedAgainWithNewPhotos() throws Exception {
        // One image URL gives one photo in the grid; the test checks that adding one photo gives
        // two in all and that the sent list, split on commas, holds two.
        rejectedCompletion("http://127.0.0.1/files/picture.png");
        openForm("1008", "2002", 16);
        host.waitFor(800);
        BGASortableNinePhotoLayout grid = (BGASortableNinePhotoLayout) host.find("snpl_important_photo");
        assertEquals(1, grid.getData().size());
        host.pickPhotos("snpl_important_photo", 1);
        assertEquals(2, grid.getData().size());
        host.click(host.find("btn_save"));
        host.waitFor(800);
        assertEquals(2, stored("completes", "orderId", "1008").get("completeImages").getAsString().split(",").length);
    }

    /** A rejected completion without images shows no blank photo. */
    @Test
    public void rejectedCompletionWithoutImagesShowsNoPhoto() throws Exception {
        // An empty images string has to yield an empty grid, not one blank photo.
        rejectedCompletion("");
        openForm("1008", "2002", 16);
        host.waitFor(800);
        assertEquals(0, ((BGASortableNinePhotoLayout) host.find("snpl_important_photo")).getData().size());
    }

    /** HM19: the key-process form sends every uploaded photo. */
    @Test
    public void keyProcessPhotosAreSent() throws Exception {
        openForm("1001", "2001", 24);
        send(null, 2);
        // Counts uploads by splitting on "/upload/": "a/upload/x,b/upload/y" splits into 3 parts,
        // so minus one gives 2.
        assertEquals(2, stored("processPhotos", "orderId", "1001").get("processImages").getAsString().split("/upload/").length - 1);
    }

    /** HM20-HM22: the rejected-payment form, the punch-in screen and the schedule editor open and work. */
    @Test
    public void paymentPunchCardAndScheduleScreens() throws Exception {
        host = login();
        host.open("/payment_rejected", new Bundle());
        host.click(host.find("rb_payment_full"));
        // Choosing full payment hides the process item.
        assertEquals(View.GONE, host.current().findViewById(R.id.item_process).getVisibility());
        host.open("/punh_card", new Bundle());
        assertEquals(PunchCardActivity.class, host.current().getClass());
        host.open(ConstructionScheduleActivity.class.getName(), new Bundle());
        RecyclerView list = (RecyclerView) host.find("rv_schedule_list");
        // The schedule editor opens with 4 rows, and the add button appends a fifth.
        assertEquals(4, list.getAdapter().getItemCount());
        host.click(host.find("btn_add_schedule"));
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
