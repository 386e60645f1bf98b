/*
 * Builds the clock-in card for one attendance point: a row of status tags with an apply link, a
 * work location line, and a round punch area showing the punch type, current time and current
 * location. initView inflates the layout and caches every child once. After that, callers drive
 * the card only through integer type codes and strings passed to the setters, and each setter
 * changes just the views it names. Click handlers for the apply link, the round view, the current
 * location and the set_rl area are supplied from outside.
 */
package com.pririno.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririno.R;

public class AttendanceView extends LinearLayout {

    /**
     * Each view below is looked up once in initView; several ids differ from the field names, e.g.
     * attendanceWorkApply is bound to sign_apply and attendanceworkLeave to sign_leave.
     */
    private TextView attendanceWorkPoint;
    private TextView attendanceWorkTime;
    private TextView attendanceWorkApply;
    private TextView attendanceSignTime;
    private TextView attendanceSignStatus;
    private TextView attendanceSignOutside;
    private TextView attendanceworkLeave;
    private TextView attendanceOutwork;
    private TextView attendanceBusinessTrip;
    private TextView attendanceWorkLocation;
    private LinearLayout signStatusLl;

    /**
     * Punch area views: workButton is shown or removed as a whole by setWorkButton, while
     * attendanceWorkRl is the round view whose background setAttendanceWorkRl swaps.
     */
    private RelativeLayout workButton;
    private RelativeLayout attendanceWorkRl;//圆圈
    private TextView attendanceWorkType;
    private TextView attendanceCurrentTime;
    private TextView attendanceCurrentLocation;
    private RelativeLayout setRl;



    public AttendanceView(Context context) {
        super(context);
        initView(context);
    }

    public AttendanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AttendanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Usable only on API 21 and later, because the four-argument LinearLayout constructor exists
     * only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AttendanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes the layout's views children of this card, so the findViewById
        // calls that follow search inside it.
        LayoutInflater.from(context).inflate(R.layout.attendance_view_layout, this, true);

        attendanceWorkPoint = findViewById(R.id.attendance_work_point);
        attendanceWorkTime = findViewById(R.id.attendance_work_time);
        attendanceWorkApply = findViewById(R.id.sign_apply);
        attendanceSignTime = findViewById(R.id.sign_time);
        attendanceSignStatus = findViewById(R.id.sign_status);
        attendanceSignOutside = findViewById(R.id.sign_outside);
        attendanceworkLeave = findViewById(R.id.sign_leave);
        attendanceOutwork = findViewById(R.id.sign_outwork);
        attendanceBusinessTrip = findViewById(R.id.sign_business_trip);
        attendanceWorkLocation = findViewById(R.id.attendance_work_location);
        signStatusLl = findViewById(R.id.sign_status_ll);

        workButton = findViewById(R.id.work_button);
        attendanceWorkRl = findViewById(R.id.attendance_work_rl);
        attendanceWorkType = findViewById(R.id.attendance_work_type);
        attendanceCurrentTime = findViewById(R.id.attendance_current_time);
        attendanceCurrentLocation = findViewById(R.id.attendance_current_location);

        setRl = findViewById(R.id.set_rl);
    }

    /**
     * 设置上班时间,下班时间
     * @param workTime
     */
    public void setAttendanceWorkTime(String workTime) {
        attendanceWorkTime.setText(workTime);
    }

    /**
     * 设置工作时间点,上班点,下班点
     * @param attendanceWorkPoint
     */
    public void setAttendanceWorkPoint(int attendanceWorkPoint) {
        // Only 1 selects the work-in drawable; 0, 2 or any other value falls through to the
        // work-out drawable.
        if (attendanceWorkPoint==1){
            this.attendanceWorkPoint.setBackgroundResource(R.drawable.shape_work_in_logo);
        }else {
            this.attendanceWorkPoint.setBackgroundResource(R.drawable.shape_work_out_logo);
        }
    }

    /**
     * 设置申请补卡,重新打卡,申请中
     * @param attendanceWorkApply 0 不显示申请, 1 重新打卡, 2 申请补卡, 3 申请中
     */
    public void setAttendanceWorkApply(int attendanceWorkApply) {
        // Values outside 0 to 3 hide the link just as 0 does. Each visible case sets visibility
        // again, so a link hidden by an earlier call reappears. Cases 1 and 2 share colorAccent,
        // while case 3 uses new_color_a3 to set the pending state apart.
        switch (attendanceWorkApply){
            case 0:
                this.attendanceWorkApply.setVisibility(GONE);
                break;
            case 1:
                this.attendanceWorkApply.setVisibility(VISIBLE);
                this.attendanceWorkApply.setText("重新打卡");
                this.attendanceWorkApply.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 2:
                this.attendanceWorkApply.setVisibility(VISIBLE);
                this.attendanceWorkApply.setText("申请补卡");
                this.attendanceWorkApply.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 3:
                this.attendanceWorkApply.setVisibility(VISIBLE);
                this.attendanceWorkApply.setText("申请中");
                this.attendanceWorkApply.setTextColor(getResources().getColor(R.color.new_color_a3));
                break;
            default:
                this.attendanceWorkApply.setVisibility(GONE);
                break;
        }
    }

    //设置申请补卡,重新打卡点击事件
    public void setAttendanceWorkApplyOnClick(OnClickListener attendanceWorkApplyOnClick) {
        // The listener only receives taps while the link is visible; after code 0 or an unknown
        // code it is GONE and gets no touches.
        this.attendanceWorkApply.setOnClickListener(attendanceWorkApplyOnClick);
    }

    /**
     * 设置标签整体显示状态
     * @param type 0 不显示, 其他显示
     */
    public void setSignStatusLl(int type) {
        // Hides or shows the whole tag row at once; the visibility of each tag inside the row is
        // left as it was, so showing the row again restores the earlier tags.
        if (type==0){
            signStatusLl.setVisibility(GONE);
        }else {
            signStatusLl.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置标签时间
     * @param signTime
     */
    public void setAttendanceSignTime(String signTime) {
        this.attendanceSignTime.setText(signTime);
    }

    /**
     * 设置显示标签
     * @param type 1 不显示 2 正常状态 3 异常状态
     * @param signStatus
     */
    public void setAttendanceSignStatus(int type,String signStatus) {
        // Type 1 hides the tag but still stores the text. Types 2 and 3 differ only in their fill
        // drawable, yellow or red, with white text in both. Any other type leaves the tag exactly
        // as it was.
        if (type==1){
            attendanceSignStatus.setVisibility(GONE);
            attendanceSignStatus.setText(signStatus);
        }else  if (type==2){
            attendanceSignStatus.setVisibility(VISIBLE);
            attendanceSignStatus.setText(signStatus);
            attendanceSignStatus.setBackgroundResource(R.drawable.fill_button_yello);
            attendanceSignStatus.setTextColor(getResources().getColor(R.color.white));
        }else  if (type==3){
            attendanceSignStatus.setVisibility(VISIBLE);
            attendanceSignStatus.setText(signStatus);
            attendanceSignStatus.setBackgroundResource(R.drawable.fill_button_red);
            attendanceSignStatus.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Only type 2 shows this tag, with a fixed out-of-range label on a green fill; every other
     * type hides it.
     */
    public void setAttendanceSignOutside(int type ,String signStatus) {
        if (type==2){
            attendanceSignOutside.setVisibility(VISIBLE);
            attendanceSignOutside.setTextColor(getResources().getColor(R.color.white));
            attendanceSignOutside.setBackgroundResource(R.drawable.fill_button_green);
            attendanceSignOutside.setText("范围外");
        }else {
            attendanceSignOutside.setVisibility(GONE);
        }

    }

    /**
     * This setter and the outwork and business-trip setters below share one style: each call makes
     * its tag visible with the given text, white on a blue fill. None of them hides its tag, so
     * the whole row is hidden only through setSignStatusLl.
     */
    public void setAttendanceworkLeave(String leaveStatus) {
        attendanceworkLeave.setVisibility(VISIBLE);
        attendanceworkLeave.setText(leaveStatus);
        attendanceworkLeave.setTextColor(getResources().getColor(R.color.white));
        attendanceworkLeave.setBackgroundResource(R.drawable.fill_button_blue);
    }


    public void setAttendanceOutwork(String outWork) {
        attendanceOutwork.setVisibility(VISIBLE);
        attendanceOutwork.setText(outWork);
        attendanceOutwork.setTextColor(getResources().getColor(R.color.white));
        attendanceOutwork.setBackgroundResource(R.drawable.fill_button_blue);
    }

    public void setAttendanceBusinessTrip(String outWork) {
        attendanceBusinessTrip.setVisibility(VISIBLE);
        attendanceBusinessTrip.setText(outWork);
        attendanceBusinessTrip.setTextColor(getResources().getColor(R.color.white));
        attendanceBusinessTrip.setBackgroundResource(R.drawable.fill_button_blue);
    }

    /**
     * @param type 1 地址 2 WiFi地址
     * @param address
     */
    public void setAttendanceWorkLocation(int type,String address) {
        // Visibility is forced on here and then decided again from the address below, so the final
        // state depends only on the address.
        attendanceWorkLocation.setVisibility(VISIBLE);
        if (type == 2) {
            // setCompoundDrawables does not size the drawable itself, so its bounds are set to the
            // drawable's minimum size first; without bounds the icon would not be drawn.
            Drawable drawable = getResources().getDrawable(R.drawable.wifi_logo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            attendanceWorkLocation.setCompoundDrawables(drawable, null, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.location_logo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            attendanceWorkLocation.setCompoundDrawables(drawable, null, null, null);
        }
        // An empty address hides the line and keeps the old text. The address must not be null,
        // because equals is called on it.
        if (address.equals("")){
            attendanceWorkLocation.setVisibility(GONE);
        }else {
            attendanceWorkLocation.setVisibility(VISIBLE);
            attendanceWorkLocation.setText(address);
        }
    }

    public void setAttendanceWorkLocationVisibility(int type) {
        // Only 1 shows the line. The text and icon are not touched, so it shows again whatever
        // setAttendanceWorkLocation last set.
        if (type==1){
            attendanceWorkLocation.setVisibility(VISIBLE);
        }else {
            attendanceWorkLocation.setVisibility(GONE);
        }
    }

    public void setWorkButton(int type) {
        // Only 1 shows the punch area; any other value makes it GONE, so it also takes no layout
        // space.
        if (type==1){
            workButton.setVisibility(VISIBLE);
        }else {
            workButton.setVisibility(GONE);
        }

    }

    /**
     * 设置背景圆圈
     * @param type 0 正常 1 迟到 2 外勤
     */
    public void setAttendanceWorkRl(int type) {
        // Values other than 0, 1 and 2 leave the current background in place.
        switch (type){
            case 0:
                attendanceWorkRl.setBackgroundResource(R.drawable.attendance_normal_logo);
                break;
            case 1:
                attendanceWorkRl.setBackgroundResource(R.drawable.attendacne_late_logo);
                break;
            case 2:
                attendanceWorkRl.setBackgroundResource(R.drawable.attendance_outside_logo);
                break;
        }
    }
    public void setAttendanceWorkRlClick(OnClickListener onClickListener) {
        // The listener goes on the round view itself, not on workButton, so it only fires for taps
        // that land on that view.
        attendanceWorkRl.setOnClickListener(onClickListener);
    }

    /**
     * 设置上班/下班 1 上班 其他 下班
     * @param attendanceWorkType
     */
    public void setAttendanceWorkType(int attendanceWorkType) {
        // Only 1 gives the clock-in label; 0, 2 or any other value gives the clock-out label.
        if (attendanceWorkType==1){
            this.attendanceWorkType.setText("上班打卡");
        }else {
            this.attendanceWorkType.setText("下班打卡");
        }

    }

    /**
     * 设置当前时间
     * @param attendanceCurrentTime
     */
    public void setAttendanceCurrentTime(String attendanceCurrentTime) {
        this.attendanceCurrentTime.setText(attendanceCurrentTime);
    }

    public void setAttendanceCurrentLocation(int type ,String attendanceCurrentLocation) {
        // Type 2 puts a fixed WiFi-range prefix before the given name, e.g. "Office" is shown
        // after that prefix; any other type shows the string as given.
        if (type == 2) {//WiFi
            this.attendanceCurrentLocation.setText("已进入WiFi考勤范围："+attendanceCurrentLocation);
        } else {
            this.attendanceCurrentLocation.setText(attendanceCurrentLocation);
        }

    }

    public void setAttendanceCurrentLocationClick(OnClickListener attendanceCurrentLocationClick) {
        attendanceCurrentLocation.setOnClickListener(attendanceCurrentLocationClick);
    }

    public void setSetRl(OnClickListener setOnClickListener) {
        setRl.setOnClickListener(setOnClickListener);
    }
}
