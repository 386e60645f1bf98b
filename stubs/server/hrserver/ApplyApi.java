/* Part of the stand-in server (see HrServer): the endpoints of one area of the app. */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Applications: the company's approval flows (table approval_flows), image upload, every application form's submit
 * (stored in table "applications", type 1..15), the per-type lists of my applications, leave
 * types and balances (table leave_balances), overtime staff, the data of the self-transfer form (titles) and
 * resignation: template (resign_template), signed letters (resign_docs).
 */
class ApplyApi {

    static final String[] LEAVE_TYPES = {"病假", "事假", "产假", "婚假", "丧假", "工伤假", "年假", "调休"};
    /** get_staff_approval's key of the flow id of each application type 1..15. */
    static final String[] APPROVAL_KEYS = {"", "resign_approval", "refill_approval", "overtime_approval", "leave_approval",
            "outwork_approval", "business_trip_approval", "pay_approval", "goods_approval", "seal_approval", "reimburse_approval",
            "recruit_approval", "buy_approval", "advance_approval", "deduct_approval", "self_transfer_approval"};
    /** Keys of a form's JSON that hold a number but may arrive as text. */
    static final Set<String> INT_KEYS = new HashSet<>(Arrays.asList("leave_type", "overtime_compensate", "unsmart",
            "outwork_start_next_day", "outwork_end_next_day"));

    static void register(HrServer s) {
        // 审批流：审批人（按顺序）与抄送人
        s.route("HumanResourcesUserAndroid/approval_info_new", req -> {
            JsonObject flow = s.store.find("approval_flows", "id", req.need("approval_id"));
            if (flow == null) {
                throw new HrServer.Fail("审批流不存在");
            }
            JsonArray view = flow.getAsJsonArray("view");
            JsonObject d = new JsonObject();
            d.addProperty("approval_id", Data.str(flow, "id"));
            d.addProperty("approval_name", Data.str(flow, "approval_name"));
            d.addProperty("company_id", Data.str(flow, "company_id"));
            d.addProperty("type", Data.num(flow, "type"));
            d.addProperty("view_level", Math.min(view.size(), Data.LEVELS.length));
            d.addProperty("view_first", view.size() > 0 ? Data.str(view.get(0).getAsJsonObject(), "staff_id") : "");
            d.addProperty("view_second", view.size() > 1 ? Data.str(view.get(1).getAsJsonObject(), "staff_id") : "");
            d.addProperty("view_third", view.size() > 2 ? Data.str(view.get(2).getAsJsonObject(), "staff_id") : "");
            d.addProperty("time", Data.str(flow, "time"));
            d.add("cc_person", flow.getAsJsonArray("cc_person"));
            d.add("view", view);
            return d;
        });

        // 各类申请的审批流 id（0 为未设置），工作台与“其他”页据此显示入口
        s.route("HumanResourcesUserAndroid/get_staff_approval", req -> {
            JsonObject staff = Data.staff(s.store, req.need("staff_id"));
            JsonObject d = new JsonObject();
            for (int type = 1; type < APPROVAL_KEYS.length; type++) {
                JsonObject flow = Data.flow(s.store, Data.str(staff, "company_id"), type);
                d.addProperty(APPROVAL_KEYS[type], flow == null ? 0 : Data.num(flow, "id"));
            }
            return d;
        });

        // 公司开通的申请类型等开关
        s.route("HumanResourcesUserAndroid/switch_list", req ->
                Data.company(s.store, req.need("company_id")).getAsJsonObject("switch"));

        // 上传一张图片，返回其地址
        s.route("UploadImg/upload_img", req -> {
            LoginApi.member(s, req);
            JsonObject d = new JsonObject();
            d.addProperty("path", Data.upload(s, "apply", req.need("apply_img")));
            return d;
        });

        // 假期类型及余额：年假（天）、调休（小时）
        s.route("Leave/leave_type_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonArray list = new JsonArray();
            for (int t = 1; t <= LEAVE_TYPES.length; t++) {
                JsonObject o = new JsonObject();
                o.addProperty("type", t);
                o.addProperty("name", LEAVE_TYPES[t - 1]);
                o.addProperty("counts", t == 7 ? annualLeft(s.store, staff) : t == 8 ? compensateLeft(s.store, staff) : 0);
                o.addProperty("workday_hours", workdayHours(Data.group(s.store, staff)));
                list.add(o);
            }
            return list;
        });

        // 调休余额（小时）
        s.route("Overtime/get_compensate", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject d = new JsonObject();
            d.addProperty("compensate_time", compensateLeft(s.store, staff));
            return d;
        });

        // 可选的加班人：本公司员工
        s.route("Overtime/select_staff", req -> {
            String companyId = req.need("company_id");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.table("staff")) {
                JsonObject p = e.getAsJsonObject();
                if (Data.str(p, "company_id").equals(companyId) && Data.num(p, "status") == 1) {
                    JsonObject o = new JsonObject();
                    o.addProperty("staff_id", Data.str(p, "id"));
                    o.addProperty("staff_name", Data.str(p, "name"));
                    list.add(o);
                }
            }
            return list;
        });

        // 自愿调岗：我现在的部门、职称、岗位，及可选的部门、职称、岗位
        s.route("SelfTransferApply/get_self_info", req -> {
            JsonObject staff = LoginApi.member(s, req);
            String companyId = Data.str(staff, "company_id");
            JsonObject title = title(s.store, companyId, Data.str(staff, "title"));
            JsonObject original = new JsonObject();
            original.addProperty("department_id", Data.str(staff, "department_id"));
            original.addProperty("department_name", Data.departmentName(s.store, staff));
            original.addProperty("title_id", Data.str(title, "id"));
            original.addProperty("title", Data.str(staff, "title"));
            original.addProperty("position_id", Data.num(staff, "position_id"));
            original.addProperty("position_name", Data.positionName(s.store, staff));
            JsonArray departments = new JsonArray();
            for (JsonElement e : s.store.table("departments")) {
                JsonObject dep = e.getAsJsonObject();
                if (Data.str(dep, "company_id").equals(companyId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("department_id", Data.str(dep, "id"));
                    o.addProperty("department_name", Data.str(dep, "department_name"));
                    departments.add(o);
                }
            }
            JsonArray titles = new JsonArray();
            for (JsonElement e : s.store.table("titles")) {
                JsonObject t = e.getAsJsonObject();
                if (Data.str(t, "company_id").equals(companyId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title_id", Data.str(t, "id"));
                    o.addProperty("title", Data.str(t, "title"));
                    titles.add(o);
                }
            }
            JsonArray positions = new JsonArray();
            for (JsonElement e : s.store.table("positions")) {
                JsonObject p = e.getAsJsonObject();
                if (Data.str(p, "company_id").equals(companyId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("position_id", Data.num(p, "id"));
                    o.addProperty("company_id", companyId);
                    o.addProperty("position_name", Data.str(p, "position_name"));
                    o.addProperty("position_needs", Data.str(p, "position_needs"));
                    o.addProperty("position_trial_needs", Data.str(p, "position_trial_needs"));
                    o.addProperty("occupational", Data.str(p, "occupational"));
                    o.addProperty("health_check", Data.str(p, "health_check"));
                    o.addProperty("addtime", Data.str(p, "addtime"));
                    o.addProperty("last_modify", Data.num(p, "last_modify"));
                    positions.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("original", original);
            d.add("departments", departments);
            d.add("titles", titles);
            d.add("positions", positions);
            return d;
        });

        // 各类申请的提交：表单 JSON 存为一条申请，审批链取自审批流
        s.route("Leave/leave_apply_new", req -> submit(s, req, 4, "leave_info"));
        s.route("Overtime/overtime_apply_new", req -> submit(s, req, 3, "overtime_info"));
        s.route("Businesstrip/business_trip_apply_new", req -> submit(s, req, 6, "business_trip_info"));
        s.route("Outwork/outwork_apply_new", req -> submit(s, req, 5, "outwork_info", "outwork_date"));
        s.route("Reimburse/reimburse_apply_new", req -> submit(s, req, 10, "reimburse_info"));
        s.route("Deduct/deduct_apply_new", req -> submit(s, req, 14, "deduct_info"));
        s.route("Pay/pay_apply_new", req -> submit(s, req, 7, "pay_info"));
        s.route("GoodsApply/goods_apply_new", req -> submit(s, req, 8, "goods_info", "goods_apply_date"));
        s.route("GoodsBuy/buy_apply_new", req -> submit(s, req, 12, "buy_info", "delivery_date"));
        s.route("Recruit/recruit_apply_new", req -> submit(s, req, 11, "recruit_info", "recruit_induction_time"));
        s.route("Advance/advance_apply_new", req -> submit(s, req, 13, "advance_info"));
        s.route("SealApply/seal_apply_new", req -> submit(s, req, 9, "seal_info"));
        s.route("SelfTransferApply/self_transfer_apply_new", req -> submit(s, req, 15, "self_transfer_info"));
        s.route("HumanResourcesUserAndroid/resign_apply_new", req -> submit(s, req, 1, "resign_info"));

        // 我的各类申请（新的在前）
        s.route("Refill/refill_record_new", req -> mine(s, req, 2));
        s.route("Leave/leave_list_new", req -> mine(s, req, 4));
        s.route("Overtime/overtime_list_new", req -> mine(s, req, 3));
        s.route("Businesstrip/business_trip_list_new", req -> mine(s, req, 6));
        s.route("Outwork/outwork_list_new", req -> mine(s, req, 5));
        s.route("Reimburse/reimburse_apply_list_new", req -> mine(s, req, 10));
        s.route("Deduct/deduct_apply_list_new", req -> mine(s, req, 14));
        s.route("Pay/pay_list_new", req -> mine(s, req, 7));
        s.route("GoodsApply/goods_apply_list_new", req -> mine(s, req, 8));
        s.route("GoodsBuy/buy_apply_list_new", req -> mine(s, req, 12));
        s.route("Recruit/recruit_apply_list_new", req -> mine(s, req, 11));
        s.route("Advance/advance_apply_list_new", req -> mine(s, req, 13));
        s.route("SealApply/seal_apply_list_new", req -> mine(s, req, 9));
        s.route("SelfTransferApply/self_transfer_apply_list_new", req -> mine(s, req, 15));

        // 离职申请记录：对象 {approval_id 离职审批流, list}
        s.route("HumanResourcesUserAndroid/resign_record_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject flow = Data.flow(s.store, Data.str(staff, "company_id"), 1);
            JsonObject d = new JsonObject();
            d.addProperty("approval_id", flow == null ? "0" : Data.str(flow, "id"));
            d.add("list", mine(s, req, 1));
            return d;
        });

        // 离职申请书模板
        s.route("HumanResourcesUserAndroid/get_resign_template", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("html", Data.str(s.store.db, "resign_template"));
            return d;
        });

        // 无审批流的离职：签名后的离职申请书
        s.route("HumanResourcesUserAndroid/resign", req -> {
            JsonObject staff = LoginApi.member(s, req);
            resignDoc(s, staff, req.need("resign_reason"), req.need("resign_time"), req.need("sign"));
            return new JsonObject();
        });

        // 离职申请书记录（is_view 0 已申请，1/2 可重新申请，3 已同意）
        s.route("HumanResourcesUserAndroid/resign_list", req -> {
            JsonObject staff = Data.staff(s.store, req.need("staff_id"));
            List<JsonObject> docs = Data.of(s.store, "resign_docs", Data.str(staff, "id"));
            JsonArray list = new JsonArray();
            for (int i = docs.size() - 1; i >= 0; i--) {
                JsonObject doc = docs.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("doc_id", Data.str(doc, "id"));
                o.addProperty("resign_id", Data.str(doc, "id"));
                o.addProperty("return_title", "离职申请书");
                o.addProperty("staff_id", Data.str(doc, "staff_id"));
                o.addProperty("staff_name", Data.str(doc, "staff_name"));
                o.addProperty("company_id", Data.str(doc, "company_id"));
                o.addProperty("file", "离职申请书-" + Data.str(doc, "staff_name") + ".pdf");
                o.addProperty("html_doc", Data.str(doc, "html"));
                o.addProperty("doc_type", "38");
                o.addProperty("is_view", Data.num(doc, "is_view"));
                o.addProperty("apply_time", Data.str(doc, "apply_time"));
                o.addProperty("step", Data.num(doc, "is_view") == 3 ? 2 : 1);
                o.addProperty("doc_url", s.putFile("resign-" + Data.str(doc, "id") + ".pdf", Data.pdf(
                        "Resignation letter no. " + Data.str(doc, "id"), "Staff " + Data.str(doc, "staff_id"),
                        "Resign date " + Data.str(doc, "resign_time"), "Applied " + Data.dateTime(Data.lng(doc, "apply_time")))));
                list.add(o);
            }
            return list;
        });
    }

    /**
     * Stores one application: the form JSON (infoKey) and the extra form params, its approval chain from the flow
     * named in the JSON (or the company's flow of the type), cut to the level the form asks for (leave).
     */
    static JsonObject submit(HrServer s, HrServer.Req req, int type, String infoKey, String... extra) {
        JsonObject staff = LoginApi.member(s, req);
        JsonObject info;
        try {
            info = JsonParser.parseString(req.need(infoKey)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HrServer.Fail("申请内容格式错误");
        }
        JsonObject flow = s.store.find("approval_flows", "id", Data.str(info, "approval_id"));
        if (flow == null || Data.num(flow, "type") != type || !Data.str(flow, "company_id").equals(Data.str(staff, "company_id"))) {
            flow = Data.flow(s.store, Data.str(staff, "company_id"), type);
        }
        if (flow == null || flow.getAsJsonArray("view").size() == 0) {
            throw new HrServer.Fail("管理员尚未预设该申请的审批流");
        }
        JsonArray images = info.has("apply_img") && info.get("apply_img").isJsonArray() ? info.getAsJsonArray("apply_img") : new JsonArray();
        JsonArray cc = info.has("cc_person") && info.get("cc_person").isJsonArray() ? info.getAsJsonArray("cc_person") : new JsonArray();
        JsonObject a = Data.newApply(s.store, staff, type, flow, cc.toString(), images);
        int level = Data.num(info, "audit_view_level");
        if (level > 0 && level < Data.num(a, "audit_view_level")) {
            ApproveApi.cut(a, level);
        }
        // 表单里的其余字段照存；申请人、审批链等记录本身的字段由服务器定
        for (String key : info.keySet()) {
            if (key.startsWith("audit_") || a.has(key) && !key.equals("unsmart")) {
                continue;
            }
            JsonElement v = info.get(key);
            if (INT_KEYS.contains(key) && v.isJsonPrimitive()) {
                a.addProperty(key, Data.num(info, key));
            } else {
                a.add(key, v);
            }
        }
        for (String key : extra) {
            a.addProperty(key, req.str(key).trim());
        }
        if (type == 3) {
            overtime(s.store, staff, a);
        } else if (type == 1) {
            a.addProperty("resign_doc_id", resignDoc(s, staff, Data.str(a, "resign_reason"), Data.str(a, "resign_time"), req.need("sign")));
        }
        s.store.table("applications").add(a);
        JsonObject d = new JsonObject();
        d.addProperty("id", Data.str(a, "id"));
        return d;
    }

    /** Overtime: its date, whether it ends the next day, and the staff it is for (the applicant when none chosen). */
    static void overtime(HrServer.Store st, JsonObject staff, JsonObject a) {
        String start = Data.str(a, "overtime_start_date");
        a.addProperty("overtime_date", start);
        a.addProperty("overtime_next_day", start.equals(Data.str(a, "overtime_end_date")) ? 0 : 1);
        JsonArray staffs = new JsonArray();
        for (String id : Data.str(a, "overtime_staff").split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject p = Data.staff(st, id);
                JsonObject o = new JsonObject();
                o.addProperty("staff_id", Data.str(p, "id"));
                o.addProperty("name", Data.str(p, "name"));
                staffs.add(o);
            }
        }
        if (staffs.size() == 0) {
            JsonObject o = new JsonObject();
            o.addProperty("staff_id", Data.str(staff, "id"));
            o.addProperty("name", Data.str(staff, "name"));
            staffs.add(o);
            a.addProperty("overtime_staff", Data.str(staff, "id"));
        }
        a.add("overtime_staffs", staffs);
    }

    /** My applications of one type, newest first. */
    static JsonArray mine(HrServer s, HrServer.Req req, int type) {
        JsonObject staff = LoginApi.member(s, req);
        List<JsonObject> list = Data.applications(s.store, Data.str(staff, "id"), type);
        JsonArray out = new JsonArray();
        for (JsonObject a : ApproveApi.newestFirst(list)) {
            out.add(a);
        }
        return out;
    }

    /** A signed resignation letter (table resign_docs, is_view 0 = applied); returns its id. */
    static String resignDoc(HrServer s, JsonObject staff, String reason, String time, String sign) {
        String url = Data.upload(s, "sign", sign);
        String html = Data.str(s.store.db, "resign_template")
                .replace("#name#", Data.str(staff, "name"))
                .replace("#card_number#", Data.str(staff, "card_number"))
                .replace("#resign_reason#", reason)
                .replace("#resign_time#", time)
                .replace("<!--#sign#-->", "<img src=\"" + url + "\" width=\"220\" height=\"180\" alt=\"\">");
        JsonObject doc = new JsonObject();
        String id = String.valueOf(s.store.nextId("resign_docs"));
        doc.addProperty("id", id);
        doc.addProperty("staff_id", Data.str(staff, "id"));
        doc.addProperty("staff_name", Data.str(staff, "name"));
        doc.addProperty("company_id", Data.str(staff, "company_id"));
        doc.addProperty("resign_reason", reason);
        doc.addProperty("resign_time", time);
        doc.addProperty("sign_url", url);
        doc.addProperty("html", html);
        doc.addProperty("is_view", 0);
        doc.addProperty("apply_time", s.store.now());
        s.store.table("resign_docs").add(doc);
        return id;
    }

    // ---------- balances ----------

    /** Annual leave days left this year: the yearly allowance less the annual leave applied for (not rejected). */
    static double annualLeft(HrServer.Store st, JsonObject staff) {
        JsonObject b = st.find("leave_balances", "staff_id", Data.str(staff, "id"));
        double left = Data.dbl(b, "annual_days");
        int year = Data.today(st).getYear();
        for (JsonObject a : Data.applications(st, Data.str(staff, "id"), 4)) {
            if (Data.num(a, "leave_type") == 7 && Data.state(a) != 2
                    && Data.parseDate(Data.str(a, "leave_start_date"), LocalDate.MIN).getYear() == year) {
                left -= Data.dbl(a, "annual_leave");
            }
        }
        return Math.max(0, left);
    }

    /** Compensatory hours left: approved overtime taken as time off (compensate 2) less compensatory leave (not rejected). */
    static double compensateLeft(HrServer.Store st, JsonObject staff) {
        String id = Data.str(staff, "id");
        double hours = 0;
        for (JsonElement e : st.table("applications")) {
            JsonObject a = e.getAsJsonObject();
            if (Data.num(a, "type") == 3 && Data.num(a, "overtime_compensate") == 2 && Data.state(a) == 1
                    && Arrays.asList(Data.str(a, "overtime_staff").split(",")).contains(id)) {
                hours += Data.dbl(a, "overtime");
            }
        }
        for (JsonObject a : Data.applications(st, id, 4)) {
            if (Data.num(a, "leave_type") == 8 && Data.state(a) != 2) {
                hours -= Data.dbl(a, "paid_leave");
            }
        }
        return Math.max(0, hours);
    }

    /** Working hours of a day in the attendance group: work time less the rest. */
    static int workdayHours(JsonObject group) {
        if (group == null) {
            return 8;
        }
        int minutes = minutes(Data.str(group, "work_end")) - minutes(Data.str(group, "work_start"));
        if (!Data.str(group, "rest_start").isEmpty()) {
            minutes -= minutes(Data.str(group, "rest_end")) - minutes(Data.str(group, "rest_start"));
        }
        return minutes / 60;
    }

    private static int minutes(String hhmm) {
        LocalTime t = LocalTime.parse(hhmm);
        return t.getHour() * 60 + t.getMinute();
    }

    /** The title record of a company by its name, or null. */
    static JsonObject title(HrServer.Store st, String companyId, String name) {
        for (JsonElement e : st.table("titles")) {
            JsonObject t = e.getAsJsonObject();
            if (Data.str(t, "company_id").equals(companyId) && Data.str(t, "title").equals(name)) {
                return t;
            }
        }
        return null;
    }

    /** The ids of the staff on an application's cc list. */
    static List<String> ccIds(JsonObject a) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Data.array(Data.str(a, "cc_person"))) {
            if (e.isJsonObject()) {
                ids.add(Data.str(e.getAsJsonObject(), "staff_id"));
            }
        }
        return ids;
    }
}
