/*
 * The home module's endpoints on the server stand-in: the home page, messages and news, the audit and assignment
 * lists, appointing a project manager, the pay-method change and contract-payment approvals, add-item and
 * completion audits, the construction plan (milestones and their tasks), and the daily report, add-item,
 * completion and key-process photo forms. Its data lives in the store under "homeModule" (seed.json); the orders
 * it lists and changes are the order module's ("orderModule"), where the home module's own waiting orders join
 * them at start; the reports, add-items, completions and photos sent from the forms are kept in their order.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

import static server.StubServer.str;

final class HomeApi {
    /** Order statuses: waiting for assignment, waiting for the project manager to accept. */
    private static final int UN_ASSIGN = 12, UN_ACCEPT_ASSIGN = 13;
    /** Audit states of pay-method changes, completions and plans: pending, passed, rejected. */
    private static final int PENDING = 0, PASSED = 1, REJECTED = 2;
    private static final String TIME = "yyyy年MM月dd日 HH:mm";

    private HomeApi() {
    }

    static void register(StubServer s) {
        JsonObject orders = s.store.getAsJsonObject("orderModule");
        if (orders != null && data(s).has("orders")) orders.getAsJsonArray("orders").addAll(data(s).getAsJsonArray("orders"));
        // Add-items and completions are kept in their orders, where the order module shows them too.
        for (String kind : new String[]{"addItems", "completes"}) {
            for (JsonObject record : list(data(s), kind)) prepend(order(s, str(record, "orderId")), kind, record);
            data(s).remove(kind);
        }
        s.on("api/user/getHomePageInfo", call -> homePage(s, call));
        s.on("api/message/list", call -> {
            JsonArray mine = new JsonArray();
            for (JsonObject m : list(data(s), "messages")) if (str(m, "userId").equals(str(call.user, "userId"))) mine.add(m);
            return page(mine, call);
        });
        s.on("api/message/readAll", call -> readMessages(s, call));
        s.on("api/information/appList", call -> {
            JsonArray news = new JsonArray();
            for (JsonObject n : list(data(s), "information")) {
                JsonObject item = n.deepCopy();
                item.remove("content");
                news.add(item);
            }
            return page(news, call);
        });
        s.on("api/information/appDetail", call -> {
            JsonObject news = byField(list(data(s), "information"), "informationId", call.get("informationId"));
            if (news == null) return StubServer.fail(10001, "资讯不存在");
            news.addProperty("views", num(news, "views", 0) + 1);
            return StubServer.ok(news.get("content"));
        });
        s.on("api/appOrder/assignList", call -> page(orderItems(s, call, o -> "1".equals(call.get("listType"))
                ? num(o, "orderStatus", 0) == UN_ASSIGN : str(o, "assignedBy").equals(str(call.user, "userId"))), call));
        s.on("api/appOrder/appointProjectManager", call -> appoint(s, call));
        s.on("api/appOrder/modifyPayTypeList", call -> page(auditItems(s, call, "payTypeChanges"), call));
        s.on("api/appOrder/modifyPayTypeDetail", call -> {
            JsonObject change = byField(list(data(s), "payTypeChanges"), "orderId", call.get("orderId"));
            return change == null ? StubServer.fail(10001, "没有修改报价申请") : StubServer.ok(change);
        });
        s.on("api/appOrder/modifyPayTypeAudit", call -> audit(byField(list(data(s), "payTypeChanges"), "orderId",
                call.get("orderId")), call, "auditStatus", "修改报价审批通过"));
        s.on("api/appCustomer/contractPaymentList", call -> contractPayments(s, call));
        s.on("api/appOrder/addItmesAuditList", call -> page(auditItems(s, call, "addItems"), call));
        s.on("api/appOrder/addItemsAudit", call -> audit(byField(records(s, "addItems"), "orderAddItemsId",
                call.get("orderAddItemsId")), call, "status", "增项审批通过"));
        s.on("api/appOrder/completeAuditOrderList", call -> page(auditItems(s, call, "completes"), call));
        s.on("api/appOrder/completeDetail", call -> {
            JsonObject complete = byField(records(s, "completes"), "orderId", call.get("orderId"));
            return complete == null ? StubServer.ok(null) : StubServer.ok(complete);
        });
        s.on("api/appOrder/completeAudit", call -> audit(byField(records(s, "completes"), "orderId",
                call.get("orderId")), call, "status", "完工审批通过"));
        s.on("api/appOrder/schedulePlanAuditList", call -> page(auditItems(s, call, "plans"), call));
        s.on("api/purchase/list", call -> page(projectAudits(s, call, "purchases", "purchaseId", "purchaseType"), call));
        s.on("api/surveyRecord/auditList", call -> page(projectAudits(s, call, "surveys", "surveyRecordId"), call));
        s.on("api/milepost/constructPlanDetail", call -> withPlan(s, call, (plan, order) -> StubServer.ok(planView(s, plan, order))));
        s.on("api/milepost/foundMilepost", call -> withPlan(s, call, (plan, order) -> {
            if (num(plan, "construcScheduleStatus", 0) != 0) return StubServer.fail(10001, "计划已提交，不能修改");
            JsonObject milepost = new JsonObject();
            milepost.addProperty("milepostId", nextId(s));
            milepost.add("details", new JsonArray());
            plan.getAsJsonArray("mileposts").add(milepost);
            return StubServer.ok(new JsonPrimitive("创建成功"));
        }));
        s.on("api/milepost/deleteMilepost", call -> withMilepost(s, call, (plan, milepost) -> {
            if (num(plan, "construcScheduleStatus", 0) != 0) return StubServer.fail(10001, "计划已提交，不能修改");
            plan.getAsJsonArray("mileposts").remove(milepost);
            return StubServer.ok(new JsonPrimitive("删除成功"));
        }));
        s.on("api/milepost/constructPlanSubmit", call -> withPlan(s, call, (plan, order) -> {
            if (plan.getAsJsonArray("mileposts").size() == 0) return StubServer.fail(10001, "请先创建里程碑");
            if (num(plan, "construcScheduleStatus", 0) == 1) return StubServer.fail(10001, "计划已提交，请等待审批");
            plan.addProperty("construcScheduleStatus", 1);
            plan.addProperty("auditStatus", PENDING);
            plan.remove("auditRemark");
            plan.addProperty("createrUserName", str(call.user, "realName"));
            plan.addProperty("createrUserPhone", str(call.user, "phone"));
            plan.addProperty("submitTime", now());
            return StubServer.ok(new JsonPrimitive("提交成功"));
        }));
        s.on("api/appOrder/constructPlanAudit", call -> withPlan(s, call, (plan, order) -> {
            if (num(plan, "construcScheduleStatus", 0) != 1) return StubServer.fail(10001, "没有待审批的进度计划");
            JsonObject answer = audit(plan, call, "auditStatus", "进度计划审核通过");
            if (answer.get("success").getAsBoolean()) {
                plan.addProperty("construcScheduleStatus", "1".equals(call.get("auditStatus")) ? 2 : 0);
            }
            return answer;
        }));
        s.on("api/milepost/exhibition", call -> withMilepost(s, call, (plan, milepost) -> exhibition(s, plan, milepost)));
        s.on("api/milepost/exhibitionSave", call -> {
            JsonObject form = JsonParser.parseString(call.body.isEmpty() ? "{}" : call.body).getAsJsonObject();
            call.params.put("milepostId", str(form, "milepostId"));
            call.params.put("projectId", str(form, "projectId"));
            return withMilepost(s, call, (plan, milepost) -> saveTasks(s, plan, milepost, form));
        });
        s.on("api/appOrder/dailySubmit", call -> submit(s, call, "dailies", "dailyContent", "dailyImages",
                "今日完成内容不能为空", "关键工艺照片不能为空"));
        s.on("api/appOrder/processImagesSubmit", call -> submit(s, call, "processPhotos", null, "processImages",
                null, "工艺照片不能为空"));
        s.on("api/appOrder/addItemSubmit", call -> {
            JsonObject answer = submit(s, call, "addItems", "addItemsContent", "addItemsImages", "增项内容不能为空", "增项照片不能为空");
            if (!answer.get("success").getAsBoolean()) return answer;
            JsonObject item = list(order(s, call.get("orderId")), "addItems").get(0);
            item.addProperty("orderAddItemsId", nextId(s));
            item.add("addImages", item.remove("addItemsImages"));
            item.addProperty("status", "1");
            return answer;
        });
        s.on("api/appOrder/completeSubmit", call -> {
            JsonObject old = byField(records(s, "completes"), "orderId", call.get("orderId"));
            if (old != null && num(old, "status", PENDING) != REJECTED) return StubServer.fail(10001, "完工资料已提交");
            JsonObject answer = submit(s, call, "completes", "completeContent", "completeImages", "完工内容不能为空", "完工照片不能为空");
            if (!answer.get("success").getAsBoolean()) return answer;
            JsonObject complete = list(order(s, call.get("orderId")), "completes").get(0);
            complete.addProperty("orderCompleteId", nextId(s));
            complete.addProperty("status", PENDING);
            order(s, call.get("orderId")).addProperty("completeSubmitStatus", 1);
            return answer;
        });
    }

    private interface PlanCall {
        JsonObject apply(JsonObject plan, JsonObject order);
    }

    private static JsonObject data(StubServer s) {
        return s.store.getAsJsonObject("homeModule");
    }

    private static JsonObject homePage(StubServer s, StubServer.Call call) {
        JsonObject page = data(s).getAsJsonObject("homePage").deepCopy();
        int unread = 0;
        for (JsonObject m : list(data(s), "messages")) {
            if (str(m, "userId").equals(str(call.user, "userId")) && num(m, "status", 0) != 1) unread++;
        }
        page.addProperty("messageCount", unread);
        JsonArray counts = new JsonArray();
        counts.add(count("APP_ASSIGN_ORDER_LIST", orderItems(s, call, o -> num(o, "orderStatus", 0) == UN_ASSIGN)));
        counts.add(count("APP_ACCEPT_ASSIGN_ORDER_LIST", orderItems(s, call, o -> num(o, "orderStatus", 0) == UN_ACCEPT_ASSIGN
                && str(o, "projectManeger").equals(str(call.user, "userId")))));
        call.params.put("listType", "1");
        counts.add(count("APP_MODIFY_PRICE_AUDIT_ORDER_LIST", auditItems(s, call, "payTypeChanges")));
        counts.add(count("APP_ADD_ITEMS_AUDIT_LIST", auditItems(s, call, "addItems")));
        counts.add(count("APP_COMPLETE_AUDIT_ORDER_LIST", auditItems(s, call, "completes")));
        counts.add(count("APP_SCHEDULE_PLANN_AUDIT_LIST", auditItems(s, call, "plans")));
        counts.add(count("APP_PURCHASE_AUDIT_LIST", projectAudits(s, call, "purchases")));
        counts.add(count("APP_SURVEY_RECORD_AUDIT_LIST", projectAudits(s, call, "surveys")));
        JsonObject countPayments = contractPayments(s, call);
        counts.add(count("APP_CUSTOMER_CONTRACT_AUDIT_LIST", countPayments.getAsJsonArray("data")));
        page.add("list", counts);
        return StubServer.ok(page);
    }

    private static JsonObject count(String code, JsonArray items) {
        JsonObject count = new JsonObject();
        count.addProperty("code", code);
        count.addProperty("pendingCount", items.size());
        return count;
    }

    private static JsonObject readMessages(StubServer s, StubServer.Call call) {
        String id = call.get("messageId");
        boolean found = false;
        for (JsonObject m : list(data(s), "messages")) {
            if (!str(m, "userId").equals(str(call.user, "userId"))) continue;
            if (id.isEmpty() || str(m, "messageId").equals(id)) {
                m.addProperty("status", 1);
                found = true;
            }
        }
        if (!found && !id.isEmpty()) return StubServer.fail(10001, "消息不存在");
        return StubServer.ok(new JsonPrimitive("已读"));
    }

    /** The orders (as list items) that the test accepts, newest first. */
    private static JsonArray orderItems(StubServer s, StubServer.Call call, Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonObject o : list(s.store.getAsJsonObject("orderModule"), "orders")) {
            if (!o.has("deleted") && test.test(o)) found.add(o.deepCopy());
        }
        return found;
    }

    /** Pending (listType 1) or handled (listType 2) records of one kind, each shown as its order's list item. */
    private static JsonArray auditItems(StubServer s, StubServer.Call call, String kind) {
        boolean pending = !"2".equals(call.get("listType"));
        JsonArray found = new JsonArray();
        for (JsonObject record : kind.equals("addItems") || kind.equals("completes") ? records(s, kind) : list(data(s), kind)) {
            JsonObject order = order(s, str(record, "orderId"));
            if (order == null) continue;
            boolean waiting;
            switch (kind) {
                case "addItems":
                    waiting = "1".equals(str(record, "status"));
                    break;
                case "completes":
                    waiting = num(record, "status", PENDING) == PENDING;
                    break;
                case "plans":
                    if (num(record, "construcScheduleStatus", 0) == 0 && !record.has("auditRemark")) continue;
                    waiting = num(record, "construcScheduleStatus", 0) == 1;
                    break;
                default:
                    waiting = num(record, "auditStatus", PENDING) == PENDING;
            }
            if (waiting != pending) continue;
            JsonObject item = order.deepCopy();
            if (record.has("orderAddItemsId")) item.add("orderAddItemsId", record.get("orderAddItemsId"));
            if (record.has("projectId")) item.add("projectId", record.get("projectId"));
            found.add(item);
        }
        return found;
    }

    /**
     * The project module's purchases or survey reports waiting for audit (listType 1: status 1) or audited,
     * each shown as its order's list item with the record's own fields.
     */
    private static JsonArray projectAudits(StubServer s, StubServer.Call call, String kind, String... fields) {
        boolean pending = !"2".equals(call.get("listType"));
        JsonArray found = new JsonArray();
        for (JsonObject project : list(s.store.getAsJsonObject("projectModule"), "projects")) {
            JsonObject order = order(s, str(project, "orderId"));
            if (order == null) continue;
            for (JsonObject record : list(project, kind)) {
                int status = num(record, "status", 0);
                if (status == 0 || (status == 1) != pending) continue;
                JsonObject item = order.deepCopy();
                item.add("projectId", project.get("projectId"));
                for (String field : fields) item.add(field, record.get(field));
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject appoint(StubServer s, StubServer.Call call) {
        JsonObject order = order(s, call.get("orderId"));
        if (order == null) return StubServer.fail(10001, "订单不存在");
        if (num(order, "orderStatus", 0) != UN_ASSIGN) return StubServer.fail(10001, "该订单已指派");
        if (call.get("projectManeger").isEmpty()) return StubServer.fail(10001, "请选择项目经理");
        if (s.user("userId", call.get("projectManeger")) == null) return StubServer.fail(10001, "项目经理不存在");
        order.addProperty("projectManeger", call.get("projectManeger"));
        order.addProperty("orderStatus", UN_ACCEPT_ASSIGN);
        order.addProperty("assignedBy", str(call.user, "userId"));
        return StubServer.ok(new JsonPrimitive("指派成功"));
    }

    /** Passes (1) or rejects (2, with a reason) a pending record: its state field takes the outcome. */
    private static JsonObject audit(JsonObject record, StubServer.Call call, String stateField, String passText) {
        if (record == null) return StubServer.fail(10001, "审批内容不存在");
        String status = call.get("auditStatus");
        String remark = call.get("auditRemark").trim();
        if (!status.equals("1") && !status.equals("2")) return StubServer.fail(10001, "审核状态不正确");
        if (status.equals("2") && remark.isEmpty()) return StubServer.fail(10001, "驳回原因不能为空");
        boolean addItem = stateField.equals("status") && record.has("orderAddItemsId");
        boolean waiting = addItem ? "1".equals(str(record, stateField)) : num(record, stateField, PENDING) == PENDING;
        if (!waiting) return StubServer.fail(10001, "已审批，请勿重复提交");
        if (addItem) record.addProperty(stateField, status.equals("1") ? "2" : "-1");
        else record.addProperty(stateField, status.equals("1") ? PASSED : REJECTED);
        record.addProperty("auditRemark", remark);
        return StubServer.ok(new JsonPrimitive(status.equals("1") ? passText : "已驳回"));
    }

    /** The customer module's contract payments, pending (listType 1) or handled, as the approval list shows them. */
    private static JsonObject contractPayments(StubServer s, StubServer.Call call) {
        JsonObject customers = s.store.getAsJsonObject("customerModule");
        boolean pending = !"2".equals(call.get("listType"));
        JsonArray found = new JsonArray();
        for (JsonObject payment : list(customers, "contractPayments")) {
            if ((num(payment, "status", 0) == 1) != pending) continue;
            JsonObject item = new JsonObject();
            for (String field : new String[]{"customerContractPaymentId", "customerId", "status"}) item.add(field, payment.get(field));
            JsonObject customer = byField(list(customers, "customers"), "customerId", str(payment, "customerId"));
            if (customer != null) item.add("customerName", customer.get("customerName"));
            JsonObject creator = s.user("userId", str(payment, "createUser"));
            if (creator != null) item.add("createUserName", creator.get("realName"));
            item.add("createTime", payment.get("createTime"));
            found.add(item);
        }
        return StubServer.ok(found);
    }

    private static JsonObject withPlan(StubServer s, StubServer.Call call, PlanCall then) {
        JsonObject order = order(s, call.get("orderId"));
        if (order == null) return StubServer.fail(10001, "订单不存在");
        JsonObject plan = byField(list(data(s), "plans"), "orderId", call.get("orderId"));
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("orderId", call.get("orderId"));
            plan.addProperty("projectId", str(order, "projectId"));
            plan.addProperty("construcScheduleStatus", 0);
            plan.add("mileposts", new JsonArray());
            data(s).getAsJsonArray("plans").add(plan);
        }
        return then.apply(plan, order);
    }

    private interface MilepostCall {
        JsonObject apply(JsonObject plan, JsonObject milepost);
    }

    private static JsonObject withMilepost(StubServer s, StubServer.Call call, MilepostCall then) {
        for (JsonObject plan : list(data(s), "plans")) {
            JsonObject milepost = byField(list(plan, "mileposts"), "milepostId", call.get("milepostId"));
            if (milepost != null) return then.apply(plan, milepost);
        }
        return StubServer.fail(10001, "里程碑不存在");
    }

    /** The plan as the milestone screen reads it: the order's type and entry date and the plan's days. */
    private static JsonObject planView(StubServer s, JsonObject plan, JsonObject order) {
        JsonObject view = plan.deepCopy();
        view.add("orderType", order.get("orderType"));
        view.add("entryDate", order.get("entryDate"));
        Date first = null, last = null;
        for (JsonObject milepost : list(plan, "mileposts")) {
            for (JsonObject task : list(milepost, "details")) {
                Date start = date(str(task, "startTime")), end = date(str(task, "endTime"));
                if (start != null && (first == null || start.before(first))) first = start;
                if (end != null && (last == null || end.after(last))) last = end;
            }
        }
        if (first != null && last != null) view.addProperty("allDays", (last.getTime() - first.getTime()) / 86_400_000L + 1);
        return view;
    }

    /**
     * The order's templates with one task field a module, each marked for this milestone: 2 when it has it,
     * 1 when another milestone has it, 0 when free; and this milestone's custom tasks.
     */
    private static JsonObject exhibition(StubServer s, JsonObject plan, JsonObject milepost) {
        JsonArray templates = new JsonArray();
        JsonObject order = order(s, str(plan, "orderId"));
        for (JsonObject template : list(order, "templates")) {
            JsonObject bean = new JsonObject();
            bean.add("orderTemplateId", template.get("orderTemplateId"));
            bean.add("templateName", template.get("templateName"));
            JsonArray modulars = new JsonArray();
            for (JsonObject modular : list(template, "modulars")) {
                JsonObject field = new JsonObject();
                field.add("orderFieldId", modular.get("orderModularId"));
                field.add("fieldName", modular.get("modularName"));
                field.add("fieldValueAmount", modular.get("fieldValueAmount"));
                field.addProperty("isMilepostUse", 0);
                for (JsonObject other : list(plan, "mileposts")) {
                    for (JsonObject task : list(other, "details")) {
                        if (num(task, "isCustomTask", 0) == 1 || !str(task, "orderFieldId").equals(str(modular, "orderModularId"))) continue;
                        field.addProperty("isMilepostUse", other == milepost ? 2 : 1);
                        if (other == milepost) {
                            field.add("startTime", task.get("startTime"));
                            field.add("endTime", task.get("endTime"));
                        }
                    }
                }
                JsonArray fields = new JsonArray();
                fields.add(field);
                JsonObject modularBean = new JsonObject();
                modularBean.add("orderModularId", modular.get("orderModularId"));
                modularBean.add("modularName", modular.get("modularName"));
                modularBean.add("fields", fields);
                modulars.add(modularBean);
            }
            bean.add("modulars", modulars);
            templates.add(bean);
        }
        JsonArray custom = new JsonArray();
        for (JsonObject task : list(milepost, "details")) if (num(task, "isCustomTask", 0) == 1) custom.add(task);
        JsonObject answer = new JsonObject();
        answer.add("templates", templates);
        answer.add("mileposts", custom);
        return StubServer.ok(answer);
    }

    /** The milestone's tasks become the chosen fields (2) and the custom tasks (1) that were sent. */
    private static JsonObject saveTasks(StubServer s, JsonObject plan, JsonObject milepost, JsonObject form) {
        if (num(plan, "construcScheduleStatus", 0) != 0) return StubServer.fail(10001, "计划已提交，不能修改");
        JsonArray details = new JsonArray();
        JsonObject order = order(s, str(plan, "orderId"));
        for (JsonObject field : list(form, "fields")) {
            Date start = date(str(field, "startTime")), end = date(str(field, "endTime"));
            if (start != null && end != null && start.after(end)) return StubServer.fail(10001, "开始时间不能大于结束时间");
            JsonObject task = new JsonObject();
            task.add("startTime", field.get("startTime"));
            task.add("endTime", field.get("endTime"));
            if (num(field, "isMilepostUse", 0) == 1) {
                if (str(field, "taskDescription").isEmpty()) return StubServer.fail(10001, "任务描述不能为空");
                task.addProperty("isCustomTask", 1);
                task.add("taskDescription", field.get("taskDescription"));
            } else {
                task.addProperty("isCustomTask", 0);
                for (String key : new String[]{"orderFieldId", "fieldName", "fieldValueAmount"}) task.add(key, field.get(key));
                for (JsonObject template : list(order, "templates")) {
                    JsonObject modular = byField(list(template, "modulars"), "orderModularId", str(field, "orderFieldId"));
                    if (modular == null) continue;
                    task.add("templateName", template.get("templateName"));
                    task.add("modularName", modular.get("modularName"));
                }
            }
            details.add(task);
        }
        if (details.size() == 0) return StubServer.fail(10001, "任务内容不能为空");
        milepost.add("details", details);
        return StubServer.ok(new JsonPrimitive("保存成功"));
    }

    /** Stores a form (its text and comma-joined photos) for an order, with who sent it and when. */
    private static JsonObject submit(StubServer s, StubServer.Call call, String kind, String textField,
                                     String imagesField, String noText, String noImages) {
        JsonObject order = order(s, call.get("orderId"));
        if (order == null) return StubServer.fail(10001, "订单不存在");
        if (textField != null && call.get(textField).trim().isEmpty()) return StubServer.fail(10001, noText);
        if (call.get(imagesField).trim().isEmpty()) return StubServer.fail(10001, noImages);
        JsonObject record = new JsonObject();
        record.addProperty("orderId", call.get("orderId"));
        record.addProperty("projectId", call.get("projectId"));
        if (textField != null) record.addProperty(textField, call.get(textField).trim());
        record.addProperty(imagesField, call.get(imagesField));
        record.addProperty("createTime", now());
        record.addProperty("createrUserName", str(call.user, "realName"));
        record.addProperty("createrUserPhone", str(call.user, "phone"));
        prepend(order, kind, record);
        return StubServer.ok(new JsonPrimitive("提交成功"));
    }

    /** A page of the items (pageNumber/pageSize), or all of them when the call asks for none; totalCount is all. */
    private static JsonObject page(JsonArray items, StubServer.Call call) {
        JsonArray shown = items;
        int size = num(call.get("pageSize"), 0);
        if (size > 0) {
            shown = new JsonArray();
            int from = (Math.max(num(call.get("pageNumber"), 1), 1) - 1) * size;
            for (int i = from; i < Math.min(items.size(), from + size); i++) shown.add(items.get(i));
        }
        JsonObject answer = StubServer.ok(shown);
        answer.addProperty("totalCount", items.size());
        return answer;
    }

    private static JsonObject order(StubServer s, String orderId) {
        JsonObject order = byField(list(s.store.getAsJsonObject("orderModule"), "orders"), "orderId", orderId);
        return order == null || order.has("deleted") ? null : order;
    }

    /** The records of one kind over all orders, newest first within an order. */
    private static java.util.List<JsonObject> records(StubServer s, String kind) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonObject order : list(s.store.getAsJsonObject("orderModule"), "orders")) all.addAll(list(order, kind));
        return all;
    }

    private static void prepend(JsonObject order, String kind, JsonObject record) {
        JsonArray updated = new JsonArray();
        updated.add(record);
        for (JsonObject old : list(order, kind)) updated.add(old);
        order.add(kind, updated);
    }

    private static java.util.List<JsonObject> list(JsonObject owner, String name) {
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        if (owner != null && owner.has(name) && owner.get(name).isJsonArray()) {
            for (JsonElement e : owner.getAsJsonArray(name)) items.add(e.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject byField(Iterable<JsonObject> items, String field, String value) {
        for (JsonObject item : items) if (str(item, field).equals(value)) return item;
        return null;
    }

    private static int num(JsonObject o, String field, int otherwise) {
        return num(str(o, field), otherwise);
    }

    private static int num(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String nextId(StubServer s) {
        int id = num(data(s), "nextId", 9000);
        data(s).addProperty("nextId", id + 1);
        return String.valueOf(id);
    }

    /** Times go out as epoch milliseconds, as the app formats them. */
    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static Date date(String text) {
        try {
            return text.isEmpty() ? null : new SimpleDateFormat(TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
