/* Part of the stand-in server (see HrServer): helpers shared by several areas (records, dates, uploads, documents). */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class Data {

    static final String[] LEVELS = {"first", "second", "third", "fourth", "fifth"};

    // ---------- values of a record ----------

    /** A key of a record as text; "" when missing or null. */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A key of a record as a number; 0 when missing or not numeric. */
    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long lng(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON array given as an array or as a JSON-encoded string; an empty array otherwise. */
    static JsonArray array(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    // ---------- dates (unix seconds; yyyy-MM-dd; HH:mm) ----------

    /** The zone in which dates are read: this machine's, or -Dhr.tz. */
    static ZoneId zone() {
        String tz = System.getProperty("hr.tz");
        return tz == null ? ZoneId.systemDefault() : ZoneId.of(tz);
    }

    static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(zone()).toLocalDate();
    }

    static LocalDate today(HrServer.Store st) {
        return date(st.now());
    }

    /** "yyyy-MM-dd HH:mm" of unix seconds. */
    static String dateTime(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(zone()).toLocalDateTime().toString().replace('T', ' ').substring(0, 16);
    }

    /** Unix seconds of a date's "HH:mm" ("24:00" is the end of the day), nextDay days later. */
    static long epoch(String date, String hhmm, int nextDay) {
        LocalDate d = LocalDate.parse(date).plusDays(nextDay);
        if (hhmm.equals("24:00")) {
            return d.plusDays(1).atStartOfDay(zone()).toEpochSecond();
        }
        return d.atTime(LocalTime.parse(hhmm)).atZone(zone()).toEpochSecond();
    }

    static LocalDate parseDate(String text, LocalDate dflt) {
        try {
            return LocalDate.parse(text.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    // ---------- people and company ----------

    /** The staff record of this id, or the request fails. */
    static JsonObject staff(HrServer.Store st, String staffId) {
        JsonObject o = st.find("staff", "id", staffId.trim());
        if (o == null) {
            throw new HrServer.Fail("员工不存在");
        }
        return o;
    }

    static JsonObject company(HrServer.Store st, String companyId) {
        JsonObject o = st.find("companies", "id", companyId);
        if (o == null) {
            throw new HrServer.Fail("公司不存在");
        }
        return o;
    }

    static String departmentName(HrServer.Store st, JsonObject staff) {
        return str(st.find("departments", "id", str(staff, "department_id")), "department_name");
    }

    static String positionName(HrServer.Store st, JsonObject staff) {
        return str(st.find("positions", "id", str(staff, "position_id")), "position_name");
    }

    /** The attendance group of a staff member, or null. */
    static JsonObject group(HrServer.Store st, JsonObject staff) {
        return st.find("attendance_groups", "id", str(staff, "attendance_group"));
    }

    /** Records of a table that belong to one staff member. */
    static List<JsonObject> of(HrServer.Store st, String table, String staffId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "staff_id").equals(staffId)) {
                list.add(o);
            }
        }
        return list;
    }

    // ---------- uploads and documents ----------

    /** Decodes a base64 upload (whitespace ignored), serves it and returns its URL. */
    static String upload(HrServer s, String kind, String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new HrServer.Fail("图片格式错误");
        }
        if (bytes.length == 0) {
            throw new HrServer.Fail("图片为空");
        }
        boolean png = bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P';
        return s.putFile(kind + "-" + (s.files.size() + 1) + (png ? ".png" : ".jpg"), bytes);
    }

    /** A document template (data.json "documents") with each #key# replaced by its value. */
    static String fill(HrServer.Store st, String template, Map<String, String> values) {
        String html = str(st.db.getAsJsonObject("documents"), template);
        for (Map.Entry<String, String> v : values.entrySet()) {
            html = html.replace("#" + v.getKey() + "#", v.getValue() == null ? "" : v.getValue());
        }
        return html;
    }

    /** A one-page PDF holding these lines of text (characters outside ASCII are shown as '?'). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 56 780 Td 18 TL\n");
        for (String line : lines) {
            StringBuilder esc = new StringBuilder();
            for (char c : line.toCharArray()) {
                if (c == '(' || c == ')' || c == '\\') {
                    esc.append('\\').append(c);
                } else {
                    esc.append(c >= 32 && c < 127 ? c : '?');
                }
            }
            text.append('(').append(esc).append(") Tj T*\n");
        }
        text.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    // ---------- applications (table "applications") ----------

    /** The approval flow of a company for one application type, or null. */
    static JsonObject flow(HrServer.Store st, String companyId, int type) {
        for (JsonElement e : st.table("approval_flows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "company_id").equals(companyId) && num(f, "type") == type) {
                return f;
            }
        }
        return null;
    }

    /** A new application of a staff member, its approval chain taken from the flow. Not yet stored. */
    static JsonObject newApply(HrServer.Store st, JsonObject staff, int type, JsonObject flow, String ccPerson, JsonArray images) {
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(st.nextId("applications")));
        a.addProperty("staff_id", str(staff, "id"));
        a.addProperty("staff_name", str(staff, "name"));
        a.addProperty("card_number", str(staff, "card_number"));
        a.addProperty("company_id", str(staff, "company_id"));
        a.addProperty("approval_id", str(flow, "id"));
        a.addProperty("attendance_group", str(staff, "attendance_group"));
        a.addProperty("type", type);
        a.addProperty("applytime", st.now());
        JsonArray view = flow.getAsJsonArray("view");
        int level = Math.min(view.size(), LEVELS.length);
        a.addProperty("audit_view_level", level);
        for (int k = 0; k < LEVELS.length; k++) {
            JsonObject v = k < level ? view.get(k).getAsJsonObject() : null;
            a.addProperty("audit_" + LEVELS[k], 0);
            a.addProperty("audit_" + LEVELS[k] + "_staff", str(v, "staff_id"));
            a.addProperty("audit_" + LEVELS[k] + "_name", str(v, "staff_name"));
            a.addProperty("audit_" + LEVELS[k] + "_time", 0);
        }
        a.addProperty("audit_finish", level == 0 ? 1 : 0);
        a.addProperty("is_finish", level == 0 ? 1 : 0);
        a.addProperty("refuse_reason", "");
        a.addProperty("need_exec", "");
        a.addProperty("unsmart", 0);
        a.addProperty("assist_view_level", 0);
        a.addProperty("cc_person", ccPerson == null || ccPerson.isEmpty() ? "[]" : ccPerson);
        a.add("apply_img", images == null ? new JsonArray() : images);
        return a;
    }

    /** State of an application from its audit slots: 0 pending, 1 approved, 2 rejected. */
    static int state(JsonObject apply) {
        int level = num(apply, "audit_view_level");
        for (int k = 0; k < level && k < LEVELS.length; k++) {
            int v = num(apply, "audit_" + LEVELS[k]);
            if (v == 2) {
                return 2;
            }
            if (v != 1) {
                return 0;
            }
        }
        return 1;
    }

    /** Whether an application now waits for this staff member's decision. */
    static boolean waitingFor(JsonObject apply, String staffId) {
        int level = num(apply, "audit_view_level");
        for (int k = 0; k < level && k < LEVELS.length; k++) {
            int v = num(apply, "audit_" + LEVELS[k]);
            if (v == 1) {
                continue;
            }
            return v == 0 && str(apply, "audit_" + LEVELS[k] + "_staff").equals(staffId);
        }
        return false;
    }

    /** Applications of one staff member and type (0 = any type). */
    static List<JsonObject> applications(HrServer.Store st, String staffId, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : of(st, "applications", staffId)) {
            if (type == 0 || num(a, "type") == type) {
                list.add(a);
            }
        }
        return list;
    }

    // ---------- workbench ----------

    /** Things waiting on the workbench for this staff member (unsigned contracts, certificates to supply, material HR sent back). */
    static int workbenchBadges(HrServer.Store st, String staffId) {
        int n = 0;
        for (JsonObject c : of(st, "contracts", staffId)) {
            if (lng(c, "signtime") == 0) {
                n++;
            }
        }
        for (JsonObject c : of(st, "certificates", staffId)) {
            if (num(c, "submitted") == 0) {
                n++;
            }
        }
        for (JsonObject r : of(st, "induction_returns", staffId)) {
            if (num(r, "done") == 0) {
                n++;
            }
        }
        return n;
    }
}
