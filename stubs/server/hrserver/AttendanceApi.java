/* Part of the stand-in server (see HrServer): the endpoints of one area of the app. */
package hrserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Attendance: today's and yesterday's schedule and punches, punching (time and place checked here against the
 * attendance group and the server's clock), the month's records and totals, refill-card applications (stored in
 * "applications" as type 2) and the working hours of a date.
 * Tables: attendance_groups (settings), attendance_records (one record per staff member and sign date).
 */
class AttendanceApi {

    static final String[] SIDES = {"sign_in", "sign_out"};
    static final double EARTH_RADIUS_M = 6371000;

    static void register(HrServer s) {
        s.route("Attendance/get_sign_info_new", req -> {
            JsonObject staff = Data.staff(s.store, req.need("staff_id"));
            JsonObject group = group(s.store, staff);
            LocalDate today = Data.today(s.store);
            JsonObject t = attendanceDay(s.store, staff, group, today);
            JsonObject y = attendanceDay(s.store, staff, group, today.minusDays(1));
            y.addProperty("Leave_whole_day", Data.num(y, "leave_whole_day"));
            t.addProperty("yesterday_refill_status", Data.num(y, "refill_status"));
            t.add("yesterday", y);
            return t;
        });
        s.route("Attendance/sign_in_new", req -> punch(s.store, req, true, false));
        s.route("Attendance/sign_out_new", req -> punch(s.store, req, false, false));
        s.route("Attendance/sign_in_yestertday", req -> punch(s.store, req, true, true));
        s.route("Attendance/sign_out_yesterday", req -> punch(s.store, req, false, true));

        // 月考勤日历：起止日期内（不晚于今天、不早于入职）每天一条，新的在前
        s.route("attendance/attendance_record_list_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject group = group(s.store, staff);
            JsonArray list = new JsonArray();
            List<LocalDate> days = days(s.store, staff, req);
            for (int i = days.size() - 1; i >= 0; i--) {
                list.add(day(s.store, staff, group, days.get(i)));
            }
            return list;
        });

        s.route("Attendance/attendance_statistical_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject group = group(s.store, staff);
            String[] keys = {"attendance", "overtime", "leave", "outwork", "business_trip", "late", "leave_early", "not_sign", "absenteeism"};
            JsonObject d = new JsonObject();
            for (int type = 1; type <= keys.length; type++) {
                d.addProperty(keys[type - 1], entries(s.store, staff, group, days(s.store, staff, req), type).size());
            }
            return d;
        });

        // 某一项统计背后的记录，type 1..9 与统计的顺序相同
        s.route("Attendance/get_list_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject group = group(s.store, staff);
            int type = req.num("type", 0);
            if (type < 1 || type > 9) {
                throw new HrServer.Fail("统计类型错误");
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : entries(s.store, staff, group, days(s.store, staff, req), type)) {
                list.add(o);
            }
            return list;
        });

        // 某天签到/签退能否补卡：2 可申请，1 无需补卡，3 已申请
        s.route("Attendance/attendance_abnormal_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject group = group(s.store, staff);
            LocalDate date = Data.parseDate(req.need("sign_date"), null);
            if (date == null) {
                throw new HrServer.Fail("日期格式错误");
            }
            JsonObject day = day(s.store, staff, group, date);
            JsonObject d = new JsonObject();
            d.addProperty("refill_sign_in", refillChoice(s.store, day, 1));
            d.addProperty("refill_sign_out", refillChoice(s.store, day, 2));
            return d;
        });

        // 补卡申请：存为 applications 里 type 2 的申请，审批链取公司的补卡审批流
        s.route("Refill/refill_new", req -> {
            JsonObject staff = LoginApi.member(s, req);
            JsonObject group = group(s.store, staff);
            JsonObject flow = Data.flow(s.store, Data.str(staff, "company_id"), 2);
            if (flow == null) {
                throw new HrServer.Fail("你尚未设置审批流");
            }
            int side = req.num("refill_type", 0);
            if (side != 1 && side != 2) {
                throw new HrServer.Fail("补卡类型错误");
            }
            LocalDate date = Data.parseDate(req.need("refill_date"), null);
            String time = req.need("refill_time");
            if (date == null) {
                throw new HrServer.Fail("补卡日期格式错误");
            }
            try {
                Data.epoch(date.toString(), time, 0);
            } catch (RuntimeException e) {
                throw new HrServer.Fail("补卡时间格式错误");
            }
            if (date.isAfter(Data.today(s.store))) {
                throw new HrServer.Fail("不能为今后的日期补卡");
            }
            if (refillChoice(s.store, day(s.store, staff, group, date), side) != 2) {
                throw new HrServer.Fail(refillState(s.store, Data.str(staff, "id"), date.toString(), side) == 0
                        ? "该次打卡正常，无需补卡" : "该次打卡已提交补卡申请");
            }
            JsonObject a = Data.newApply(s.store, staff, 2, flow, req.str("cc_person"), Data.array(req.str("apply_img")));
            a.addProperty("attendance_group", Data.str(group, "id"));
            a.addProperty("refill_type", side);
            a.addProperty("refill_date", date.toString());
            a.addProperty("refill_time", time);
            a.addProperty("refill_reason", req.str("refill_reason"));
            s.store.table("applications").add(a);
            JsonObject d = new JsonObject();
            d.addProperty("id", Data.str(a, "id"));
            return d;
        });

        // 某天的上下班时间（外勤申请用）；休息日或没有考勤组时为空对象
        s.route("Overtime/attendance_time_new", req -> {
            JsonObject staff = Data.staff(s.store, req.need("staff_id"));
            JsonObject group = Data.group(s.store, staff);
            LocalDate date = Data.parseDate(req.need("date"), null);
            JsonObject d = new JsonObject();
            if (group == null || date == null) {
                return d;
            }
            JsonObject sched = schedule(group, date);
            if (!Data.str(sched, "work_start_time").isEmpty()) {
                d.addProperty("am", Data.str(sched, "work_start_time"));
                d.addProperty("pm", Data.str(sched, "work_end_time"));
                d.addProperty("outwork_end_next_day", Data.num(sched, "work_end_next_day"));
            }
            return d;
        });
    }

    // ---------- the rules ----------

    /** Sign-in: later than the due time is late (2), otherwise on time (1). */
    static int signInStatus(long at, long due) {
        return at > due ? 2 : 1;
    }

    /** Sign-out: earlier than the due time is leaving early (2), otherwise on time (1). */
    static int signOutStatus(long at, long due) {
        return at < due ? 2 : 1;
    }

    /** Great-circle (haversine) distance in metres between two points given in degrees. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Whether a position lies within the group's range (metres) of one of its places. */
    static boolean inRange(JsonObject group, double lat, double lon) {
        int range = Data.num(group, "effective_range");
        for (JsonElement e : group.getAsJsonArray("attendance_addr")) {
            JsonObject a = e.getAsJsonObject();
            if (distance(lat, lon, Data.dbl(a, "lat"), Data.dbl(a, "lon")) <= range) {
                return true;
            }
        }
        return false;
    }

    /** Whether a Wi-Fi network (by name; by BSSID too when one is given) is one of the group's. */
    static boolean wifiAllowed(JsonObject group, String wifiName, String bssid) {
        for (JsonElement e : group.getAsJsonArray("mac_addr")) {
            JsonObject m = e.getAsJsonObject();
            if (Data.str(m, "wifi_name").equals(wifiName)
                    && (bssid.isEmpty() || Data.str(m, "wifi_addr").equalsIgnoreCase(bssid))) {
                return true;
            }
        }
        return false;
    }

    /** Inside (1) or outside (2): a Wi-Fi punch (type 2) needs Wi-Fi mode and an allowed network, a GPS punch GPS mode and the range. */
    static int locationStatus(JsonObject group, int type, double lat, double lon, String wifiName) {
        boolean inside = type == 2
                ? Data.num(group, "wifi_on") == 1 && wifiAllowed(group, wifiName, "")
                : Data.num(group, "gps_on") == 1 && inRange(group, lat, lon);
        return inside ? 1 : 2;
    }

    // ---------- schedule and days ----------

    static JsonObject group(HrServer.Store st, JsonObject staff) {
        JsonObject group = Data.group(st, staff);
        if (group == null) {
            throw new HrServer.Fail("您尚未加入考勤组");
        }
        return group;
    }

    /** The group's hours on a date; all "" on a rest day. */
    static JsonObject schedule(JsonObject group, LocalDate d) {
        boolean work = false;
        for (JsonElement e : group.getAsJsonArray("workdays")) {
            work |= e.getAsInt() == d.getDayOfWeek().getValue();
        }
        String ws = work ? Data.str(group, "work_start") : "";
        String we = work ? Data.str(group, "work_end") : "";
        String rs = work ? Data.str(group, "rest_start") : "";
        String re = work ? Data.str(group, "rest_end") : "";
        int endNext = work && we.compareTo(ws) <= 0 ? 1 : 0;
        JsonObject o = new JsonObject();
        o.addProperty("work_start_time", ws);
        o.addProperty("work_end_time", we);
        o.addProperty("work_end_next_day", endNext);
        o.addProperty("should_sign_in", ws);
        o.addProperty("should_sign_out", we);
        o.addProperty("should_sign_in_next_day", 0);
        o.addProperty("should_sign_out_next_day", endNext);
        o.addProperty("rest_start_time", rs);
        o.addProperty("rest_end_time", re);
        o.addProperty("rest_start", rs);
        o.addProperty("rest_end", re);
        o.addProperty("rest_start_next_day", !rs.isEmpty() && rs.compareTo(ws) < 0 ? 1 : 0);
        o.addProperty("rest_end_next_day", !re.isEmpty() && re.compareTo(ws) < 0 ? 1 : 0);
        return o;
    }

    /** The stored punches of a staff member on a date, or null. */
    static JsonObject record(HrServer.Store st, String staffId, String date) {
        for (JsonObject r : Data.of(st, "attendance_records", staffId)) {
            if (Data.str(r, "sign_date").equals(date)) {
                return r;
            }
        }
        return null;
    }

    /** Approved applications of a type. */
    static List<JsonObject> approved(HrServer.Store st, String staffId, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : Data.applications(st, staffId, type)) {
            if (Data.state(a) == 1) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * One day of a staff member: the group's hours, the stored punches (an approved refill counts as an
     * on-time punch), and the approved leave, overtime, outwork and business trips of that day.
     */
    static JsonObject day(HrServer.Store st, JsonObject staff, JsonObject group, LocalDate d) {
        String staffId = Data.str(staff, "id");
        String date = d.toString();
        JsonObject o = schedule(group, d);
        JsonObject rec = record(st, staffId, date);
        o.addProperty("id", rec == null ? "" : Data.str(rec, "id"));
        o.addProperty("staff_id", staffId);
        o.addProperty("company_id", Data.str(staff, "company_id"));
        o.addProperty("group_id", Data.str(group, "id"));
        o.addProperty("name", Data.str(staff, "name"));
        o.addProperty("sign_date", date);
        for (String p : SIDES) {
            boolean punched = rec != null && Data.lng(rec, p) > 0;
            o.addProperty(p, punched ? Data.lng(rec, p) : 0);
            o.addProperty(p + "_time_status", punched ? Data.num(rec, p + "_time_status") : 3);
            o.addProperty("original_" + p + "_time_status", punched ? Data.num(rec, p + "_time_status") : 3);
            o.addProperty(p + "_location_status", punched ? Data.num(rec, p + "_location_status") : 0);
            o.addProperty(p + "_type", punched ? Data.num(rec, p + "_type") : 0);
            o.addProperty(p + "_address", punched ? Data.str(rec, p + "_address") : "");
        }
        for (JsonObject a : approved(st, staffId, 2)) {
            if (Data.str(a, "refill_date").equals(date)) {
                String p = Data.num(a, "refill_type") == 1 ? "sign_in" : "sign_out";
                String time = Data.str(a, "refill_time");
                int next = p.equals("sign_out") && Data.num(o, "work_end_next_day") == 1
                        && time.compareTo(Data.str(o, "work_start_time")) < 0 ? 1 : 0;
                o.addProperty(p, Data.epoch(date, time, next));
                o.addProperty(p + "_time_status", 1);
                o.addProperty(p + "_location_status", 1);
                o.addProperty(p + "_address", "补卡");
            }
        }
        String ws = Data.str(o, "work_start_time");
        String we = Data.str(o, "work_end_time");
        JsonArray leave = new JsonArray();
        int wholeDay = 0;
        for (JsonObject a : approved(st, staffId, 4)) {
            LocalDate from = Data.parseDate(Data.str(a, "leave_start_date"), null);
            LocalDate to = Data.parseDate(Data.str(a, "leave_end_date"), null);
            if (from == null || to == null || d.isBefore(from) || d.isAfter(to)) {
                continue;
            }
            String start = d.equals(from) ? Data.str(a, "leave_start_time") : (ws.isEmpty() ? "00:00" : ws);
            String end = d.equals(to) ? Data.str(a, "leave_end_time") : (we.isEmpty() ? "24:00" : we);
            int whole = start.compareTo(ws.isEmpty() ? "00:00" : ws) <= 0 && end.compareTo(we.isEmpty() ? "24:00" : we) >= 0 ? 1 : 0;
            wholeDay |= whole;
            JsonObject l = new JsonObject();
            l.addProperty("whole_day", whole);
            l.addProperty("leave_date", date);
            l.addProperty("leave_start", start);
            l.addProperty("leave_end", end);
            l.addProperty("leave_start_next_day", 0);
            l.addProperty("leave_end_next_day", 0);
            l.addProperty("leave_time", hours(start, end, Data.str(o, "rest_start"), Data.str(o, "rest_end")));
            l.addProperty("leave_type", Data.num(a, "leave_type"));
            leave.add(l);
        }
        o.addProperty("is_leave", leave.size() > 0 ? 1 : 0);
        o.add("leave", leave);
        o.addProperty("leave_whole_day", wholeDay);
        JsonArray overtime = new JsonArray();
        for (JsonObject a : approved(st, staffId, 3)) {
            String start = Data.str(a, "overtime_start_date").isEmpty() ? Data.str(a, "overtime_date") : Data.str(a, "overtime_start_date");
            if (!start.equals(date)) {
                continue;
            }
            JsonObject v = new JsonObject();
            v.addProperty("overtime_date", date);
            v.addProperty("overtime_start_date", start);
            v.addProperty("overtime_end_date", Data.str(a, "overtime_end_date").isEmpty() ? start : Data.str(a, "overtime_end_date"));
            v.addProperty("overtime_start", Data.str(a, "overtime_start"));
            v.addProperty("overtime_end", Data.str(a, "overtime_end"));
            v.addProperty("overtime_next_day", Data.num(a, "overtime_next_day"));
            overtime.add(v);
        }
        o.addProperty("is_overtime", overtime.size() > 0 ? 1 : 0);
        o.add("overtime", overtime);
        o.addProperty("overtime_start", overtime.size() > 0 ? Data.str(overtime.get(0).getAsJsonObject(), "overtime_start") : "");
        o.addProperty("overtime_end", overtime.size() > 0 ? Data.str(overtime.get(0).getAsJsonObject(), "overtime_end") : "");
        JsonArray outwork = new JsonArray();
        for (JsonObject a : approved(st, staffId, 5)) {
            if (!Data.str(a, "outwork_date").equals(date)) {
                continue;
            }
            JsonObject v = new JsonObject();
            v.addProperty("outwork_date", date);
            v.addProperty("outwork_start", Data.str(a, "outwork_start"));
            v.addProperty("outwork_end", Data.str(a, "outwork_end"));
            v.addProperty("outwork_start_next_day", Data.num(a, "outwork_start_next_day"));
            v.addProperty("outwork_end_next_day", Data.num(a, "outwork_end_next_day"));
            outwork.add(v);
        }
        o.addProperty("is_outwork", outwork.size() > 0 ? 1 : 0);
        o.add("outwork", outwork);
        o.addProperty("outwork_start", outwork.size() > 0 ? Data.str(outwork.get(0).getAsJsonObject(), "outwork_start") : "");
        o.addProperty("outwork_end", outwork.size() > 0 ? Data.str(outwork.get(0).getAsJsonObject(), "outwork_end") : "");
        String tripStart = "";
        String tripEnd = "";
        int tripOvertime = 0;
        for (JsonObject a : approved(st, staffId, 6)) {
            LocalDate from = Data.parseDate(Data.str(a, "business_trip_start_date"), null);
            LocalDate to = Data.parseDate(Data.str(a, "business_trip_end_date"), null);
            if (from != null && to != null && !d.isBefore(from) && !d.isAfter(to)) {
                tripStart = d.equals(from) ? Data.str(a, "business_trip_start_time") : "00:00";
                tripEnd = d.equals(to) ? Data.str(a, "business_trip_end_time") : "24:00";
                tripOvertime = Data.num(a, "business_trip_overtime");
            }
        }
        o.addProperty("is_business_trip", tripStart.isEmpty() ? 0 : 1);
        o.addProperty("business_trip_start", tripStart);
        o.addProperty("business_trip_end", tripEnd);
        o.addProperty("business_trip_date", tripStart.isEmpty() ? "" : date);
        o.addProperty("business_overtime", tripOvertime);
        JsonObject flow = Data.flow(st, Data.str(staff, "company_id"), 2);
        o.addProperty("approval_id", flow == null ? "0" : Data.str(flow, "id"));
        o.addProperty("refill_status", refillState(st, staffId, date, 1));
        return o;
    }

    /** A day as the attendance tab reads it: the day plus the group's place, range and Wi-Fi. */
    static JsonObject attendanceDay(HrServer.Store st, JsonObject staff, JsonObject group, LocalDate d) {
        JsonObject o = day(st, staff, group, d);
        o.addProperty("effective_range", Data.num(group, "effective_range"));
        o.addProperty("out_range_sign", Data.num(group, "out_range_sign"));
        o.add("attendance_addr", group.getAsJsonArray("attendance_addr").deepCopy());
        o.add("mac_addr", Data.num(group, "wifi_on") == 1 ? group.getAsJsonArray("mac_addr").deepCopy() : new JsonArray());
        o.addProperty("push", Data.str(staff.getAsJsonObject("push"), "sign"));
        return o;
    }

    /** Hours between two "HH:mm" times of a day, less the rest break inside them ("8", "3.5"). */
    static String hours(String start, String end, String restStart, String restEnd) {
        int s = minutes(start);
        int e = minutes(end);
        int mins = Math.max(0, e - s);
        if (!restStart.isEmpty() && !restEnd.isEmpty()) {
            mins -= Math.max(0, Math.min(e, minutes(restEnd)) - Math.max(s, minutes(restStart)));
        }
        double h = mins / 60.0;
        return h == Math.floor(h) ? String.valueOf((int) h) : String.valueOf(Math.round(h * 10) / 10.0);
    }

    static int minutes(String hhmm) {
        try {
            return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Whether approved leave, outwork or a business trip of the day covers the time "HH:mm". */
    static boolean covered(JsonObject day, String hhmm) {
        for (JsonElement e : day.getAsJsonArray("leave")) {
            JsonObject l = e.getAsJsonObject();
            if (Data.str(l, "leave_start").compareTo(hhmm) <= 0 && Data.str(l, "leave_end").compareTo(hhmm) >= 0) {
                return true;
            }
        }
        for (JsonElement e : day.getAsJsonArray("outwork")) {
            JsonObject w = e.getAsJsonObject();
            if (Data.num(w, "outwork_start_next_day") == 0 && Data.str(w, "outwork_start").compareTo(hhmm) <= 0
                    && (Data.num(w, "outwork_end_next_day") == 1 || Data.str(w, "outwork_end").compareTo(hhmm) >= 0)) {
                return true;
            }
        }
        return Data.num(day, "is_business_trip") == 1 && Data.str(day, "business_trip_start").compareTo(hhmm) <= 0
                && Data.str(day, "business_trip_end").compareTo(hhmm) >= 0;
    }

    /** The status that counts for one side of a day: an approved absence covering the due time makes it 1. */
    static int effective(JsonObject day, String side) {
        String due = Data.str(day, side.equals("sign_in") ? "should_sign_in" : "should_sign_out");
        if (!due.isEmpty() && covered(day, due)) {
            return 1;
        }
        return Data.num(day, side + "_time_status");
    }

    /** The days of a request's range that count: from the start of work (induction) to today at the latest. */
    static List<LocalDate> days(HrServer.Store st, JsonObject staff, HrServer.Req req) {
        LocalDate today = Data.today(st);
        LocalDate start = Data.parseDate(req.str("date_start"), today.withDayOfMonth(1));
        LocalDate end = Data.parseDate(req.str("date_end"), today);
        LocalDate induction = Data.parseDate(Data.str(staff, "induction_time"), null);
        List<LocalDate> list = new ArrayList<>();
        if (induction == null) {
            return list;
        }
        if (start.isBefore(induction)) {
            start = induction;
        }
        if (end.isAfter(today)) {
            end = today;
        }
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            list.add(d);
        }
        return list;
    }

    /**
     * The entries behind one total, type 1..9: normal attendance days, overtime, leave, outwork, business-trip
     * days, late, leaving early, a missing punch (past days), absent (past workdays with no punch at all).
     */
    static List<JsonObject> entries(HrServer.Store st, JsonObject staff, JsonObject group, List<LocalDate> days, int type) {
        LocalDate today = Data.today(st);
        List<JsonObject> list = new ArrayList<>();
        for (LocalDate d : days) {
            JsonObject day = day(st, staff, group, d);
            boolean workday = !Data.str(day, "work_start_time").isEmpty();
            boolean away = Data.num(day, "leave_whole_day") == 1 || (Data.num(day, "is_business_trip") == 1
                    && covered(day, Data.str(day, "should_sign_in")) && covered(day, Data.str(day, "should_sign_out")));
            int in = effective(day, "sign_in");
            int out = effective(day, "sign_out");
            day.addProperty("sign_in_time_status", in);
            day.addProperty("sign_out_time_status", out);
            boolean past = d.isBefore(today);
            switch (type) {
                case 1:
                    if (workday && !away && in == 1 && out == 1) {
                        list.add(day);
                    }
                    break;
                case 2:
                    add(list, day.getAsJsonArray("overtime"));
                    break;
                case 3:
                    add(list, day.getAsJsonArray("leave"));
                    break;
                case 4:
                    add(list, day.getAsJsonArray("outwork"));
                    break;
                case 5:
                    if (Data.num(day, "is_business_trip") == 1) {
                        list.add(day);
                    }
                    break;
                case 6:
                    if (workday && in == 2) {
                        list.add(day);
                    }
                    break;
                case 7:
                    if (workday && out == 2) {
                        list.add(day);
                    }
                    break;
                case 8:
                    if (workday && past && !away && (in == 3) != (out == 3)) {
                        list.add(day);
                    }
                    break;
                case 9:
                    if (workday && past && !away && in == 3 && out == 3) {
                        list.add(day);
                    }
                    break;
            }
        }
        return list;
    }

    private static void add(List<JsonObject> list, JsonArray items) {
        for (JsonElement e : items) {
            list.add(e.getAsJsonObject());
        }
    }

    // ---------- punching ----------

    /** Stores a punch of today (or yesterday) after checking the place and the out-of-range rule; its time status from the server's clock. */
    static Object punch(HrServer.Store st, HrServer.Req req, boolean in, boolean yesterday) {
        JsonObject staff = Data.staff(st, req.need("staff_id"));
        JsonObject group = group(st, staff);
        if (Data.num(group, "effect") != 1) {
            throw new HrServer.Fail("考勤组尚未生效");
        }
        String p = in ? "sign_in" : "sign_out";
        String dateText = req.str("sign_date").trim();
        if (dateText.isEmpty()) {
            dateText = req.str(p + "_date").trim();
        }
        LocalDate today = Data.today(st);
        LocalDate d = dateText.isEmpty() ? (yesterday ? today.minusDays(1) : today) : Data.parseDate(dateText, null);
        if (d == null) {
            throw new HrServer.Fail("打卡日期错误");
        }
        JsonObject info;
        try {
            info = JsonParser.parseString(req.need("sign_info")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HrServer.Fail("打卡信息错误");
        }
        int type = Data.num(info, p + "_type") == 2 ? 2 : 1;
        double lat = Data.dbl(info, p + "_lat");
        double lon = Data.dbl(info, p + "_lon");
        String address = Data.str(info, p + "_address");
        int location = locationStatus(group, type, lat, lon, address);
        if (location == 2 && Data.num(group, "out_range_sign") != 1) {
            throw new HrServer.Fail(type == 2 ? "当前WiFi不是考勤WiFi，无法打卡" : "您不在考勤范围内，无法打卡");
        }
        JsonObject sched = schedule(group, d);
        long now = st.now();
        String due = Data.str(sched, in ? "should_sign_in" : "should_sign_out");
        int time;
        if (due.isEmpty()) {
            time = 1;
        } else if (in) {
            time = signInStatus(now, Data.epoch(d.toString(), due, Data.num(sched, "should_sign_in_next_day")));
        } else {
            time = signOutStatus(now, Data.epoch(d.toString(), due, Data.num(sched, "should_sign_out_next_day")));
        }
        String staffId = Data.str(staff, "id");
        JsonObject rec = record(st, staffId, d.toString());
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("id", st.nextId("attendance_records"));
            rec.addProperty("staff_id", staffId);
            rec.addProperty("company_id", Data.str(staff, "company_id"));
            rec.addProperty("group_id", Data.str(group, "id"));
            rec.addProperty("sign_date", d.toString());
            for (String side : SIDES) {
                rec.addProperty(side, 0);
                rec.addProperty(side + "_time_status", 3);
            }
            st.table("attendance_records").add(rec);
        }
        rec.addProperty("should_sign_in", Data.str(sched, "should_sign_in"));
        rec.addProperty("should_sign_out", Data.str(sched, "should_sign_out"));
        rec.addProperty(p, now);
        rec.addProperty(p + "_time_status", time);
        rec.addProperty(p + "_location_status", location);
        rec.addProperty(p + "_type", type);
        rec.addProperty(p + "_address", address);
        rec.addProperty(p + "_lat", lat);
        rec.addProperty(p + "_lon", lon);
        rec.addProperty(p + "_imei", req.str("imei"));
        JsonObject o = new JsonObject();
        o.addProperty("sign_date", d.toString());
        o.addProperty(p, now);
        o.addProperty(p + "_time_status", time);
        o.addProperty(p + "_location_status", location);
        o.addProperty(p + "_type", type);
        return o;
    }

    // ---------- refill ----------

    /** The latest refill application of a date and side (1 in, 2 out): 0 none, 1 pending, 2 approved, 3 rejected. */
    static int refillState(HrServer.Store st, String staffId, String date, int side) {
        int state = 0;
        for (JsonObject a : Data.applications(st, staffId, 2)) {
            if (Data.str(a, "refill_date").equals(date) && Data.num(a, "refill_type") == side) {
                state = Data.state(a) + 1;
            }
        }
        return state;
    }

    /** Whether one side of a day may be refilled: 1 nothing to refill, 2 may apply, 3 already applied. */
    static int refillChoice(HrServer.Store st, JsonObject day, int side) {
        String p = side == 1 ? "sign_in" : "sign_out";
        String due = Data.str(day, side == 1 ? "should_sign_in" : "should_sign_out");
        if (due.isEmpty()) {
            return 1;
        }
        int next = Data.num(day, side == 1 ? "should_sign_in_next_day" : "should_sign_out_next_day");
        if (Data.epoch(Data.str(day, "sign_date"), due, next) > st.now() || effective(day, p) == 1) {
            return 1;
        }
        int state = refillState(st, Data.str(day, "staff_id"), Data.str(day, "sign_date"), side);
        return state == 1 || state == 2 ? 3 : 2;
    }
}
