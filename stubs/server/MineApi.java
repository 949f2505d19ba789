/*
 * The mine module's endpoints on the server stand-in: the avatar, log out, the password, the card
 * style, the profile (authentication), the department tree and the outsource groups. Its own data is
 * kept under "mineModule": the department tree, each user's profile by user id, and the outsource
 * groups with their members (userStatus 1 applied, 2 member, 3 refused, 4 removed, 5 joined another
 * group).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.StubServer.number;
import static server.StubServer.str;

final class MineApi {
    private MineApi() {
    }

    static void register(StubServer s) {
        s.on("api/user/uploadPortrait", call -> portrait(s, call));
        s.on("api/user/logout", call -> {
            call.user.remove("userToken");
            return done("已退出");
        });
        s.on("api/user/modifyPwd", MineApi::password);
        s.on("api/user/updateBusinessCardStyle", call -> {
            int index = number(call.get("cardIndex"));
            if (index < 1 || index > 6) return StubServer.fail(10001, "名片样式不存在");
            call.user.addProperty("cardIndex", index);
            return done("已保存");
        });
        s.on("api/authentication/detail", call -> {
            JsonElement saved = data(s).getAsJsonObject("authentications").get(id(call.user));
            return StubServer.ok(saved == null ? JsonNull.INSTANCE : saved);
        });
        s.on("api/authentication/add", call -> authenticate(s, call, false));
        s.on("api/authentication/edit", call -> authenticate(s, call, true));
        s.on("api/dept/selectTreeList", call -> StubServer.ok(data(s).get("depts")));
        s.on("api/outsourcing/list", call -> members(s, call));
        s.on("api/outsourcing/groupList", call -> groups(s, call));
        s.on("api/outsourcing/groupAdd", call -> createGroup(s, call));
        s.on("api/outsourcing/groupEdit", call -> {
            JsonObject group = led(s, call);
            if (group == null) return StubServer.fail(10001, "只有负责人可以修改团队名称");
            if (call.get("name").trim().isEmpty()) return StubServer.fail(10001, "团队名称不可为空");
            group.addProperty("name", call.get("name").trim());
            return done("已修改");
        });
        s.on("api/outsourcing/join", call -> join(s, call));
        s.on("api/outsourcing/audit", call -> audit(s, call));
        s.on("api/outsourcing/userStatusChange", call -> {
            JsonObject group = led(s, call);
            JsonObject member = group == null ? null : member(group, call.get("userId"));
            if (member == null) return StubServer.fail(10001, "成员不存在");
            if (number(str(member, "isLeader")) == 1) return StubServer.fail(10001, "负责人不可删除");
            member.addProperty("userStatus", 4);
            return done("删除成功");
        });
    }

    private static JsonObject data(StubServer s) {
        return s.store.getAsJsonObject("mineModule");
    }

    private static JsonObject done(String message) {
        return StubServer.ok(new JsonPrimitive(message));
    }

    private static String id(JsonObject user) {
        return str(user, "userId");
    }

    private static String nextId(StubServer s) {
        int next = data(s).get("nextId").getAsInt();
        data(s).addProperty("nextId", next + 1);
        return String.valueOf(next);
    }

    private static JsonObject portrait(StubServer s, StubServer.Call call) {
        String avatar = s.keep(call, "avatar/" + nextId(s));
        if (avatar == null) return StubServer.fail(10001, "请选择图片");
        call.user.addProperty("avatar", avatar);
        return StubServer.ok(new JsonPrimitive(avatar));
    }

    private static JsonObject password(StubServer.Call call) {
        if (!str(call.user, "loginPwd").equals(call.get("oldPwd"))) return StubServer.fail(10001, "旧密码错误");
        if (!call.get("newPwd").matches("^.{6,18}$")) return StubServer.fail(10001, "请输入6-18位的新密码");
        if (!call.get("newPwd").equals(call.get("newPwdRep"))) return StubServer.fail(10001, "两次密码输入不一致");
        call.user.addProperty("loginPwd", call.get("newPwd"));
        return done("密码修改成功");
    }

    /** The form comes as the JSON body; an edit must name the profile the user already has. */
    private static JsonObject authenticate(StubServer s, StubServer.Call call, boolean edit) {
        JsonObject form = JsonParser.parseString(call.body.isEmpty() ? "{}" : call.body).getAsJsonObject();
        JsonObject saved = data(s).getAsJsonObject("authentications");
        JsonElement old = saved.get(id(call.user));
        if (str(form, "userName").trim().isEmpty()) return StubServer.fail(10001, "姓名不能为空");
        if (edit && (old == null || !str(old.getAsJsonObject(), "authenticationId").equals(str(form, "authenticationId")))) {
            return StubServer.fail(10001, "资料不存在");
        }
        form.addProperty("authenticationId", edit ? str(form, "authenticationId") : nextId(s));
        saved.add(id(call.user), form);
        call.user.addProperty("realName", str(form, "userName"));
        call.user.addProperty("authenticationFlag", 1);
        return done("已完善");
    }

    private static JsonObject member(JsonObject group, String userId) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (str(member.getAsJsonObject(), "userId").equals(userId)) return member.getAsJsonObject();
        }
        return null;
    }

    /** The group the user is a member of (userStatus 2), or null. */
    private static JsonObject ownGroup(StubServer s, JsonObject user) {
        for (JsonElement group : data(s).getAsJsonArray("outsourceGroups")) {
            JsonObject member = member(group.getAsJsonObject(), id(user));
            if (member != null && number(str(member, "userStatus")) == 2) return group.getAsJsonObject();
        }
        return null;
    }

    /** The group named by deptId when the caller leads it, or null. */
    private static JsonObject led(StubServer s, StubServer.Call call) {
        JsonObject group = ownGroup(s, call.user);
        if (group == null || !str(group, "deptId").equals(call.get("deptId"))) return null;
        return number(str(member(group, id(call.user)), "isLeader")) == 1 ? group : null;
    }

    private static JsonObject leader(JsonObject group) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (number(str(member.getAsJsonObject(), "isLeader")) == 1) return member.getAsJsonObject();
        }
        return new JsonObject();
    }

    /**
     * The caller's group: its members of the asked userStatus, or every applicant when none is asked; a member who
     * is a user takes working hours, range, major, photos, service areas and device kinds (by name) from their profile.
     */
    private static JsonObject members(StubServer s, StubServer.Call call) {
        JsonArray found = new JsonArray();
        JsonObject group = ownGroup(s, call.user);
        if (group == null) return StubServer.ok(found);
        for (JsonElement item : group.getAsJsonArray("members")) {
            JsonObject member = item.getAsJsonObject();
            boolean wanted = call.get("userStatus").isEmpty() ? number(str(member, "isLeader")) != 1
                    : str(member, "userStatus").equals(call.get("userStatus"));
            if (!wanted) continue;
            JsonObject person = member.deepCopy();
            JsonObject profile = data(s).getAsJsonObject("authentications").getAsJsonObject(str(member, "userId"));
            if (profile != null) {
                for (String field : new String[]{"workingHours", "rang", "major", "upload", "otherUpload"}) {
                    if (profile.has(field)) person.add(field, profile.get(field));
                }
                if (profile.has("details")) person.add("serviceAreas", profile.get("details"));
                if (profile.has("content")) person.addProperty("deviceClassName", deviceNames(s, str(profile, "content")));
            }
            person.addProperty("deptId", str(group, "deptId"));
            person.addProperty("name", str(group, "name"));
            found.add(person);
        }
        return StubServer.ok(found);
    }

    /** The names of the device kinds whose ids stand comma-separated in ids. */
    private static String deviceNames(StubServer s, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<String> names = new ArrayList<>();
        for (JsonElement kind : s.store.getAsJsonObject("projectModule").getAsJsonArray("deviceClasses")) {
            if (wanted.contains(str(kind.getAsJsonObject(), "deviceClassId"))) {
                names.add(str(kind.getAsJsonObject(), "deviceClassName"));
            }
        }
        return String.join(",", names);
    }

    /**
     * The groups with their leader, and the caller's own standing in each. Without a keyword they come
     * as the children of one root, as the join screen reads them; a search (leader's name or phone, or
     * the group name) returns the matching groups themselves.
     */
    private static JsonObject groups(StubServer s, StubServer.Call call) {
        String keyWord = call.get("keyWord").trim();
        JsonArray found = new JsonArray();
        for (JsonElement item : data(s).getAsJsonArray("outsourceGroups")) {
            JsonObject group = item.getAsJsonObject();
            JsonObject leader = leader(group);
            if (!keyWord.isEmpty() && !str(leader, "realName").contains(keyWord) && !str(leader, "phone").contains(keyWord)
                    && !str(group, "name").contains(keyWord)) continue;
            JsonObject row = new JsonObject();
            for (String field : new String[]{"deptId", "name"}) row.addProperty(field, str(group, field));
            for (String field : new String[]{"userId", "realName", "phone"}) row.addProperty(field, str(leader, field));
            JsonObject own = member(group, id(call.user));
            row.addProperty("isLeader", own == null ? 0 : number(str(own, "isLeader")));
            row.addProperty("userDeptStatus", own != null && number(str(own, "userStatus")) == 2 ? 1 : 0);
            if (own != null && own.has("joinTime")) row.addProperty("joinTime", str(own, "joinTime"));
            found.add(row);
        }
        if (!keyWord.isEmpty()) return StubServer.ok(found);
        JsonObject root = new JsonObject();
        root.addProperty("name", "全部");
        root.add("children", found);
        JsonArray tree = new JsonArray();
        tree.add(root);
        return StubServer.ok(tree);
    }

    private static JsonObject newMember(JsonObject user, int status) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", id(user));
        member.addProperty("realName", str(user, "realName"));
        member.addProperty("phone", str(user, "phone"));
        member.addProperty("isLeader", 0);
        member.addProperty("userStatus", status);
        return member;
    }

    private static JsonObject createGroup(StubServer s, StubServer.Call call) {
        String name = call.get("name").trim();
        if (name.isEmpty()) return StubServer.fail(10001, "团队名称不可为空");
        if (ownGroup(s, call.user) != null) return StubServer.fail(10001, "您已在团队中");
        JsonObject leader = newMember(call.user, 2);
        leader.addProperty("isLeader", 1);
        leader.addProperty("joinTime", String.valueOf(System.currentTimeMillis()));
        JsonObject group = new JsonObject();
        group.addProperty("deptId", nextId(s));
        group.addProperty("name", name);
        group.add("members", new JsonArray());
        group.getAsJsonArray("members").add(leader);
        data(s).getAsJsonArray("outsourceGroups").add(group);
        return done("创建成功");
    }

    private static JsonObject join(StubServer s, StubServer.Call call) {
        for (JsonElement item : data(s).getAsJsonArray("outsourceGroups")) {
            JsonObject group = item.getAsJsonObject();
            if (!str(group, "deptId").equals(call.get("deptId"))) continue;
            JsonObject own = member(group, id(call.user));
            int status = own == null ? 0 : number(str(own, "userStatus"));
            if (status == 1) return StubServer.fail(10001, "已申请，请等待负责人审核");
            if (status == 2) return StubServer.fail(10001, "您已是该团队成员");
            if (own != null) group.getAsJsonArray("members").remove(own);
            group.getAsJsonArray("members").add(newMember(call.user, 1));
            return done("已申请");
        }
        return StubServer.fail(10001, "团队不存在");
    }

    /** auditStatus 1 takes the applicant in (ending the applications to other groups), 2 refuses. */
    private static JsonObject audit(StubServer s, StubServer.Call call) {
        JsonObject group = led(s, call);
        JsonObject applicant = group == null ? null : member(group, call.get("userId"));
        if (applicant == null || number(str(applicant, "userStatus")) != 1) return StubServer.fail(10001, "申请不存在");
        int auditStatus = number(call.get("auditStatus"));
        if (auditStatus != 1 && auditStatus != 2) return StubServer.fail(10001, "审核结果不正确");
        applicant.addProperty("userStatus", auditStatus == 1 ? 2 : 3);
        if (auditStatus == 2) return done("已拒绝");
        applicant.addProperty("joinTime", String.valueOf(System.currentTimeMillis()));
        for (JsonElement other : data(s).getAsJsonArray("outsourceGroups")) {
            JsonObject elsewhere = other == group ? null : member(other.getAsJsonObject(), call.get("userId"));
            if (elsewhere != null && number(str(elsewhere, "userStatus")) == 1) elsewhere.addProperty("userStatus", 5);
        }
        return done("已通过");
    }
}
