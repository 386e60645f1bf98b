/*
 * Binds a list of SalaryDetails records to item_salary_details rows, showing one kind of pay
 * adjustment picked by the type code given to the constructor. getView inflates a row only when no
 * recycled view is offered, caches its child views in a SalaryDetailsViewHolder stored as the
 * view's tag, and reads them back from the tag on reuse. For type codes 1 to 7 it hides rl2, shows
 * rl1 and fills date2, reason and money2 from the record. The date label gets a weekday from
 * getWeek, which works on the millisecond value that TimeTransform.timeConversion returns for the
 * record's date string. Leave rows also get a label from getLeaveType.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.SalaryDetails;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 工资明细
 */
public class SalaryDetailsAdapter extends BaseAdapter {

    private ArrayList<SalaryDetails> data;
    private Context context;
    /**
     * Fixed for the adapter's lifetime. It chooses which fields of every record are shown. A value
     * outside 1 to 7 matches no case, so a recycled row keeps the texts it showed before.
     */
    private int type;

    public SalaryDetailsAdapter(ArrayList<SalaryDetails> data, Context context, int type) {
        // The caller's list is kept by reference, so the row count and contents follow whatever
        // the caller later puts in it.
        this.data = data;
        this.context = context;
        this.type = type;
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
        // The position serves as the ID, so an ID belongs to a slot, not to a record, and changes
        // when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SalaryDetailsViewHolder viewHolder;
        if (view == null) {
            viewHolder = new SalaryDetailsViewHolder();
            // The parent is passed so the row gets layout params from it, and attachToRoot is
            // false because the list attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_salary_details, viewGroup, false);
            viewHolder.rl1 = view.findViewById(R.id.rl1);
            viewHolder.rl2 = view.findViewById(R.id.rl2);
            viewHolder.date = view.findViewById(R.id.date);
            viewHolder.money = view.findViewById(R.id.money);
            viewHolder.date2 = view.findViewById(R.id.date2);
            viewHolder.money2 = view.findViewById(R.id.money2);
            viewHolder.reason = view.findViewById(R.id.reason);

            view.setTag(viewHolder);
        } else {
            viewHolder = (SalaryDetailsViewHolder) view.getTag();
        }

        // Every case writes date2, reason and money2, so a recycled row never shows another
        // record's values. The date and money views are never written here.
        switch (type) {
            case 1:
//            加班
                viewHolder.rl2.setVisibility(View.GONE);
                viewHolder.rl1.setVisibility(View.VISIBLE);
                // The date string is shown as received and followed by the weekday in parentheses.
                viewHolder.date2.setText(data.get(i).getDate() + "(" + getWeek(TimeTransform.timeConversion(data.get(i).getDate())) + ")");
                viewHolder.reason.setText("有效时长" + data.get(i).getOvertime_time() + "小时");
                // Cases 1 and 2 put "+" before the amount and cases 3 to 7 put "-". The sign is
                // only text, and the amount is printed exactly as the record returns it.
                viewHolder.money2.setText("+" + data.get(i).getOvertime_salary() + "元");
                break;

            case 2:
//            出差
                viewHolder.rl2.setVisibility(View.GONE);
                viewHolder.rl1.setVisibility(View.VISIBLE);
                viewHolder.date2.setText(data.get(i).getDate() + "(" + getWeek(TimeTransform.timeConversion(data.get(i).getDate())) + ")");
                viewHolder.reason.setText("有效时长" + data.get(i).getBusiness_trip_time() + "小时");
                viewHolder.money2.setText("+" + data.get(i).getBusiness_trip_salary() + "元");
                break;

            case 3:
//            迟到
                viewHolder.rl2.setVisibility(View.GONE);
                viewHolder.rl1.setVisibility(View.VISIBLE);
                viewHolder.date2.setText(data.get(i).getDate() + "(" + getWeek(TimeTransform.timeConversion(data.get(i).getDate())) + ")");
                // Late, early and leave times are shown in minutes, overtime and business trip
                // times in hours, and absenteeism in days.
                viewHolder.reason.setText("上班迟到" + data.get(i).getLate_time() + "分钟");
                viewHolder.money2.setText("-" + data.get(i).getLate_salary() + "元");
                break;

            case 4:
//            早退
                viewHolder.rl2.setVisibility(View.GONE);
                viewHolder.rl1.setVisibility(View.VISIBLE);
                viewHolder.date2.setText(data.get(i).getDate() + "(" + getWeek(TimeTransform.timeConversion(data.get(i).getDate())) + ")");
                viewHolder.reason.setText("下班早退" + data.get(i).getEarly_time() + "分钟");
                viewHolder.money2.setText("-" + data.get(i).getEarly_salary() + "元");
                break;

            case 5:
//            请假
                viewHolder.rl2.setVisibility(View.GONE);
                viewHolder.rl1.setVisibility(View.VISIBLE);
                viewHolder.date2.setText(data.get(i).getDate() + "(" + getWeek(TimeTransform.timeConversion(data.get(i).getDate())) + ")");
                // For a leave code outside 1 to 7, getLeaveType returns null, and string
                // concatenation prints it as "null".
                viewHolder.reason.setText(getLeaveType(data.get(i).getLeave_type()) + "   " + "有效时长" + data.get(i).getLeave_time() + "分钟");
                viewHolder.money2.setText("-" + data.get(i).getLeave_salary() + "元");
                break;

            case 6:
//            旷工
                viewHolder.rl2.setVisibility(View.GONE);
                viewHolder.rl1.setVisibility(View.VISIBLE);
                viewHolder.date2.setText(data.get(i).getDate() + "(" + getWeek(TimeTransform.timeConversion(data.get(i).getDate())) + ")");
                viewHolder.reason.setText("旷工" + "  " + data.get(i).getAbsenteeism_time() + "天");
                viewHolder.money2.setText("-" + data.get(i).getAbsenteeism_salary() + "元");
                break;

            case 7:
//            缺卡
                viewHolder.rl2.setVisibility(View.GONE);
                viewHolder.rl1.setVisibility(View.VISIBLE);
                viewHolder.date2.setText(data.get(i).getDate() + "(" + getWeek(TimeTransform.timeConversion(data.get(i).getDate())) + ")");
                // Only a value of 1 shows 上班缺卡. Every other value, 0 included, shows 下班缺卡.
                if (data.get(i).getMissing_card() == 1)
                    viewHolder.reason.setText("上班缺卡");
                else
                    viewHolder.reason.setText("下班缺卡");
                viewHolder.money2.setText("-" + data.get(i).getMissing_card_salary() + "元");
                break;
        }

        return view;
    }

    /**
     * The time zone is set after the instant, and Calendar recomputes its fields in GMT+8 no
     * matter what zone the device uses. Example: an input of 0 is 1970-01-01 08:00 in GMT+8, a
     * Thursday, so the result is 星期四. DAY_OF_WEEK is always 1 to 7, so one of the seven cases
     * always matches.
     */
    private String getWeek(long date) {
        String week = null;

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(date);
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);

        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                week = "星期日";
                break;

            case Calendar.MONDAY:
                week = "星期一";
                break;

            case Calendar.TUESDAY:
                week = "星期二";
                break;

            case Calendar.WEDNESDAY:
                week = "星期三";
                break;

            case Calendar.THURSDAY:
                week = "星期四";
                break;

            case Calendar.FRIDAY:
                week = "星期五";
                break;

            case Calendar.SATURDAY:
                week = "星期六";
                break;
        }

        return week;
    }

    /**
     * Maps leave codes 1 to 7 to their labels. Any other code falls through the switch and returns
     * null.
     */
    private String getLeaveType(int leaveType) {
        String leave = null;
        switch (leaveType) {
            case 1:
                leave = "病假";
                break;

            case 2:
                leave = "事假";
                break;

            case 3:
                leave = "产假";
                break;

            case 4:
                leave = "婚假";
                break;

            case 5:
                leave = "丧假";
                break;

            case 6:
                leave = "工伤假";
                break;

            case 7:
                leave = "年假";
                break;
        }

        return leave;
    }

    /**
     * Holds the views found once per inflated row so that recycled rows skip findViewById.
     */
    public final static class SalaryDetailsViewHolder {
        RelativeLayout rl1, rl2;
        TextView date, money;
        TextView date2, money2, reason;
    }
}
