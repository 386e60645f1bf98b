package com.pririno.attendance;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.AttendanceRefillActivity;
import com.pririno.activity.ClassificationStatisticsActivity;
import com.pririno.activity.NewPunchDetailsActivity;
import com.pririno.bean.NewAttendanceHistoryBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.pririno.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The month's records, their totals and entries, and one day's punches, all from the punches
 * stored. The month views follow the real calendar, so the try happens on the latest workday before today that
 * has nothing approved on it (leave, a trip, outwork), with a late sign-in punched on the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private LocalDate day;

    @Before
    public void setUp() {
        Attend.realClock();
        StandIn.fresh();
        LocalDate today = LocalDate.now();
        for (JsonElement e : Attend.server("attendance/attendance_record_list_new", "staff_id", "1002",
                "date_start", today.minusDays(14).toString(), "date_end", today.minusDays(1).toString()).getAsJsonArray("data")) {
            JsonObject d = e.getAsJsonObject();
            if (day == null && !d.get("work_start_time").getAsString().isEmpty() && d.get("is_leave").getAsInt()
                    + d.get("is_business_trip").getAsInt() + d.get("is_outwork").getAsInt() == 0) {
                day = LocalDate.parse(d.get("sign_date").getAsString());
            }
        }
        Attend.clock(day + " 09:30");
    }

    @AfterClass
    public static void realClock() {
        Attend.realClock();
    }

    /** The records screen of the day's month, after a late sign-in that day. */
    private Activity records() {
        Activity main = Attend.tab();
        Attend.punch(Attend.in(main));
        main.findViewById(R.id.attendance_history).performClick();
        Activity records = StandIn.next();
        // On the 1st the screen shows the month's blank calendar without asking for totals.
        StandIn.until(() -> loaded(records, LocalDate.now().getDayOfMonth() == 1 ? 0 : 9));
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            records.findViewById(R.id.title).performClick();
            ((AdapterView<?>) Attend.popup().getContentView().findViewById(R.id.item_ask_dialog)).performItemClick(null, 1, 1);
            StandIn.until(() -> loaded(records, 9));
        }
        return records;
    }

    private static boolean loaded(Activity records, int totals) {
        return grid(records).getAdapter() != null && grid(records).getAdapter().getCount() > 0
                && (totals == 0 || totals(records).getAdapter() != null && totals(records).getAdapter().getCount() == totals);
    }

    private static AdapterView<?> grid(Activity records) {
        return records.findViewById(R.id.gv);
    }

    private static ListView totals(Activity records) {
        return records.findViewById(R.id.count_list);
    }

    /** The calendar cell of a date. */
    private static int cell(Activity records, LocalDate date) {
        for (int i = 0; i < grid(records).getAdapter().getCount(); i++) {
            if (date.toString().equals(((NewAttendanceHistoryBean) grid(records).getAdapter().getItem(i)).getSign_date())) {
                return i;
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    /** The day shows as abnormal, a rest day doesn't, the late sign-in is counted and listed. */
    @Test
    public void monthRecords() {
        Activity records = records();
        AdapterView<?> grid = grid(records);
        assertEquals("异常", text(grid.getAdapter().getView(cell(records, day), null, grid), R.id.is_normal));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            NewAttendanceHistoryBean d = (NewAttendanceHistoryBean) grid.getAdapter().getItem(i);
            if (d.getSign_date() != null && d.getWork_start_time().isEmpty()) {
                assertEquals(d.getSign_date(), "", text(grid.getAdapter().getView(i, null, grid), R.id.is_normal));
            }
        }
        assertEquals("迟到次数\n>\n1\n", Attend.row(totals(records), 5));
        assertEquals("早退次数\n>\n0\n", Attend.row(totals(records), 6));

        totals(records).performItemClick(null, 5, 5);
        Activity late = StandIn.next();
        assertTrue(late instanceof ClassificationStatisticsActivity);
        ListView entries = late.findViewById(R.id.classification_statistics_list);
        StandIn.until(() -> entries.getCount() == 1);
        assertEquals(day + "\n迟到\n应签到：09:00    实际签到：09:30\n", Attend.row(entries, 0));
    }

    /** The day's punches and what may still be done: a refill of the late sign-in, none of the sign-out yet due. */
    @Test
    public void oneDay() {
        Activity records = records();
        grid(records).performItemClick(null, cell(records, day), 0);
        Activity details = StandIn.next();
        assertTrue(details instanceof NewPunchDetailsActivity);
        View in = details.findViewById(R.id.workinfo);
        View out = details.findViewById(R.id.work_out_view);
        StandIn.until(() -> in.findViewById(R.id.sign_in_apply).isShown());
        String texts = StandIn.texts(details);
        assertTrue(texts, texts.contains(day + "\n上班时间 09:00\n申请补卡\n打卡时间 09:30\n迟到\n"));
        assertTrue(texts, texts.contains("下班时间 18:00\n打卡时间：\n缺卡\n"));
        assertEquals("", text(out, R.id.sign_in_apply));

        in.findViewById(R.id.sign_in_apply).performClick();
        Activity form = StandIn.next();
        assertTrue(form instanceof AttendanceRefillActivity);
        ListView chain = form.findViewById(R.id.attendance_refill_list);
        StandIn.until(() -> chain.getAdapter() != null);
        assertTrue(Attend.row(chain, 0).startsWith(day + "\n上班打卡\n09:00\n"));
    }
}
