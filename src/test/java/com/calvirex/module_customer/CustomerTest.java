/*
 * Robolectric tests of the customer module's screens, driven through Host against the JSON store
 * at Host.server().store, section "customerModule". That store holds the records the screens load
 * and receives what they save. Each test logs in by phone number, often edits the store before
 * opening a screen, then taps, types and searches. It then asserts toasts, view text and the
 * stored records. The helpers pair each action with a wait: tap waits past the double-tap guard,
 * while open and submitSearch wait and then call screen() so that list rows exist for findText.
 * The stored lookups read the store's live objects, so they see what the app wrote.
 */
package com.calvirex.module_customer;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.calvirex.app.start.Host;
import com.calvirex.module_base.bean.CompanyInfoBean;
import com.calvirex.module_base.views.EmptyLayout;
import com.calvirex.module_customer.ui.fragment.CustomerFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * Targets that do not start with "/" are simple class names under this package.
     */
    private static final String PKG = "com.calvirex.module_customer.ui.";
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /**
     * Every account uses the same password; the phone number picks the data set, e.g.
     * "13800000002" gets an empty company list in customerListGroupsByLetter.
     */
    private void login(String phone) throws Exception {
        host = new Host().login(phone, "123456");
    }

    /** Clicks, then lets the clock pass the app's double-click guard (at most 500 ms). */
    private void tap(View view) {
        host.click(view);
        host.waitFor(600);
    }

    /**
     * A router path such as "/customer_list" is passed as it is; "CustomerSearchActivity" becomes
     * "com.calvirex.module_customer.ui.CustomerSearchActivity". The one-second wait and screen()
     * let loaded rows appear.
     */
    private void open(String target, Bundle extras) throws Exception {
        host.open(target.startsWith("/") ? target : PKG + target, extras);
        host.waitFor(1000);
        host.screen(); // lays the windows out, so that list rows exist for findText
    }

    /**
     * Scans the named array for the first object whose idField equals id as an int; it returns
     * null when none matches, so a caller's get then fails with NullPointerException.
     */
    private static JsonObject stored(String list, String idField, int id) throws IOException {
        for (JsonElement item : Host.server().store.getAsJsonObject("customerModule").getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(idField).getAsInt() == id) return item.getAsJsonObject();
        }
        return null;
    }

    /**
     * An empty key is submitted as it is, so the screen's refusal can be checked.
     */
    private void submitSearch(String key) {
        host.search("et_top_search", key);
        host.waitFor(800);
        host.screen(); // lays the results out
    }

    /**
     * Builds a company with a fixed type "1", code and full address; only the id and name vary,
     * and no contacts are linked (empty linkManIds).
     */
    private static CompanyInfoBean company(String id, String name) {
        CompanyInfoBean bean = new CompanyInfoBean();
        bean.setCustomerId(id);
        bean.setCustomerName(name);
        bean.setCompanyType("1");
        bean.setCompanyCode("91320500MA1K000002");
        bean.setCustomerProvice("江苏省");
        bean.setCustomerCity("苏州市");
        bean.setCustomerArea("工业园区");
        bean.setCustomerDetail("星湖街2号");
        bean.setLinkManIds("");
        return bean;
    }

    /** C1: individuals and companies in A–Z sections with "#" last; the sidebar jumps; an empty list shows the empty layout. */
    @Test
    public void customerListGroupsByLetter() throws Exception {
        login("13800000001");
        // The array is the store's own, so the customers added below are what the list screen
        // loads.
        JsonArray customers = Host.server().store.getAsJsonObject("customerModule").getAsJsonArray("customers");
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            // deepCopy gives each added customer its own object instead of aliasing the first one.
            // The id is an int: 100 + 'A' = 165 and 100 + 'Z' = 190.
            JsonObject customer = customers.get(0).getAsJsonObject().deepCopy();
            customer.addProperty("customerId", 100 + letter);
            // Names start with each letter, e.g. "A客户" and "Z客户", so one customer falls in every
            // section from A to Z.
            customer.addProperty("customerName", letter + "客户");
            customers.add(customer);
        }
        open("/customer_list", new Bundle());
        // The lookup confirms that the A row is laid out before the sidebar is touched.
        host.findText("A客户");
        View bar = host.find("slideBar");
        // Example: for a bar 2700 px high, cell is 100, so the DOWN lands at y 50 in "A" and the
        // MOVE and UP at y 2550, the centre of cell index 25, which is "Z".
        float cell = bar.getHeight() / 27f; // A–Z and "#"
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; x is 1,
            // just inside the bar's left edge.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, action == MotionEvent.ACTION_DOWN ? cell / 2 : cell * 25.5f, 0));
        }
        host.waitFor(1000);
        // Z's row must be found after the jump, which the wait gives time to take effect.
        host.findText("Z客户");
        tap(host.find("rb_company"));
        host.waitFor(1000);
        host.findText("华东建设集团");
        QMUIStickySectionAdapter<?, ?, ?> adapter = (QMUIStickySectionAdapter<?, ?, ?>)
                ((QMUIStickySectionLayout) host.find("section_chose_list")).getRecyclerView().getAdapter();
        // The last section's header must be "#", so that group sorts after Z.
        assertEquals("#", ((app.model.StateItem) adapter.getSectionDirectly(adapter.getSectionCount() - 1).getHeader()).name);
        // The Host is closed so that the next login starts a fresh app as the second account.
        host.close();

        login("13800000002");
        open("/customer_list", new Bundle());
        tap(host.find("rb_company"));
        host.waitFor(1000);
        EmptyLayout empty = (EmptyLayout) host.find("empty_view");
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty layout must be visible and in its no-data state, not just present.
        assertEquals(EmptyLayout.STATE_NO_DATA, empty.getErrorState());
    }

    /** C2: an empty keyword is refused; a keyword lists the matching customers. */
    @Test
    public void searchCustomers() throws Exception {
        login("13800000001");
        open("CustomerSearchActivity", new Bundle());
        submitSearch("");
        // The empty key must be refused with a toast before any results are shown.
        assertEquals("搜索内容不可为空", host.toast());
        submitSearch("王");
        host.findText("王小明");
    }

    /** C3: an empty name or phone is refused; a complete form is saved for the user, a street detail with a comma whole. */
    @Test
    public void addCustomer() throws Exception {
        login("13800000001");
        open("/customer_list", new Bundle());
        // The add entry is found by its label on the list screen.
        tap(host.findText("新增客户"));
        tap(host.find("btn_save"));
        assertEquals("姓名不可为空", host.toast());
        // Each field is filled only after the toast for it has been checked, so the refusals are
        // seen in order: name, then phone.
        host.type("input_personal_name", "周杰");
        tap(host.find("btn_save"));
        assertEquals("手机号码不可为空", host.toast());
        host.type("input_personal_phone", "13911112222");
        // Host.in looks up tv_data inside the personal address selector, which opens the address
        // picker.
        tap(Host.in(host.find("select_personal_address"), "tv_data"));
        tap(host.find("tv_data")); // the address picker: a region, then a street detail holding a comma
        tap(host.findText("确定"));
        host.type("et_address_detail", "1号楼,2单元");
        // This save is on the picker and returns the address to the form.
        tap(host.find("btn_save"));
        tap(Host.in(host.find("select_personal_address"), "tv_data")); // reopened, it echoes the whole detail
        assertEquals("1号楼,2单元", ((TextView) host.find("et_address_detail")).getText().toString());
        // The first save is on the reopened picker and the second on the customer form, which
        // stores the customer.
        tap(host.find("btn_save"));
        tap(host.find("btn_save"));
        host.waitFor(1000);
        JsonObject saved = null;
        // Matches on both name and phone; if nothing matches, saved stays null and the assertion
        // fails with NullPointerException.
        for (JsonElement item : Host.server().store.getAsJsonObject("customerModule").getAsJsonArray("customers")) {
            JsonObject customer = item.getAsJsonObject();
            if (customer.get("customerName").getAsString().equals("周杰")
                    && customer.get("customerPhone").getAsString().equals("13911112222")) saved = customer;
        }
        // Although the picker's result joins its parts with commas, the stored detail keeps the
        // comma that was typed.
        assertEquals("1号楼,2单元", saved.get("customerDetail").getAsString());
    }

    /** C4: each missing field of a new company is refused in turn; an edit is saved. */
    @Test
    public void addAndEditCompany() throws Exception {
        login("13800000001");
        open("/customer_list", new Bundle());
        tap(host.find("rb_company"));
        host.waitFor(1000);
        tap(host.findText("新增公司"));
        tap(host.find("btn_save"));
        assertEquals("公司名称不可为空", host.toast());
        host.type("input_company_name", "远景能源有限公司");
        tap(host.find("btn_save"));
        // Each refusal is checked only after the field before it has been filled: name, then type,
        // then address.
        assertEquals("请选择公司类型", host.toast());
        tap(Host.in(host.find("select_company_type"), "tv_data"));
        tap(host.findText("总包"));
        tap(host.find("btn_save"));
        assertEquals("请选择公司地址", host.toast());

        Bundle edit = new Bundle();
        // Page type 2 with a company bean passed in gets the edit toast asserted below on save.
        edit.putInt("EXTAR_PAGE_TYPE", 2);
        edit.putSerializable("EXTRA_COMPANY_INFO", company("4", "3D打印科技有限公司"));
        // Opened on top of the unfinished add form, on the same Host.
        open("AddCompanyActivity", edit);
        host.type("input_company_name", "3D打印科技股份有限公司");
        tap(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("修改成功", host.toast());
        // The record with customerId 4 in the store now carries the new name.
        assertEquals("3D打印科技股份有限公司", stored("customers", "customerId", 4).get("customerName").getAsString());

        // Same id and name but no city, area or detail, to check a stored address with only a
        // province.
        CompanyInfoBean provinceOnly = company("4", "3D打印科技股份有限公司"); // a stored company with a province only
        provinceOnly.setCustomerCity(null);
        provinceOnly.setCustomerArea(null);
        provinceOnly.setCustomerDetail(null);
        edit.putSerializable("EXTRA_COMPANY_INFO", provinceOnly);
        open("AddCompanyActivity", edit);
        // The address selector shows only the province when the other parts are null.
        assertEquals("江苏省", ((TextView) Host.in(host.find("select_company_address"), "tv_data")).getText().toString());
        tap(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("修改成功", host.toast());
        // Null city and detail come back from the save as empty strings, not as missing fields.
        assertEquals("", stored("customers", "customerId", 4).get("customerCity").getAsString());
        assertEquals("", stored("customers", "customerId", 4).get("customerDetail").getAsString());
    }

    /** C5: a customer's detail. */
    @Test
    public void customerDetail() throws Exception {
        login("13800000001");
        Bundle extras = new Bundle();
        extras.putString("EXTRA_CUSTOMER_ID", "1");
        open("CustomerDetailActivity", extras);
        // The personal value lists name, then gender, on separate lines.
        assertTrue(((TextView) host.find("tv_personal_value")).getText().toString().startsWith("王小明\n男\n"));
        assertEquals("华东建设集团", ((TextView) host.find("tv_belong_value")).getText().toString());
    }

    /** C6: company info, then its full detail. */
    @Test
    public void companyInfoAndDetail() throws Exception {
        login("13800000001");
        Bundle extras = new Bundle();
        extras.putString("EXTRA_CUSTOMER_ID", "3");
        JsonArray payments = Host.server().store.getAsJsonObject("customerModule").getAsJsonArray("contractPayments");
        // The copy becomes a rejected application (status 2) for customer 3 with id 90, which is
        // placed first so that a first-match lookup would reach it. The method assertion below
        // expects the other, instalment application instead.
        JsonObject rejected = payments.get(1).getAsJsonObject().deepCopy(); // a one-time application of its, rejected
        rejected.addProperty("customerContractPaymentId", 90);
        rejected.addProperty("customerId", 3);
        rejected.addProperty("status", 2);
        JsonArray reordered = new JsonArray();
        reordered.add(rejected);
        reordered.addAll(payments);
        // The store's array is replaced, because the copy had to go before the original entries.
        Host.server().store.getAsJsonObject("customerModule").add("contractPayments", reordered);
        open("/company_info", extras);
        assertEquals("华东建设集团", ((TextView) host.find("tv_name_value")).getText().toString());
        assertEquals("分期付款", ((TextView) host.find("tv_method_value")).getText().toString());
        tap(host.find("tv_show_company"));
        host.waitFor(1000);
        // The company detail begins with its code on its own line.
        assertTrue(((TextView) host.find("tv_detail_value")).getText().toString().startsWith("91310000MA1K000001\n"));
    }

    /** C7: a company's contacts; one is bound from the customer list, then unbound by its swipe menu. */
    @Test
    public void bindAndUnbindContact() throws Exception {
        login("13800000001");
        Bundle extras = new Bundle();
        extras.putSerializable("EXTRA_COMPANY_INFO", company("3", "华东建设集团"));
        open("ContactListActivity", extras);
        // The edit icon opens the customer list that contacts are bound from.
        tap(host.find("iv_right_edit"));
        host.waitFor(1000);
        // The 陈静 row is customer 2, as the store assertion below shows.
        tap(Host.in(host.row("陈静"), "btn_selected"));
        host.waitFor(1000);
        assertEquals("添加成功", host.toast());
        // After binding, customer 2's belongCompany is the company's id, 3.
        assertEquals(3, stored("customers", "customerId", 2).get("belongCompany").getAsInt());

        // The swipe on row 1 unbinds customer 2 while customer 1 stays bound, which pins which
        // record that row maps to.
        host.swipe("rv_contact_list", 1, 0);
        host.waitFor(1000);
        assertEquals("删除成功", host.toast());
        assertEquals(0, stored("customers", "customerId", 2).get("belongCompany").getAsInt());
        assertEquals(3, stored("customers", "customerId", 1).get("belongCompany").getAsInt());
    }

    /** C8: nothing ticked or nobody picked is refused; a ticked customer is handed to the picked member. */
    @Test
    public void handCustomerToTeammate() throws Exception {
        login("13800000001");
        Bundle extras = new Bundle();
        // Page type 1 gets the hand-over flow, which ends with the belongUser change checked
        // below.
        extras.putInt("EXTRA_PAGE_TYPE", 1);
        open("CustomerManageActivity", extras);
        tap(host.find("btn_next"));
        assertEquals("请选择需要分配的客户", host.toast());
        tap(Host.in(host.row("杨帆"), "cb_manage_cutomer"));
        tap(host.find("btn_next"));
        // Before the confirmation, the warning text must be on screen.
        host.findText("转移之后该客户无法使用合约付款");
        // The first save confirms the warning; the second, on the member list with nobody picked,
        // must be refused.
        tap(host.find("btn_save"));
        host.waitFor(1000);
        tap(host.find("btn_save"));
        assertEquals("请选择被分配成员", host.toast());
        tap(Host.in(host.row("李工"), "cb_assign_chose"));
        tap(host.find("btn_save"));
        host.waitFor(1500);
        // Customer 6, ticked in the 杨帆 row, now belongs to user 2.
        assertEquals(2, stored("customers", "customerId", 6).get("belongUser").getAsInt());
    }

    /** C9: missing fields are refused in order; a complete application is stored as pending. */
    @Test
    public void applyContractPayment() throws Exception {
        login("13800000001");
        Bundle extras = new Bundle();
        extras.putSerializable("EXTRA_COMPANY_INFO", company("4", "3D打印科技有限公司"));
        open("ContractPaymentActivity", extras);
        // Choosing instalment first makes the first save ask for the advance proportion; switching
        // to full payment drops that check.
        tap(host.find("rb_payment_instalment"));
        tap(host.find("btn_save"));
        assertEquals("请选择预付款比例", host.toast());
        tap(host.find("rb_payment_full"));
        tap(host.find("btn_save"));
        assertEquals("请选择付款时间", host.toast());
        tap(host.find("select_pay_time"));
        // Picking 星期一 is stored as payDate 1, asserted below.
        tap(host.findText("星期一"));
        tap(host.find("btn_save"));
        assertEquals("请选择生效时间", host.toast());
        tap(Host.in(host.find("select_start_time"), "tv_data"));
        // The start date picker is confirmed with its initial date.
        tap(host.findText("确定"));
        tap(host.find("btn_save"));
        assertEquals("请输入单笔订单金额", host.toast());
        host.type("input_single_amount", "1000");
        tap(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("提交成功", host.toast());
        JsonObject applied = null;
        // The loop has no break, so the last application for customer 4 wins, which is the newly
        // added one.
        for (JsonElement item : Host.server().store.getAsJsonObject("customerModule").getAsJsonArray("contractPayments")) {
            if (item.getAsJsonObject().get("customerId").getAsInt() == 4) applied = item.getAsJsonObject();
        }
        // The new application is stored as pending (status 1), and full payment gives a single
        // plan of "100".
        assertEquals(1, applied.get("status").getAsInt());
        assertEquals(1, applied.get("payDate").getAsInt());
        assertEquals("100", applied.getAsJsonArray("plans").get(0).getAsJsonObject().get("paymentProportion").getAsString());
    }

    /** C10: a reject needs a reason; a rejected and a passed application change state. */
    @Test
    public void auditContractPayment() throws Exception {
        login("13800000001");
        Bundle extras = new Bundle();
        // Page type 1 with an application id gets the screen's approve and reject buttons.
        extras.putInt("page_type", 1);
        extras.putString("contract_payment_id", "2");
        open("/contract_detail", extras);
        assertTrue(((TextView) host.find("tv_info_value")).getText().toString().startsWith("蓝天物业管理有限公司"));
        tap(host.find("btn_no"));
        // Confirming before a reason has been typed must be refused.
        tap(host.find("tv_confirm"));
        assertEquals("请先开启选择开关再输入驳回原因", host.toast());
        host.type("et_dialog_input", "资料不全");
        tap(host.find("tv_confirm"));
        host.waitFor(1000);
        assertEquals("已驳回", host.toast());
        assertEquals(2, stored("contractPayments", "customerContractPaymentId", 2).get("status").getAsInt());

        // The same Bundle is reused with only the application id changed.
        extras.putString("contract_payment_id", "3");
        open("/contract_detail", extras);
        tap(host.find("btn_yes"));
        host.waitFor(1000);
        assertEquals("已通过", host.toast());
        assertEquals(3, stored("contractPayments", "customerContractPaymentId", 3).get("status").getAsInt());
        // Application 1 is checked to hold status 2 after application 3 passes.
        assertEquals(2, stored("contractPayments", "customerContractPaymentId", 1).get("status").getAsInt());
    }
}
