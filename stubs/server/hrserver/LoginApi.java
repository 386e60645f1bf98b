/* Part of the stand-in server (see HrServer): the endpoints of one area of the app. */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/** Login and session: companies for an ID number, login by security code, staff info, codes, tabs, badges, push switches. */
class LoginApi {

    static final String[] PUSH_KEYS = {"approval", "audit", "notice", "sign", "sign_abnormal", "report"};

    static void register(HrServer s) {
        // 身份证号所在的公司
        s.route("HumanResourcesUserAndroid/login_other", req -> {
            String card = req.need("card_number").toUpperCase();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.table("staff")) {
                JsonObject staff = e.getAsJsonObject();
                if (Data.str(staff, "card_number").equalsIgnoreCase(card)) {
                    JsonObject company = Data.company(s.store, Data.str(staff, "company_id"));
                    JsonObject o = new JsonObject();
                    o.addProperty("company_id", Data.str(company, "id"));
                    o.addProperty("company_name", Data.str(company, "company_name"));
                    o.addProperty("logo", logo(s, company));
                    list.add(o);
                }
            }
            if (list.size() == 0) {
                throw new HrServer.Fail("未检索到相关公司信息");
            }
            return list;
        });

        // 员工登录：身份证号 + 公司 + 安全码
        s.route("HumanResourcesUserAndroid/login", req -> {
            String companyId = req.need("company_id");
            String card = req.need("username");
            String code = req.str("safe_code").trim();
            JsonObject staff = null;
            for (JsonElement e : s.store.table("staff")) {
                JsonObject o = e.getAsJsonObject();
                if (Data.str(o, "company_id").equals(companyId) && Data.str(o, "card_number").equalsIgnoreCase(card)) {
                    staff = o;
                }
            }
            if (staff == null) {
                throw new HrServer.Fail("该公司没有此身份证号的员工");
            }
            if (code.isEmpty() || !code.equals(Data.str(staff, "safe_code"))) {
                throw new HrServer.Fail("安全码错误，请重新输入");
            }
            JsonObject d = new JsonObject();
            d.addProperty("name", Data.str(staff, "name"));
            d.addProperty("staff_id", Data.num(staff, "id"));
            d.addProperty("card_number", Data.str(staff, "card_number"));
            d.addProperty("safe_code", Data.str(staff, "safe_code"));
            d.addProperty("company_id", Data.str(staff, "company_id"));
            d.addProperty("step", Data.str(staff, "step"));
            d.addProperty("status", Data.str(staff, "status"));
            d.addProperty("type", Data.str(staff, "type"));
            d.addProperty("attendance_group", Data.num(staff, "attendance_group"));
            d.addProperty("department_name", Data.departmentName(s.store, staff));
            d.addProperty("refill_auth", refillAuth(s.store, staff));
            return d;
        });

        s.route("HumanResourcesUserAndroid/get_staff_info", req -> {
            JsonObject staff = member(s, req);
            JsonObject o = new JsonObject();
            o.addProperty("staff_id", Data.str(staff, "id"));
            o.addProperty("name", Data.str(staff, "name"));
            o.addProperty("card_number", Data.str(staff, "card_number"));
            o.addProperty("company_id", Data.str(staff, "company_id"));
            o.addProperty("step", Data.str(staff, "step"));
            o.addProperty("status", Data.str(staff, "status"));
            o.addProperty("type", Data.str(staff, "type"));
            o.addProperty("department_id", Data.str(staff, "department_id"));
            o.addProperty("department_name", Data.departmentName(s.store, staff));
            o.addProperty("position_id", Data.str(staff, "position_id"));
            o.addProperty("position_name", Data.positionName(s.store, staff));
            o.addProperty("attendance_group", Data.num(staff, "attendance_group"));
            JsonObject d = new JsonObject();
            d.add("staff", o);
            return d;
        });

        // 用初始安全码登录后设置新安全码
        s.route("HumanResourcesUserAndroid/modify_safe_code", req -> {
            JsonObject staff = member(s, req);
            staff.addProperty("safe_code", newCode(req));
            return new JsonObject();
        });

        // 修改安全码：须先核对原安全码
        s.route("HumanResourcesUserAndroid/set_safe_code", req -> {
            JsonObject staff = member(s, req);
            if (!req.str("old_safe_code").trim().equals(Data.str(staff, "safe_code"))) {
                throw new HrServer.Fail("原安全码错误");
            }
            staff.addProperty("safe_code", newCode(req));
            return new JsonObject();
        });

        // 底部标签：考勤组、是否审批人、离职是否走审批流（公司的 resign_approval_on，0 为只签离职申请书）、考勤组是否生效
        s.route("HumanResourcesUserAndroid/auth_new", req -> {
            JsonObject staff = member(s, req);
            JsonObject group = Data.group(s.store, staff);
            JsonObject company = Data.company(s.store, Data.str(staff, "company_id"));
            JsonObject d = new JsonObject();
            d.addProperty("attendance", group == null ? 0 : Data.num(group, "id"));
            d.addProperty("auth", approverOf(s.store, staff));
            d.addProperty("resign_on", Data.num(company, "resign_approval_on"));
            d.addProperty("effect", group == null ? 0 : Data.num(group, "effect"));
            return d;
        });

        // 角标：待我审批的申请数、工作台待办数
        s.route("HumanResourcesUserAndroid/pririno_msg", req -> {
            JsonObject staff = member(s, req);
            String staffId = Data.str(staff, "id");
            int waiting = 0;
            for (JsonElement e : s.store.table("applications")) {
                if (Data.waitingFor(e.getAsJsonObject(), staffId)) {
                    waiting++;
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("examination_count", waiting);
            d.addProperty("pririno_msg", Data.workbenchBadges(s.store, staffId));
            return d;
        });

        s.route("HumanResourcesUserAndroid/get_push", req -> {
            JsonObject push = Data.staff(s.store, req.need("staff_id")).getAsJsonObject("push");
            JsonObject d = new JsonObject();
            for (String k : PUSH_KEYS) {
                d.addProperty(k, Data.num(push, k) == 2 ? 2 : 1);
            }
            return d;
        });

        // 一次只改一个开关：参数名即开关名，1 开 2 关
        s.route("HumanResourcesUserAndroid/set_push", req -> {
            JsonObject push = Data.staff(s.store, req.need("staff_id")).getAsJsonObject("push");
            int changed = 0;
            for (String k : PUSH_KEYS) {
                String v = req.str(k).trim();
                if (v.equals("1") || v.equals("2")) {
                    push.addProperty(k, Integer.parseInt(v));
                    changed++;
                }
            }
            if (changed == 0) {
                throw new HrServer.Fail("没有要修改的提醒");
            }
            return push;
        });
    }

    /** The staff member of the request, who must belong to the company sent. */
    static JsonObject member(HrServer s, HrServer.Req req) {
        JsonObject staff = Data.staff(s.store, req.need("staff_id"));
        String companyId = req.str("company_id").trim();
        if (!companyId.isEmpty() && !companyId.equals(Data.str(staff, "company_id"))) {
            throw new HrServer.Fail("员工不属于该公司");
        }
        return staff;
    }

    private static String newCode(HrServer.Req req) {
        String code = req.need("new_safe_code");
        if (!code.matches("[A-Za-z0-9]{6,18}")) {
            throw new HrServer.Fail("安全码须为6-18位字母和数字");
        }
        return code;
    }

    /** The company logo (data.json logo_png, base64 PNG), served as a file. */
    private static String logo(HrServer s, JsonObject company) {
        String png = Data.str(company, "logo_png");
        if (png.isEmpty()) {
            return "";
        }
        return s.putFile("logo-" + Data.str(company, "id") + ".png", Base64.getDecoder().decode(png));
    }

    /** How many approval flows name this staff member as an approver. */
    static int approverOf(HrServer.Store st, JsonObject staff) {
        int n = 0;
        for (JsonElement e : st.table("approval_flows")) {
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("view")) {
                if (Data.str(v.getAsJsonObject(), "staff_id").equals(Data.str(staff, "id"))) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** 1 when the staff member approves refill-card applications (type 2). */
    private static int refillAuth(HrServer.Store st, JsonObject staff) {
        JsonObject flow = Data.flow(st, Data.str(staff, "company_id"), 2);
        if (flow != null) {
            for (JsonElement v : flow.getAsJsonArray("view")) {
                if (Data.str(v.getAsJsonObject(), "staff_id").equals(Data.str(staff, "id"))) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
