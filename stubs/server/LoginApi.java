/*
 * The login module's endpoints on the server stand-in: verify codes, registration, the phone check
 * and the password reset, and the first-login password change. The codes it issues are kept in the
 * store under "smsCodes" (by phone and purpose) and printed to System.err, the way a real server
 * would text them.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;

final class LoginApi {
    /** The purposes ("mold") of a verify code, as the app sends them. */
    private static final String RESET = "1";
    private static final String REGISTER = "4";
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginApi() {
    }

    static void register(StubServer s) {
        s.onOpen("api/message/sendSmsCode", call -> sendCode(s, call));
        s.onOpen("api/user/register", call -> register(s, call));
        s.onOpen("api/user/checkPlantFormPhone", call -> s.user("phone", call.get("phone")) == null
                ? StubServer.fail(10001, "该手机号未注册") : done("手机号已注册"));
        s.onOpen("api/user/forgetPwd", call -> resetPassword(s, call));
        s.on("api/user/modifyInitPwd", call -> {
            JsonObject failure = checkPasswords(call);
            if (failure != null) return failure;
            call.user.addProperty("loginPwd", call.get("newPwd"));
            call.user.addProperty("isActive", 1);
            return done("修改成功");
        });
    }

    private static JsonObject sendCode(StubServer s, StubServer.Call call) {
        String phone = call.get("phone");
        String mold = call.get("mold");
        if (!phone.matches("^1[3-9]\\d{9}$")) return StubServer.fail(10001, "手机号码格式不正确");
        boolean known = s.user("phone", phone) != null;
        if (REGISTER.equals(mold) && known) return StubServer.fail(10001, "该手机号已注册");
        if (RESET.equals(mold) && !known) return StubServer.fail(10001, "该手机号未注册");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        codes(s).addProperty(phone + "/" + mold, code);
        System.err.println("[server] verify code for " + phone + " (mold " + mold + "): " + code);
        return done("验证码已发送");
    }

    /** isCheckCode 1 only checks the code; 0 checks it again and creates the account. */
    private static JsonObject register(StubServer s, StubServer.Call call) {
        String phone = call.get("phone");
        if (s.user("phone", phone) != null) return StubServer.fail(10001, "该手机号已注册");
        JsonObject failure = checkCode(s, call, REGISTER);
        if (failure != null || "1".equals(call.get("isCheckCode"))) return failure != null ? failure : done("验证通过");
        failure = checkPasswords(call);
        if (failure != null) return failure;
        JsonObject user = s.store.getAsJsonObject("registeredUser").deepCopy();
        int id = 0;
        for (com.google.gson.JsonElement other : s.store.getAsJsonArray("users")) {
            id = Math.max(id, other.getAsJsonObject().get("userId").getAsInt());
        }
        user.addProperty("userId", id + 1);
        user.addProperty("phone", phone);
        user.addProperty("loginPwd", call.get("newPwd"));
        s.store.getAsJsonArray("users").add(user);
        codes(s).remove(phone + "/" + REGISTER);
        return done("注册成功");
    }

    /** isCheckCode 1 only checks the code; 0 checks it again and sets the new password. */
    private static JsonObject resetPassword(StubServer s, StubServer.Call call) {
        JsonObject user = s.user("phone", call.get("phone"));
        if (user == null) return StubServer.fail(10001, "该手机号未注册");
        JsonObject failure = checkCode(s, call, RESET);
        if (failure != null || "1".equals(call.get("isCheckCode"))) return failure != null ? failure : done("验证通过");
        failure = checkPasswords(call);
        if (failure != null) return failure;
        user.addProperty("loginPwd", call.get("newPwd"));
        codes(s).remove(call.get("phone") + "/" + RESET);
        return done("密码已重置");
    }

    private static JsonObject checkCode(StubServer s, StubServer.Call call, String mold) {
        String issued = codes(s).has(call.get("phone") + "/" + mold)
                ? codes(s).get(call.get("phone") + "/" + mold).getAsString() : null;
        return issued != null && issued.equals(call.get("checkCode")) ? null : StubServer.fail(10001, "验证码错误");
    }

    private static JsonObject checkPasswords(StubServer.Call call) {
        String password = call.get("newPwd");
        if (!password.matches("^.{6,18}$")) return StubServer.fail(10001, "请输入6-18位的新密码");
        if (!password.equals(call.get("newPwdRep"))) return StubServer.fail(10001, "两次密码输入不一致");
        return null;
    }

    private static JsonObject codes(StubServer s) {
        if (!s.store.has("smsCodes")) s.store.add("smsCodes", new JsonObject());
        return s.store.getAsJsonObject("smsCodes");
    }

    private static JsonObject done(String message) {
        return StubServer.ok(new JsonPrimitive(message));
    }
}
