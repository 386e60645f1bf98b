/*
 * Fills one attendance row for either a clock-in or a clock-out record, by inflating a fixed
 * layout into this LinearLayout and then setting text, visibility, colors and backgrounds on its
 * children. Every constructor runs initView, which inflates layout_work_info and caches the child
 * views in fields. Every setter works on those cached views, so none may be called before
 * construction ends. Most setters take a type where 1 means clock-in and other values mean
 * clock-out. No other state is kept, so each setter's result stays until the same setter is called
 * again.
 */
package com.pririno.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririno.R;

public class WorkInfoView extends LinearLayout {

    /**
     * Child views cached once by initView; every setter below dereferences them.
     */
    private TextView workPoint;
    private TextView signTime;
    private TextView signStatus;
    private TextView signLocation;
    private TextView workApply;
    private TextView workTime;
    /**
     * Container toggled as a whole by SetSignStatusL1; hiding it also hides any children the
     * layout gives it.
     */
    private LinearLayout signStatusLl;

    private TextView signOutside;//范围
    private TextView signLeave;//请假
    private TextView signOutwork;
    private TextView signBusinessTrip;

    /**
     * Each constructor passes its arguments to the matching LinearLayout constructor and then runs
     * initView, so the children are cached whether the view is built in code or from XML.
     */
    public WorkInfoView(Context context) {
        super(context);
        initView(context);
    }

    public WorkInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WorkInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Callable only on API 21 and above, since the four-argument LinearLayout constructor exists
     * only there.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WorkInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this view and the
        // findViewById calls below can find its children; a cast throws ClassCastException if an
        // id belongs to a different view type.
        LayoutInflater.from(context).inflate(R.layout.layout_work_info, this, true);
        workPoint = (TextView) findViewById(R.id.attendance_work_in_point);
        signOutside = (TextView) findViewById(R.id.sign_outside);
        workTime = (TextView) findViewById(R.id.attendance_work_in_time);
        workApply = (TextView) findViewById(R.id.sign_in_apply);
        signTime = (TextView) findViewById(R.id.sign_in_time);
        signStatus = (TextView) findViewById(R.id.sign_in_status);
        signLocation = (TextView) findViewById(R.id.attendance_work_in_location);
        signStatusLl = (LinearLayout) findViewById(R.id.sign_status_ll);
        signLeave = (TextView) findViewById(R.id.sign_leave);
        signOutwork = (TextView) findViewById(R.id.sign_outwork);
        signBusinessTrip = (TextView) findViewById(R.id.sign_business_trip);
    }

    /**
     * 1:上班  2 下班
     *
     * @param type
     */
    public void setWorkPoint(int type) {
        // Any value other than 1, such as 0 or 2, picks the clock-out background.
        if (type == 1) {
            workPoint.setBackgroundResource(R.drawable.shape_work_in_logo);
        } else {
            workPoint.setBackgroundResource(R.drawable.shape_work_out_logo);
        }
    }

    /**
     * Only 1 shows the container; every other value uses GONE, so the container takes no space in
     * the layout.
     */
    public void SetSignStatusL1(int type) {
        if (type == 1) {
            signStatusLl.setVisibility(VISIBLE);
        } else {
            signStatusLl.setVisibility(GONE);
        }
    }


    public void setWorkTime(int type, String shouldWorkTime) {
        // shouldWorkTime must not be null, because equals is called on it. For example, type 1
        // with "" shows "上班时间 今日休息", and type 2 with "18:00" shows "下班时间 18:00". Both branches
        // make the view visible.
        if (shouldWorkTime.equals("")) {
            workTime.setVisibility(VISIBLE);
            if (type == 1) {
                workTime.setText("上班时间 今日休息");
            } else {
                workTime.setText("下班时间 今日休息");
            }
        } else {
            workTime.setVisibility(VISIBLE);
            if (type == 1) {
                workTime.setText("上班时间 " + shouldWorkTime);
            } else {
                workTime.setText("下班时间 " + shouldWorkTime);
            }
        }

    }

    /**
     * 0未缺卡  1 缺卡  2 申请中 3已处理
     *
     **/

    public void setSignApply(int type) {
        // Cases 1 and 2 show the link with different text and colors. Case 3, case 0 and any other
        // value hide it and clear its text, so an old label cannot reappear. The listener set by
        // signApplyOnclick stays attached in every case.
        switch (type) {
            case 1:
                workApply.setVisibility(VISIBLE);
                workApply.setText("申请补卡");
                workApply.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 2:
                workApply.setVisibility(VISIBLE);
                workApply.setText("申请中");
                workApply.setTextColor(getResources().getColor(R.color.new_color_a2));
                break;
            case 3:
                workApply.setVisibility(GONE);
                workApply.setText("");
                break;
            default:
                workApply.setVisibility(GONE);
                workApply.setText("");
                break;
        }
    }

    /**
     * 0去掉状态 1正常 2范围外
     */
    public void setSignIsOutSide(int isOutside) {
        // Values 0 and 1 both hide the badge, and 2 shows it with a green fill and white text; any
        // other value leaves the badge as the last call set it.
        switch (isOutside) {
            case 0:// 去掉签到状态
                signOutside.setVisibility(GONE);
                break;
            case 1://正常
                signOutside.setVisibility(GONE);
                break;
            case 2://范围外
                signOutside.setVisibility(VISIBLE);
                signOutside.setText("范围外");
                signOutside.setBackgroundResource(R.drawable.fill_button_green);
                signOutside.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

    }

    /**
     * 判断是否请假
     */
    public void setSignIsWholeLeave(int isWholeLeave) {
        // 0 hides the leave badge and 1 shows it in blue; other values change nothing.
        switch (isWholeLeave) {
            case 0:// 去掉签到状态
                signLeave.setVisibility(GONE);
                break;
            case 1://请假
                signLeave.setVisibility(VISIBLE);
                signLeave.setText("请假");
                signLeave.setBackgroundResource(R.drawable.fill_button_blue);
                signLeave.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

    }


    /**
     * 判断是否外勤
     */
    public void setSignOutwork(int isOutwork) {
        // 0 hides the badge and 1 shows a blue badge with white text; other values change nothing.
        // It uses a different cached view from setSignBusinessTrip, so the two badges are set
        // independently.
        switch (isOutwork) {
            case 0:// 去掉签到状态
                signBusinessTrip.setVisibility(GONE);
                break;
            case 1://外勤
                signBusinessTrip.setVisibility(VISIBLE);
                signBusinessTrip.setText("外勤");
                signBusinessTrip.setBackgroundResource(R.drawable.fill_button_blue);
                signBusinessTrip.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

    }


    /**
     * 判断是否出差
     */
    public void setSignBusinessTrip(int isBusinessTrip) {
        // Same rules as setSignOutwork: 0 hides, 1 shows a blue badge, and any other value leaves
        // it as it was.
        switch (isBusinessTrip) {
            case 0:// 去掉签到状态
                signOutwork.setVisibility(GONE);
                break;
            case 1://出差
                signOutwork.setVisibility(VISIBLE);
                signOutwork.setText("出差");
                signOutwork.setBackgroundResource(R.drawable.fill_button_blue);
                signOutwork.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

    }

    public void setSignTime(String signTimes) {
        // signTimes must not be null. An empty string shows only the bare "打卡时间：" label, and any
        // other string replaces that label entirely.
        if (signTimes.equals("")) {
            signTime.setText("打卡时间：");
        } else {
            signTime.setText(signTimes);
        }
    }


    //状态1：正常  2迟到/早退  3缺卡
    public void setSignStatus(int type, int status) {
        // With type 1, status 2 reads "迟到"; with any other type it reads "早退". Status 3 shows the
        // red "缺卡" badge for both types, and status 1 hides the badge. There is no default case,
        // so a status outside 1 to 3 leaves the badge unchanged.
        if (type == 1) {
            switch (status) {
                case 1:// 去掉签到状态
                    signStatus.setVisibility(GONE);
                    break;
                case 2://迟到
                    signStatus.setVisibility(VISIBLE);
                    signStatus.setText("迟到");
                    signStatus.setBackgroundResource(R.drawable.fill_button_yello);
                    signStatus.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3: //缺卡
                    signStatus.setVisibility(VISIBLE);
                    signStatus.setText("缺卡");
                    signStatus.setBackgroundResource(R.drawable.fill_button_red);
                    signStatus.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        } else {
            switch (status) {
                case 1:// 去掉签到状态
                    signStatus.setVisibility(GONE);
                    break;
                case 2://早退
                    signStatus.setVisibility(VISIBLE);
                    signStatus.setText("早退");
                    signStatus.setBackgroundResource(R.drawable.fill_button_yello);
                    signStatus.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3: //缺卡
                    signStatus.setVisibility(VISIBLE);
                    signStatus.setText("缺卡");
                    signStatus.setBackgroundResource(R.drawable.fill_button_red);
                    signStatus.setTextColor(getResources().getColor(R.color.white));
                    break;

            }
        }
    }

    public void signApplyOnclick(View.OnClickListener onClickListener) {
        // Attaches the handler to the view that setSignApply fills; a later call replaces the
        // earlier listener.
        workApply.setOnClickListener(onClickListener);
    }

    public void setSignLocation(String location) {
        // location must not be null; an empty string hides the line. This overload does not touch
        // any icon set by the two-argument version, so an earlier icon stays.
        if (location.equals("")) {
            signLocation.setVisibility(GONE);
        } else {
            signLocation.setVisibility(VISIBLE);
            signLocation.setText(location);
        }

    }

    public void setSignLocation(String location, int type) {
        if (location.equals("")) {
            signLocation.setVisibility(GONE);
        } else {
            signLocation.setVisibility(VISIBLE);
            signLocation.setText(location);
            Drawable leftDrawable1;
            // type 2 picks the Wi-Fi icon and any other type picks the location icon. setBounds is
            // required because setCompoundDrawables draws a drawable only within the bounds it
            // already has. The minimum size is used for those bounds.
            if (type == 2) {
                leftDrawable1 = getResources().getDrawable(R.drawable.wifi_logo);
                leftDrawable1.setBounds(0, 0, leftDrawable1.getMinimumWidth(), leftDrawable1.getMinimumHeight());
                signLocation.setCompoundDrawables(leftDrawable1, null, null, null);
            } else {
                leftDrawable1 = getResources().getDrawable(R.drawable.location_logo);
                leftDrawable1.setBounds(0, 0, leftDrawable1.getMinimumWidth(), leftDrawable1.getMinimumHeight());
                signLocation.setCompoundDrawables(leftDrawable1, null, null, null);
            }
        }
    }


}
