package com.calvirex.module_mine;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.cache.CacheStore;
import com.calvirex.app.start.Host;
import com.calvirex.app.ui.MainActivity;
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout;
import com.calvirex.module_base.bean.TeampersonListBean;
import com.calvirex.module_base.views.form.FormInputView;
import com.calvirex.module_login.ui.LoginActivity;
import com.calvirex.module_mine.ui.FaceManageActivity;
import com.calvirex.module_mine.ui.ModifyNameActivity;
import com.calvirex.module_mine.ui.ModifyPwdActivity;
import com.calvirex.module_mine.ui.SalesTeamActivity;
import com.calvirex.module_mine.ui.SettingActivity;
import com.calvirex.module_mine.ui.TeamListActivity;
import com.calvirex.module_mine.ui.TeamSearchActivity;
import com.calvirex.module_mine.ui.UserInfoActivity;
import com.calvirex.module_mine.ui.authentication.AreaManageActivity;
import com.calvirex.module_mine.ui.authentication.AuthenticationActivity;
import com.calvirex.module_mine.ui.authentication.SelectAreaActivity;
import com.calvirex.module_mine.ui.outsource.ApplyListActivity;
import com.calvirex.module_mine.ui.outsource.JoinActivity;
import com.calvirex.module_mine.ui.outsource.MemberDetailActivity;
import com.calvirex.module_mine.ui.outsource.OutsourceTeamActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /** Logs in through the login screen (13800000001 leads an outsource team; 13800000002 has no menus). */
    private static Host login(String phone, String password) throws Exception {
        return new Host().login(phone, password);
    }

    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** Taps a form row through its full-width button. */
    private void tapRow(View row) {
        host.click(Host.in(row, "btn_full_click"));
        host.waitFor(1000);
    }

    /** The screen's title: a QMUITopBar shows it in a QMUIQQFaceView, which is no TextView. */
    private String title() {
        return ((QMUITopBar) host.find("top_bar")).getTitle().toString();
    }

    /** Logs the team leader in and shows the mine tab. */
    private void mineTab() throws Exception {
        host = login("13800000001", "123456");
        ((ViewPager) host.find("vp_2")).setCurrentItem(2);
        host.waitFor(300);
    }

    private static JsonObject user(String userId) throws Exception {
        return Host.server().user("userId", userId);
    }

    private static JsonObject member(String deptId, String userId) throws Exception {
        for (JsonElement group : Host.server().store.getAsJsonObject("mineModule").getAsJsonArray("outsourceGroups")) {
            if (!group.getAsJsonObject().get("deptId").getAsString().equals(deptId)) continue;
            for (JsonElement member : group.getAsJsonObject().getAsJsonArray("members")) {
                if (member.getAsJsonObject().get("userId").getAsString().equals(userId)) return member.getAsJsonObject();
            }
        }
        return null;
    }

    /** M1: the tab shows the profile and the entries the permissions allow; an entry opens its screen. */
    @Test
    public void mineTabShowsProfileAndPermittedEntries() throws Exception {
        mineTab();
        assertEquals("张经理", text("tv_user_name"));
        for (String entry : new String[]{"selcect_verify", "select_customer", "select_team", "select_out_source", "select_competition_record"}) {
            assertEquals(entry, View.VISIBLE, host.find(entry).getVisibility());
        }
        tapRow(host.find("select_team"));
        assertTrue(host.current() instanceof TeamListActivity);
    }

    /** M2: a photo picked from the phone is cropped, uploaded, kept as the account's avatar and as the cached one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // the crop frame needs a phone's screen
    public void avatarIsUploaded() throws Exception {
        mineTab();
        host.click(host.find("rl_base_info"));
        assertTrue(host.current() instanceof UserInfoActivity);
        host.click(host.find("riv_user_avatar"));
        host.waitFor(2000);
        host.click(host.find("btnCheck", 1));
        host.click(host.find("picture_tv_ok"));
        host.waitFor(2000);
        host.click(host.find("bt_ok"));
        host.waitFor(3000);
        assertEquals("头像上传成功", host.toast());
        String avatar = user("1").get("avatar").getAsString();
        byte[] stored = Base64.getDecoder().decode(Host.server().store.getAsJsonObject("files").get(avatar.substring(avatar.indexOf("/upload/"))).getAsString());
        assertEquals(400, ImageIO.read(new ByteArrayInputStream(stored)).getWidth()); // the crop's 400x400 picture
        assertEquals(avatar, CacheStore.INSTANCE.getToken().get());
    }

    /** M3: the name screen, which nothing opens, opens by the start's open command. */
    @Test
    public void nameScreenOpens() throws Exception {
        host = new Host();
        host.open(ModifyNameActivity.class.getName(), new Bundle());
        assertEquals("姓名", title());
    }

    /** M4: log out after the confirmation: the server drops the token and the app is at the login screen. */
    @Test
    public void logOutAfterConfirmation() throws Exception {
        mineTab();
        host.click(host.find("iv_mine_setting"));
        assertTrue(host.current() instanceof SettingActivity);
        host.click(host.find("btn_logo_out"));
        host.click(host.findText("确定"));
        host.waitFor(1500);
        assertEquals("已退出", host.toast());
        assertTrue(host.current() instanceof LoginActivity);
        assertFalse(user("1").has("userToken"));
    }

    private void changePassword(String old, String fresh, String again) {
        host.type("et_old_pass", old);
        host.type("et_pass", fresh);
        host.type("et_pass_confirm", again);
        host.click(host.find("btn_confirm"));
        host.waitFor(800);
    }

    /** M5: the old password must be right, the new one 6–18 characters and typed twice alike; then it works. */
    @Test
    public void passwordIsChecked() throws Exception {
        mineTab();
        host.click(host.find("iv_mine_setting"));
        tapRow(host.find("select_pwd"));
        assertTrue(host.current() instanceof ModifyPwdActivity);
        try {
            changePassword("1234567890123456789", "654321", "654321");
            assertEquals("请输入6-18位的旧密码", host.toast());
            changePassword("123456", "1234567890123456789", "1234567890123456789");
            assertEquals("请输入6-18位的新密码", host.toast());
            changePassword("123456", "654321", "654322");
            assertEquals("两次密码输入不一致，请检查", host.toast());
            changePassword("000000", "654321", "654321");
            assertEquals("旧密码错误", host.toast());
            changePassword("123456", "654321", "654321");
            assertEquals("密码修改成功", host.toast());
            host.close();
            host = login("13800000001", "654321");
            assertTrue(host.current() instanceof MainActivity);
        } finally {
            user("1").addProperty("loginPwd", "123456");
        }
    }

    /** M6: the chosen card style is saved on the server and kept for the next visit. */
    @Test
    public void cardStyleIsSaved() throws Exception {
        mineTab();
        tapRow(host.find("select_vcard_manage"));
        host.click(Host.in(host.row("rv_bg_list", 2), "cb_vcard_type"));
        host.click(host.find("btn_save"));
        host.waitFor(1000);
        assertEquals("已保存", host.toast());
        assertEquals(3, user("1").get("cardIndex").getAsInt());
        assertEquals(Integer.valueOf(3), CacheStore.INSTANCE.getUpdateVersion().get());
    }

    /** M7: the stored profile fills the form; a missing field gives its message; the edit is saved. */
    @Test
    public void profileIsCheckedAndSaved() throws Exception {
        mineTab();
        tapRow(host.find("selcect_verify"));
        assertTrue(host.current() instanceof AuthenticationActivity);
        assertEquals("张经理", ((FormInputView) host.find("input_user_name")).getText());
        host.click(host.find("cb_hvac"));
        host.click(host.find("cb_electrical"));
        host.click(host.find("btn_save"));
        assertEquals("专业不可为空", host.toast());
        host.waitFor(600);
        host.click(host.find("cb_weak_current"));
        host.click(host.find("btn_save"));
        host.waitFor(1500);
        assertEquals("已完善", host.toast());
        JsonObject saved = Host.server().store.getAsJsonObject("mineModule").getAsJsonObject("authentications").getAsJsonObject("1");
        assertEquals("弱电", saved.get("major").getAsString());
        assertEquals("上海市", saved.getAsJsonArray("details").get(0).getAsJsonObject().get("province").getAsString());
    }

    /** M8: areas are picked province → city → district from the app's own data; none ticked is refused. */
    @Test
    public void areasArePickedDownToDistrict() throws Exception {
        host = new Host();
        host.open(AreaManageActivity.class.getName(), new Bundle());
        host.click(host.find("btn_save"));
        tapRow(Host.in(host.row("rv_address_list", 1), "select_area_value"));
        tapRow(Host.in(host.row("rv_address_list", 0), "select_area_value"));
        assertTrue(host.current() instanceof SelectAreaActivity);
        host.click(host.find("iv_right_btn"));
        assertEquals("请选择服务地区", host.toast());
        host.click(Host.in(host.row("rv_address_list", 0), "btn_select"));
        host.click(host.find("iv_right_btn"));
        assertTrue(host.current() instanceof AreaManageActivity);
        assertEquals("上海市-上海市-黄浦区", ((TextView) Host.in(host.row("rv_area_list", 0), "tv_selected_value")).getText().toString());
    }

    /** M9: the team lists the teammates; its search refuses an empty key and finds by name. */
    @Test
    public void teamIsListedAndSearched() throws Exception {
        mineTab();
        tapRow(host.find("select_team"));
        assertNotNull(host.findText("李工"));
        host.click(host.find("layout_search"));
        assertTrue(host.current() instanceof TeamSearchActivity);
        host.search("et_top_search", "");
        assertEquals("搜索内容不可为空", host.toast());
        host.search("et_top_search", "李工");
        host.waitFor(1000);
        RecyclerView results = (RecyclerView) host.find("rv_search_list");
        assertEquals(1, results.getAdapter().getItemCount());
    }

    /** M9: a teammate without a name is listed and found by phone, like the others. */
    @Test
    public void teammateWithoutANameIsListedAndSearched() throws Exception {
        JsonObject nameless = user("2").deepCopy();
        nameless.addProperty("userId", 7);
        nameless.addProperty("phone", "13800000007");
        nameless.addProperty("realName", "");
        Host.server().store.getAsJsonArray("users").add(nameless);
        mineTab();
        tapRow(host.find("select_team"));
        assertTrue(host.current() instanceof TeamListActivity);
        assertEquals(7, ((RecyclerView) host.find("rv_teamate_list")).getAdapter().getItemCount());
        host.click(host.find("layout_search"));
        host.search("et_top_search", "13800000007");
        host.waitFor(1000);
        assertEquals(1, ((RecyclerView) host.find("rv_search_list")).getAdapter().getItemCount());
    }

    /** M10: the sales team screen, which nothing opens, opens by the start's open command; its search bar opens the team search. */
    @Test
    public void salesTeamOpensTheSearch() throws Exception {
        host = login("13800000001", "123456");
        host.open(SalesTeamActivity.class.getName(), new Bundle());
        host.waitFor(1000);
        host.click(host.find("rl_top_search"));
        assertTrue(host.current() instanceof TeamSearchActivity);
    }

    /** M11: the leader sees the team and renames it (an empty name is refused); someone without a team creates one. */
    @Test
    public void outsourceTeamIsRenamedAndCreated() throws Exception {
        mineTab();
        tapRow(host.find("select_out_source"));
        assertTrue(host.current() instanceof OutsourceTeamActivity);
        assertNotNull(host.findText("张经理"));
        host.click(host.find("iv_right_edit"));
        host.type("et_dialog_input", "");
        host.click(host.find("tv_confirm"));
        assertEquals("团队名称不可为空", host.toast());
        host.waitFor(600);
        host.type("et_dialog_input", "张经理外协队");
        host.click(host.find("tv_confirm"));
        host.waitFor(1000);
        assertEquals("已修改", host.toast());
        assertEquals("张经理外协队", text("tv_title"));
        host.close();
        host = login("13800000002", "123456");
        host.open(OutsourceTeamActivity.class.getName(), new Bundle());
        host.waitFor(1000);
        host.click(host.find("btn_create"));
        host.type("et_dialog_input", "李工小队");
        host.click(host.find("tv_confirm"));
        host.waitFor(1000);
        assertEquals("创建成功", host.toast());
        String created = null;
        for (JsonElement group : Host.server().store.getAsJsonObject("mineModule").getAsJsonArray("outsourceGroups")) {
            if (group.getAsJsonObject().get("name").getAsString().equals("李工小队")) created = group.getAsJsonObject().get("deptId").getAsString();
        }
        assertEquals(1, member(created, "2").get("isLeader").getAsInt());
        assertEquals("李工小队", text("tv_title"));
    }

    /** M12: someone applies to join a group; applying again while waiting is refused. */
    @Test
    public void joinIsAppliedOnce() throws Exception {
        host = login("13800000002", "123456");
        host.open(JoinActivity.class.getName(), new Bundle());
        host.waitFor(1000);
        host.click(Host.in(host.row("rv_team_list", 1), "tv_apply"));
        host.waitFor(1000);
        assertEquals("已申请", host.toast());
        assertEquals(1, member("22", "2").get("userStatus").getAsInt());
        host.click(Host.in(host.row("rv_team_list", 1), "tv_apply"));
        host.waitFor(1000);
        assertEquals("已申请，请等待负责人审核", host.toast());
    }

    /** M13: the leader approves an applicant, who becomes a member. */
    @Test
    public void applicantIsApproved() throws Exception {
        mineTab();
        tapRow(host.find("select_out_source"));
        host.click(host.find("iv_right_btn"));
        assertTrue(host.current() instanceof ApplyListActivity);
        host.waitFor(500);
        host.click(Host.in(host.row("recyclerView", 1), "tv_agree"));
        host.click(host.findText("同意"));
        host.waitFor(1000);
        assertEquals("已通过", host.toast());
        assertEquals(2, member("21", "202").get("userStatus").getAsInt());
    }

    /** M14: the leader opens a member and removes them after confirming. */
    @Test
    public void memberIsRemovedAfterConfirmation() throws Exception {
        mineTab();
        tapRow(host.find("select_out_source"));
        host.click(host.row("rvf_outsource_list", 1));
        assertTrue(host.current() instanceof MemberDetailActivity);
        host.click(host.find("iv_right_btn"));
        assertNotNull(host.findText("是否删除该成员？"));
        host.click(host.findText("确定"));
        host.waitFor(1000);
        assertEquals("删除成功", host.toast());
        assertEquals(4, member("21", "201").get("userStatus").getAsInt());
    }

    /** M14: the leader's own entry shows what his profile holds: its service areas, device kinds by name and ID photo. */
    @Test
    public void ownMemberDetailShowsTheProfile() throws Exception {
        mineTab();
        tapRow(host.find("select_out_source"));
        host.click(host.row("rvf_outsource_list", 0));
        TextView value = (TextView) host.find("tv_right_value");
        ClickableSpan[] links = ((Spanned) value.getText()).getSpans(0, value.length(), ClickableSpan.class);
        assertEquals(1, ((BGASortableNinePhotoLayout) host.find("snpl_id_photos")).getData().size());
        links[0].onClick(value);
        host.waitFor(300);
        assertEquals("上海市-上海市-浦东新区", text("tv_item_value"));
        host.back();
        links[1].onClick(value);
        host.waitFor(300);
        assertEquals("空调", text("tv_item_value"));
    }

    /** M15: the face-check screen, which nothing opens, opens by the start's open command. */
    @Test
    public void faceCheckOpens() throws Exception {
        host = new Host();
        host.open(FaceManageActivity.class.getName(), new Bundle());
        assertEquals("人脸检测", title());
    }
}
