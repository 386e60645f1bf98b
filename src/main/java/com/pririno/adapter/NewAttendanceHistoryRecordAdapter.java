/*
 * Binds one calendar day per row of an attendance history list: a day number, a lunar label and an
 * is_normal marker whose visibility reflects that day's attendance. getView sets the colors and
 * labels, then decides whether the marker may be judged yet. Rows with no schedule hide it.
 * Today's row whose shift ends after midnight waits until a clock time has passed. setVis then
 * judges the marker from leave, business trip, outwork windows and sign statuses, parsing JSON
 * arrays from the row into two shared list fields that getView clears first. getChinaDayString
 * turns a lunar day number into its label.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.LeaveListBean;
import com.pririno.bean.NewAttendanceHistoryBean;
import com.pririno.bean.OutworkList;
import com.pririno.utils.TimeTransform;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class NewAttendanceHistoryRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NewAttendanceHistoryBean> data;
    /**
     * Labels for the values 1 to 12, indexed by value minus one; getView uses them for month names
     * and getChinaDayString uses them for the ones digit.
     */
    static final String[] chineseNumber = {"一", "二", "三", "四", "五",
            "六", "七", "八", "九", "十", "十一", "十二"};
    /**
     * Compared with each row's sign_date to find today's row, so it must be non-null.
     */
    private String date;
    private String todayWorkStart;//最近次的打卡时间
    /**
     * Scratch lists reused by every row. getView clears both before each bind so setVis never sees
     * entries left by another row.
     */
    private ArrayList<OutworkList> outworkLists=new ArrayList<>();
    private ArrayList<LeaveListBean> leaveListBean=new ArrayList<>();

    /**
     * The list is kept by reference, so later changes to it show after notifyDataSetChanged. date
     * and todayWorkStart must be non-null because equals is called on them.
     */
    public NewAttendanceHistoryRecordAdapter(Context context, ArrayList<NewAttendanceHistoryBean> data, String date, String todayWorkStart) {
        this.context = context;
        this.data = data;
        this.date = date;
        this.todayWorkStart = todayWorkStart;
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
        AttendanceHistoryViewHolder holder = null;
        // Inflates the row and caches its three text views in the tag once per new view; recycled
        // views read them back instead of calling findViewById again.
        if (convertView == null) {
            holder = new AttendanceHistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.lunar = (TextView) convertView.findViewById(R.id.lunar);
            holder.isNormal = (TextView) convertView.findViewById(R.id.is_normal);
            convertView.setTag(holder);
        } else {
            holder = (AttendanceHistoryViewHolder) convertView.getTag();
        }
        // A day of 0 leaves the colors as the recycled view had them; its date and lunar text are
        // cleared below.
        if (data.get(position).getDay() != 0) {
            // isweek 0 or 6 gets new_color_a3 for both texts; any other value gets new_color_1b.
            if (data.get(position).getIsweek() == 0 || data.get(position).getIsweek() == 6) {
                holder.date.setTextColor(context.getResources().getColor(R.color.new_color_a3));
                holder.lunar.setTextColor(context.getResources().getColor(R.color.new_color_a3));
            } else {
                holder.date.setTextColor(context.getResources().getColor(R.color.new_color_1b));
                holder.lunar.setTextColor(context.getResources().getColor(R.color.new_color_1b));
            }
        }
        if (data.get(position).getDay() != 0) {
            holder.date.setText(data.get(position).getDay() + "");
            // A lunar day of 1 shows the month instead: lunarMonth 3 gives chineseNumber[2] plus
            // 月. lunarMonth must be 1 to 12 or the index falls outside the array.
            if (data.get(position).getLunarCalendar() != 1) {
                holder.lunar.setText(getChinaDayString(data.get(position).getLunarCalendar()));
            } else {
                holder.lunar.setText(chineseNumber[data.get(position).getLunarMonth() - 1] + "月");
            }
        } else {
            holder.date.setText("");
            holder.lunar.setText("");
        }
        //跨天在当前是否迟到或早退
        leaveListBean.clear();;
        outworkLists.clear();;
        // A null start or end counts as no schedule and hides the marker. Empty-string times pass
        // this check and are hidden inside setVis instead.
        if (data.get(position).getWork_start_time() != null && data.get(position).getWork_end_time() != null) { //有排班时间
            if (date.equals(data.get(position).getSign_date())) {        //今天天
                // Only today's row whose shift ends on the next day is held back; every other
                // scheduled row goes straight to setVis.
                if (data.get(position).getWork_end_next_day() == 1) { //下班时间是第二天
                    // Shadows the date field with today's date from the clock, formatted by
                    // transFormDay from seconds.
                    String date = TimeTransform.transFormDay(System.currentTimeMillis() / 1000);
                    // times is the end time placed on today's date by timeConversionM, plus a
                    // fixed 28800000 ms. It is then compared with System.currentTimeMillis().
                    long times = TimeTransform.timeConversionM(date + " " + data.get(position).getWork_end_time()) + 28800000;
                    // With no recent clock-in, the marker stays hidden until times has passed.
                    if (todayWorkStart.equals("")) {      //最近次没打卡
                        if (times < System.currentTimeMillis()) {    //结束时间已过
                            setVis(position, holder);
                        } else {                                     //结束时间未到
                            holder.isNormal.setVisibility(View.INVISIBLE);
                        }
                    } else {                       //最近打一次卡
                        // The recent clock-in time on today's date. Whichever of it and times is
                        // earlier sets when setVis may run: a clock-in at 08:00 before times lets
                        // the row be judged as soon as 08:00 is past.
                        long todayTime = TimeTransform.timeConversionM(date + " " + todayWorkStart);
                        if (todayTime < times) {
                            if (todayTime < System.currentTimeMillis()) {
                                setVis(position, holder);
                            } else {
                                holder.isNormal.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (times < System.currentTimeMillis()) {    //结束时间已过
                                setVis(position, holder);
                            } else {                                     //结束时间未到
                                holder.isNormal.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else {
                    setVis(position, holder);
                }
            } else {   //非今天天
                setVis(position, holder);
            }
        } else {   //没有排班时间
            holder.isNormal.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Decides the marker from these checks in order, and the first that applies wins: empty
     * schedule, whole-day leave, business trip, outwork windows, then sign statuses. Expects
     * work_start_time and work_end_time to be non-null, which getView checks before calling.
     */
    private void setVis(int position, AttendanceHistoryViewHolder holder) {
        if (data.get(position).getWork_start_time().equals("") && data.get(position).getWork_end_time().equals("")) {
            holder.isNormal.setVisibility(View.INVISIBLE);
        } else {
            // Parses the leave JSON array only when is_leave is 1 and the string is non-empty.
            // Otherwise the list stays empty, as getView left it, and the no-leave branch runs.
            if (data.get(position).getIs_leave() == 1&& !data.get(position).getLeave().equals("")) {
                leaveListBean.clear();
                Gson gs = new Gson();
                String strByJson = data.get(position).getLeave();
                JsonParser parser = new JsonParser();
                JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    LeaveListBean leave = gs.fromJson(element, LeaveListBean.class);
                    leaveListBean.add(leave);
                }
            }
            if (leaveListBean.size()>0){
                int wholeDayLeave=0;
                // A single entry with whole_day 1 is enough to hide the marker.
                for (int i = 0; i <leaveListBean.size() ; i++) {
                    if (leaveListBean.get(i).getWhole_day()==1){
                        wholeDayLeave=1;
                    }
                }
                if (wholeDayLeave>0){
                    holder.isNormal.setVisibility(View.INVISIBLE);
                }else {
                    // Leave that is not whole-day falls through to the same trip, outwork and
                    // status checks as a day without leave.
                    if (data.get(position).getIs_business_trip()==1){  //出差
                        holder.isNormal.setVisibility(View.INVISIBLE);
                    }else {
                        if (data.get(position).getIs_outwork()==1){     //外勤
                            if (data.get(position).getIs_outwork() == 1&& !data.get(position).getOutwork().equals("")) {
                                outworkLists.clear();
                                Gson gs = new Gson();
                                String strByJson = data.get(position).getOutwork();
                                JsonParser parser = new JsonParser();
                                JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
                                for (JsonElement element : jsonArray) {
                                    OutworkList outwork = gs.fromJson(element, OutworkList.class);
                                    outworkLists.add(outwork);
                                }
                            }
                            // Each outwork entry overwrites the visibility, so the last entry in
                            // the array decides.
                            for (int i = 0; i <outworkLists.size() ; i++) {
                                long outworkStartTime;long outworkEndTime; long shouldSignInTime; long shouldSignOutTime;
                                // tomorrowDate is sign_date plus 24 hours, formatted back to a
                                // day. Times flagged next_day are placed on it; all others are
                                // placed on sign_date.
                                String tomorrowDate = TimeTransform.transFormDay((TimeTransform.timeConversion(data.get(position).getSign_date()) + (24 * 60 * 60 * 1000))/1000);
                                if (outworkLists.get(i).getOutwork_start_next_day()==1){
                                    outworkStartTime=TimeTransform.timeConversionM(tomorrowDate+" "+outworkLists.get(i).getOutwork_start());
                                }else{
                                    outworkStartTime=TimeTransform.timeConversionM(data.get(position).getSign_date()+" "+outworkLists.get(i).getOutwork_start());
                                }
                                if (outworkLists.get(i).getOutwork_end_next_day()==1){
                                    outworkEndTime=TimeTransform.timeConversionM(tomorrowDate+" "+outworkLists.get(i).getOutwork_end());
                                }else{
                                    outworkEndTime=TimeTransform.timeConversionM(data.get(position).getSign_date()+" "+outworkLists.get(i).getOutwork_end());
                                }
                                if (data.get(position).getShould_sign_in_next_day()==1){
                                    shouldSignInTime=TimeTransform.timeConversionM(tomorrowDate+" "+data.get(position).getShould_sign_in());
                                }else {
                                    shouldSignInTime = TimeTransform.timeConversionM(data.get(position).getSign_date() + " " + data.get(position).getShould_sign_in());
                                }
                                if (data.get(position).getShould_sign_out_next_day()==1){
                                    shouldSignOutTime=TimeTransform.timeConversionM(tomorrowDate+" "+data.get(position).getShould_sign_out());
                                }else {
                                    shouldSignOutTime = TimeTransform.timeConversionM(data.get(position).getSign_date() + " " + data.get(position).getShould_sign_out());
                                }
                                int signTimesInOutwork=0;
                                // Bounds are inclusive. With outwork from 09:00 to 18:00, a
                                // sign-in due at 09:00 and a sign-out due at 18:00 both count,
                                // giving 2 and hiding the marker. A sign-out due at 18:30 gives 1
                                // and shows it.
                                if (shouldSignInTime>=outworkStartTime&&shouldSignInTime<=outworkEndTime){
                                    signTimesInOutwork+=1;
                                }
                                if (shouldSignOutTime>=outworkStartTime&&shouldSignOutTime<=outworkEndTime){
                                    signTimesInOutwork+=1;
                                }
                                if (signTimesInOutwork==2){
                                    holder.isNormal.setVisibility(View.INVISIBLE);
                                }else {
                                    holder.isNormal.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            // Both statuses must be 1 to hide the marker; any other value on
                            // either shows it.
                            if (data.get(position).getSign_in_time_status() == 1 && data.get(position).getSign_out_time_status() == 1) {
                                holder.isNormal.setVisibility(View.INVISIBLE);
                            } else {
                                holder.isNormal.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }else {
                // Same trip, outwork and status order as the partial-leave branch, for days with
                // no parsed leave.
                if (data.get(position).getIs_business_trip()==1){  //出差
                    holder.isNormal.setVisibility(View.INVISIBLE);
                }else {
                    if (data.get(position).getIs_outwork()==1){     //外勤
                        if (data.get(position).getIs_outwork() == 1&& !data.get(position).getOutwork().equals("")) {
                            outworkLists.clear();
                            Gson gs = new Gson();
                            String strByJson = data.get(position).getOutwork();
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
                            for (JsonElement element : jsonArray) {
                                OutworkList outwork = gs.fromJson(element, OutworkList.class);
                                outworkLists.add(outwork);
                            }
                        }
                        if (outworkLists.size()>0){
                            for (int i = 0; i <outworkLists.size() ; i++) {
                                long outworkStartTime;long outworkEndTime; long shouldSignInTime; long shouldSignOutTime;
                                String tomorrowDate = TimeTransform.transFormDay((TimeTransform.timeConversion(data.get(position).getSign_date()) + (24 * 60 * 60 * 1000))/1000);
                                if (outworkLists.get(i).getOutwork_start_next_day()==1){
                                    outworkStartTime=TimeTransform.timeConversionM(tomorrowDate+" "+outworkLists.get(i).getOutwork_start());
                                }else{
                                    outworkStartTime=TimeTransform.timeConversionM(data.get(position).getSign_date()+" "+outworkLists.get(i).getOutwork_start());
                                }
                                if (outworkLists.get(i).getOutwork_end_next_day()==1){
                                    outworkEndTime=TimeTransform.timeConversionM(tomorrowDate+" "+outworkLists.get(i).getOutwork_end());
                                }else{
                                    outworkEndTime=TimeTransform.timeConversionM(data.get(position).getSign_date()+" "+outworkLists.get(i).getOutwork_end());
                                }
                                if (data.get(position).getShould_sign_in_next_day()==1){
                                    shouldSignInTime=TimeTransform.timeConversionM(tomorrowDate+" "+data.get(position).getShould_sign_in());
                                }else {
                                    shouldSignInTime = TimeTransform.timeConversionM(data.get(position).getSign_date() + " " + data.get(position).getShould_sign_in());
                                }
                                if (data.get(position).getShould_sign_out_next_day()==1){
                                    shouldSignOutTime=TimeTransform.timeConversionM(tomorrowDate+" "+data.get(position).getShould_sign_out());
                                }else {
                                    shouldSignOutTime = TimeTransform.timeConversionM(data.get(position).getSign_date() + " " + data.get(position).getShould_sign_out());
                                }
                                int signTimesInOutwork=0;
                                // Same inclusive window test as the partial-leave branch: the
                                // marker is hidden only when both due times fall inside this
                                // outwork window.
                                if (shouldSignInTime>=outworkStartTime&&shouldSignInTime<=outworkEndTime){
                                    signTimesInOutwork+=1;
                                }
                                if (shouldSignOutTime>=outworkStartTime&&shouldSignOutTime<=outworkEndTime){
                                    signTimesInOutwork+=1;
                                }
                                if (signTimesInOutwork==2){
                                    holder.isNormal.setVisibility(View.INVISIBLE);
                                }else {
                                    holder.isNormal.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }else {
                        if (data.get(position).getSign_in_time_status() == 1 && data.get(position).getSign_out_time_status() == 1) {
                            holder.isNormal.setVisibility(View.INVISIBLE);
                        } else {
                            holder.isNormal.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stored in each row view's tag so recycled views reuse their looked-up text views.
     */
    public static final class AttendanceHistoryViewHolder {
        TextView date;
        TextView isNormal;
        TextView lunar;
    }

    /**
     * Lunar day 1 to 30 as its traditional label: 21 gives "廿" + "一", 20 gives "二十", and 30
     * gives "三" + "十". Above 30 returns "". 0 gives the same label as 10.
     */
    public static String getChinaDayString(int day) {
        String[] chineseTen = {"初", "十", "廿", "三"};
        int n = 0;
        // n is the chineseNumber index of the ones digit. Multiples of ten use index 9, the 十
        // character, which is how 30 becomes 三十.
        if (day % 10 == 0) {
            n = 9;
        } else {
            n = day % 10 - 1;
        }
        String chineseDay = "";
        if (day > 30) {
            return "";
        }
        // 10 and 20 are handled here because the general rule would give 十十 and 廿十.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else {
            // chineseTen is indexed by the tens digit: 5 gives 初五, 15 gives 十五, 25 gives 廿五.
            chineseDay = chineseTen[day / 10] + chineseNumber[n];
        }

        return chineseDay;

    }


}
