/*
 * The customer module's endpoints on the server stand-in: the customer and company list and search, details, adding
 * and editing (contacts bound through linkManIds), handing customers to a teammate, the teammate list, and the
 * contract-payment application, detail and audit. Its data lives in the store under "customerModule" (seed.json):
 * the customers (individuals are customerType 1, companies 2; each belongs to a user) and the contract payments.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.StubServer.number;
import static server.StubServer.str;

final class CustomerApi {
    /** Contract-payment record states as the app reads them. */
    private static final int PENDING = 1, INVALID = 2, EFFECTIVE = 3;
    /** The fields a form may set on a stored customer; the rest of what the app sends is its own list state. */
    private static final List<String> FIELDS = Arrays.asList("customerName", "customerPhone", "customerSex",
            "customerBirthday", "customerProvice", "customerCity", "customerArea", "customerDetail", "belongCompany",
            "companyType", "companyCode", "customerFax", "customerBank", "bankAccount", "customerRecipient",
            "customerRecipientPhone", "customerRecipientProvice", "customerRecipientCity", "customerRecipientArea",
            "customerRecipientDetail", "customerBriefIntroduction");

    private CustomerApi() {
    }

    static void register(StubServer s) {
        s.on("api/appCustomer/list", call -> list(s, call));
        s.on("api/appCustomer/detail", call -> {
            JsonObject customer = customer(s, call.get("customerId"));
            return customer == null ? StubServer.fail(10001, "客户不存在") : StubServer.ok(detail(s, customer));
        });
        s.on("api/appCustomer/add", call -> save(s, call, null));
        s.on("api/appCustomer/edit", call -> {
            JsonObject customer = customer(s, call.get("customerId"));
            return customer == null ? StubServer.fail(10001, "客户不存在") : save(s, call, customer);
        });
        s.on("api/appCustomer/linkManlist", call -> {
            JsonArray linkMen = new JsonArray();
            for (JsonObject man : linkMen(s, call.get("customerId"))) linkMen.add(summary(s, man));
            return StubServer.ok(linkMen);
        });
        s.on("api/appCustomer/transfer", call -> transfer(s, call));
        s.on("api/user/selectList", call -> teammates(s, call));
        s.on("api/appCustomer/contractRepaymentApply", call -> apply(s, call));
        s.on("api/appCustomer/contractPaymentDetail", call -> {
            JsonObject payment = byId(data(s).getAsJsonArray("contractPayments"), "customerContractPaymentId",
                    call.get("customerContractPaymentId"));
            return payment == null ? StubServer.fail(10001, "合约付款不存在") : StubServer.ok(paymentDetail(s, payment));
        });
        s.on("api/appCustomer/contractPaymentAudit", call -> audit(s, call));
    }

    private static JsonObject data(StubServer s) {
        return s.store.getAsJsonObject("customerModule");
    }

    private static JsonObject byId(JsonArray items, String idField, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(idField).getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject customer(StubServer s, String id) {
        return byId(data(s).getAsJsonArray("customers"), "customerId", id);
    }

    private static int nextId(StubServer s) {
        int id = data(s).get("nextId").getAsInt();
        data(s).addProperty("nextId", id + 1);
        return id;
    }

    /** The individuals bound to a company as its contacts. */
    private static List<JsonObject> linkMen(StubServer s, String companyId) {
        List<JsonObject> men = new ArrayList<>();
        for (JsonElement item : data(s).getAsJsonArray("customers")) {
            JsonObject man = item.getAsJsonObject();
            if (str(man, "customerType").equals("1") && str(man, "belongCompany").equals(companyId)) men.add(man);
        }
        return men;
    }

    private static List<JsonObject> payments(StubServer s, String customerId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : data(s).getAsJsonArray("contractPayments")) {
            if (str(item.getAsJsonObject(), "customerId").equals(customerId)) found.add(item.getAsJsonObject());
        }
        return found;
    }

    /**
     * A company's contract-payment state for its list row: 0 none, 1 an application awaits audit, 2 a contract is in
     * effect, 3 a contract is in effect and the latest application was rejected.
     */
    private static int paymentStatus(List<JsonObject> payments) {
        if (payments.isEmpty()) return 0;
        boolean effective = false;
        for (JsonObject payment : payments) {
            if (payment.get("status").getAsInt() == PENDING) return 1;
            effective |= payment.get("status").getAsInt() == EFFECTIVE;
        }
        boolean lastRejected = payments.get(payments.size() - 1).get("status").getAsInt() == INVALID;
        return effective ? (lastRejected ? 3 : 2) : 0;
    }

    /** A stored customer as the lists show it, with the names and counts the app reads. */
    private static JsonObject summary(StubServer s, JsonObject customer) {
        JsonObject item = customer.deepCopy();
        String id = str(customer, "customerId");
        JsonObject company = customer(s, str(customer, "belongCompany"));
        if (company != null) item.addProperty("belongCompanyName", str(company, "customerName"));
        else item.remove("belongCompany");
        if (str(customer, "customerType").equals("2")) {
            item.addProperty("linkManCount", linkMen(s, id).size());
            item.addProperty("contractPaymentStatus", paymentStatus(payments(s, id)));
        }
        JsonObject owner = s.user("userId", str(customer, "belongUser"));
        if (owner != null) item.addProperty("belongUserName", str(owner, "realName"));
        return item;
    }

    private static JsonObject detail(StubServer s, JsonObject customer) {
        JsonObject item = summary(s, customer);
        String id = str(customer, "customerId");
        JsonArray linkMans = new JsonArray();
        StringBuilder ids = new StringBuilder();
        for (JsonObject man : linkMen(s, id)) {
            linkMans.add(summary(s, man));
            ids.append(ids.length() == 0 ? "" : ",").append(str(man, "customerId"));
        }
        item.add("linkMans", linkMans);
        item.addProperty("linkManIds", ids.toString());
        JsonArray payments = new JsonArray();
        for (JsonObject payment : payments(s, id)) payments.add(payment);
        item.add("contractPayments", payments);
        return item;
    }

    /** The caller's customers, of the asked type (all when none is asked), whose name or phone holds keyWord. */
    private static JsonObject list(StubServer s, StubServer.Call call) {
        JsonArray found = new JsonArray();
        String type = call.get("customerType");
        String keyWord = call.get("keyWord").trim();
        for (JsonElement item : data(s).getAsJsonArray("customers")) {
            JsonObject customer = item.getAsJsonObject();
            if (!str(customer, "belongUser").equals(str(call.user, "userId"))) continue;
            if (!type.isEmpty() && !str(customer, "customerType").equals(type)) continue;
            if (!keyWord.isEmpty() && !str(customer, "customerName").contains(keyWord)
                    && !str(customer, "customerPhone").contains(keyWord)) continue;
            found.add(summary(s, customer));
        }
        return StubServer.ok(found);
    }

    /** Adds (customer null) or edits a customer from the form; linkManIds, when sent, sets a company's contacts. */
    private static JsonObject save(StubServer s, StubServer.Call call, JsonObject customer) {
        boolean adding = customer == null;
        String type = adding ? call.get("customerType") : str(customer, "customerType");
        String name = call.params.containsKey("customerName") ? call.get("customerName").trim()
                : str(customer, "customerName");
        if (name.isEmpty()) return StubServer.fail(10001, type.equals("2") ? "公司名称不可为空" : "姓名不可为空");
        if (type.equals("1") && (adding || call.params.containsKey("customerPhone"))
                && !call.get("customerPhone").matches("^1\\d{10}$")) return StubServer.fail(10001, "手机号码格式不正确");
        if (adding && !type.equals("1") && !type.equals("2")) return StubServer.fail(10001, "客户类型不正确");
        if (adding) {
            customer = new JsonObject();
            customer.addProperty("customerId", nextId(s));
            customer.addProperty("customerType", number(type));
            customer.addProperty("belongUser", call.user.get("userId").getAsInt());
            data(s).getAsJsonArray("customers").add(customer);
        }
        for (String field : FIELDS) {
            if (!call.params.containsKey(field)) continue;
            String value = call.get(field);
            if (field.equals("customerSex") || field.equals("belongCompany")) customer.addProperty(field, number(value));
            else customer.addProperty(field, value);
        }
        if (call.params.containsKey("linkManIds") && type.equals("2")) {
            List<String> ids = Arrays.asList(call.get("linkManIds").split(","));
            String companyId = str(customer, "customerId");
            for (JsonElement item : data(s).getAsJsonArray("customers")) {
                JsonObject man = item.getAsJsonObject();
                if (!str(man, "customerType").equals("1")) continue;
                if (ids.contains(str(man, "customerId"))) man.addProperty("belongCompany", number(companyId));
                else if (str(man, "belongCompany").equals(companyId)) man.addProperty("belongCompany", 0);
            }
        }
        return StubServer.ok(new JsonPrimitive(adding ? "添加成功" : "修改成功"));
    }

    /** Hands the listed customers of the caller to a teammate; their contract payments stop being usable. */
    private static JsonObject transfer(StubServer s, StubServer.Call call) {
        JsonObject teammate = s.user("userId", call.get("belongUser"));
        if (teammate == null) return StubServer.fail(10001, "请选择被分配成员");
        String[] ids = call.get("customerIds").split(",");
        for (String id : ids) {
            JsonObject customer = customer(s, id.trim());
            if (customer == null || !str(customer, "belongUser").equals(str(call.user, "userId"))) {
                return StubServer.fail(10001, "请选择需要分配的客户");
            }
        }
        for (String id : ids) {
            customer(s, id.trim()).addProperty("belongUser", teammate.get("userId").getAsInt());
            for (JsonObject payment : payments(s, id.trim())) {
                if (payment.get("status").getAsInt() != INVALID) payment.addProperty("status", INVALID);
            }
        }
        return StubServer.ok(new JsonPrimitive("分配成功"));
    }

    /**
     * The company's users, filtered by keyWord (name or phone), roleName (position) and deptId. menuCode names the
     * menu the list is asked for; every member of this one company may be listed under it.
     */
    private static JsonObject teammates(StubServer s, StubServer.Call call) {
        JsonArray found = new JsonArray();
        for (JsonElement item : s.store.getAsJsonArray("users")) {
            JsonObject user = item.getAsJsonObject();
            String keyWord = call.get("keyWord").trim();
            if (!keyWord.isEmpty() && !str(user, "realName").contains(keyWord) && !str(user, "phone").contains(keyWord)) continue;
            if (!call.get("roleName").isEmpty() && !str(user, "position").contains(call.get("roleName"))) continue;
            if (!call.get("deptId").isEmpty() && !str(user, "deptId").equals(call.get("deptId"))) continue;
            JsonObject teammate = new JsonObject();
            for (String field : new String[]{"userId", "realName", "phone", "position", "avatar"}) {
                if (user.has(field)) teammate.add(field, user.get(field));
            }
            found.add(teammate);
        }
        return StubServer.ok(found);
    }

    private static JsonObject apply(StubServer s, StubServer.Call call) {
        JsonObject form = JsonParser.parseString(call.body.isEmpty() ? "{}" : call.body).getAsJsonObject();
        JsonObject company = customer(s, str(form, "customerId"));
        if (company == null || !str(company, "customerType").equals("2")) return StubServer.fail(10001, "公司不存在");
        if (paymentStatus(payments(s, str(company, "customerId"))) == 1) {
            return StubServer.fail(10001, "该公司已有待审核的合约付款申请");
        }
        if (str(form, "effectDate").isEmpty() || str(form, "singleOrderAmount").isEmpty()) {
            return StubServer.fail(10001, "请填写完整的合约付款信息");
        }
        JsonObject payment = form.deepCopy();
        payment.addProperty("customerContractPaymentId", nextId(s));
        payment.addProperty("customerId", company.get("customerId").getAsInt());
        payment.addProperty("status", PENDING);
        payment.add("createUser", call.user.get("userId"));
        payment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        data(s).getAsJsonArray("contractPayments").add(payment);
        return StubServer.ok(new JsonPrimitive("提交成功"));
    }

    private static JsonObject paymentDetail(StubServer s, JsonObject payment) {
        JsonObject detail = payment.deepCopy();
        JsonObject company = customer(s, str(payment, "customerId"));
        for (String field : new String[]{"customerName", "companyType", "customerProvice", "customerCity",
                "customerArea", "customerDetail"}) {
            if (company != null && company.has(field)) detail.add(field, company.get(field));
        }
        JsonObject applicant = s.user("userId", str(payment, "createUser"));
        if (applicant != null) {
            detail.addProperty("createUserName", str(applicant, "realName"));
            detail.addProperty("createUserPhone", str(applicant, "phone"));
        }
        detail.addProperty("type", payment.get("status").getAsInt());
        return detail;
    }

    /** Passes (1) or rejects (2, with a reason of at most 50 characters) the company's pending application. */
    private static JsonObject audit(StubServer s, StubServer.Call call) {
        String status = call.get("auditStatus");
        String remark = call.get("auditRemark").trim();
        if (!status.equals("1") && !status.equals("2")) return StubServer.fail(10001, "审核状态不正确");
        if (status.equals("2") && remark.isEmpty()) return StubServer.fail(10001, "驳回原因不能为空");
        if (remark.length() > 50) return StubServer.fail(10001, "驳回原因不能超过50个字");
        JsonObject pending = null;
        List<JsonObject> payments = payments(s, call.get("customerId"));
        for (JsonObject payment : payments) {
            if (payment.get("status").getAsInt() == PENDING) pending = payment;
        }
        if (pending == null) return StubServer.fail(10001, "没有待审核的合约付款");
        if (status.equals("1")) {
            for (JsonObject payment : payments) {
                if (payment.get("status").getAsInt() == EFFECTIVE) payment.addProperty("status", INVALID);
            }
        }
        pending.addProperty("status", status.equals("1") ? EFFECTIVE : INVALID);
        pending.addProperty("auditRemark", remark);
        return StubServer.ok(new JsonPrimitive(status.equals("1") ? "已通过" : "已驳回"));
    }
}
