/*
 * The order module's endpoints on the server stand-in: the order and project lists, order detail, cancelling an
 * order, accepting or refusing an appointment as project manager, the order timeline, and the rush-order hall
 * (grab, cancel, accept, refuse, records). Its data lives in the store under "orderModule" (seed.json). An order
 * that has a project in "projectModule" shares that project's state: once the project is entered (the project
 * module's api/appOrder/entryPlace) the order counts as in progress, and its timeline is the project's records.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static server.StubServer.str;

final class OrderApi {
    /** Order status codes (OrderStatusEnum) and the list's show codes they map to. */
    private static final int UNSUBMIT = 1, UN_ASSIGN = 12, UN_ACCEPT_ASSIGN = 13, UN_ENTRY = 14, UN_FINISHED = 15;
    private static final int[] SHOW_CODES = {0, 1, 2, 2, 2, 2, 3, 3, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12, 13, 14};
    /** Rush record states as the hall shows them: pending, confirmed, invalid, refused, cancelled. */
    private static final int PENDING = 1, CONFIRMED = 2, REFUSED = 4, CANCELLED = 5;

    private OrderApi() {
    }

    static void register(StubServer s) {
        s.on("api/appOrder/list", call -> page(orders(s, call, o -> mine(o, call), "showOrderStatus",
                "showOrderStatus"), call));
        s.on("api/appOrder/projectList", call -> page(orders(s, call, o -> !str(o, "projectId").isEmpty()
                && (mine(o, call) || manager(o, call) || worker(s, o, call)), "projectStatus", "projectStatus"), call));
        s.on("api/appOrder/unacceptAppointList", call -> page(orders(s, call, o -> manager(o, call)
                && ("1".equals(call.get("listType")) ? num(o, "orderStatus", 0) == UN_ACCEPT_ASSIGN
                : o.has("appointDealt")), null, null), call));
        s.on("api/appOrder/cancel", call -> withOrder(s, call, (o, c) -> {
            if (num(o, "orderStatus", 0) != UNSUBMIT) return StubServer.fail(10001, "只能删除待提交的订单");
            o.addProperty("deleted", true);
            return StubServer.ok(new JsonPrimitive("删除成功"));
        }));
        s.on("api/appOrder/detail", call -> withOrder(s, call, (o, c) -> StubServer.ok(view(s, o))));
        s.on("api/appOrder/dealAppointProjectManager", call -> withOrder(s, call, OrderApi::dealAppoint));
        s.on("api/appProject/detail", call -> {
            JsonObject project = byField(data(s).getAsJsonArray("rushProjects"), "projectId", call.get("projectId"));
            if (project == null) project = byField(data(s).getAsJsonArray("orders"), "projectId", call.get("projectId"));
            return project == null ? StubServer.fail(10001, "项目不存在") : StubServer.ok(view(s, project));
        });
        s.on("api/orderRecord/list", call -> records(s, call));
        s.on("api/appProject/rushingList", call -> page(hall(s, call), call));
        s.on("api/appProject/acceptAssignList", call -> page(rushRecords(s, call, r -> num(r, "rushType", 0) == 2
                && num(r, "status", 0) == PENDING), call));
        s.on("api/appProject/rushingRecodList", call -> page(rushRecords(s, call, r -> true), call));
        s.on("api/appProject/rush", call -> rush(s, call));
        s.on("api/appProject/acceptAssign", call -> withRecord(s, call, r -> {
            boolean accept = "1".equals(call.get("auditStatus"));
            r.addProperty("status", accept ? CONFIRMED : REFUSED);
            if (accept) rushProject(s, str(r, "projectId")).addProperty("projectStatus", "5");
            return StubServer.ok(new JsonPrimitive(accept ? "已接受" : "已拒绝"));
        }));
        // Placing an order: templates, devices and their specs, base info, quote, price breakdown.
        s.on("api/orderTemplate/selectAllList", call -> templates(s, call));
        s.on("api/appOrder/orderTemplateSubmit", call -> submitTemplates(s, call));
        s.on("api/appOrder/orderTemplateDelete", call -> withOrder(s, call, (o, c) -> {
            o.add("templateIds", split(c.get("templateIds")));
            return StubServer.ok(new JsonPrimitive("删除成功"));
        }));
        s.on("api/appOrder/filledInDetail", call -> withOrder(s, call, (o, c) -> StubServer.ok(filled(s, o))));
        s.on("api/appOrder/templateDetail", call -> withOrder(s, call, (o, c) -> StubServer.ok(templateDetail(s, o,
                c.get("orderTemplateId")))));
        s.on("api/appOrder/templateSubmit", call -> {
            JsonObject detail = JsonParser.parseString(call.body).getAsJsonObject();
            call.params.put("orderId", str(detail, "orderId"));
            return withOrder(s, call, (o, c) -> {
                if (!o.has("filled")) o.add("filled", new JsonObject());
                o.getAsJsonObject("filled").add(str(detail, "orderTemplateId"), detail.get("modulars"));
                return StubServer.ok(new JsonPrimitive("保存成功"));
            });
        });
        s.on("api/appOrder/baseInfoSubmit", call -> {
            JsonObject info = JsonParser.parseString(call.body).getAsJsonObject();
            call.params.put("orderId", str(info, "orderId"));
            return withOrder(s, call, (o, c) -> baseInfo(s, o, info, c));
        });
        s.on("api/appOrder/sendToCustomerInfo", call -> withOrder(s, call, (o, c) -> StubServer.ok(sendInfo(s, o))));
        s.on("api/appOrder/sendToCustomer", call -> {
            JsonObject send = JsonParser.parseString(call.body).getAsJsonObject();
            call.params.put("orderId", str(send, "orderId"));
            return withOrder(s, call, (o, c) -> sendToCustomer(s, o, send, c));
        });
        s.on("api/appOrder/priceDetail", call -> withOrder(s, call, (o, c) -> StubServer.ok(priceDetail(s, o))));
        // The records of an order: arrivals, daily reports, added items, completion, key-process photos,
        // logistics needs and the progress payment.
        s.on("api/appOrder/arrivalRecordList", call -> withOrder(s, call, (o, c) -> StubServer.ok(list(o, "arrivals"))));
        s.on("api/appOrder/arrivalRecordSubmit", call -> withOrder(s, call, (o, c) -> {
            JsonObject arrival = entry(o, c, "createrUserName");
            arrival.addProperty("arrivalFiles", c.get("arrivalFiles"));
            arrival.addProperty("arrivalRemark", c.get("arrivalRemark"));
            prepend(o, "arrivals", arrival);
            return StubServer.ok(new JsonPrimitive("提交成功"));
        }));
        s.on("api/appOrder/dailyList", call -> withOrder(s, call, (o, c) -> StubServer.ok(dailyByDate(o))));
        s.on("api/appOrder/addItemsList", call -> withOrder(s, call, (o, c) -> StubServer.ok(list(o, "addItems"))));
        s.on("api/appOrder/addItemsDetail", call -> {
            for (JsonElement e : data(s).getAsJsonArray("orders")) {
                JsonObject found = byField(list(e.getAsJsonObject(), "addItems"), "orderAddItemsId", call.get("orderAddItemsId"));
                if (found != null) return StubServer.ok(found);
            }
            return StubServer.fail(10001, "增项记录不存在");
        });
        s.on("api/appOrder/completeList", call -> withOrder(s, call, (o, c) -> StubServer.ok(list(o, "completes"))));
        s.on("api/appOrder/processImagesDetail", call -> withOrder(s, call, (o, c) -> StubServer.ok(list(o, "processPhotos"))));
        s.on("api/logisticsNeeds/recordList", call -> withOrder(s, call, (o, c) -> StubServer.ok(list(o, "logistics"))));
        s.on("api/logisticsNeeds/add", call -> withOrder(s, call, (o, c) -> {
            JsonObject need = entry(o, c, "createUserName");
            int id = num(data(s), "nextId", 9000);
            data(s).addProperty("nextId", id + 1);
            need.addProperty("logisticsNeedsId", id);
            need.addProperty("logisticsNeedsClassId", c.get("logisticsNeedsClassId"));
            JsonObject kind = byField(data(s).getAsJsonArray("logisticsClasses"), "logisticsNeedsClassId", c.get("logisticsNeedsClassId"));
            need.addProperty("logisticsNeedsClassName", str(kind, "logisticsNeedsClassName"));
            need.addProperty("content", c.get("content"));
            need.addProperty("orderSn", str(o, "orderSn"));
            need.addProperty("status", 1);
            prepend(o, "logistics", need);
            return StubServer.ok(new JsonPrimitive("发送成功"));
        }));
        s.on("api/logisticsNeeds/detail", call -> {
            JsonObject detail = new JsonObject();
            for (JsonElement e : data(s).getAsJsonArray("orders")) {
                JsonObject found = byField(list(e.getAsJsonObject(), "logistics"), "logisticsNeedsId", call.get("logisticsNeedsId"));
                if (found != null) detail = found.deepCopy();
            }
            if (!call.get("logisticsNeedsId").isEmpty() && detail.size() == 0) return StubServer.fail(10001, "后勤需求不存在");
            detail.add("classList", data(s).get("logisticsClasses"));
            return StubServer.ok(detail);
        });
        s.on("api/appOrder/progressPaymentDetail", call -> withOrder(s, call, (o, c) -> {
            JsonObject detail = o.has("progressPayment") ? o.getAsJsonObject("progressPayment").deepCopy() : new JsonObject();
            detail.addProperty("orderId", num(o, "orderId", 0));
            detail.addProperty("totalPrice", str(o, "totalPrice"));
            detail.addProperty("paymentPlanText", str(o, "paymentPlanText"));
            return StubServer.ok(detail);
        }));
        s.on("api/appOrder/progressPaymentApply", call -> withOrder(s, call, (o, c) -> {
            if (!o.has("progressPayment") || o.getAsJsonObject("progressPayment").has("applied")) {
                return StubServer.fail(10001, "当前没有可申请的进度款");
            }
            o.getAsJsonObject("progressPayment").addProperty("applied", c.get("auditRemark"));
            o.addProperty("needProgressPayment", 0);
            return StubServer.ok(new JsonPrimitive("申请成功"));
        }));
        s.on("api/appProject/rushCancel", call -> withRecord(s, call, r -> {
            if (num(r, "status", 0) != PENDING) return StubServer.fail(10001, "抢单已处理，不能取消");
            r.addProperty("status", CANCELLED);
            return StubServer.ok(new JsonPrimitive("已取消"));
        }));
    }

    private interface OrderCall {
        JsonObject apply(JsonObject order, StubServer.Call call);
    }

    private static JsonObject data(StubServer s) {
        return s.store.getAsJsonObject("orderModule");
    }

    private static JsonObject withOrder(StubServer s, StubServer.Call call, OrderCall then) {
        JsonObject order = byField(data(s).getAsJsonArray("orders"), "orderId", call.get("orderId"));
        if (order == null || order.has("deleted")) return StubServer.fail(10001, "订单不存在");
        return then.apply(order, call);
    }

    private static boolean mine(JsonObject order, StubServer.Call call) {
        return str(order, "belongUser").equals(str(call.user, "userId"));
    }

    private static boolean manager(JsonObject order, StubServer.Call call) {
        return str(order, "projectManeger").equals(str(call.user, "userId"));
    }

    /** Whether the caller is one of the people working on the order's project (status below 2: not gone). */
    private static boolean worker(StubServer s, JsonObject order, StubServer.Call call) {
        JsonObject project = linkedProject(s, order);
        JsonObject person = project == null ? null : byField(project.getAsJsonArray("people"), "userId", str(call.user, "userId"));
        return person != null && num(person, "status", 0) < 2;
    }

    /** The project module's project of an order, or null. */
    private static JsonObject linkedProject(StubServer s, JsonObject order) {
        JsonObject projects = s.store.getAsJsonObject("projectModule");
        if (projects == null || str(order, "projectId").isEmpty()) return null;
        return byField(projects.getAsJsonArray("projects"), "projectId", str(order, "projectId"));
    }

    /**
     * An order as the app reads it: its stored fields, with the status its project has reached, its project
     * manager's and salesman's names and, for an order placed here, the names of its chosen templates as its services.
     */
    private static JsonObject view(StubServer s, JsonObject order) {
        JsonObject view = order.deepCopy();
        view.addProperty("projectManagerUserName", str(s.user("userId", str(order, "projectManeger")), "realName"));
        view.addProperty("belongUserName", str(s.user("userId", str(order, "belongUser")), "realName"));
        view.addProperty("belongUserPhone", str(s.user("userId", str(order, "belongUser")), "phone"));
        if (order.has("templateIds") && order.getAsJsonArray("templateIds").size() > 0) {
            StringBuilder names = new StringBuilder();
            for (JsonElement id : order.getAsJsonArray("templateIds")) {
                names.append(names.length() == 0 ? "" : ",").append(str(catalogTemplate(s, id.getAsString()), "templateName"));
            }
            view.addProperty("modularNames", names.toString());
        }
        JsonObject project = linkedProject(s, order);
        int status = num(order, "orderStatus", 0);
        if (status == UN_ENTRY && project != null && num(project, "status", 0) >= 2) {
            status = UN_FINISHED;
            view.addProperty("projectStatus", 6);
        }
        if (status > 0) {
            view.addProperty("orderStatus", status);
            view.addProperty("showOrderStatus", SHOW_CODES[status]);
        }
        return view;
    }

    /** The orders the call may see, filtered by type, status, submit date and keyword, newest first. */
    private static JsonArray orders(StubServer s, StubServer.Call call, Predicate<JsonObject> visible,
                                    String statusField, String statusParam) {
        JsonArray found = new JsonArray();
        String keyWord = call.get("keyWord");
        for (JsonElement e : data(s).getAsJsonArray("orders")) {
            JsonObject order = view(s, e.getAsJsonObject());
            if (order.has("deleted") || !visible.test(order)) continue;
            if (!call.get("orderType").isEmpty() && !call.get("orderType").equals(str(order, "orderType"))) continue;
            if (statusParam != null && !call.get(statusParam).isEmpty()
                    && !call.get(statusParam).equals(str(order, statusField))) continue;
            String day = day(str(order, "submitTime"));
            if (!call.get("dateStart").isEmpty() && day.compareTo(call.get("dateStart")) < 0) continue;
            if (!call.get("dateEnd").isEmpty() && day.compareTo(call.get("dateEnd")) > 0) continue;
            if (!keyWord.isEmpty() && !(str(order, "orderSn") + str(order, "projectSn") + str(order, "customerName")
                    + str(order, "linkManName")).contains(keyWord)) continue;
            found.add(order);
        }
        return found;
    }

    /** One page of a list (pageNumber and pageSize; pagaFlag=0 asks for all), with the whole list's size. */
    private static JsonObject page(JsonArray all, StubServer.Call call) {
        JsonArray page = new JsonArray();
        int size = call.get("pageSize").isEmpty() ? all.size() : Integer.parseInt(call.get("pageSize"));
        int number = call.get("pageNumber").isEmpty() ? 1 : Math.max(Integer.parseInt(call.get("pageNumber")), 1);
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) page.add(all.get(i));
        JsonObject result = StubServer.ok(page);
        result.addProperty("totalCount", all.size());
        return result;
    }

    private static JsonObject dealAppoint(JsonObject order, StubServer.Call call) {
        if (num(order, "orderStatus", 0) != UN_ACCEPT_ASSIGN || !manager(order, call)) {
            return StubServer.fail(10001, "该订单不在待接受指派状态");
        }
        boolean accept = "1".equals(call.get("auditStatus"));
        order.addProperty("orderStatus", accept ? UN_ENTRY : UN_ASSIGN);
        order.addProperty("appointDealt", accept ? 1 : 2);
        if (!accept) order.addProperty("projectManeger", "");
        record(order, accept ? 37 : 36, call);
        return StubServer.ok(new JsonPrimitive(accept ? "已接受" : "已拒绝"));
    }

    private static void record(JsonObject order, int node, StubServer.Call call) {
        JsonObject entry = new JsonObject();
        entry.addProperty("node", node);
        entry.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonObject user = call == null ? null : call.user;
        entry.addProperty("createrUserName", str(user, "realName"));
        entry.addProperty("creatUserPhone", str(user, "phone"));
        entry.addProperty("orderId", num(order, "orderId", 0));
        JsonArray updated = new JsonArray();
        updated.add(entry);
        JsonArray old = order.has("records") ? order.getAsJsonObject("records").getAsJsonArray("order") : null;
        if (old != null) updated.addAll(old);
        if (!order.has("records")) order.add("records", new JsonObject());
        order.getAsJsonObject("records").add("order", updated);
    }

    /** The timeline: a project's records where the order has a project, else the order's own. */
    private static JsonObject records(StubServer s, StubServer.Call call) {
        JsonObject projects = s.store.getAsJsonObject("projectModule");
        if (projects != null) {
            JsonArray list = projects.getAsJsonArray("projects");
            JsonObject project = call.get("projectId").isEmpty() ? byField(list, "orderId", call.get("orderId"))
                    : byField(list, "projectId", call.get("projectId"));
            if (project != null) return StubServer.ok(project.get("records"));
        }
        JsonObject order = byField(data(s).getAsJsonArray("orders"), "orderId", call.get("orderId"));
        return order == null ? StubServer.fail(10001, "订单不存在") : StubServer.ok(order.get("records"));
    }

    private static JsonObject rushProject(StubServer s, String projectId) {
        return byField(data(s).getAsJsonArray("rushProjects"), "projectId", projectId);
    }

    /** The hall: projects still open to grabbing, filtered by system, amount range, order type and province. */
    private static JsonArray hall(StubServer s, StubServer.Call call) {
        JsonArray found = new JsonArray();
        List<String> systems = Arrays.asList(call.get("systemTypes").split(","));
        List<String> provinces = Arrays.asList(call.get("provinces").split(","));
        for (JsonElement e : data(s).getAsJsonArray("rushProjects")) {
            JsonObject project = e.getAsJsonObject().deepCopy();
            int status = num(project, "projectStatus", 0);
            if (status != 1 && status != 2) continue;
            if (!call.get("systemTypes").isEmpty() && !systems.contains(str(project, "systemType"))) continue;
            if (!call.get("provinces").isEmpty() && !provinces.contains(str(project, "projectProvince"))) continue;
            if (!call.get("orderType").isEmpty() && !call.get("orderType").equals(str(project, "orderType"))) continue;
            double price = Double.parseDouble(str(project, "constructTeamPrice"));
            if (!call.get("minAmount").isEmpty() && price < Double.parseDouble(call.get("minAmount"))) continue;
            if (!call.get("maxAmount").isEmpty() && price > Double.parseDouble(call.get("maxAmount"))) continue;
            project.addProperty("canRush", ownRecord(s, call, str(project, "projectId")) == null ? 1 : 0);
            found.add(project);
        }
        return found;
    }

    /** The caller's pending record on a project, or null. */
    private static JsonObject ownRecord(StubServer s, StubServer.Call call, String projectId) {
        for (JsonElement e : data(s).getAsJsonArray("rushRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (str(record, "projectId").equals(projectId) && str(record, "userId").equals(str(call.user, "userId"))
                    && num(record, "status", 0) == PENDING) return record;
        }
        return null;
    }

    /** The caller's rush records (grabbed or assigned), each with its project's fields, newest first. */
    private static JsonArray rushRecords(StubServer s, StubServer.Call call, Predicate<JsonObject> wanted) {
        JsonArray found = new JsonArray();
        JsonArray records = data(s).getAsJsonArray("rushRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i).getAsJsonObject();
            if (!str(record, "userId").equals(str(call.user, "userId")) || !wanted.test(record)) continue;
            JsonObject item = rushProject(s, str(record, "projectId")).deepCopy();
            for (String field : record.keySet()) item.add(field, record.get(field));
            found.add(item);
        }
        return found;
    }

    private static JsonObject rush(StubServer s, StubServer.Call call) {
        JsonObject project = rushProject(s, call.get("projectId"));
        if (project == null) return StubServer.fail(10001, "项目不存在");
        int status = num(project, "projectStatus", 0);
        if (status != 1 && status != 2) return StubServer.fail(10001, "该项目已不能抢单");
        if (ownRecord(s, call, call.get("projectId")) != null) return StubServer.fail(10001, "您已抢过该项目");
        JsonObject record = new JsonObject();
        int id = num(data(s), "nextId", 9000);
        data(s).addProperty("nextId", id + 1);
        record.addProperty("projectRushRecordId", String.valueOf(id));
        record.addProperty("projectId", call.get("projectId"));
        record.addProperty("userId", str(call.user, "userId"));
        record.addProperty("rushType", 1);
        record.addProperty("status", PENDING);
        data(s).getAsJsonArray("rushRecords").add(record);
        project.addProperty("projectStatus", "2");
        return StubServer.ok(new JsonPrimitive("抢单成功"));
    }

    private static JsonObject withRecord(StubServer s, StubServer.Call call, java.util.function.Function<JsonObject, JsonObject> then) {
        JsonObject record = byField(data(s).getAsJsonArray("rushRecords"), "projectRushRecordId", call.get("projectRushRecordId"));
        if (record == null || !str(record, "userId").equals(str(call.user, "userId"))) {
            return StubServer.fail(10001, "抢单记录不存在");
        }
        return then.apply(record);
    }

    /** The day (yyyy-MM-dd) of a time the app sends and reads as milliseconds. */
    private static String day(String millis) {
        return millis.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
    }

    private static JsonArray list(JsonObject order, String kind) {
        if (!order.has(kind)) order.add(kind, new JsonArray());
        return order.getAsJsonArray(kind);
    }

    private static void prepend(JsonObject order, String kind, JsonObject item) {
        JsonArray updated = new JsonArray();
        updated.add(item);
        updated.addAll(list(order, kind));
        order.add(kind, updated);
    }

    /** A new record of an order, made now by the caller. */
    private static JsonObject entry(JsonObject order, StubServer.Call call, String userField) {
        JsonObject item = new JsonObject();
        item.addProperty("orderId", str(order, "orderId"));
        item.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        item.addProperty(userField, str(call.user, "realName"));
        return item;
    }

    private static JsonArray split(String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) if (!id.isEmpty()) list.add(id);
        return list;
    }

    /** Daily reports grouped by day, newest day first. */
    private static JsonArray dailyByDate(JsonObject order) {
        JsonArray days = new JsonArray();
        for (JsonElement e : list(order, "dailies")) {
            String day = day(str(e.getAsJsonObject(), "createTime"));
            JsonObject group = byField(days, "creatDate", day);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("creatDate", day);
                group.add("dailyList", new JsonArray());
                days.add(group);
            }
            group.getAsJsonArray("dailyList").add(e);
        }
        return days;
    }

    /** The template catalogue of an order type, by device class. Type 4 (surveys) is the project module's. */
    private static JsonObject templates(StubServer s, StubServer.Call call) {
        if ("4".equals(call.get("orderType"))) {
            return StubServer.ok(s.store.getAsJsonObject("projectModule").get("surveyTemplates"));
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("templateCatalog")) {
            if (str(e.getAsJsonObject(), "orderType").equals(call.get("orderType"))) found.add(e);
        }
        return StubServer.ok(found);
    }

    private static JsonObject catalogTemplate(StubServer s, String templateId) {
        for (JsonElement e : data(s).getAsJsonArray("templateCatalog")) {
            JsonObject template = byField(e.getAsJsonObject().getAsJsonArray("templates"), "orderTemplateId", templateId);
            if (template != null) return template;
        }
        return null;
    }

    /** Starts an order (or adds to the one being placed) with the chosen customer and templates; answers its id. */
    private static JsonObject submitTemplates(StubServer s, StubServer.Call call) {
        JsonObject order = byField(data(s).getAsJsonArray("orders"), "orderId", call.get("orderId"));
        if (order == null) {
            JsonObject customer = byField(s.store.getAsJsonObject("customerModule").getAsJsonArray("customers"),
                    "customerId", call.get("customerId"));
            if (customer == null) return StubServer.fail(10001, "请选择下单客户");
            int id = num(data(s), "nextId", 9000);
            data(s).addProperty("nextId", id + 1);
            order = new JsonObject();
            order.addProperty("orderId", String.valueOf(id));
            order.addProperty("orderSn", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            order.addProperty("orderType", Integer.parseInt(call.get("orderType")));
            order.addProperty("orderStatus", UNSUBMIT);
            order.addProperty("belongUser", str(call.user, "userId"));
            order.addProperty("customerId", call.get("customerId"));
            order.addProperty("customerName", str(customer, "customerName"));
            order.addProperty("customerType", num(customer, "customerType", 1));
            order.addProperty("submitTime", String.valueOf(System.currentTimeMillis()));
            order.add("templateIds", new JsonArray());
            JsonObject records = new JsonObject();
            for (String kind : new String[]{"order", "project", "payment", "quotedPrice"}) records.add(kind, new JsonArray());
            order.add("records", records);
            data(s).getAsJsonArray("orders").add(order);
        }
        order.add("templateIds", split(call.get("templateIds")));
        if (!call.get("customerLinkMan").isEmpty()) order.addProperty("customerLinkMan", call.get("customerLinkMan"));
        return StubServer.ok(new JsonPrimitive(str(order, "orderId")));
    }

    /** The saved modulars of one template of an order, or the catalogue's when none is saved yet. */
    private static JsonArray modulars(StubServer s, JsonObject order, String templateId) {
        JsonObject filled = order.getAsJsonObject("filled");
        if (filled != null && filled.has(templateId)) return filled.getAsJsonArray(templateId);
        JsonElement modulars = data(s).getAsJsonObject("templateModulars").get(templateId);
        return modulars == null ? new JsonArray() : modulars.getAsJsonArray().deepCopy();
    }

    private static JsonObject templateDetail(StubServer s, JsonObject order, String templateId) {
        JsonObject detail = new JsonObject();
        detail.addProperty("orderId", str(order, "orderId"));
        detail.addProperty("orderTemplateId", templateId);
        detail.addProperty("templateName", str(catalogTemplate(s, templateId), "templateName"));
        detail.add("modulars", modulars(s, order, templateId));
        return detail;
    }

    /** The price of one template's selected modulars: each field's price times its amount. */
    private static double templatePrice(StubServer s, JsonObject order, String templateId) {
        double price = 0;
        for (JsonElement m : modulars(s, order, templateId)) {
            if (num(m.getAsJsonObject(), "selected", 0) != 1 || !m.getAsJsonObject().has("fields")) continue;
            for (JsonElement f : m.getAsJsonObject().getAsJsonArray("fields")) {
                price += Double.parseDouble(str(f.getAsJsonObject(), "fieldPrice").isEmpty() ? "0" : str(f.getAsJsonObject(), "fieldPrice"))
                        * num(f.getAsJsonObject(), "fieldValueAmount", 0);
            }
        }
        return price;
    }

    private static boolean manual(StubServer s, JsonObject order) {
        for (JsonElement id : order.getAsJsonArray("templateIds")) {
            JsonObject template = catalogTemplate(s, id.getAsString());
            if (template != null && template.has("manual")) return true;
        }
        return false;
    }

    private static String total(StubServer s, JsonObject order) {
        double total = 0;
        for (JsonElement id : order.getAsJsonArray("templateIds")) total += templatePrice(s, order, id.getAsString());
        return String.format("%.2f", total);
    }

    /** Each chosen device with how many of its required fields are still empty (10000: not started). */
    private static JsonObject filled(StubServer s, JsonObject order) {
        JsonArray templates = new JsonArray();
        boolean complete = order.getAsJsonArray("templateIds").size() > 0;
        JsonObject saved = order.getAsJsonObject("filled");
        for (JsonElement id : order.getAsJsonArray("templateIds")) {
            JsonObject template = catalogTemplate(s, id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("orderTemplateId", Integer.parseInt(id.getAsString()));
            item.addProperty("templateName", str(template, "templateName"));
            int missing = 0;
            if (saved == null || !saved.has(id.getAsString())) {
                missing = 10000;
            } else {
                for (JsonElement m : saved.getAsJsonArray(id.getAsString())) {
                    if (num(m.getAsJsonObject(), "selected", 0) != 1 || !m.getAsJsonObject().has("fields")) continue;
                    for (JsonElement f : m.getAsJsonObject().getAsJsonArray("fields")) {
                        if (num(f.getAsJsonObject(), "required", 0) == 1 && num(f.getAsJsonObject(), "fieldValueAmount", 0) == 0) missing++;
                    }
                }
            }
            if (missing > 0) complete = false;
            item.addProperty("notFilledInCount", missing);
            templates.add(item);
        }
        JsonObject status = new JsonObject();
        status.addProperty("orderId", num(order, "orderId", 0));
        status.addProperty("submitStatus", complete ? 1 : 0);
        status.add("templates", templates);
        if (complete) {
            status.addProperty("isManualQuotation", manual(s, order) ? "1" : "0");
            status.addProperty("totalPrice", total(s, order));
        }
        return status;
    }

    /** Stores the base info; a manually priced order waits for the quote, the others are priced now. */
    private static JsonObject baseInfo(StubServer s, JsonObject order, JsonObject info, StubServer.Call call) {
        for (String field : info.keySet()) if (!"orderId".equals(field)) order.add(field, info.get(field));
        boolean manual = manual(s, order);
        order.addProperty("orderStatus", manual ? 2 : 9);
        if (!manual) order.addProperty("totalPrice", total(s, order));
        order.addProperty("submitTime", String.valueOf(System.currentTimeMillis()));
        record(order, 31, call);
        return StubServer.ok(sendInfo(s, order));
    }

    private static JsonObject sendInfo(StubServer s, JsonObject order) {
        JsonObject info = new JsonObject();
        info.addProperty("orderId", str(order, "orderId"));
        info.addProperty("orderStatus", num(order, "orderStatus", 0));
        info.addProperty("totalPrice", str(order, "totalPrice"));
        info.addProperty("discountAmountProportion", str(data(s), "discountProportion"));
        JsonObject contract = contract(s, order);
        info.addProperty("isContractPayment", contract != null ? "1" : "0");
        if (contract != null) info.add("contractPayment", contract);
        if (order.has("discountAmount")) info.add("discountAmount", order.get("discountAmount"));
        if (order.has("priceText")) info.add("priceText", order.get("priceText"));
        if (order.has("auditRemark")) info.add("auditRemark", order.get("auditRemark"));
        return info;
    }

    /** The contract payment in effect (status 3) for the order's customer, with its plan, or null. */
    private static JsonObject contract(StubServer s, JsonObject order) {
        for (JsonElement e : s.store.getAsJsonObject("customerModule").getAsJsonArray("contractPayments")) {
            JsonObject payment = e.getAsJsonObject();
            if (str(payment, "customerId").equals(str(order, "customerId")) && num(payment, "status", 0) == 3) return payment;
        }
        return null;
    }

    /** Sends the quote: within the discount limit it goes to the customer, above it to approval first. */
    private static JsonObject sendToCustomer(StubServer s, JsonObject order, JsonObject send, StubServer.Call call) {
        int status = num(order, "orderStatus", 0);
        if (status != 9 && status != 7) return StubServer.fail(10001, "该订单不能发送到客户");
        double total = Double.parseDouble(str(order, "totalPrice").isEmpty() ? "0" : str(order, "totalPrice"));
        double discount = Double.parseDouble(str(send, "discountAmount").isEmpty() ? "0" : str(send, "discountAmount"));
        if (discount > total) return StubServer.fail(10001, "优惠金额不能超过订单总价");
        for (String field : new String[]{"discountAmount", "priceText", "hirePurchaseConfig"}) {
            if (send.has(field)) order.add(field, send.get(field));
        }
        boolean approval = discount > total * Double.parseDouble(str(data(s), "discountProportion")) / 100;
        order.addProperty("orderStatus", approval ? 6 : 10);
        record(order, approval ? 51 : 40, call);
        return StubServer.ok(new JsonPrimitive(approval ? "已提交审批" : "发送成功"));
    }

    private static JsonObject priceDetail(StubServer s, JsonObject order) {
        JsonObject detail = new JsonObject();
        detail.addProperty("orderId", str(order, "orderId"));
        detail.addProperty("totalPrice", str(order, "totalPrice").isEmpty() ? total(s, order) : str(order, "totalPrice"));
        detail.addProperty("discountAmount", str(order, "discountAmount"));
        JsonArray templates = new JsonArray();
        JsonArray ids = order.has("templateIds") ? order.getAsJsonArray("templateIds") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject template = new JsonObject();
            template.addProperty("orderTemplateId", Integer.parseInt(id.getAsString()));
            template.addProperty("templateName", str(catalogTemplate(s, id.getAsString()), "templateName"));
            template.addProperty("templatePrice", String.format("%.2f", templatePrice(s, order, id.getAsString())));
            JsonArray fields = new JsonArray();
            for (JsonElement m : modulars(s, order, id.getAsString())) {
                if (num(m.getAsJsonObject(), "selected", 0) == 1 && m.getAsJsonObject().has("fields")) {
                    fields.addAll(m.getAsJsonObject().getAsJsonArray("fields"));
                }
            }
            template.add("fields", fields);
            templates.add(template);
        }
        detail.add("templates", templates);
        return detail;
    }

    private static JsonObject byField(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonElement own = e.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int num(JsonObject o, String field, int otherwise) {
        try {
            return Integer.parseInt(str(o, field));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
