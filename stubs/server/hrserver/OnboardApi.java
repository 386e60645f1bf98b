/* Part of the stand-in server (see HrServer): the endpoints of one area of the app. */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Onboarding (steps 1-4: ID photo, information sheet, contract, company rules), material that HR sent back
 * (table induction_returns), personal-information corrections (corrections), my contracts (contracts) and
 * certificates to supply (certificates). Document texts are the templates in data.json "documents".
 */
class OnboardApi {

    static final String[] INFO_FIELDS = {"name", "card_number", "sex", "married", "children", "education", "health",
            "household", "effective_mobile", "effective_address"};
    static final String[] INFO_KEYS = {"name", "sex", "national", "married", "children", "education", "card_number", "health",
            "household", "effective_address", "effective_mobile", "emergency_mobile", "emergency_name",
            "last_education_education", "last_education_professional", "last_education_school", "last_education_time",
            "last_working_company", "last_working_departure", "last_working_jobs", "last_working_time"};
    /** Contract kinds by the staff member's contract type 1..4: title and document type. */
    static final String[] CONTRACT_TITLES = {"劳动合同", "实习协议", "劳务合同", "劳务派遣协议"};
    static final int[] CONTRACT_DOC_TYPES = {4, 5, 6, 8};

    static void register(HrServer s) {
        // 第1步：身份证照片
        s.route("HumanResourcesUserAndroid/new_submit_id", req -> {
            JsonObject staff = LoginApi.member(s, req);
            staff.addProperty("id_card_url", Data.upload(s, "idcard", req.need("id_card")));
            if (Data.num(staff, "step") == 1) {
                staff.addProperty("step", 2);
            }
            return progress(staff);
        });

        // 第2步（及补正）：保存入职信息，返回待签名的信息登记表
        s.route("HumanResourcesUserAndroid/fill_in_information_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            if (Data.num(staff, "step") < 2) {
                throw new HrServer.Fail("请先上传身份证照片");
            }
            JsonObject info = staff.getAsJsonObject("info");
            for (String k : INFO_FIELDS) {
                if (req.params.containsKey(k)) {
                    info.addProperty(k, req.str(k).trim());
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("contract", Data.fill(s.store, "info_sheet", values(s.store, staff, info)));
            return d;
        });

        // 第2、3、4步的签名：保存签名并进入下一步；第4步后入职完成
        s.route("HumanResourcesUserAndroid/submit_sign", req -> {
            JsonObject staff = LoginApi.member(s, req);
            int step = req.num("step", 0);
            int current = Data.num(staff, "step");
            if (step < 2 || step > 4) {
                throw new HrServer.Fail("步骤错误");
            }
            if (step > current) {
                throw new HrServer.Fail("请先完成第" + current + "步");
            }
            if (step == 2 && Data.str(staff.getAsJsonObject("info"), "effective_mobile").isEmpty()) {
                throw new HrServer.Fail("请先填写入职信息");
            }
            String url = sign(s, staff, step, req.need("sign"));
            if (step == current) {
                if (step == 3) {
                    JsonObject c = newContract(s.store, staff);
                    c.addProperty("signtime", s.store.now());
                    c.addProperty("sign_url", url);
                    s.store.table("contracts").add(c);
                }
                if (step == 4) {
                    staff.addProperty("step", 5);
                    staff.addProperty("status", 1);
                    staff.addProperty("audit", 0);
                    if (Data.str(staff, "induction_time").isEmpty()) {
                        staff.addProperty("induction_time", Data.today(s.store).toString());
                    }
                } else {
                    staff.addProperty("step", step + 1);
                }
            }
            return progress(staff);
        });

        s.route("HumanResourcesUserAndroid/get_labor_contract", req -> {
            JsonObject staff = LoginApi.member(s, req);
            int type = kind(req.num("type", Data.num(staff, "type")));
            JsonObject d = new JsonObject();
            d.addProperty("contract", Data.fill(s.store, "contract_" + type, values(s.store, staff, staff.getAsJsonObject("info"))));
            return d;
        });

        // 公司规章制度（PDF）
        s.route("HumanResourcesUserAndroid/get_rules", req -> {
            String companyId = req.need("company_id");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.table("rules")) {
                JsonObject r = e.getAsJsonObject();
                if (Data.str(r, "company_id").equals(companyId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("company_id", companyId);
                    o.addProperty("rule_id", Data.str(r, "id"));
                    o.addProperty("rule_name", Data.str(r, "rule_name"));
                    o.addProperty("rule_url", ruleUrl(s, r));
                    o.addProperty("make_time", Data.str(r, "make_time"));
                    list.add(o);
                }
            }
            return list;
        });

        // 规章制度签收表
        s.route("HumanResourcesUserAndroid/get_rules_sign", req -> {
            JsonObject staff = LoginApi.member(s, req);
            StringBuilder rules = new StringBuilder("<ol>");
            for (JsonElement e : s.store.table("rules")) {
                JsonObject r = e.getAsJsonObject();
                if (Data.str(r, "company_id").equals(Data.str(staff, "company_id"))) {
                    rules.append("<li>《").append(Data.str(r, "rule_name")).append("》（").append(Data.str(r, "make_time"))
                            .append("）").append(Data.str(r, "text")).append("</li>");
                }
            }
            Map<String, String> v = values(s.store, staff, staff.getAsJsonObject("info"));
            v.put("rules", rules.append("</ol>").toString());
            JsonObject d = new JsonObject();
            d.addProperty("contract", Data.fill(s.store, "rules_sign", v));
            return d;
        });

        // HR 退回、需要重新提交的入职材料
        s.route("HumanResourcesUserAndroid/get_induction", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonArray steps = new JsonArray();
            for (JsonObject r : Data.of(s.store, "induction_returns", Data.str(staff, "id"))) {
                if (Data.num(r, "done") == 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("step", Data.num(r, "step"));
                    o.addProperty("reason", Data.str(r, "reason"));
                    o.addProperty("time", Data.str(r, "time"));
                    steps.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("step", steps);
            d.addProperty("audit", Data.num(staff, "audit"));
            return d;
        });

        s.route("HumanResourcesUserAndroid/re_submit_id", req -> {
            JsonObject staff = LoginApi.member(s, req);
            staff.addProperty("id_card_url", Data.upload(s, "idcard", req.need("id_card")));
            resubmitted(s.store, staff, 1);
            return progress(staff);
        });

        // 重新签名：信息登记表(2)、合同(3)、规章制度签收表(4)
        s.route("HumanResourcesUserAndroid/re_submit_sign", req -> {
            JsonObject staff = LoginApi.member(s, req);
            int step = req.num("step", 0);
            if (step < 2 || step > 4) {
                throw new HrServer.Fail("步骤错误");
            }
            String url = sign(s, staff, step, req.need("sign"));
            if (step == 3) {
                JsonObject contract = null;
                for (JsonObject c : Data.of(s.store, "contracts", Data.str(staff, "id"))) {
                    if (isEntryContract(c) && (contract == null || Data.lng(contract, "signtime") > 0)) {
                        contract = c;
                    }
                }
                if (contract == null) {
                    contract = newContract(s.store, staff);
                    s.store.table("contracts").add(contract);
                }
                contract.addProperty("signtime", s.store.now());
                contract.addProperty("sign_url", url);
                contract.addProperty("finished", 0);
            }
            resubmitted(s.store, staff, step);
            return progress(staff);
        });

        s.route("HumanResourcesUserAndroid/get_information", req -> {
            JsonObject info = LoginApi.member(s, req).getAsJsonObject("info");
            JsonObject d = new JsonObject();
            for (String k : INFO_KEYS) {
                d.addProperty(k, Data.str(info, k));
            }
            return d;
        });

        // 个人信息修正记录：un_audit 待审核，doc 已审核，audit 入职时签署的信息登记表
        s.route("HumanResourcesUserAndroid/correction_list_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonArray pending = new JsonArray();
            JsonArray reviewed = new JsonArray();
            for (JsonObject c : Data.of(s.store, "corrections", Data.str(staff, "id"))) {
                if (Data.num(c, "signed") == 0) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("return_title", Data.str(c, "return_title"));
                o.addProperty("correction_time", Data.str(c, "correction_time"));
                o.addProperty("view", Data.num(c, "view"));
                if (Data.num(c, "view") == 0) {
                    o.addProperty("url", "");
                    pending.add(o);
                } else {
                    o.addProperty("url", s.putFile("correction-" + Data.str(c, "id") + ".pdf", Data.pdf(
                            "Personal information correction no. " + Data.str(c, "id"),
                            "Staff " + Data.str(staff, "id") + ", " + Data.str(staff, "card_number"),
                            "Signed " + Data.dateTime(Data.lng(c, "correction_time")), "Reviewed by HR")));
                    reviewed.add(o);
                }
            }
            JsonArray entry = new JsonArray();
            JsonObject sheet = staff.getAsJsonObject("signs").getAsJsonObject("2");
            if (sheet != null) {
                JsonObject o = new JsonObject();
                o.addProperty("return_title", "入职信息登记表");
                o.addProperty("correction_time", Data.str(sheet, "time"));
                o.addProperty("view", 1);
                o.addProperty("url", s.putFile("infosheet-" + Data.str(staff, "id") + ".pdf", Data.pdf(
                        "Staff information sheet", "Staff " + Data.str(staff, "id") + ", " + Data.str(staff, "card_number"),
                        "Signed " + Data.dateTime(Data.lng(sheet, "time")))));
                entry.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("un_audit", pending);
            d.add("doc", reviewed);
            d.add("audit", entry);
            return d;
        });

        // 提交个人信息修正，返回待签名的登记表；签名后进入待审核
        s.route("HumanResourcesUserAndroid/correct_information_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            String staffId = Data.str(staff, "id");
            JsonObject draft = null;
            for (JsonObject c : Data.of(s.store, "corrections", staffId)) {
                if (Data.num(c, "signed") == 1 && Data.num(c, "view") == 0) {
                    throw new HrServer.Fail("您的个人信息修正正在审核中");
                }
                if (Data.num(c, "signed") == 0) {
                    draft = c;
                }
            }
            if (draft == null) {
                draft = new JsonObject();
                draft.addProperty("id", s.store.nextId("corrections"));
                draft.addProperty("staff_id", staffId);
                draft.addProperty("company_id", Data.str(staff, "company_id"));
                draft.addProperty("return_title", "个人信息修正");
                draft.addProperty("correction_time", 0);
                draft.addProperty("signed", 0);
                draft.addProperty("view", 0);
                draft.addProperty("sign_url", "");
                s.store.table("corrections").add(draft);
            }
            JsonObject fields = new JsonObject();
            for (String k : INFO_FIELDS) {
                if (req.params.containsKey(k)) {
                    fields.addProperty(k, req.str(k).trim());
                }
            }
            draft.add("fields", fields);
            JsonObject info = staff.getAsJsonObject("info").deepCopy();
            for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
                info.add(f.getKey(), f.getValue());
            }
            JsonObject d = new JsonObject();
            d.addProperty("contract", Data.fill(s.store, "info_sheet", values(s.store, staff, info)));
            d.addProperty("correction_id", Data.str(draft, "id"));
            return d;
        });

        s.route("HumanResourcesUserAndroid/correct_sign", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject c = s.store.find("corrections", "id", req.need("correction_id"));
            if (c == null || !Data.str(c, "staff_id").equals(Data.str(staff, "id"))) {
                throw new HrServer.Fail("修正记录不存在");
            }
            if (Data.num(c, "signed") == 1) {
                throw new HrServer.Fail("该修正已签名");
            }
            c.addProperty("sign_url", Data.upload(s, "sign", req.need("sign")));
            c.addProperty("signed", 1);
            c.addProperty("correction_time", s.store.now());
            return new JsonObject();
        });

        // 我的合同：待签署与已签署
        s.route("HumanResourcesUserAndroid/get_own_labor_contract", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonArray unsigned = new JsonArray();
            JsonArray signed = new JsonArray();
            for (JsonObject c : Data.of(s.store, "contracts", Data.str(staff, "id"))) {
                boolean done = Data.lng(c, "signtime") > 0;
                JsonObject o = new JsonObject();
                o.addProperty("doc_id", Data.str(c, "id"));
                o.addProperty("title", Data.str(c, "title"));
                o.addProperty("type", Data.num(c, "type"));
                o.addProperty("doc_type", Data.str(c, "doc_type"));
                o.addProperty("task_id", Data.str(c, "task_id"));
                o.addProperty("official_seal", Data.str(c, "official_seal"));
                o.addProperty("html_doc", Data.fill(s.store, Data.str(c, "template"), values(s.store, staff, staff.getAsJsonObject("info"))));
                o.addProperty("doc_url", done ? s.putFile("contract-" + Data.str(c, "id") + ".pdf", Data.pdf(
                        "Contract no. " + Data.str(c, "id") + " (document type " + Data.str(c, "doc_type") + ")",
                        "Staff " + Data.str(staff, "id") + ", " + Data.str(staff, "card_number"),
                        "Sent " + Data.dateTime(Data.lng(c, "sendtime")), "Signed " + Data.dateTime(Data.lng(c, "signtime")))) : "");
                o.addProperty("sendtime", Data.str(c, "sendtime"));
                o.addProperty("signtime", Data.str(c, "signtime"));
                o.addProperty("finished", Data.num(c, "finished"));
                (done ? signed : unsigned).add(o);
            }
            JsonObject d = new JsonObject();
            d.add("unsigned", unsigned);
            d.add("signed", signed);
            return d;
        });

        s.route("HumanResourcesUserAndroid/sign_the_contract", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject c = s.store.find("contracts", "id", req.need("doc_id"));
            if (c == null || !Data.str(c, "staff_id").equals(Data.str(staff, "id"))) {
                throw new HrServer.Fail("合同不存在");
            }
            if (Data.lng(c, "signtime") > 0) {
                throw new HrServer.Fail("该合同已签署");
            }
            c.addProperty("sign_url", Data.upload(s, "sign", req.need("sign")));
            c.addProperty("signtime", s.store.now());
            c.addProperty("finished", 1);
            return new JsonObject();
        });

        // 需补充的证书与已提交的证书（status 0 审核中）
        s.route("HumanResourcesUserAndroid/supplement_certificate_list_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonArray needs = new JsonArray();
            JsonArray submitted = new JsonArray();
            for (JsonObject c : Data.of(s.store, "certificates", Data.str(staff, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("doc_id", Data.str(c, "id"));
                o.addProperty("title", Data.str(c, "title"));
                o.addProperty("url", Data.num(c, "submitted") == 1 && Data.str(c, "url").isEmpty() ? scan(s, c) : Data.str(c, "url"));
                o.addProperty("status", Data.num(c, "status"));
                o.addProperty("addtime", Data.str(c, "addtime"));
                (Data.num(c, "submitted") == 1 ? submitted : needs).add(o);
            }
            JsonObject d = new JsonObject();
            d.add("needs", needs);
            d.add("submitted", submitted);
            return d;
        });

        s.route("HumanResourcesUserAndroid/submit_certificate", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject c = s.store.find("certificates", "id", req.need("doc_id"));
            if (c == null || !Data.str(c, "staff_id").equals(Data.str(staff, "id"))) {
                throw new HrServer.Fail("证书不存在");
            }
            c.addProperty("url", Data.upload(s, "certificate", req.need("certificate")));
            c.addProperty("submitted", 1);
            c.addProperty("status", 0);
            c.addProperty("addtime", s.store.now());
            return new JsonObject();
        });
    }

    /** The staff member's onboarding progress, as answered after a step. */
    static JsonObject progress(JsonObject staff) {
        JsonObject d = new JsonObject();
        d.addProperty("step", Data.str(staff, "step"));
        d.addProperty("status", Data.str(staff, "status"));
        return d;
    }

    /** Contract type 1..4 (others read as 1). */
    static int kind(int type) {
        return type >= 1 && type <= 4 ? type : 1;
    }

    /** Stores the signature of an onboarding step (2 sheet, 3 contract, 4 rules) and returns its URL. */
    static String sign(HrServer s, JsonObject staff, int step, String base64) {
        String url = Data.upload(s, "sign", base64);
        JsonObject sign = new JsonObject();
        sign.addProperty("url", url);
        sign.addProperty("time", s.store.now());
        staff.getAsJsonObject("signs").add(String.valueOf(step), sign);
        return url;
    }

    /** Marks what HR sent back for this step as submitted again. */
    static void resubmitted(HrServer.Store st, JsonObject staff, int step) {
        for (JsonObject r : Data.of(st, "induction_returns", Data.str(staff, "id"))) {
            if (Data.num(r, "step") == step && Data.num(r, "done") == 0) {
                r.addProperty("done", 1);
                r.addProperty("done_time", st.now());
            }
        }
    }

    static boolean isEntryContract(JsonObject c) {
        for (int t : CONTRACT_DOC_TYPES) {
            if (Data.num(c, "doc_type") == t) {
                return true;
            }
        }
        return false;
    }

    /** The onboarding contract of a staff member's contract type, not yet signed or stored. */
    static JsonObject newContract(HrServer.Store st, JsonObject staff) {
        int kind = kind(Data.num(staff, "type"));
        JsonObject c = new JsonObject();
        c.addProperty("id", st.nextId("contracts"));
        c.addProperty("staff_id", Data.str(staff, "id"));
        c.addProperty("company_id", Data.str(staff, "company_id"));
        c.addProperty("title", CONTRACT_TITLES[kind - 1]);
        c.addProperty("type", CONTRACT_DOC_TYPES[kind - 1]);
        c.addProperty("doc_type", CONTRACT_DOC_TYPES[kind - 1]);
        c.addProperty("task_id", "");
        c.addProperty("official_seal", "1");
        c.addProperty("template", "contract_" + kind);
        c.addProperty("sendtime", st.now());
        c.addProperty("signtime", 0);
        c.addProperty("finished", 0);
        c.addProperty("sign_url", "");
        return c;
    }

    /** The values put into a document: company, staff, department, position, hours, today and the given personal info. */
    static Map<String, String> values(HrServer.Store st, JsonObject staff, JsonObject info) {
        Map<String, String> v = new LinkedHashMap<>();
        v.put("company_name", Data.str(Data.company(st, Data.str(staff, "company_id")), "company_name"));
        v.put("name", Data.str(staff, "name"));
        v.put("card_number", Data.str(staff, "card_number"));
        v.put("department_name", Data.departmentName(st, staff));
        v.put("position_name", Data.positionName(st, staff));
        JsonObject group = Data.group(st, staff);
        v.put("work_hours", group == null ? "" : Data.str(group, "work_start") + "-" + Data.str(group, "work_end"));
        v.put("date", Data.today(st).toString());
        for (String k : INFO_KEYS) {
            if (!Data.str(info, k).isEmpty()) {
                v.put(k, Data.str(info, k));
            } else {
                v.putIfAbsent(k, "");
            }
        }
        return v;
    }

    /** The picture of a certificate that was handed in on paper (a seeded one with no upload): a card with its number and date. */
    static String scan(HrServer s, JsonObject certificate) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 480, 320);
        g.setColor(new Color(0x3e71a0));
        g.drawRect(10, 10, 459, 299);
        g.drawString("Certificate no. " + Data.str(certificate, "id") + ", staff " + Data.str(certificate, "staff_id"), 30, 60);
        g.drawString("Handed in " + Data.dateTime(Data.lng(certificate, "addtime")), 30, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return s.putFile("certificate-" + Data.str(certificate, "id") + ".png", out.toByteArray());
    }

    /** The PDF of a company rule, served as a file. */
    static String ruleUrl(HrServer s, JsonObject rule) {
        return s.putFile("rule-" + Data.str(rule, "id") + ".pdf", Data.pdf("Company rules, no. " + Data.str(rule, "id"),
                "Company " + Data.str(rule, "company_id"), "Issued " + Data.str(rule, "make_time")));
    }
}
