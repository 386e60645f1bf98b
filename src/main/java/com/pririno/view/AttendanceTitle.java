/*
 * Shows a header of four text labels (name, week, date and department) that are inflated from a
 * layout into this LinearLayout. Every constructor runs initView, which attaches the layout and
 * caches the four TextViews. The setters write their text, and the two getters read week and date
 * back as trimmed strings.
 */
package com.pririno.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririno.R;

public class AttendanceTitle extends LinearLayout{

    /**
     * Cached once in initView; the setters and getters depend on every constructor having called
     * it, otherwise these fields would still be null.
     */
    private TextView attendanceName;
    private TextView attendanceWeek;
    private TextView attendanceDate;
    private TextView attendanceDepartment;


    public AttendanceTitle(Context context) {
        super(context);
        initView(context);
    }

    public AttendanceTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AttendanceTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Usable only on API 21 and later, because the four-argument LinearLayout constructor exists
     * only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AttendanceTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes the inflated views children of this layout, which is why
        // findViewById on this view can find them below.
        LayoutInflater.from(context).inflate(R.layout.attendance_title, this, true);

        attendanceName = findViewById(R.id.attendance_name);
        attendanceWeek = findViewById(R.id.attendance_week);
        attendanceDate = findViewById(R.id.attendance_date);
        attendanceDepartment = findViewById(R.id.attendance_department);
    }

    public void setAttendanceName(String attendanceName) {
        this.attendanceName.setText(attendanceName);
    }

    public String getWeek() {
        // Trimming removes leading and trailing whitespace, so the text " Mon " comes back as
        // "Mon"; empty text gives an empty string.
        return attendanceWeek.getText().toString().trim();
    }

    public String getDate() {
        return attendanceDate.getText().toString().trim();
    }

    public void setAttendanceWeek(String attendanceWeek) {
        this.attendanceWeek.setText(attendanceWeek);
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate.setText(attendanceDate);
    }

    public void setAttendanceDepartment(String attendanceDepartment) {
        this.attendanceDepartment.setText(attendanceDepartment);
    }
}
