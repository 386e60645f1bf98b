/*
 * Renders one calendar cell per attendance record: the solar day, a lunar label under it, and a
 * marker for irregular attendance. getView colours weekend cells differently and builds the lunar
 * label from chineseNumber and getChinaDayString. It shows the marker only for days whose sign
 * data is not fully normal. Records with day 0 render as blank cells.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.Attendancehistory;

import java.util.ArrayList;

public class NewAttendanceHistoryAdapter extends BaseAdapter {
    private ArrayList<Attendancehistory> data;
    private Context context;
    /**
     * Chinese numerals one to twelve, so index n-1 names n; shared by the lunar month label and
     * getChinaDayString.
     */
    static final String[] chineseNumber = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    public NewAttendanceHistoryAdapter(Context context, ArrayList<Attendancehistory> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendanceHistoryViewHolder attendanceHistoryViewHolder;
        if (convertView == null) {
            attendanceHistoryViewHolder = new AttendanceHistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
            attendanceHistoryViewHolder.date = (TextView) convertView.findViewById(R.id.date);
            attendanceHistoryViewHolder.lunar = (TextView) convertView.findViewById(R.id.lunar);
            attendanceHistoryViewHolder.isNormal = (TextView) convertView.findViewById(R.id.is_normal);

            convertView.setTag(attendanceHistoryViewHolder);

        } else {
            attendanceHistoryViewHolder = (AttendanceHistoryViewHolder) convertView.getTag();

        }

        // Day 0 rows skip colouring and show empty text. Isweek 0 or 6 uses new_color_a3, other values
        // new_color_1b.
        if (data.get(position).getDay() != 0) {
            if (data.get(position).getIsweek() == 0 || data.get(position).getIsweek() == 6) {
                attendanceHistoryViewHolder.date.setTextColor(context.getResources().getColor(R.color.new_color_a3));
                attendanceHistoryViewHolder.lunar.setTextColor(context.getResources().getColor(R.color.new_color_a3));
            } else {
                attendanceHistoryViewHolder.date.setTextColor(context.getResources().getColor(R.color.new_color_1b));
                attendanceHistoryViewHolder.lunar.setTextColor(context.getResources().getColor(R.color.new_color_1b));
            }
        }


        //日期
        if (data.get(position).getDay() != 0) {
            attendanceHistoryViewHolder.date.setText(data.get(position).getDay() + "");

            //农历
            if (data.get(position).getLunarCalendar() != 1) {
                attendanceHistoryViewHolder.lunar.setText(getChinaDayString(data.get(position).getLunarCalendar()));
            } else {
                attendanceHistoryViewHolder.lunar.setText(chineseNumber[data.get(position).getLunarMonth() - 1] + "月");

            }
        } else {
            attendanceHistoryViewHolder.date.setText("");
            attendanceHistoryViewHolder.lunar.setText("");
        }

        // The marker stays hidden when either half-day value is null, when both are empty, or when
        // the whole day is leave. Otherwise it shows unless both the sign-in and sign-out statuses
        // are 1.
        if (data.get(position).getAm() == null || data.get(position).getPm() == null) {
            attendanceHistoryViewHolder.isNormal.setVisibility(View.INVISIBLE);

        } else {

            if (data.get(position).getAm().equals("") && data.get(position).getPm().equals("")) {
                attendanceHistoryViewHolder.isNormal.setVisibility(View.INVISIBLE);

            } else {
                if (data.get(position).getLeave_whole_day() == 1) {
                    attendanceHistoryViewHolder.isNormal.setVisibility(View.INVISIBLE);

                } else {

                    //1:正常
                    if (data.get(position).getSign_in_time_status() == 1 && data.get(position).getSign_out_time_status() == 1) {
                        attendanceHistoryViewHolder.isNormal.setVisibility(View.INVISIBLE);
                    } else {
                        attendanceHistoryViewHolder.isNormal.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        return convertView;
    }

    /**
     * 农历解析
     */
    public static String getChinaDayString(int day) {
        // Prefixes by tens digit: 初 for 1 to 9, 十 unused by the special cases, 廿 for the twenties
        // and 三 for 30.
        String chineseTen[] = {"初", "十", "廿", "三"};
        // n picks the numeral for the units digit, and a units digit of 0 maps to index 9 (十). For
        // example, 21 gives 廿 plus 一, 30 gives 三 plus 十, and 5 gives 初 plus 五.
        int n = day % 10 == 0 ? 9 : (day % 10) - 1;
        // Days above 30 give an empty label.
        if (day > 30) {
            return "";
        }
        // 10 and 20 are special-cased because the general rule would give 十十 and 廿十.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else {
            return chineseTen[day / 10] + chineseNumber[n];
        }
    }

    /**
     * Kept in the row's tag so getView can rebind a recycled cell without looking up its views
     * again.
     */
    public static final class AttendanceHistoryViewHolder {
        //阳历
        TextView date;
        //农历
        TextView lunar;
        //提示
        TextView isNormal;
    }
}
