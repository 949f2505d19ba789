package com.calvirex.module_login;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import app.cache.CacheStore;
import com.calvirex.app.start.Host;
import com.calvirex.app.ui.MainActivity;
import com.calvirex.module_base.bean.AppServer;
import com.calvirex.module_base.bean.LoginInfoBean;
import com.calvirex.module_base.views.ClearBtnEditText;
import com.calvirex.module_base.views.HidePassEditText;
import com.calvirex.module_login.ui.ForgetSecondActivity;
import com.calvirex.module_login.ui.ForgetThirdActivity;
import com.calvirex.module_login.ui.InitLoginPwdActivity;
import com.calvirex.module_login.ui.LoginActivity;
import com.calvirex.module_login.ui.RegisterActivity;
import com.calvirex.module_login.ui.SettingPwdActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.waimai.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Host host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private void openLogin() throws Exception {
        host = new Host();
        host.open("/login", new Bundle());
    }

    /** The code the server texted to a phone for a purpose (mold), and one that differs from it. */
    private static String[] codes(String phone, String mold) throws IOException {
        String code = Host.server().store.getAsJsonObject("smsCodes").get(phone + "/" + mold).getAsString();
        return new String[]{code, code.equals("0000") ? "1111" : "0000"};
    }

    /** L1, L6: the seed account logs in, its info and menu are stored, /main opens; its phone is filled in next time. */
    @Test
    public void seedAccountLogsInAndIsFilledInNextTime() throws Exception {
        host = new Host().login("13800000001", "123456");
        LoginInfoBean info = CacheStore.INSTANCE.getLoginInfo().getValue();
        assertEquals(Host.server().user("phone", "13800000001").get("userToken").getAsString(), info.getUserToken());
        assertEquals(3, CacheStore.INSTANCE.getPermissions().getValue().size());
        assertEquals(MainActivity.class, host.current().getClass());

        host.close();
        CacheStore.INSTANCE.getLegacyStore().setCachedValue(null);
        openLogin();
        assertEquals("13800000001", ((ClearBtnEditText) host.find("et_tel")).getText().replace(" ", ""));
    }

    /** L1: a short phone keeps the button disabled and is refused; a wrong password shows the server's message. */
    @Test
    public void badPhoneAndWrongPasswordAreRefused() throws Exception {
        openLogin();
        host.type("et_tel", "1380000000");
        host.type("et_pass", "123456");
        assertFalse(host.find("btn_login").isEnabled());
        ((HidePassEditText) host.find("et_pass")).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("手机号码格式不正确，请检查", host.toast());

        host.type("et_tel", "13800000001");
        host.type("et_pass", "654321");
        assertTrue(host.find("btn_login").isEnabled());
        host.click(host.find("btn_login"));
        host.waitFor(1000);
        assertEquals("密码错误", host.toast());
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    /** L2: an account not yet active sets its password first; a mismatch is refused; then it logs in anew. */
    @Test
    public void inactiveAccountSetsItsPasswordFirst() throws Exception {
        JsonObject user = Host.server().user("phone", "13800000002");
        user.addProperty("isActive", 0);
        try {
            host = new Host().login("13800000002", "123456");
            assertEquals(InitLoginPwdActivity.class, host.current().getClass());
            host.type("et_pass", "abc123");
            host.type("et_pass_confirm", "abc124");
            host.click(host.find("btn_confirm"));
            assertEquals("两次密码输入不一致，请检查", host.toast());
            host.type("et_pass_confirm", "abc123");
            // A person takes a moment to retype: the button ignores a second tap within 500 ms.
            host.waitFor(500);
            host.click(host.find("btn_confirm"));
            host.waitFor(1000);
            assertEquals(LoginActivity.class, host.current().getClass());
            assertEquals("abc123", user.get("loginPwd").getAsString());
            assertEquals(1, user.get("isActive").getAsInt());
        } finally {
            user.addProperty("loginPwd", "123456");
            user.addProperty("isActive", 1);
        }
    }

    /** L3, L4: a new phone gets a code, a wrong one is refused, the right one leads to the passwords; the account logs in. */
    @Test
    public void newAccountRegistersWithTheTextedCodeAndLogsIn() throws Exception {
        String phone = "13912345678";
        try {
            openLogin();
            host.click(host.find("btn_register"));
            assertEquals(RegisterActivity.class, host.current().getClass());
            host.type("et_phone", phone);
            host.click(host.find("btn_get_code"));
            host.waitFor(500);
            assertEquals("验证码已发送", host.toast());
            assertFalse(host.find("btn_get_code").isEnabled());
            String[] codes = codes(phone, "4");
            host.type("et_verify_code", codes[1]);
            host.click(host.find("btn_confirm"));
            host.waitFor(500);
            assertEquals("验证码错误", host.toast());
            host.type("et_verify_code", codes[0]);
            host.click(host.find("btn_confirm"));
            host.waitFor(500);

            assertEquals(SettingPwdActivity.class, host.current().getClass());
            host.type("et_pass", "abc123");
            host.type("et_pass_confirm", "abc123");
            host.click(host.find("btn_confirm"));
            host.waitFor(500);
            assertEquals("注册成功", host.toast());
            assertEquals(LoginActivity.class, host.current().getClass());
            host.login(phone, "abc123");
            assertEquals(Router.getActivity("/authentication"), host.current().getClass());
        } finally {
            for (JsonElement user : Host.server().store.getAsJsonArray("users")) {
                if (phone.equals(user.getAsJsonObject().get("phone").getAsString())) {
                    Host.server().store.getAsJsonArray("users").remove(user);
                    break;
                }
            }
        }
    }

    /** L5: the account's phone gets a code, a wrong one is refused, the right one lets a new password in. */
    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        JsonObject user = Host.server().user("phone", "13800000002");
        try {
            openLogin();
            host.click(host.find("tv_forget"));
            host.type("et_phone", "13800000002");
            host.click(host.find("btn_confirm"));
            host.waitFor(500);
            assertEquals(ForgetSecondActivity.class, host.current().getClass());
            String[] codes = codes("13800000002", "1");
            host.type("et_verify_code", codes[1]);
            host.waitFor(500);
            assertEquals("验证码错误", host.toast());
            host.type("et_verify_code", codes[0]);
            host.waitFor(500);

            assertEquals(ForgetThirdActivity.class, host.current().getClass());
            host.type("et_pass", "abc123");
            host.type("et_pass_confirm", "abc123");
            host.click(host.find("btn_confirm"));
            host.waitFor(500);
            assertEquals(LoginActivity.class, host.current().getClass());
            assertEquals("abc123", user.get("loginPwd").getAsString());
            JsonElement token = user.get("userToken");
            host.login("13800000002", "abc123");
            assertNotEquals(token, user.get("userToken"));
        } finally {
            user.addProperty("loginPwd", "123456");
        }
    }

    /** L5 rule: a phone without an account is refused when its code is asked for (step two opens all the same). */
    @Test
    public void resetForAnUnknownPhoneIsRefused() throws Exception {
        openLogin();
        host.click(host.find("tv_forget"));
        host.type("et_phone", "13999999999");
        host.click(host.find("btn_confirm"));
        host.waitFor(500);
        assertEquals(ForgetSecondActivity.class, host.current().getClass());
        assertEquals("该手机号未注册", host.toast());
    }

    /** S8: a reply saying the session expired toasts its message and opens /login; an unknown host gives its text. */
    @Test
    public void expiredSessionLeadsToLoginAndNetworkErrorsGiveTheirTexts() throws Exception {
        host = new Host();
        Bundle extras = new Bundle();
        extras.putString("EXTRA_INIT_PHONE", "13800000001");
        host.open("/init_pwd", extras);
        host.type("et_pass", "abc123");
        host.type("et_pass_confirm", "abc123");
        host.click(host.find("btn_confirm"));
        host.waitFor(1000);
        assertEquals("登录已过期，请重新登录", host.toast());
        assertEquals(LoginActivity.class, host.current().getClass());

        CacheStore.INSTANCE.getServerConfig().setValue(new AppServer("no-such-host.invalid", 80, "api", false));
        host.login("13800000001", "123456");
        assertEquals("网络出现问题", host.toast());
    }
}
