/*
 * Lists the records behind one attendance statistic, turning each ClassificationStatistics into a
 * date, a detail line and a status label. The type fixed at construction selects one branch of the
 * switch in getView, which decides the date field, the times and the label shown. Every row of one
 * adapter therefore uses the same set of fields. Small helpers format punch times, next-day
 * prefixes and leave-type names for those branches.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ClassificationStatistics;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

/**
 * 分类统计: the days behind one attendance statistic. type is the statistic the list was fetched
 * for (1 出勤, 2 加班, 3 请假, 4 外勤, 5 出差, 6 迟到, 7 早退, 8 缺卡, 9 旷工) and picks which fields a
 * row shows.
 */
public class ClassificationStatisticsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ClassificationStatistics> data;
    /**
     * There is no setter, so the type stays as constructed for the adapter's whole lifetime.
     */
    private int type;

    public ClassificationStatisticsAdapter(Context context, ArrayList<ClassificationStatistics> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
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
        ClassificationStatisticsViewHolder holder;
        if (convertView == null) {
            holder = new ClassificationStatisticsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classification_statistics, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ClassificationStatisticsViewHolder) convertView.getTag();
        }
        ClassificationStatistics item = data.get(position);
        // Every branch sets all three views, so a recycled row never keeps another row's text.
        switch (type) {
            case 1://出勤
                holder.date.setText(item.getSignDate());
                // Example: sign_in 0 with sign_out a punch whose location status is 2 shows 签到：未打卡
                // followed by 签退：HH:mm(范围外).
                holder.content.setText("签到：" + signTime(item.getSign_in(), item.getSign_in_location_status())
                        + "    签退：" + signTime(item.getSign_out(), item.getSign_out_location_status()));
                holder.status.setText("");
                break;
            case 2://加班
                holder.date.setText(item.getOvertimeDate());
                // Dates and times are joined as given, start 至 end; string concatenation turns any
                // null field into the text null.
                holder.content.setText(item.getOvertime_start_date() + " " + item.getOvertimeStart()
                        + " 至 " + item.getOvertime_end_date() + " " + item.getOvertimeEnd());
                holder.status.setText("加班");
                break;
            case 3://请假
                holder.date.setText(item.getLeave_date());
                // A side flagged next-day gets the 次日 prefix: start 22:00 with flag 0 and end
                // 06:00 with flag 1 reads 22:00-次日06:00.
                holder.content.setText(nextDay(item.getLeave_start_next_day()) + item.getLeave_start()
                        + "-" + nextDay(item.getLeave_end_next_day()) + item.getLeave_end());
                // Leave-type codes outside 1 to 8 fall back to the generic 请假 label.
                holder.status.setText(leaveType(item.getLeave_type()));
                break;
            case 4://外勤
                holder.date.setText(item.getOutwork_date());
                holder.content.setText(nextDay(item.getOutwork_start_next_day()) + item.getOutwork_start()
                        + "-" + nextDay(item.getOutwork_end_next_day()) + item.getOutwork_end());
                holder.status.setText("外勤");
                break;
            case 5://出差
                holder.date.setText(item.getBusiness_trip_date());
                // Business trips show only start and end, with no next-day handling.
                holder.content.setText(item.getBusiness_trip_start() + " 至 " + item.getBusiness_trip_end());
                holder.status.setText("出差");
                break;
            case 6://迟到
                holder.date.setText(item.getSignDate());
                // The expected time is shown raw while the actual punch goes through signTime, so
                // a late day with no punch reads 实际签到：未打卡.
                holder.content.setText("应签到：" + item.getShould_sign_in() + "    实际签到："
                        + signTime(item.getSign_in(), item.getSign_in_location_status()));
                holder.status.setText("迟到");
                break;
            case 7://早退
                holder.date.setText(item.getSignDate());
                holder.content.setText("应签退：" + item.getShould_sign_out() + "    实际签退："
                        + signTime(item.getSign_out(), item.getSign_out_location_status()));
                holder.status.setText("早退");
                break;
            case 8://缺卡
                holder.date.setText(item.getSignDate());
                // Time status 3 marks the missing side; both sides can be missing on one day.
                String missing = "";
                if (item.getSign_in_time_status() == 3) {
                    missing = "签到缺卡（应签到：" + item.getShould_sign_in() + "）";
                }
                // Example: both statuses 3 give two lines, sign-in first, joined by a newline; if
                // neither is 3 the content is empty.
                if (item.getSign_out_time_status() == 3) {
                    if (missing.length() > 0) {
                        missing += "\n";
                    }
                    missing += "签退缺卡（应签退：" + item.getShould_sign_out() + "）";
                }
                holder.content.setText(missing);
                holder.status.setText("缺卡");
                break;
            case 9://旷工
                holder.date.setText(item.getSignDate());
                holder.content.setText("应签到：" + item.getShould_sign_in() + "    应签退：" + item.getShould_sign_out());
                holder.status.setText("旷工");
                break;
            default:
                // Any type outside 1 to 9 shows only the sign date, with empty content and status.
                holder.date.setText(item.getSignDate());
                holder.content.setText("");
                holder.status.setText("");
                break;
        }
        return convertView;
    }

    /**
     * A punch time in seconds shown as HH:mm; 0 means no punch. Location status 2 is outside the
     * allowed range.
     */
    private String signTime(long time, int locationStatus) {
        // Checked first, so a zero time never reaches the formatter and its location status is
        // ignored.
        if (time == 0) {
            return "未打卡";
        }
        String s = TimeTransform.transFormmmMs(time);
        // Only status 2 adds the suffix; any other value leaves the formatted time unchanged.
        if (locationStatus == 2) {
            s += "(范围外)";
        }
        return s;
    }

    /**
     * Only 1 counts as next day; 0 or any other value gives an empty prefix.
     */
    private String nextDay(int nextDay) {
        return nextDay == 1 ? "次日" : "";
    }

    /**
     * Maps leave-type codes 1 to 8 to their names; every other code returns the generic 请假.
     */
    private String leaveType(int leaveType) {
        switch (leaveType) {
            case 1:
                return "病假";
            case 2:
                return "事假";
            case 3:
                return "产假";
            case 4:
                return "婚假";
            case 5:
                return "丧假";
            case 6:
                return "工伤假";
            case 7:
                return "年假";
            case 8:
                return "调休";
            default:
                return "请假";
        }
    }

    public static final class ClassificationStatisticsViewHolder {
        TextView date, content, status;
    }
}
