/* Part of the stand-in server (see HrServer): the endpoints of one area of the app. */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Approvals: the approvals tab summary, the lists of applications to approve (pending, processed, searched, one
 * colleague's), an application's details with its cc comments (table apply_comments), approving or rejecting one
 * level, comments of cc'd staff, and system notices (table sys_notices).
 * An application (table applications) has audit_view_level levels; level k is audit_<k> (0 pending, 1 approved,
 * 2 rejected) with audit_<k>_staff. Levels are decided in order: a level waits until every level before it approved;
 * a rejection stops the application; an approval at the last level finishes it (audit_finish 1).
 */
class ApproveApi {

    static final String[] TYPE_NAMES = {"", "辞职", "补卡", "加班", "请假", "外勤", "出差", "支付", "物品领用", "用章", "报销",
            "招聘", "采购", "预支", "提成", "自愿调岗"};

    static void register(HrServer s) {
        // 审批页的“汇报”一行：公司开通的工具
        s.route("HumanResourcesUserAndroid/audit_index", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject d = new JsonObject();
            d.add("tool", OfficeApi.tools(s.store, Data.str(staff, "company_id")));
            return d;
        });

        // 审批页摘要：最新待我审批的申请、最新收到的汇报、最新系统通知
        s.route("HumanResourcesUserAndroid/to_treated", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonElement e : s.store.table("applications")) {
                if (Data.waitingFor(e.getAsJsonObject(), me)) {
                    waiting.add(e.getAsJsonObject());
                }
            }
            JsonObject d = new JsonObject();
            if (!waiting.isEmpty()) {
                d.add("approval", newestFirst(waiting).get(0));
            }
            d.addProperty("approval_count", waiting.size());
            List<JsonObject> reports = OfficeApi.received(s.store, me);
            int unread = 0;
            for (JsonObject r : reports) {
                if (Data.num(OfficeApi.reader(r, me), "is_read") == 0) {
                    unread++;
                }
            }
            if (!reports.isEmpty()) {
                d.add("report", OfficeApi.reportRow(reports.get(0), me));
            }
            d.addProperty("report_count", unread);
            List<JsonObject> notices = sysNotices(s.store, me);
            if (!notices.isEmpty()) {
                JsonObject n = new JsonObject();
                n.addProperty("notice_title", Data.str(notices.get(0), "notice_title"));
                n.addProperty("notice_time", Data.lng(notices.get(0), "notice_time"));
                d.add("sys_notice", n);
            }
            return d;
        });

        // 我的审批列表：switch 0 待我处理，1 连同已处理；type 0 全部；page 从 0 起
        s.route("Approval/examination_approval_list", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            boolean processed = req.num("switch", 0) == 1;
            int type = req.num("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.store.table("applications")) {
                JsonObject a = e.getAsJsonObject();
                if ((type == 0 || Data.num(a, "type") == type) && (processed ? visible(s.store, a, me) : todo(s.store, a, me))) {
                    list.add(a);
                }
            }
            return page(newestFirst(list), req.num("page", 0), req.num("size", 20));
        });

        // 待我处理的申请（审批或抄送回复后打开下一条）
        s.route("Approval/examination_approval_new", req -> {
            String me = Data.str(LoginApi.member(s, req), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.store.table("applications")) {
                if (todo(s.store, e.getAsJsonObject(), me)) {
                    list.add(e.getAsJsonObject());
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : newestFirst(list)) {
                out.add(a);
            }
            return out;
        });

        // 搜索我经手的申请：申请人姓名或申请类型
        s.route("Approval/search_approval", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            String word = req.str("search").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.store.table("applications")) {
                JsonObject a = e.getAsJsonObject();
                int type = Data.num(a, "type");
                String typeName = type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "";
                if (visible(s.store, a, me) && (Data.str(a, "staff_name").contains(word) || typeName.contains(word))) {
                    list.add(a);
                }
            }
            return page(newestFirst(list), req.num("page", 0), req.num("size", 20));
        });

        // 某位同事经我审批/抄送我的申请
        s.route("Approval/appoint_approval_list", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            String appoint = req.need("appoint");
            int type = req.num("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : Data.applications(s.store, appoint, type)) {
                if (visible(s.store, a, me)) {
                    list.add(a);
                }
            }
            return page(newestFirst(list), req.num("page", 0), req.num("size", 20));
        });

        // 申请详情及抄送人的回复；申请人查看后回复记为已读
        s.route("Approval/apply_detail_new", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            JsonObject a = apply(s.store, req.need("id"));
            boolean applicant = Data.str(a, "staff_id").equals(me);
            if (!applicant && !inChain(a, me) && !ApplyApi.ccIds(a).contains(me)) {
                throw new HrServer.Fail("您无权查看该申请");
            }
            JsonArray comments = new JsonArray();
            for (JsonElement e : Data.array(Data.str(a, "cc_person"))) {
                JsonObject cc = e.getAsJsonObject();
                JsonObject c = comment(s.store, Data.str(a, "id"), Data.str(cc, "staff_id"));
                if (applicant && c != null) {
                    c.addProperty("is_read", 1);
                }
                JsonObject o = new JsonObject();
                o.addProperty("staff_id", Data.str(cc, "staff_id"));
                o.addProperty("staff_name", Data.str(cc, "staff_name"));
                o.addProperty("comment", Data.str(c, "comment"));
                o.addProperty("addtime", Data.lng(c, "addtime"));
                o.addProperty("is_read", Data.num(c, "is_read"));
                comments.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("apply", a);
            d.add("comments", comments);
            return d;
        });

        // 审批：step 为我所在的级，pass 1 同意 2 拒绝
        s.route("Approval/audit_approval_new", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            JsonObject a = apply(s.store, req.need("id"));
            int pass = req.num("pass", 0);
            if (pass != 1 && pass != 2) {
                throw new HrServer.Fail("审批结果错误");
            }
            if (pass == 2 && req.str("refuse_reason").trim().isEmpty()) {
                throw new HrServer.Fail("请输入拒绝理由");
            }
            audit(a, me, req.num("step", 0), pass, req.str("refuse_reason").trim(), s.store.now());
            if (pass == 2 || Data.num(a, "audit_finish") == 1) {
                finished(s.store, a);
            }
            return new JsonObject();
        });

        // 抄送人在审批通过后回复（已完成内容）
        s.route("Approval/comment_apply_new", req -> {
            JsonObject staff = Data.staff(s.store, req.need("staff_id"));
            String me = Data.str(staff, "id");
            JsonObject a = apply(s.store, req.need("id"));
            String text = req.str("comment").trim();
            if (text.isEmpty()) {
                throw new HrServer.Fail("请输入已完成内容");
            }
            if (!ApplyApi.ccIds(a).contains(me)) {
                throw new HrServer.Fail("您不是该申请的抄送人");
            }
            if (Data.state(a) != 1) {
                throw new HrServer.Fail("审批通过后才能回复");
            }
            JsonObject c = comment(s.store, Data.str(a, "id"), me);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", s.store.nextId("apply_comments"));
                c.addProperty("apply_id", Data.str(a, "id"));
                c.addProperty("staff_id", me);
                c.addProperty("staff_name", Data.str(staff, "name"));
                s.store.table("apply_comments").add(c);
            }
            c.addProperty("comment", text);
            c.addProperty("addtime", s.store.now());
            c.addProperty("is_read", 0);
            return new JsonObject();
        });

        // 系统通知（调岗、合同），page 从 1 起
        s.route("SystemNotice/get_sys_notice", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonArray out = new JsonArray();
            for (JsonElement e : page(sysNotices(s.store, Data.str(staff, "id")), req.num("page", 1) - 1, req.num("size", 20))) {
                JsonObject n = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("notice_type", Data.num(n, "notice_type"));
                o.addProperty("notice_title", Data.str(n, "notice_title"));
                o.addProperty("notice_time", Data.lng(n, "notice_time"));
                o.addProperty("notice_content", Data.str(n, "notice_content"));
                out.add(o);
            }
            return out;
        });
    }

    // ---------- the approval chain ----------

    /** Approve (1) or reject (2) level step of an application as staff me; the level must be me's and now due. */
    static void audit(JsonObject a, String me, int step, int pass, String reason, long now) {
        int level = Data.num(a, "audit_view_level");
        if (step < 1 || step > level || !Data.str(a, slot(step) + "_staff").equals(me)) {
            throw new HrServer.Fail("您不是该级审批人");
        }
        for (int k = 1; k <= step; k++) {
            if (Data.num(a, slot(k)) != (k < step ? 1 : 0)) {
                throw new HrServer.Fail("该申请当前不在您的审批环节");
            }
        }
        a.addProperty(slot(step), pass);
        a.addProperty(slot(step) + "_time", now);
        if (pass == 2) {
            a.addProperty("refuse_reason", reason);
            a.addProperty("is_finish", 1);
        } else if (step == level) {
            a.addProperty("audit_finish", 1);
            a.addProperty("is_finish", 1);
        }
    }

    /** Keeps only the first level levels of the chain. */
    static void cut(JsonObject a, int level) {
        a.addProperty("audit_view_level", level);
        for (int k = level + 1; k <= Data.LEVELS.length; k++) {
            a.addProperty(slot(k) + "_staff", "");
            a.addProperty(slot(k) + "_name", "");
        }
    }

    static String slot(int step) {
        return "audit_" + Data.LEVELS[step - 1];
    }

    /** Whether me is one of the approvers of the chain. */
    static boolean inChain(JsonObject a, String me) {
        for (int k = 1; k <= Math.min(Data.num(a, "audit_view_level"), Data.LEVELS.length); k++) {
            if (Data.str(a, slot(k) + "_staff").equals(me)) {
                return true;
            }
        }
        return false;
    }

    /** Whether me already decided a level of the application. */
    static boolean acted(JsonObject a, String me) {
        for (int k = 1; k <= Math.min(Data.num(a, "audit_view_level"), Data.LEVELS.length); k++) {
            if (Data.str(a, slot(k) + "_staff").equals(me) && Data.num(a, slot(k)) != 0) {
                return true;
            }
        }
        return false;
    }

    /** Waiting for me: my level is due, or it was approved with me on the cc list and I have not replied yet. */
    static boolean todo(HrServer.Store st, JsonObject a, String me) {
        return Data.waitingFor(a, me)
                || Data.state(a) == 1 && ApplyApi.ccIds(a).contains(me) && comment(st, Data.str(a, "id"), me) == null;
    }

    /** What me sees as an approver: what waits for me, what I decided, and approved applications cc'd to me. */
    static boolean visible(HrServer.Store st, JsonObject a, String me) {
        return todo(st, a, me) || acted(a, me) || Data.state(a) == 1 && ApplyApi.ccIds(a).contains(me);
    }

    /** What a finished application changes: a self-transfer moves the staff member, a resignation letter is decided. */
    static void finished(HrServer.Store st, JsonObject a) {
        int state = Data.state(a);
        if (Data.num(a, "type") == 1) {
            JsonObject doc = st.find("resign_docs", "id", Data.str(a, "resign_doc_id"));
            if (doc != null) {
                doc.addProperty("is_view", state == 1 ? 3 : 2);
            }
        }
        if (Data.num(a, "type") == 15 && state == 1) {
            transfer(st, a);
        }
    }

    /** An approved self-transfer: the staff member's new department, title and position, and a system notice. */
    static void transfer(HrServer.Store st, JsonObject a) {
        JsonObject staff = Data.staff(st, Data.str(a, "staff_id"));
        String companyId = Data.str(staff, "company_id");
        JsonObject c = new JsonObject();
        JsonObject oldTitle = ApplyApi.title(st, companyId, Data.str(staff, "title"));
        c.addProperty("old_title_id", Data.str(oldTitle, "id"));
        c.addProperty("old_title_name", Data.str(staff, "title"));
        c.addProperty("old_department_id", Data.str(staff, "department_id"));
        c.addProperty("old_department_name", Data.departmentName(st, staff));
        c.addProperty("old_position_id", Data.str(staff, "position_id"));
        c.addProperty("old_position_name", Data.positionName(st, staff));
        String title = Data.str(a, "self_transfer_title");
        String dep = Data.str(a, "self_transfer_department_id");
        String pos = Data.str(a, "self_transfer_position_id");
        boolean newTitle = !title.isEmpty() && !title.equals(Data.str(staff, "title"));
        boolean newDep = st.find("departments", "id", dep) != null && !dep.equals(Data.str(staff, "department_id"));
        boolean newPos = st.find("positions", "id", pos) != null && !pos.equals(Data.str(staff, "position_id"));
        if (newTitle) {
            staff.addProperty("title", title);
        }
        if (newDep) {
            staff.addProperty("department_id", dep);
        }
        if (newPos) {
            staff.addProperty("position_id", pos);
        }
        c.addProperty("new_title_id", newTitle ? Data.num(ApplyApi.title(st, companyId, title), "id") : 0);
        c.addProperty("new_title_name", newTitle ? title : "");
        c.addProperty("new_department_id", newDep ? Integer.parseInt(dep) : 0);
        c.addProperty("new_department_name", newDep ? Data.departmentName(st, staff) : "");
        c.addProperty("new_position_id", newPos ? Integer.parseInt(pos) : 0);
        c.addProperty("new_position_name", newPos ? Data.positionName(st, staff) : "");
        c.addProperty("change_time", Data.str(a, "self_transfer_date"));
        c.addProperty("addtime", st.now());
        JsonObject n = new JsonObject();
        n.addProperty("id", st.nextId("sys_notices"));
        n.addProperty("company_id", companyId);
        n.addProperty("staff_id", Data.str(staff, "id"));
        n.addProperty("notice_type", 1);
        n.addProperty("notice_title", "调岗通知");
        n.addProperty("notice_time", st.now());
        n.addProperty("notice_content", c.toString());
        st.table("sys_notices").add(n);
    }

    // ---------- records ----------

    static JsonObject apply(HrServer.Store st, String id) {
        JsonObject a = st.find("applications", "id", id);
        if (a == null) {
            throw new HrServer.Fail("申请不存在");
        }
        return a;
    }

    /** The reply of a cc'd staff member to an application, or null. */
    static JsonObject comment(HrServer.Store st, String applyId, String staffId) {
        for (JsonElement e : st.table("apply_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (Data.str(c, "apply_id").equals(applyId) && Data.str(c, "staff_id").equals(staffId)) {
                return c;
            }
        }
        return null;
    }

    /** System notices of a staff member, newest first. */
    static List<JsonObject> sysNotices(HrServer.Store st, String staffId) {
        List<JsonObject> list = Data.of(st, "sys_notices", staffId);
        list.sort(Comparator.comparingLong((JsonObject n) -> Data.lng(n, "notice_time")).reversed());
        return list;
    }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JsonObject a) -> Data.lng(a, "applytime"))
                .thenComparingInt(a -> Data.num(a, "id")).reversed());
        return out;
    }

    /** One page (from 0) of a list. */
    static JsonArray page(List<JsonObject> list, int page, int size) {
        JsonArray out = new JsonArray();
        if (size <= 0) {
            size = 20;
        }
        for (int i = Math.max(0, page) * size; i < list.size() && i < (Math.max(0, page) + 1) * size; i++) {
            out.add(list.get(i));
        }
        return out;
    }
}
