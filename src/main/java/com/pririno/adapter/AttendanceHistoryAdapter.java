/*
 * Binds daily attendance records to list rows, recycling row views through a tagged holder. For
 * each record it parses sign_date as yyyy-MM-dd to find the weekday. The date cell then reads the
 * month-day part with 月 in place of the dash, followed by a Chinese weekday name. The status cell
 * shows 正常 (normal) or 异常 (abnormal), based on the sign-in/out strings, the expected times, the
 * leave flag and four time/location status flags.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

//考勤记录
public class AttendanceHistoryAdapter extends BaseAdapter {

    /**
     * Caller's list, held by reference and indexed directly by row position.
     */
    private ArrayList<Attendancehistory> data;
    private Context context;

    public AttendanceHistoryAdapter(ArrayList<Attendancehistory> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AttendanceHistoryViewHolder viewHolder;
        // First use inflates the row and caches its two TextViews in the tag. Recycled rows reuse
        // that holder.
        if (view == null) {
            viewHolder = new AttendanceHistoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_attendance_history, viewGroup, false);
            viewHolder.attendanceHistoryDate = (TextView) view.findViewById(R.id.attendance_history_date);
            viewHolder.attendanceHistoryStatus = (TextView) view.findViewById(R.id.attendance_history_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AttendanceHistoryViewHolder) view.getTag();
        }

        // sign_date is expected as yyyy-MM-dd and is parsed in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(data.get(i).getSign_date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        DateFormat simpleDateFormate = new SimpleDateFormat("yyyy-MM-dd");
        //获取对象
        Calendar calendar = Calendar.getInstance();
        //设置时间
        calendar.setTimeInMillis(ts);
        //设置格式
        simpleDateFormate.format(calendar.getTime());
        //设置时区
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //获取星期
        int w = calendar.get(Calendar.DAY_OF_WEEK);

        // Calendar.DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday, read here in GMT+8. So case 1
        // appends 星期日 and case 7 appends 星期六.
        switch (w) {
            case 1:
                // substring(5) drops the leading "yyyy-", and the remaining dash becomes 月, so
                // "MM-dd" displays as "MM月dd" plus the weekday.
                viewHolder.attendanceHistoryDate.setText(data.get(i).getSign_date().substring(5).replace("-", "月") + "星期日");
                break;
            case 2:
                viewHolder.attendanceHistoryDate.setText(data.get(i).getSign_date().substring(5).replace("-", "月") + "星期一");
                break;
            case 3:
                viewHolder.attendanceHistoryDate.setText(data.get(i).getSign_date().substring(5).replace("-", "月") + "星期二");
                break;
            case 4:
                viewHolder.attendanceHistoryDate.setText(data.get(i).getSign_date().substring(5).replace("-", "月") + "星期三");
                break;
            case 5:
                viewHolder.attendanceHistoryDate.setText(data.get(i).getSign_date().substring(5).replace("-", "月") + "星期四");
                break;
            case 6:
                viewHolder.attendanceHistoryDate.setText(data.get(i).getSign_date().substring(5).replace("-", "月") + "星期五");
                break;
            case 7:
                viewHolder.attendanceHistoryDate.setText(data.get(i).getSign_date().substring(5).replace("-", "月") + "星期六");
                break;
        }

//        考勤状态：签到签退都为空的话就是正常
//        签到签退与应签时间一致且 is_leave 为1 的话也是正常
//        否则看上下班时间和地点的状态，都为1就是正常，否则异常

        if (data.get(i).getAm() != null && data.get(i).getPm() != null) {
            // Status is written only when am and pm are both non-null. If either is null, this
            // bind leaves the status view's text and colour untouched.
            if (data.get(i).getAm().equals("") && data.get(i).getPm().equals("")) {
                viewHolder.attendanceHistoryStatus.setText("正常");
                viewHolder.attendanceHistoryStatus.setTextColor(context.getResources().getColor(R.color.new_color_33));
            } else if (data.get(i).getAm().equals(data.get(i).getShould_sign_in()) &&
                    data.get(i).getPm().equals(data.get(i).getShould_sign_out()) && data.get(i).getIs_leave() == 1) {
                viewHolder.attendanceHistoryStatus.setText("正常");
                viewHolder.attendanceHistoryStatus.setTextColor(context.getResources().getColor(R.color.new_color_33));
            } else {
                // All four flags must equal 1. Any other value, e.g. a sign-out location status of
                // 0, makes the row 异常 in the abnormal colour.
                if (data.get(i).getSign_in_time_status() == 1 && data.get(i).getSign_out_time_status() == 1 &&
                        data.get(i).getSign_in_location_status() == 1 && data.get(i).getSign_out_location_status() == 1) {
                    viewHolder.attendanceHistoryStatus.setText("正常");
                    viewHolder.attendanceHistoryStatus.setTextColor(context.getResources().getColor(R.color.new_color_33));

                } else {
                    viewHolder.attendanceHistoryStatus.setText("异常");
                    viewHolder.attendanceHistoryStatus.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                }
            }
        }
        return view;
    }

    /**
     * Holder cached in the row tag for the date and status views.
     */
    static final class AttendanceHistoryViewHolder {
        TextView attendanceHistoryDate;
        TextView attendanceHistoryStatus;
    }
}
