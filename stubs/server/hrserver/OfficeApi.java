/* Part of the stand-in server (see HrServer): the endpoints of one area of the app. */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Office: notices (notice_docs, one delivery per staff member in notices), e-mailing a document (mail_requests),
 * company rules (rules) and draft rules open for opinions (draft_rules, rule_opinions), address book and org chart
 * (staff, departments), invoice details (companies), payslips (payslips, salary_items), the company's tools (tools)
 * and daily/weekly/monthly reports (reports).
 */
class OfficeApi {

    static void register(HrServer s) {
        // ---------- workbench ----------

        // 工作台：入职审核状态、考勤组、开关、工具、待补正的入职步骤、工伤与职业病记录
        s.route("HumanResourcesUserAndroid/audit_index_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            String me = Data.str(staff, "id");
            JsonObject company = Data.company(s.store, Data.str(staff, "company_id"));
            JsonObject group = Data.group(s.store, staff);
            JsonObject d = new JsonObject();
            d.addProperty("audit", Data.num(staff, "audit"));
            d.addProperty("attendance", group == null ? 0 : Data.num(group, "id"));
            d.addProperty("effect", group == null ? 0 : Data.num(group, "effect"));
            d.addProperty("architecture", Data.num(company.getAsJsonObject("switch"), "architecture_on"));
            d.add("tool", tools(s.store, Data.str(company, "id")));
            d.add("switch", company.getAsJsonObject("switch"));
            JsonArray steps = new JsonArray();
            for (JsonObject r : Data.of(s.store, "induction_returns", me)) {
                if (Data.num(r, "done") == 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("step", Data.num(r, "step"));
                    steps.add(o);
                }
            }
            d.add("step", steps);
            JsonObject injury = s.store.find("injuries", "staff_id", me);
            if (injury != null) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"injury_time", "apply_time", "layoff_time"}) {
                    o.addProperty(k, Data.str(injury, k));
                }
                d.add("injury", o);
            }
            JsonObject disease = s.store.find("occupational_diseases", "staff_id", me);
            if (disease != null) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"diagnose_time", "apply_time", "layoff_time"}) {
                    o.addProperty(k, Data.str(disease, k));
                }
                d.add("occupational", o);
            }
            return d;
        });

        // 工作台角标：待签合同、待补证书、未读通知、未提交意见的征询稿、未读汇报
        s.route("HumanResourcesUserAndroid/my_index", req -> {
            JsonObject staff = LoginApi.member(s, req);
            String me = Data.str(staff, "id");
            int contract = 0;
            for (JsonObject c : Data.of(s.store, "contracts", me)) {
                if (Data.lng(c, "signtime") == 0) {
                    contract++;
                }
            }
            int certificate = 0;
            for (JsonObject c : Data.of(s.store, "certificates", me)) {
                if (Data.num(c, "submitted") == 0) {
                    certificate++;
                }
            }
            int notice = 0;
            for (JsonObject n : notices(s.store, me)) {
                if (Data.num(n, "is_read") == 0) {
                    notice++;
                }
            }
            int rule = 0;
            for (JsonElement e : s.store.table("draft_rules")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject op = opinion(s.store, Data.str(r, "id"), me);
                if (Data.str(r, "company_id").equals(Data.str(staff, "company_id")) && s.store.now() <= Data.lng(r, "public_end_time")
                        && (op == null || Data.num(op, "signed") == 0)) {
                    rule++;
                }
            }
            int reports = 0;
            for (JsonObject r : received(s.store, me)) {
                if (Data.num(reader(r, me), "is_read") == 0) {
                    reports++;
                }
            }
            JsonObject d = new JsonObject();
            d.add("tool", tools(s.store, Data.str(staff, "company_id")));
            d.addProperty("rule", rule);
            d.addProperty("contract", contract);
            d.addProperty("notice", notice);
            d.addProperty("certificate", certificate);
            d.addProperty("reports", reports);
            return d;
        });

        // ---------- notices ----------

        // 我的通知，page 从 1 起，每页 20 条
        s.route("HumanResourcesUserAndroid/get_notice_list", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            JsonArray out = new JsonArray();
            for (JsonElement e : ApproveApi.page(notices(s.store, me), req.num("page", 1) - 1, 20)) {
                out.add(noticeRow(s, e.getAsJsonObject()));
            }
            return out;
        });

        s.route("HumanResourcesUserAndroid/search_notice", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            String word = req.str("word").trim();
            JsonArray out = new JsonArray();
            for (JsonObject n : notices(s.store, me)) {
                JsonObject doc = s.store.find("notice_docs", "doc_id", Data.str(n, "doc_id"));
                if (Data.str(doc, "return_title").contains(word) || Data.str(doc, "file").contains(word)
                        || Data.str(doc, "sender").contains(word)) {
                    out.add(noticeRow(s, n));
                }
            }
            return out;
        });

        // 打开通知即记为已读
        s.route("HumanResourcesUserAndroid/read_notice", req -> {
            JsonObject n = s.store.find("notices", "id", req.need("notice_id"));
            if (n == null || !Data.str(n, "doc_id").equals(req.str("doc_id"))) {
                throw new HrServer.Fail("通知不存在");
            }
            if (Data.num(n, "is_read") == 0) {
                n.addProperty("is_read", 1);
                n.addProperty("read_time", s.store.now());
            }
            return new JsonObject();
        });

        // 把文件（通知或合同）发到邮箱：记下发送请求
        s.route("HumanResourcesUserAndroid/download_doc", req -> {
            String mail = req.need("mail");
            String docId = req.need("doc_id");
            String companyId = req.need("company_id");
            if (!mail.contains("@")) {
                throw new HrServer.Fail("邮箱格式不正确");
            }
            String title;
            JsonObject doc = s.store.find("notice_docs", "doc_id", docId);
            JsonObject contract = s.store.find("contracts", "id", docId);
            if (doc != null && Data.str(doc, "company_id").equals(companyId)) {
                title = Data.str(doc, "file");
            } else if (contract != null && Data.str(contract, "company_id").equals(companyId)) {
                title = Data.str(contract, "title") + ".pdf";
            } else {
                throw new HrServer.Fail("文件不存在");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", s.store.nextId("mail_requests"));
            m.addProperty("mail", mail);
            m.addProperty("doc_id", docId);
            m.addProperty("company_id", companyId);
            m.addProperty("file", title);
            m.addProperty("addtime", s.store.now());
            s.store.table("mail_requests").add(m);
            return new JsonObject();
        });

        // ---------- rules and draft rules ----------

        // 规章制度：征询意见中的（data_type 2）与已发布的
        s.route("HumanResourcesUserAndroid/get_unsigned_rules_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            String companyId = Data.str(staff, "company_id");
            JsonArray making = new JsonArray();
            for (JsonElement e : s.store.table("draft_rules")) {
                JsonObject r = e.getAsJsonObject();
                if (Data.str(r, "company_id").equals(companyId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("rule_id", Data.str(r, "id"));
                    o.addProperty("rule_name", Data.str(r, "rule_name"));
                    o.addProperty("rule_path", "");
                    o.addProperty("make_time", Data.str(r, "make_time"));
                    o.addProperty("rule_url", draftUrl(s, r));
                    o.addProperty("data_type", 2);
                    o.add("list", opinions(s.store, r));
                    making.add(o);
                }
            }
            JsonArray maked = new JsonArray();
            for (JsonElement e : s.store.table("rules")) {
                JsonObject r = e.getAsJsonObject();
                if (Data.str(r, "company_id").equals(companyId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("rule_id", Data.str(r, "id"));
                    o.addProperty("rule_name", Data.str(r, "rule_name"));
                    o.addProperty("rule_path", "");
                    o.addProperty("make_time", Data.str(r, "make_time"));
                    o.addProperty("rule_url", OnboardApi.ruleUrl(s, r));
                    o.addProperty("data_type", 1);
                    o.add("list", new JsonArray());
                    maked.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("making", making);
            d.add("maked", maked);
            return d;
        });

        // 征询意见单的抬头
        s.route("HumanResourcesUserAndroid/get_opinion_single_field", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject r = draft(s.store, req.need("rule_id"));
            JsonObject d = new JsonObject();
            d.addProperty("name", Data.str(staff, "name"));
            d.addProperty("card_number", Data.str(staff, "card_number"));
            d.addProperty("rule_name", Data.str(r, "rule_name"));
            d.addProperty("count", Data.num(r, "count"));
            d.addProperty("public_start_time", Data.str(r, "public_start_time"));
            d.addProperty("public_end_time", Data.date(Data.lng(r, "public_end_time")).toString());
            d.addProperty("company_name", Data.str(Data.company(s.store, Data.str(staff, "company_id")), "company_name"));
            return d;
        });

        // 选定意见（1 同意 2 不同意 3 弃权）后生成待签名的意见书
        s.route("HumanResourcesUserAndroid/get_opinion_single", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject r = draft(s.store, req.need("rule_id"));
            int agree = req.num("agree", 0);
            if (agree < 1 || agree > 3) {
                throw new HrServer.Fail("请选择意见");
            }
            if (s.store.now() > Data.lng(r, "public_end_time")) {
                throw new HrServer.Fail("征询期已结束");
            }
            JsonObject op = opinion(s.store, Data.str(r, "id"), Data.str(staff, "id"));
            if (op != null && Data.num(op, "signed") == 1) {
                throw new HrServer.Fail("您已填写征询意见");
            }
            if (op == null) {
                op = new JsonObject();
                op.addProperty("id", String.valueOf(s.store.nextId("rule_opinions")));
                op.addProperty("rule_id", Data.str(r, "id"));
                op.addProperty("staff_id", Data.str(staff, "id"));
                op.addProperty("staff_name", Data.str(staff, "name"));
                op.addProperty("signed", 0);
                s.store.table("rule_opinions").add(op);
            }
            String[] words = {"", "同意", "不同意", "弃权"};
            String html = Data.str(s.store.db, "opinion_template")
                    .replace("#company_name#", Data.str(Data.company(s.store, Data.str(staff, "company_id")), "company_name"))
                    .replace("#rule_name#", Data.str(r, "rule_name"))
                    .replace("#name#", Data.str(staff, "name"))
                    .replace("#card_number#", Data.str(staff, "card_number"))
                    .replace("#opinion#", words[agree])
                    .replace("#date#", Data.today(s.store).toString());
            op.addProperty("agree", agree);
            op.addProperty("html", html);
            JsonObject d = new JsonObject();
            d.addProperty("contract", html);
            d.addProperty("doc_id", Data.str(op, "id"));
            return d;
        });

        // 签名提交意见书
        s.route("HumanResourcesUserAndroid/submit_single", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject op = s.store.find("rule_opinions", "id", req.need("doc_id"));
            if (op == null || !Data.str(op, "staff_id").equals(Data.str(staff, "id")) || !Data.str(op, "rule_id").equals(req.str("rule_id"))) {
                throw new HrServer.Fail("意见书不存在");
            }
            if (Data.num(op, "signed") == 1) {
                throw new HrServer.Fail("您已填写征询意见");
            }
            int agree = req.num("agree", Data.num(op, "agree"));
            if (agree != Data.num(op, "agree")) {
                throw new HrServer.Fail("意见与意见书不一致");
            }
            op.addProperty("sign_url", Data.upload(s, "sign", req.need("sign")));
            op.addProperty("signed", 1);
            op.addProperty("addtime", s.store.now());
            return new JsonObject();
        });

        // 征询意见函（通知里的文件）对应的制度、征询截止时间、我是否已提交、各员工的意见
        s.route("HumanResourcesUserAndroid/get_rule_detail", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject doc = s.store.find("notice_docs", "doc_id", req.need("doc_id"));
            if (doc == null || Data.str(doc, "rule_id").isEmpty()) {
                throw new HrServer.Fail("征询意见函不存在");
            }
            JsonObject r = draft(s.store, Data.str(doc, "rule_id"));
            JsonObject op = opinion(s.store, Data.str(r, "id"), Data.str(staff, "id"));
            JsonObject d = new JsonObject();
            d.addProperty("rule_id", Data.str(r, "id"));
            d.addProperty("rule_name", Data.str(r, "rule_name"));
            d.addProperty("make_time", Data.str(r, "make_time"));
            d.addProperty("public_end_time", Data.str(r, "public_end_time"));
            d.addProperty("rule_url", draftUrl(s, r));
            d.addProperty("is_signed", op != null && Data.num(op, "signed") == 1 ? "1" : "0");
            d.add("list", opinions(s.store, r));
            return d;
        });

        // ---------- people ----------

        // 通讯录：某部门的员工（department_id 为空或 0 时全公司）
        s.route("HumanResourcesUserAndroid/address_book", req -> {
            String companyId = req.need("company_id");
            String dep = req.str("department_id").trim();
            JsonArray out = new JsonArray();
            for (JsonObject p : staffOf(s.store, companyId)) {
                if (dep.isEmpty() || dep.equals("0") || Data.str(p, "department_id").equals(dep)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("staff_id", Data.str(p, "id"));
                    o.addProperty("name", Data.str(p, "name"));
                    o.addProperty("card_number", Data.str(p, "card_number"));
                    o.addProperty("step", Data.str(p, "step"));
                    o.addProperty("staff_type", Data.str(p, "type"));
                    o.addProperty("staff_esentative", String.valueOf(Data.num(p, "staff_esentative")));
                    o.addProperty("effective_mobile", Data.str(p, "phone"));
                    o.addProperty("department_name", Data.departmentName(s.store, p));
                    out.add(o);
                }
            }
            return out;
        });

        // 组织架构：某部门（0 为公司）的下级部门与员工
        s.route("Architecture/architecture", req -> {
            String companyId = req.need("company_id");
            String dep = req.str("department_id").trim();
            if (dep.isEmpty()) {
                dep = "0";
            }
            JsonArray departments = new JsonArray();
            for (JsonElement e : s.store.table("departments")) {
                JsonObject o = e.getAsJsonObject();
                if (Data.str(o, "company_id").equals(companyId) && Data.str(o, "parent_id").equals(dep)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("department_id", Data.str(o, "id"));
                    row.addProperty("department_name", Data.str(o, "department_name"));
                    departments.add(row);
                }
            }
            JsonArray staffs = new JsonArray();
            for (JsonObject p : staffOf(s.store, companyId)) {
                String pd = Data.str(p, "department_id");
                if (pd.equals(dep) || dep.equals("0") && pd.isEmpty()) {
                    staffs.add(structureRow(s.store, p));
                }
            }
            JsonObject d = new JsonObject();
            d.add("staffs", staffs);
            d.add("departments", departments);
            return d;
        });

        s.route("Architecture/search_staff", req -> {
            String word = req.str("staff_name").trim();
            JsonArray out = new JsonArray();
            for (JsonObject p : staffOf(s.store, req.need("company_id"))) {
                if (Data.str(p, "name").contains(word)) {
                    out.add(structureRow(s.store, p));
                }
            }
            return out;
        });

        // 发票抬头信息
        s.route("HumanResourcesUserAndroid/get_tax_info", req -> {
            JsonObject c = Data.company(s.store, req.need("company_id"));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"company_tax_header", "company_tax_number", "company_address", "company_phone",
                    "company_bank", "company_card_number"}) {
                d.addProperty(k, Data.str(c, k));
            }
            return d;
        });

        // ---------- payslips ----------

        s.route("PayRoll/payroll_list", req -> {
            JsonObject staff = LoginApi.member(s, req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : Data.of(s.store, "payslips", Data.str(staff, "id"))) {
                if (Data.num(p, "is_send") == 1) {
                    list.add(p);
                }
            }
            list.sort(Comparator.comparing((JsonObject p) -> Data.str(p, "salary_month")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : list) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Data.str(p, "id"));
                o.addProperty("salary_month", Data.str(p, "salary_month"));
                o.addProperty("send_time", Data.lng(p, "send_time"));
                o.addProperty("is_read", Data.num(p, "is_read"));
                out.add(o);
            }
            return out;
        });

        // 工资单详情（全部为文本），查看即为已读
        s.route("PayRoll/payroll_detail", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            JsonObject p = s.store.find("payslips", "id", req.need("id"));
            if (p == null || !Data.str(p, "staff_id").equals(me) || Data.num(p, "is_send") != 1) {
                throw new HrServer.Fail("工资单不存在");
            }
            p.addProperty("is_read", 1);
            JsonObject d = new JsonObject();
            for (String k : p.keySet()) {
                d.addProperty(k, Data.str(p, k));
            }
            return d;
        });

        // 工资单某一项的明细：1 加班 2 出差 3 迟到 4 早退 5 请假 6 旷工 7 缺卡
        s.route("PayRoll/check", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            String from = req.need("salary_start");
            String to = req.need("salary_end");
            int type = req.num("type", 0);
            JsonArray out = new JsonArray();
            for (JsonObject i : Data.of(s.store, "salary_items", me)) {
                String date = Data.str(i, "date");
                if (Data.num(i, "type") == type && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                    JsonObject o = i.deepCopy();
                    o.remove("staff_id");
                    o.remove("type");
                    out.add(o);
                }
            }
            return out;
        });

        // ---------- reports ----------

        // 我写的汇报，page 从 0 起
        s.route("StaffReport/report_list_new", req -> {
            String me = Data.str(LoginApi.member(s, req), "id");
            int type = req.num("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : Data.of(s.store, "reports", me)) {
                if (type == 0 || Data.num(r, "type") == type) {
                    list.add(r);
                }
            }
            return reportPage(newest(list), me, req);
        });

        // 我收到的汇报
        s.route("StaffReport/report_received_list", req -> {
            String me = Data.str(LoginApi.member(s, req), "id");
            int type = req.num("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : received(s.store, me)) {
                if (type == 0 || Data.num(r, "type") == type) {
                    list.add(r);
                }
            }
            return reportPage(list, me, req);
        });

        // 某人发给我的全部汇报
        s.route("StaffReport/view_history_report", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : Data.of(s.store, "reports", req.need("report_staff_id"))) {
                if (reader(r, me) != null) {
                    list.add(r);
                }
            }
            return reportPage(newest(list), me, req);
        });

        // 收到的汇报全部记为已读
        s.route("StaffReport/read", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            for (JsonObject r : received(s.store, me)) {
                reader(r, me).addProperty("is_read", 1);
            }
            return new JsonObject();
        });

        // 在我写的和收到的汇报里搜索（姓名或内容）
        s.route("StaffReport/search_report_new", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            String word = req.str("search").trim();
            List<JsonObject> list = new ArrayList<>(Data.of(s.store, "reports", me));
            for (JsonObject r : received(s.store, me)) {
                if (!Data.str(r, "staff_id").equals(me)) {
                    list.add(r);
                }
            }
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject r : newest(list)) {
                if (Data.str(r, "staff_name").contains(word) || Data.str(r, "finish").contains(word)
                        || Data.str(r, "not_finish").contains(word) || Data.str(r, "plan").contains(word)) {
                    hits.add(r);
                }
            }
            return reportPage(hits, me, req);
        });

        // 从我收到的汇报里删除
        s.route("StaffReport/delete_received_report", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            JsonObject r = report(s.store, req.need("report_id"));
            JsonObject v = reader(r, me);
            if (v == null || Data.num(v, "deleted") == 1) {
                throw new HrServer.Fail("该汇报不在您的汇报列表中");
            }
            v.addProperty("deleted", 1);
            return new JsonObject();
        });

        // 评论汇报（作者或接收人）
        s.route("StaffReport/report_comments", req -> {
            JsonObject staff = Data.staff(s.store, req.need("staff_id"));
            String me = Data.str(staff, "id");
            JsonObject r = report(s.store, req.need("report_id"));
            String text = req.str("comment").trim();
            if (text.isEmpty()) {
                throw new HrServer.Fail("请输入评论内容");
            }
            if (!Data.str(r, "staff_id").equals(me) && reader(r, me) == null) {
                throw new HrServer.Fail("您不能评论该汇报");
            }
            JsonObject c = new JsonObject();
            c.addProperty("staff_id", me);
            c.addProperty("staff_name", Data.str(staff, "name"));
            c.addProperty("comment", text);
            c.addProperty("addtime", s.store.now());
            r.getAsJsonArray("comments").add(c);
            return new JsonObject();
        });

        // 写汇报：report = {type 1日 2周 3月, finish, not_finish, plan, staff_name}，view = 接收人
        s.route("StaffReport/report", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject rep;
            JsonArray view;
            try {
                rep = JsonParser.parseString(req.need("report")).getAsJsonObject();
                view = JsonParser.parseString(req.need("view")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new HrServer.Fail("汇报内容格式错误");
            }
            int type = Data.num(rep, "type");
            if (type < 1 || type > 3) {
                throw new HrServer.Fail("汇报类型错误");
            }
            if (Data.str(rep, "finish").trim().isEmpty()) {
                throw new HrServer.Fail("请填写已完成的工作");
            }
            if (view.size() == 0) {
                throw new HrServer.Fail("请选择汇报人");
            }
            JsonArray readers = new JsonArray();
            for (JsonElement e : view) {
                JsonObject p = Data.staff(s.store, Data.str(e.getAsJsonObject(), "staff_id"));
                JsonObject v = new JsonObject();
                v.addProperty("staff_id", Data.str(p, "id"));
                v.addProperty("staff_name", Data.str(p, "name"));
                v.addProperty("is_read", 0);
                v.addProperty("deleted", 0);
                readers.add(v);
            }
            JsonObject r = new JsonObject();
            r.addProperty("report_id", String.valueOf(nextReportId(s.store)));
            r.addProperty("company_id", Data.str(staff, "company_id"));
            r.addProperty("staff_id", Data.str(staff, "id"));
            r.addProperty("staff_name", Data.str(staff, "name"));
            r.addProperty("type", type);
            r.addProperty("finish", Data.str(rep, "finish"));
            r.addProperty("not_finish", Data.str(rep, "not_finish"));
            r.addProperty("plan", Data.str(rep, "plan"));
            r.addProperty("addtime", s.store.now());
            r.add("view", readers);
            r.add("comments", new JsonArray());
            s.store.table("reports").add(r);
            return new JsonObject();
        });

        // 旧版汇报页（工作台里隐藏的入口）：我写的汇报，可按类型；搜索；一篇汇报及其评论
        s.route("StaffReport/report_list", req -> {
            String me = Data.str(LoginApi.member(s, req), "id");
            int type = req.num("type", 0);
            JsonArray out = new JsonArray();
            for (JsonObject r : newest(Data.of(s.store, "reports", me))) {
                if (type == 0 || Data.num(r, "type") == type) {
                    out.add(reportRow(r, me));
                }
            }
            return out;
        });

        s.route("StaffReport/search_report", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            String word = req.str("search").trim();
            JsonArray out = new JsonArray();
            for (JsonObject r : newest(Data.of(s.store, "reports", me))) {
                if (Data.str(r, "finish").contains(word) || Data.str(r, "not_finish").contains(word)
                        || Data.str(r, "plan").contains(word)) {
                    out.add(reportRow(r, me));
                }
            }
            return out;
        });

        s.route("StaffReport/report_detail", req -> {
            String me = Data.str(Data.staff(s.store, req.need("staff_id")), "id");
            JsonObject r = report(s.store, req.need("report_id"));
            JsonObject v = reader(r, me);
            if (!Data.str(r, "staff_id").equals(me) && v == null) {
                throw new HrServer.Fail("汇报不存在");
            }
            if (v != null) {
                v.addProperty("is_read", 1);
            }
            JsonObject d = new JsonObject();
            d.add("comments", r.getAsJsonArray("comments"));
            d.add("report", reportRow(r, me));
            return d;
        });

        // 可选的汇报接收人：本公司员工
        s.route("StaffReport/choose_staff", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : staffOf(s.store, req.need("company_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("staff_id", Data.str(p, "id"));
                o.addProperty("name", Data.str(p, "name"));
                o.addProperty("department_name", Data.departmentName(s.store, p));
                out.add(o);
            }
            return out;
        });
    }

    // ---------- tools ----------

    /** The company's tools: 1 address book, 2 invoice, 3 payroll, 4/5/6 daily/weekly/monthly report. */
    static JsonArray tools(HrServer.Store st, String companyId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.table("tools")) {
            JsonObject t = e.getAsJsonObject();
            if (Data.str(t, "company_id").equals(companyId)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", Data.num(t, "type"));
                out.add(o);
            }
        }
        return out;
    }

    // ---------- notices ----------

    /** A staff member's notices, newest first. */
    static List<JsonObject> notices(HrServer.Store st, String staffId) {
        List<JsonObject> list = Data.of(st, "notices", staffId);
        list.sort(Comparator.comparingLong((JsonObject n) -> Data.lng(st.find("notice_docs", "doc_id", Data.str(n, "doc_id")), "sendtime"))
                .thenComparingInt(n -> Data.num(n, "id")).reversed());
        return list;
    }

    static JsonObject noticeRow(HrServer s, JsonObject n) {
        JsonObject doc = s.store.find("notice_docs", "doc_id", Data.str(n, "doc_id"));
        JsonObject o = new JsonObject();
        o.addProperty("notice_id", Data.str(n, "id"));
        o.addProperty("doc_id", Data.str(doc, "doc_id"));
        o.addProperty("return_title", Data.str(doc, "return_title"));
        o.addProperty("staff_name", Data.str(doc, "sender"));
        o.addProperty("file", Data.str(doc, "file"));
        o.addProperty("sendtime", Data.lng(doc, "sendtime"));
        o.addProperty("signtime", Data.lng(n, "read_time"));
        o.addProperty("status", Data.num(n, "is_read"));
        o.addProperty("is_read", Data.num(n, "is_read"));
        o.addProperty("doc_type", Data.num(doc, "doc_type"));
        o.addProperty("doc_url", s.putFile("notice-" + Data.str(doc, "doc_id") + ".pdf", Data.pdf(
                "Notice " + Data.str(doc, "doc_id") + " (document type " + Data.str(doc, "doc_type") + ")",
                "Company " + Data.str(doc, "company_id"), "Sent " + Data.dateTime(Data.lng(doc, "sendtime")))));
        return o;
    }

    // ---------- draft rules ----------

    static JsonObject draft(HrServer.Store st, String ruleId) {
        JsonObject r = st.find("draft_rules", "id", ruleId);
        if (r == null) {
            throw new HrServer.Fail("制度不存在");
        }
        return r;
    }

    static String draftUrl(HrServer s, JsonObject r) {
        return s.putFile("draft-rule-" + Data.str(r, "id") + ".pdf", Data.pdf("Draft company rules, no. " + Data.str(r, "id"),
                "Company " + Data.str(r, "company_id"), "Drafted " + Data.str(r, "make_time"),
                "Open for opinions until " + Data.dateTime(Data.lng(r, "public_end_time"))));
    }

    /** The signed or pending opinion of a staff member on a draft rule, or null. */
    static JsonObject opinion(HrServer.Store st, String ruleId, String staffId) {
        for (JsonElement e : st.table("rule_opinions")) {
            JsonObject o = e.getAsJsonObject();
            if (Data.str(o, "rule_id").equals(ruleId) && Data.str(o, "staff_id").equals(staffId)) {
                return o;
            }
        }
        return null;
    }

    /** Every staff member of the company with the opinion signed on a draft rule (is_agreed 0 = none yet). */
    static JsonArray opinions(HrServer.Store st, JsonObject rule) {
        JsonArray out = new JsonArray();
        for (JsonObject p : staffOf(st, Data.str(rule, "company_id"))) {
            JsonObject op = opinion(st, Data.str(rule, "id"), Data.str(p, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("name", Data.str(p, "name"));
            o.addProperty("is_agreed", op != null && Data.num(op, "signed") == 1 ? Data.num(op, "agree") : 0);
            out.add(o);
        }
        return out;
    }

    // ---------- people ----------

    /** The staff of a company who have joined (onboarding done). */
    static List<JsonObject> staffOf(HrServer.Store st, String companyId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.table("staff")) {
            JsonObject p = e.getAsJsonObject();
            if (Data.str(p, "company_id").equals(companyId) && Data.num(p, "status") == 1) {
                list.add(p);
            }
        }
        return list;
    }

    static JsonObject structureRow(HrServer.Store st, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("name", Data.str(p, "name"));
        o.addProperty("effective_mobile", Data.str(p, "phone"));
        o.addProperty("work_number", Data.str(p, "work_number"));
        o.addProperty("working_province", Data.str(p, "working_province"));
        o.addProperty("working_city", Data.str(p, "working_city"));
        o.addProperty("induction_time", Data.str(p, "induction_time"));
        o.addProperty("addtime", Data.str(p, "induction_time"));
        o.addProperty("title", Data.str(p, "title"));
        o.addProperty("department_name", Data.departmentName(st, p));
        return o;
    }

    // ---------- reports ----------

    static JsonObject report(HrServer.Store st, String id) {
        JsonObject r = st.find("reports", "report_id", id);
        if (r == null) {
            throw new HrServer.Fail("汇报不存在");
        }
        return r;
    }

    static int nextReportId(HrServer.Store st) {
        int max = 0;
        for (JsonElement e : st.table("reports")) {
            max = Math.max(max, Data.num(e.getAsJsonObject(), "report_id"));
        }
        return max + 1;
    }

    /** The reader entry of me in a report's view list, or null. */
    static JsonObject reader(JsonObject r, String me) {
        for (JsonElement e : r.getAsJsonArray("view")) {
            if (Data.str(e.getAsJsonObject(), "staff_id").equals(me)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Reports sent to me that I have not deleted, newest first. */
    static List<JsonObject> received(HrServer.Store st, String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.table("reports")) {
            JsonObject v = reader(e.getAsJsonObject(), me);
            if (v != null && Data.num(v, "deleted") == 0) {
                list.add(e.getAsJsonObject());
            }
        }
        return newest(list);
    }

    static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JsonObject r) -> Data.lng(r, "addtime"))
                .thenComparingInt(r -> Data.num(r, "report_id")).reversed());
        return out;
    }

    /** A report as the app reads it; is_read is mine as a reader (1 for my own reports). */
    static JsonObject reportRow(JsonObject r, String me) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"report_id", "company_id", "staff_id", "staff_name", "finish", "not_finish", "plan"}) {
            o.addProperty(k, Data.str(r, k));
        }
        o.addProperty("type", Data.num(r, "type"));
        o.addProperty("addtime", Data.lng(r, "addtime"));
        JsonObject v = reader(r, me);
        o.addProperty("is_read", v == null ? 1 : Data.num(v, "is_read"));
        JsonArray view = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("view")) {
            JsonObject w = new JsonObject();
            w.addProperty("staff_id", Data.str(e.getAsJsonObject(), "staff_id"));
            w.addProperty("staff_name", Data.str(e.getAsJsonObject(), "staff_name"));
            view.add(w);
        }
        o.add("view", view);
        o.add("comments", r.getAsJsonArray("comments"));
        return o;
    }

    static JsonArray reportPage(List<JsonObject> list, String me, HrServer.Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ApproveApi.page(list, req.num("page", 0), req.num("size", 20))) {
            out.add(reportRow(e.getAsJsonObject(), me));
        }
        return out;
    }
}
