/*
 * The project module's endpoints on the server stand-in: the project hub's menu and site entry, project people and
 * replacements, drawings, survey reports, purchases, arrival notices and the file upload. Its data lives in the store
 * under "projectModule" (seed.json): the projects with their people, records, surveys, purchases and arrival batches,
 * plus the worker pool, templates, device classes and materials they draw on. Times are epoch milliseconds, as
 * the app reads them; a purchase's expected arrival date is the text the app sends. The project timeline
 * (api/orderRecord/list) and the survey templates (api/orderTemplate/selectAllList, orderType 4) are answered by
 * OrderApi from this same data.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import static server.StubServer.str;

final class ProjectApi {
    /** Survey report, purchase and person states as the app reads them. */
    private static final int DRAFT = 0, PENDING = 1, PASSED = 9, REJECTED = -1;
    private static final int SUPPLY_CHAIN = 1;

    private ProjectApi() {
    }

    static void register(StubServer s) {
        s.on("api/appOrder/projectDetail", call -> withProject(s, call, ProjectApi::menus));
        s.on("api/appOrder/entryPlace", call -> withProject(s, call, (p, c) -> enterPlace(p, c)));
        s.on("api/outsourcing/inputDetail", call -> withProject(s, call, (p, c) -> people(s, p)));
        s.on("api/outsourcing/replaceApply", call -> withProject(s, call, ProjectApi::replace));
        s.on("api/outsourcing/userList", call -> withProject(s, call, (p, c) -> workers(s, p)));
        s.on("api/appProject/addConstructer", call -> withProject(s, call, (p, c) -> addWorkers(s, p, c)));
        s.on("api/drawing/appDrawingDetail", call -> withProject(s, call, ProjectApi::drawing));

        s.on("api/surveyRecord/list", call -> withProject(s, call, (p, c) -> surveys(p)));

        s.on("api/surveyRecord/templateDetail", call -> surveyDetail(s, call));
        s.on("api/surveyRecord/submit", call -> submitSurvey(s, call));
        s.on("api/surveyRecord/audit", call -> auditSurvey(s, call));
        s.on("api/purchase/purchaseList", call -> withProject(s, call, (p, c) -> purchases(p, c)));
        s.on("api/purchase/selectList", call -> withProject(s, call, (p, c) -> purchaseSelect(s, p)));
        s.on("api/deviceClass/selectList", call -> StubServer.ok(data(s).get("deviceClasses")));
        s.on("api/purchase/addDropDownList", call -> {
            JsonObject materials = data(s).getAsJsonObject("materials");
            String deviceClassId = call.get("deviceClassId");
            return StubServer.ok(materials.has(deviceClassId) ? materials.get(deviceClassId) : new JsonArray());
        });
        s.on("api/purchase/detail", call -> {
            // A new application asks with no id: there is nothing stored yet.
            if (call.get("purchaseId").isEmpty()) return StubServer.ok(JsonNull.INSTANCE);
            JsonObject[] found = find(s, "purchases", "purchaseId", call.get("purchaseId"));
            return found == null ? StubServer.fail(10001, "采购单不存在") : StubServer.ok(found[1]);
        });
        s.on("api/purchase/receivingGoodsSave", call -> savePurchase(s, call));
        s.on("api/purchase/audit", call -> auditPurchase(s, call));
        s.on("api/purchase/arrivalSginList", call -> withProject(s, call, (p, c) -> arrivals(p, c)));
        s.on("api/purchase/arrivalSginDetail", call -> {
            JsonObject[] found = find(s, "arrivals", "purchaseBatchId", call.get("purchaseBatchId"));
            return found == null ? StubServer.fail(10001, "到货批次不存在") : StubServer.ok(arrivalDetail(found[1]));
        });
        s.on("api/purchase/arrivalSginAdd", call -> signArrival(s, call));
        s.on("api/file/upload", call -> upload(s, call));
    }

    private interface ProjectCall {
        JsonObject apply(JsonObject project, StubServer.Call call);
    }

    private static JsonObject data(StubServer s) {
        return s.store.getAsJsonObject("projectModule");
    }

    /** The project named by projectId, or by orderId when no projectId is sent. */
    private static JsonObject withProject(StubServer s, StubServer.Call call, ProjectCall then) {
        String projectId = call.get("projectId");
        JsonObject project = projectId.isEmpty() ? null : byField(data(s).getAsJsonArray("projects"), "projectId", projectId);
        if (project == null && projectId.isEmpty() && !call.get("orderId").isEmpty()) {
            project = byField(data(s).getAsJsonArray("projects"), "orderId", call.get("orderId"));
        }
        if (project == null) return StubServer.fail(10001, "项目不存在");
        return then.apply(project, call);
    }

    private static JsonObject byField(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonElement own = e.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** {project, item} for the item of a project list (surveys, purchases, arrivals) with that id. */
    private static JsonObject[] find(StubServer s, String list, String field, String value) {
        for (JsonElement p : data(s).getAsJsonArray("projects")) {
            JsonObject item = byField(p.getAsJsonObject().getAsJsonArray(list), field, value);
            if (item != null) return new JsonObject[]{p.getAsJsonObject(), item};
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

    /** Times go out as epoch milliseconds, as the app formats them. */
    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String nextId(StubServer s) {
        int next = data(s).get("nextId").getAsInt();
        data(s).addProperty("nextId", next + 1);
        return String.valueOf(next);
    }

    private static String userName(StubServer.Call call) {
        return call.user == null ? "" : str(call.user, "realName");
    }

    /** Adds a timeline entry: kind "order" (progress) or "project" (approvals), newest first. */
    private static void record(JsonObject project, String kind, int node, StubServer.Call call, String extend,
                               Integer auditStatus, String remark) {
        JsonObject entry = new JsonObject();
        entry.addProperty("node", node);
        entry.addProperty("createTime", now());
        entry.addProperty("createrUserName", userName(call));
        entry.addProperty("creatUserPhone", str(call.user, "phone"));
        entry.addProperty("orderId", num(project, "orderId", 0));
        if (extend != null) entry.addProperty("extend", extend);
        if (auditStatus != null) entry.addProperty("auditStatus", auditStatus);
        if (remark != null) entry.addProperty("remark", remark);
        JsonArray list = project.getAsJsonObject("records").getAsJsonArray(kind);
        JsonArray updated = new JsonArray();
        updated.add(entry);
        updated.addAll(list);
        project.getAsJsonObject("records").add(kind, updated);
    }

    /** One page of a list, newest first, with the whole list's size as totalCount. */
    private static JsonObject page(JsonArray all, int pageNumber, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(pageNumber - 1, 0) * Math.max(pageSize, 1);
        for (int i = all.size() - 1 - from; i >= 0 && page.size() < pageSize; i--) page.add(all.get(i));
        JsonObject result = StubServer.ok(page);
        result.addProperty("totalCount", all.size());
        return result;
    }

    private static JsonObject menus(JsonObject project, StubServer.Call call) {
        return StubServer.ok(project.getAsJsonObject("menus"));
    }

    private static JsonObject enterPlace(JsonObject project, StubServer.Call call) {
        if (num(project, "status", 0) >= 2) return StubServer.fail(10001, "项目已进场");
        project.addProperty("status", 2);
        for (JsonElement menu : project.getAsJsonObject("menus").getAsJsonArray("demand")) {
            if ("APP_ENTRY_PLACE".equals(str(menu.getAsJsonObject(), "code"))) menu.getAsJsonObject().addProperty("status", 0);
        }
        record(project, "order", 38, call, null, null, null);
        return StubServer.ok(new JsonPrimitive("进场成功"));
    }

    private static JsonObject person(StubServer s, JsonObject member) {
        JsonObject worker = byField(data(s).getAsJsonArray("workers"), "userId", str(member, "userId"));
        JsonObject person = worker == null ? new JsonObject() : worker.deepCopy();
        for (String field : member.keySet()) person.add(field, member.get(field));
        person.addProperty("isInProject", num(member, "status", 0) < 2 ? 1 : 0);
        return person;
    }

    private static JsonObject people(StubServer s, JsonObject project) {
        JsonArray people = new JsonArray();
        for (JsonElement member : project.getAsJsonArray("people")) people.add(person(s, member.getAsJsonObject()));
        return StubServer.ok(people);
    }

    /** isReplace 1 asks to replace a working person, 2 withdraws that request. */
    private static JsonObject replace(JsonObject project, StubServer.Call call) {
        JsonObject member = byField(project.getAsJsonArray("people"), "userId", call.get("replaceBeforeUserId"));
        if (member == null) return StubServer.fail(10001, "人员不存在");
        boolean apply = "1".equals(call.get("isReplace"));
        if (num(member, "status", 0) != (apply ? 0 : 1)) {
            return StubServer.fail(10001, apply ? "该人员已在替换中" : "该人员没有替换申请");
        }
        member.addProperty("status", apply ? 1 : 0);
        member.addProperty("replaceReason", apply ? call.get("replaceReason") : "");
        return StubServer.ok(new JsonPrimitive(apply ? "已提交" : "已取消"));
    }

    private static JsonObject workers(StubServer s, JsonObject project) {
        JsonArray workers = new JsonArray();
        for (JsonElement w : data(s).getAsJsonArray("workers")) {
            JsonObject worker = w.getAsJsonObject().deepCopy();
            JsonObject member = byField(project.getAsJsonArray("people"), "userId", str(worker, "userId"));
            worker.addProperty("isInProject", member != null && num(member, "status", 0) < 2 ? 1 : 0);
            workers.add(worker);
        }
        return StubServer.ok(workers);
    }

    private static JsonObject addWorkers(StubServer s, JsonObject project, StubServer.Call call) {
        StringBuilder names = new StringBuilder();
        for (String userId : call.get("userIds").split(",")) {
            JsonObject worker = byField(data(s).getAsJsonArray("workers"), "userId", userId.trim());
            if (worker == null) return StubServer.fail(10001, "人员不存在");
            JsonObject member = byField(project.getAsJsonArray("people"), "userId", userId.trim());
            if (member != null && num(member, "status", 0) < 2) continue;
            if (member == null) {
                member = new JsonObject();
                member.addProperty("userId", userId.trim());
                project.getAsJsonArray("people").add(member);
            }
            member.addProperty("status", 0);
            member.addProperty("joinTime", now());
            member.remove("exitTime");
            names.append(names.length() == 0 ? "" : "、").append(str(worker, "realName"));
        }
        if (names.length() == 0) return StubServer.fail(10001, "请选择要添加的人员");
        record(project, "project", 74, call, "添加了" + names, null, null);
        return StubServer.ok(new JsonPrimitive("已添加"));
    }

    private static JsonObject drawing(JsonObject project, StubServer.Call call) {
        JsonElement drawing = project.get("drawing");
        if (drawing == null || drawing.isJsonNull()) return StubServer.ok(JsonNull.INSTANCE);
        JsonObject answer = drawing.getAsJsonObject().deepCopy();
        answer.addProperty("orderId", str(project, "orderId"));
        return StubServer.ok(answer);
    }

    private static JsonObject surveys(JsonObject project) {
        JsonArray list = new JsonArray();
        for (JsonElement e : project.getAsJsonArray("surveys")) {
            JsonObject survey = e.getAsJsonObject(), row = new JsonObject();
            for (String field : new String[]{"surveyRecordId", "orderTemplateId", "status", "deviceClassName", "deviceClassIcon"}) {
                row.add(field, survey.get(field));
            }
            list.add(row);
        }
        return StubServer.ok(list);
    }

    private static JsonObject template(StubServer s, String orderTemplateId) {
        for (JsonElement device : data(s).getAsJsonArray("surveyTemplates")) {
            for (JsonElement t : device.getAsJsonObject().getAsJsonArray("templates")) {
                if (str(t.getAsJsonObject(), "orderTemplateId").equals(orderTemplateId)) {
                    JsonObject template = t.getAsJsonObject().deepCopy();
                    template.addProperty("deviceClassName", str(device.getAsJsonObject(), "deviceClassName"));
                    template.addProperty("deviceClassIcon", str(device.getAsJsonObject(), "deviceClassIcon"));
                    return template;
                }
            }
        }
        return null;
    }

    /**
     * A report by its id; otherwise the project's unfinished (draft or rejected) report on that template, or the
     * blank template.
     */
    private static JsonObject surveyDetail(StubServer s, StubServer.Call call) {
        if (!call.get("surveyRecordId").isEmpty()) {
            JsonObject[] found = find(s, "surveys", "surveyRecordId", call.get("surveyRecordId"));
            return found == null ? StubServer.fail(10001, "勘查报告不存在") : StubServer.ok(found[1]);
        }
        return withProject(s, call, (project, c) -> {
            String templateId = c.get("orderTemplateId");
            for (JsonElement e : project.getAsJsonArray("surveys")) {
                JsonObject survey = e.getAsJsonObject();
                int status = num(survey, "status", DRAFT);
                if (str(survey, "orderTemplateId").equals(templateId) && (status == DRAFT || status == REJECTED)) {
                    return StubServer.ok(survey);
                }
            }
            JsonObject template = template(s, templateId);
            if (template == null) return StubServer.fail(10001, "模板不存在");
            JsonObject blank = new JsonObject();
            blank.addProperty("orderTemplateId", templateId);
            blank.addProperty("templateName", str(template, "templateName"));
            blank.addProperty("projectId", str(project, "projectId"));
            blank.addProperty("orderId", str(project, "orderId"));
            blank.add("fields", data(s).getAsJsonObject("templateFields").get(templateId).deepCopy());
            return StubServer.ok(blank);
        });
    }

    /** isSubmit 0 keeps the report as a draft, 1 hands it in for review. */
    private static JsonObject submitSurvey(StubServer s, StubServer.Call call) {
        JsonObject sent = JsonParser.parseString(call.body).getAsJsonObject();
        JsonObject project = byField(data(s).getAsJsonArray("projects"), "projectId", str(sent, "projectId"));
        if (project == null) return StubServer.fail(10001, "项目不存在");
        JsonObject template = template(s, str(sent, "orderTemplateId"));
        if (template == null) return StubServer.fail(10001, "模板不存在");
        JsonObject survey = str(sent, "surveyRecordId").isEmpty() ? null
                : byField(project.getAsJsonArray("surveys"), "surveyRecordId", str(sent, "surveyRecordId"));
        if (survey != null && num(survey, "status", DRAFT) != DRAFT && num(survey, "status", DRAFT) != REJECTED) {
            return StubServer.fail(10001, "该报告已提交");
        }
        if (survey == null) {
            survey = new JsonObject();
            survey.addProperty("surveyRecordId", nextId(s));
            project.getAsJsonArray("surveys").add(survey);
        }
        for (String field : new String[]{"orderTemplateId", "projectId", "orderId", "fields"}) survey.add(field, sent.get(field));
        for (String field : new String[]{"templateName", "deviceClassName", "deviceClassIcon"}) survey.add(field, template.get(field));
        boolean submit = num(sent, "isSubmit", 0) == 1;
        survey.addProperty("status", submit ? PENDING : DRAFT);
        if (submit) {
            survey.addProperty("submitTime", now());
            survey.addProperty("submitUserName", userName(call));
            record(project, "project", 67, call, str(template, "templateName"), null, null);
        }
        return StubServer.ok(new JsonPrimitive(submit ? "已提交" : "已保存"));
    }

    /** auditStatus 1 passes a report under review, 2 sends it back with a reason. */
    private static JsonObject auditSurvey(StubServer s, StubServer.Call call) {
        JsonObject[] found = find(s, "surveys", "surveyRecordId", call.get("surveyRecordId"));
        if (found == null) return StubServer.fail(10001, "勘查报告不存在");
        JsonObject survey = found[1];
        if (num(survey, "status", DRAFT) != PENDING) return StubServer.fail(10001, "该报告不在待审核状态");
        boolean pass = "1".equals(call.get("auditStatus"));
        if (!pass && call.get("auditRemark").isEmpty()) return StubServer.fail(10001, "驳回原因不能为空");
        survey.addProperty("status", pass ? PASSED : REJECTED);
        survey.addProperty("auditRemark", call.get("auditRemark"));
        survey.addProperty("auditTime", now());
        record(found[0], "project", 68, call, null, pass ? 1 : 2, call.get("auditRemark"));
        return StubServer.ok(new JsonPrimitive("操作成功"));
    }

    private static JsonObject purchases(JsonObject project, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : project.getAsJsonArray("purchases")) {
            JsonObject purchase = e.getAsJsonObject(), row = new JsonObject();
            for (String field : new String[]{"purchaseId", "purchaseType", "status", "purchaseTime", "auditTime"}) {
                row.add(field, purchase.get(field));
            }
            list.add(row);
        }
        return page(list, num(params(call), "pageNumber", 1), num(params(call), "pageSize", 20));
    }

    private static JsonObject params(StubServer.Call call) {
        JsonObject params = new JsonObject();
        call.params.forEach(params::addProperty);
        return params;
    }

    /** The purchase templates, each field marked isPurchaseUse 1 when one of the project's purchases holds it. */
    private static JsonObject purchaseSelect(StubServer s, JsonObject project) {
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", str(project, "orderId"));
        JsonArray templates = data(s).getAsJsonArray("purchaseTemplates").deepCopy();
        for (JsonElement t : templates) {
            for (JsonElement m : t.getAsJsonObject().getAsJsonArray("modulars")) {
                for (JsonElement f : m.getAsJsonObject().getAsJsonArray("fields")) {
                    String fieldId = str(f.getAsJsonObject(), "orderFieldId");
                    boolean used = false;
                    for (JsonElement p : project.getAsJsonArray("purchases")) {
                        used |= byField(p.getAsJsonObject().getAsJsonArray("inventory"), "orderFieldId", fieldId) != null;
                    }
                    f.getAsJsonObject().addProperty("isPurchaseUse", used ? 1 : 0);
                }
            }
        }
        answer.add("templates", templates);
        return StubServer.ok(answer);
    }

    /** submitOrSave 1 hands the purchase in for approval; anything else keeps it as a draft. */
    private static JsonObject savePurchase(StubServer s, StubServer.Call call) {
        JsonObject sent = JsonParser.parseString(call.body).getAsJsonObject();
        JsonObject project = byField(data(s).getAsJsonArray("projects"), "projectId", str(sent, "projectId"));
        if (project == null) project = byField(data(s).getAsJsonArray("projects"), "orderId", str(sent, "orderId"));
        if (project == null) return StubServer.fail(10001, "项目不存在");
        JsonElement inventory = sent.get("inventory");
        if (inventory == null || !inventory.isJsonArray() || inventory.getAsJsonArray().size() == 0) {
            return StubServer.fail(10001, "采购清单不可为空");
        }
        if (str(sent, "oldestTime").isEmpty()) return StubServer.fail(10001, "请选择预计到货时间");
        JsonObject purchase = str(sent, "purchaseId").isEmpty() ? null
                : byField(project.getAsJsonArray("purchases"), "purchaseId", str(sent, "purchaseId"));
        if (purchase != null && num(purchase, "status", DRAFT) != DRAFT && num(purchase, "status", DRAFT) != REJECTED) {
            return StubServer.fail(10001, "该采购单已提交");
        }
        if (purchase == null) {
            purchase = new JsonObject();
            purchase.addProperty("purchaseId", nextId(s));
            project.getAsJsonArray("purchases").add(purchase);
        }
        for (String field : sent.keySet()) {
            if (!field.equals("purchaseId") && !field.equals("status")) purchase.add(field, sent.get(field));
        }
        for (JsonElement item : inventory.getAsJsonArray()) {
            if (str(item.getAsJsonObject(), "purchaseInventoryId").isEmpty()) {
                item.getAsJsonObject().addProperty("purchaseInventoryId", nextId(s));
            }
        }
        purchase.add("inventory", inventory);
        purchase.addProperty("projectId", str(project, "projectId"));
        purchase.addProperty("orderId", str(project, "orderId"));
        purchase.addProperty("applyName", userName(call));
        purchase.addProperty("purchaseTime", now());
        boolean submit = num(sent, "submitOrSave", 0) == 1;
        purchase.addProperty("status", submit ? PENDING : DRAFT);
        if (submit) {
            record(project, "project", 69, call, num(purchase, "purchaseType", 0) == SUPPLY_CHAIN ? "供应链采购" : "现场采购",
                    null, null);
        }
        return StubServer.ok(new JsonPrimitive(submit ? "已提交" : "已保存"));
    }

    /** auditStatus 1 passes a purchase under review (a supply-chain one then ships as an arrival batch), 2 rejects. */
    private static JsonObject auditPurchase(StubServer s, StubServer.Call call) {
        JsonObject[] found = find(s, "purchases", "purchaseId", call.get("purchaseId"));
        if (found == null) return StubServer.fail(10001, "采购单不存在");
        JsonObject project = found[0], purchase = found[1];
        if (num(purchase, "status", DRAFT) != PENDING) return StubServer.fail(10001, "该采购单不在审批中");
        boolean pass = "1".equals(call.get("auditStatus"));
        if (!pass && call.get("auditRemark").isEmpty()) return StubServer.fail(10001, "驳回原因不能为空");
        purchase.addProperty("status", pass ? PASSED : REJECTED);
        purchase.addProperty("auditRemark", call.get("auditRemark"));
        purchase.addProperty("auditTime", now());
        record(project, "project", 70, call, null, pass ? 1 : 2, call.get("auditRemark"));
        if (pass && num(purchase, "purchaseType", 0) == SUPPLY_CHAIN) ship(s, project, purchase, call);
        return StubServer.ok(new JsonPrimitive("操作成功"));
    }

    private static void ship(StubServer s, JsonObject project, JsonObject purchase, StubServer.Call call) {
        JsonObject batch = new JsonObject();
        batch.addProperty("purchaseBatchId", nextId(s));
        batch.addProperty("purchaseId", str(purchase, "purchaseId"));
        batch.addProperty("orderId", str(project, "orderId"));
        batch.addProperty("projectId", str(project, "projectId"));
        batch.addProperty("arrivalStatus", 1);
        batch.addProperty("arrivalTime", str(purchase, "oldestTime"));
        for (String field : new String[]{"logisticNo", "supplierName", "supplierPhone", "deliverer", "delivererPhone"}) {
            batch.add(field, data(s).getAsJsonObject("shipper").get(field));
        }
        JsonArray inventory = new JsonArray();
        for (JsonElement e : purchase.getAsJsonArray("inventory")) {
            JsonObject item = e.getAsJsonObject(), line = new JsonObject();
            line.addProperty("purchaseInventoryId", str(item, "purchaseInventoryId"));
            line.addProperty("materialDataName", str(item, "materialDataName"));
            line.addProperty("materialModel", str(item, "materialModel"));
            line.addProperty("materialBrand", str(item, "brand"));
            line.addProperty("shipmentAmount", (int) Double.parseDouble(str(item, "applyAmount").isEmpty() ? "0" : str(item, "applyAmount")));
            inventory.add(line);
        }
        batch.add("inventory", inventory);
        project.getAsJsonArray("arrivals").add(batch);
        record(project, "project", 72, call, "物流单号 " + str(batch, "logisticNo"), null, null);
    }

    private static JsonObject arrivals(JsonObject project, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : project.getAsJsonArray("arrivals")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("inventory");
            list.add(row);
        }
        return page(list, num(params(call), "pageNumber", 1), num(params(call), "pageSize", 20));
    }

    private static JsonObject arrivalDetail(JsonObject batch) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"purchaseBatchId", "inventory", "recordImg", "batchRemark"}) detail.add(field, batch.get(field));
        return detail;
    }

    /** Signs for a batch: done (3) when every line arrived in full, otherwise signed with a shortfall (4). */
    private static JsonObject signArrival(StubServer s, StubServer.Call call) {
        JsonObject sent = JsonParser.parseString(call.body).getAsJsonObject();
        JsonObject[] found = find(s, "arrivals", "purchaseBatchId", str(sent, "purchaseBatchId"));
        if (found == null) return StubServer.fail(10001, "到货批次不存在");
        JsonObject batch = found[1];
        if (num(batch, "arrivalStatus", 0) > 2) return StubServer.fail(10001, "该批次已签收");
        if (str(sent, "recordImg").isEmpty()) return StubServer.fail(10001, "到货记录图片不可为空");
        boolean complete = true;
        for (JsonElement e : batch.getAsJsonArray("inventory")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject signed = byField(sent.getAsJsonArray("inventory"), "purchaseInventoryId", str(line, "purchaseInventoryId"));
            int amount = signed == null ? 0 : num(signed, "arrivalAmont", 0);
            line.addProperty("arrivalAmont", amount);
            complete &= amount == num(line, "shipmentAmount", 0);
        }
        batch.addProperty("recordImg", str(sent, "recordImg"));
        batch.addProperty("batchRemark", str(sent, "batchRemark"));
        batch.addProperty("arrivalStatus", complete ? 3 : 4);
        batch.addProperty("signForTime", now());
        record(found[0], "project", 71, call, complete ? "全部到货" : "部分到货", null, null);
        return StubServer.ok(new JsonPrimitive("已提交"));
    }

    /** Keeps the uploaded file, and answers the address it is served at. */
    private static JsonObject upload(StubServer s, StubServer.Call call) {
        String url = s.keep(call, nextId(s));
        if (url == null) return StubServer.fail(10001, "请选择文件");
        JsonObject answer = new JsonObject();
        answer.addProperty("url", url);
        return StubServer.ok(answer);
    }
}
