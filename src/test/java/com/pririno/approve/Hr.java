package com.pririno.approve;

import com.pririno.StandIn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Test helper for the approval tests: what other people do meanwhile, sent to the stand-in server as their apps
 * would send it (an applicant submitting an application, a picture upload), and what the server then answers
 * another user.
 */
final class Hr {
    static final String LI_MING = "110105198503121234", LI_MING_CODE = "258369";
    static final String ZHAO_LEI = "440305199209081552", ZHAO_LEI_CODE = "369258";

    private Hr() {
    }

    /** A form POST to the server (path after /AppServ/, then key, value, ...); returns the envelope. */
    static JsonObject post(String path, String... kv) {
        return JsonParser.parseString(StandIn.post(path, kv)).getAsJsonObject();
    }

    /** The envelope's data of a request that must succeed. */
    static JsonElement ok(String path, String... kv) {
        JsonObject env = post(path, kv);
        if (env.get("code").getAsInt() != 200) {
            throw new AssertionError(path + ": " + env);
        }
        return env.get("data");
    }

    /** 张伟 (1002) applies for a reimbursement (chain 李明, then 赵磊); returns its id. */
    static String reimbursement(String instruction) {
        return ok("Reimburse/reimburse_apply_new", "staff_id", "1002", "company_id", "1", "reimburse_info",
                "{\"approval_id\":\"10\",\"reimburse_instruction\":\"" + instruction + "\",\"reimburse_total\":\"88\","
                        + "\"reimburse_detail\":[{\"reimburse_type\":\"餐费\",\"reimburse_money\":\"88\",\"reimburse_voucher\":\"1\"}]}")
                .getAsJsonObject().get("id").getAsString();
    }

    /** 张伟 applies for a day's leave (chain 李明). */
    static String leave(String reason) {
        return ok("Leave/leave_apply_new", "staff_id", "1002", "company_id", "1", "leave_info",
                "{\"approval_id\":\"4\",\"leave_type\":2,\"leave_reason\":\"" + reason + "\",\"leave_start_date\":\"2027-01-04\","
                        + "\"leave_start_time\":\"09:00\",\"leave_end_date\":\"2027-01-04\",\"leave_end_time\":\"18:00\"}")
                .getAsJsonObject().get("id").getAsString();
    }

    /** A 1x1 PNG, as a photo taken for an application. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * 张伟 applies for a refill of a missed clock-in (chain 李明) with a photo uploaded as his app uploads it, for
     * the latest past workday (from two days back) that the server lets him refill; returns {id, date, photo URL}.
     */
    static String[] refill() {
        String url = ok("UploadImg/upload_img", "staff_id", "1002", "company_id", "1", "apply_img", PNG)
                .getAsJsonObject().get("path").getAsString();
        for (int back = 2; ; back++) {
            String date = pastWorkday(back).toString();
            JsonObject env = post("Refill/refill_new", "staff_id", "1002", "company_id", "1", "attendance_group", "1",
                    "staff_name", "张伟", "refill_type", "1", "refill_date", date, "refill_time", "09:00",
                    "refill_reason", "忘记打卡", "apply_img", "[\"" + url + "\"]", "cc_person", "[]");
            if (env.get("code").getAsInt() == 200) {
                return new String[]{env.getAsJsonObject("data").get("id").getAsString(), date, url};
            }
            if (back > 14) {
                throw new AssertionError(env.toString());
            }
        }
    }

    /** The ids of the applications that wait for an approver, as the server lists them to his app. */
    static String ids(String staffId) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : ok("Approval/examination_approval_list", "staff_id", staffId, "type", "0", "page", "0",
                "size", "100", "switch", "0").getAsJsonArray()) {
            sb.append(sb.length() == 0 ? "" : ",").append(e.getAsJsonObject().get("id").getAsString());
        }
        return sb.toString();
    }

    /** One application as its applicant's app loads it. */
    static JsonObject apply(String applicantId, String id) {
        return ok("Approval/apply_detail_new", "staff_id", applicantId, "id", id).getAsJsonObject().getAsJsonObject("apply");
    }

    /** The workday at or before a number of days ago, by the real clock that the server runs on too. */
    static LocalDate pastWorkday(int back) {
        LocalDate d = Instant.now().atZone(ZoneId.systemDefault()).toLocalDate().minusDays(back);
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
            d = d.minusDays(1);
        }
        return d;
    }
}
