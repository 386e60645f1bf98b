/*
 * Builds and submits an overtime application. initView reads the extras and a saved
 * attendance/effect pair. initData then fetches the approval flow and the 调休 balance and builds
 * the two date-time pickers. Each valid pick updates timeStart or timeEnd, and once both are set
 * it updates the shown duration and the isApply flag through the overlap check. Photos are
 * uploaded one at a time and their server paths kept in selectImages, and the chosen staff come
 * back through onActivityResult. On submit the field checks run in order, then setJson fills an
 * OverTimeNewApply from this shared state, including the auditor fields for the flow's view level,
 * and applyOverTime posts it.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.pririno.R;
import com.pririno.adapter.ResignationApplyAdapter;
import com.pririno.adapter.ResignationApplyFooterAdapter;
import com.pririno.adapter.SelectImageAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.ApprovalList;
import com.pririno.bean.NewApprovalInfo;
import com.pririno.bean.OverTimeNewApply;
import com.pririno.bean.SelectImage;
import com.pririno.bean.SelectStaff;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.Constants;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MPermissionUtils;
import com.pririno.utils.MiPictureHelper;
import com.pririno.utils.MyGridView;
import com.pririno.utils.NativeUtil;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.PermissionUtils;
import com.pririno.utils.StringUtil;
import com.pririno.utils.TimeTransform;
import com.pririno.view.MyListView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 加班申请。
 * Extras: "overtimeApproval" (the flow id), "staffId", "name", "companyId" and "list" (the
 * overtime applications already made, for the overlap check).
 * The form takes the start and end time, the overtime staff (chosen in
 * SelOvertimePersonActivity), the way the overtime is paid (1 加班费, 2 调休), the reason and up
 * to five photos, and posts overtime_info to OVERTIMEAPLLYNEW. GETCOMPENSATE gives the 调休 hours
 * the applicant still has.
 */
public class ApplyNewOverTimeActivity extends BaseActivity {
    private TextView overtimeStart;
    private TextView overtimeEnd;
    private TextView overtimeDuration;
    private TextView overtimePerson;
    private RadioGroup overtimeCompensate;
    private TextView overtimeBalance;
    private NotEmojiEditText overtimeReason;
    private TextView setApproval;
    private ListView approvalList;
    private Button submitApply;
    private View overtimeHeader;
    private View footer;
    private PopupWindow window;
    private ResignationApplyAdapter ad;
    private MyListView approvalListFooter;
    private ResignationApplyFooterAdapter footerAdapter;
    private MyGridView selPhotoApproval;
    private SelectImageAdapter imageAdapter;
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    /**
     * Built in initData and shown only from onClick when the start or end text view is tapped.
     */
    private TimePickerView startPicker;
    private TimePickerView endPicker;

    /**
     * Created fresh by each setJson call and filled there and by the setLevel methods before Gson
     * turns it into JSON.
     */
    private OverTimeNewApply apply;
    /**
     * Null until the APPROVALLIST reply arrives; submit checks for null and shows 网络异常 instead of
     * sending.
     */
    private NewApprovalInfo approvalInfo;
    /**
     * Read from the TABCOUNT preferences with 0 as the default, and used only by setJson.
     */
    private int attendance, effect;
    private String name, companyId, staffId, overtimeApproval;
    /**
     * The applications already made, from the list screen.
     */
    private ArrayList<ApprovalList> overtimeData;
    /**
     * The staff chosen in SelOvertimePersonActivity.
     */
    private ArrayList<SelectStaff> overtimeStaffs = new ArrayList<>();
    /**
     * 0 lets the submit button send the application, 1 means an overlapping application exists.
     */
    private int isApply = 0;
    /**
     * 1 加班费, 2 调休, 0 not chosen yet.
     */
    private int compensate = 0;
    /**
     * Picked start and end in ms; 0 means not picked.
     */
    private long timeStart, timeEnd;
    /**
     * Date and HH:mm parts of the picked times, kept apart because the request carries the date
     * and the clock time in separate fields.
     */
    private String startDate, startTime, endDate, endTime;

    /**
     * Last decoded photo; after a successful upload postPhoto stores it in the new tile.
     */
    private Bitmap bm;
    private String mCurrentPhotoPath;//这里是照片路径

    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        BaseApplication.getInstance().addActivity(this);
        setTitle("加班申请");

        SharedPreferences userTabCount = getSharedPreferences("TABCOUNT", MODE_PRIVATE);
        attendance = userTabCount.getInt("attendance", 0);
        effect = userTabCount.getInt("effect", 0);

        Intent intent = getIntent();
        overtimeApproval = intent.getStringExtra("overtimeApproval");
        staffId = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        // Unchecked cast of the serialized list; isApply loops over this list each time both times
        // are set.
        overtimeData = (ArrayList<ApprovalList>) intent.getSerializableExtra("list");
        // The image list always starts with one type-2 "add" tile that has an empty url.
        selectImages.add(new SelectImage(2, "", null));

        submitApply = (Button) findViewById(R.id.submit_apply);
        approvalList = (ListView) findViewById(R.id.overtime_list);
        // The form is the header of the approval ListView, so the form and the auditor rows scroll
        // together; the cc footer is inflated now but attached only when the flow has cc persons.
        overtimeHeader = View.inflate(context, R.layout.overtime_apply_form_header, null);
        footer = View.inflate(context, R.layout.aproval_footer, null);
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
        initHeaderView(overtimeHeader);
        // Added here, before getApprovalList sets the adapter.
        approvalList.addHeaderView(overtimeHeader);
    }

    /**
     * These views live in the inflated header, so they are looked up in it rather than in the
     * activity layout.
     */
    private void initHeaderView(View header) {
        overtimeStart = (TextView) header.findViewById(R.id.overtime_apply_start);
        overtimeEnd = (TextView) header.findViewById(R.id.overtime_apply_end);
        overtimeDuration = (TextView) header.findViewById(R.id.overtime_apply_duration);
        overtimePerson = (TextView) header.findViewById(R.id.overtime_apply_person);
        overtimeCompensate = (RadioGroup) header.findViewById(R.id.overtime_apply_compensate);
        overtimeBalance = (TextView) header.findViewById(R.id.overtime_apply_balance);
        overtimeReason = (NotEmojiEditText) header.findViewById(R.id.overtime_apply_reason_edit);
        setApproval = (TextView) header.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) header.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    @Override
    protected void initData() {
        // The two requests run independently of each other; the pickers need no server data, so
        // they are built at once.
        getApprovalList();
        getCompensate();
        initStartPicker();
        initEndPicker();
    }

    //单个审批
    private void getApprovalList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("approval_id", overtimeApproval);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    approvalInfo = new NewApprovalInfo().getNewApprovalInfo(js);
                    // The applicant goes at the head of the approval list, so the setLevel
                    // methods read the auditors from index 1 on.
                    if (js.optInt("view_level") > 0) {
                        // Example: view_level 2 with auditors A and B gives [applicant, A, B], so
                        // setLevelSecond reads A at index 1 and B at index 2.
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staffId, name);
                        approvalInfo.getView().add(0, views);
                    }
                    // With an empty flow the set-approval hint stays visible, and submit later
                    // shows the no-flow popup instead of sending.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        // Added before setAdapter, as ListView wants.
                        approvalList.addFooterView(footer);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    // The adapter also gets the applicant row inserted above, so it is listed
                    // first.
                    ad = new ResignationApplyAdapter(context, approvalInfo.getView());
                    approvalList.setAdapter(ad);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // After a failure approvalInfo stays null, which the submit branch reports as
                // 网络异常.
                showToast("网络异常，审批流程获取失败");
            }
        }, map, false));
    }

    /**
     * 获取调休余额（小时）
     */
    private void getCompensate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETCOMPENSATE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    if (js != null) {
                        // compensate_time is shown as the server sends it, with no rounding or
                        // parsing.
                        overtimeBalance.setText("调休余额：" + js.optString("compensate_time") + "小时");
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        overtimeStart.setOnClickListener(this);
        overtimeEnd.setOnClickListener(this);
        overtimePerson.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        overtimeCompensate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.overtime_apply_pay) {
                    compensate = 1;
                } else if (checkedId == R.id.overtime_apply_rest) {
                    compensate = 2;
                }
            }
        });
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Type 2 is the add tile and type 1 an uploaded photo; tapping a photo removes it
                // at once, with no confirm step.
                if (selectImages.get(i).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(i).getType() == 1) {
                    // Removing a photo from a full list brings the "add" tile back at the end.
                    selectImages.remove(i);
                    // Example: five photos and no add tile; tapping one leaves four, the loop
                    // finds no type 2, and the tile comes back as the fifth entry.
                    boolean noAddTile = true;
                    for (int k = 0; k < selectImages.size(); k++) {
                        if (selectImages.get(k).getType() == 2) {
                            noAddTile = false;
                            break;
                        }
                    }
                    if (noAddTile)
                        selectImages.add(new SelectImage(2, "", null));
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_apply: //加班申请提交
                // The checks run in this order and only the first failing one is shown; the time
                // text views are filled only by a pick that passed the order check.
                if (StringUtil.isEmpty(overtimeStart.getText().toString())) {
                    showToast("请选择开始时间");
                } else if (StringUtil.isEmpty(overtimeEnd.getText().toString())) {
                    showToast("请选择结束时间");
                } else if (overtimeStaffs.size() == 0) {
                    showToast("请选择加班人");
                } else if (compensate == 0) {
                    showToast("请选择加班核算方式");
                } else if (StringUtil.isEmpty(overtimeReason.getText().toString())) {
                    showToast("请填写加班事由");
                } else {
                    // A tap that ButtonUtils.isFastDoubleClick flags is ignored with no message.
                    if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                        if (approvalInfo == null) {
                            showToast("网络异常");
                        } else if (approvalInfo.getView().size() > 0) {
                            // isApply holds the result of the last overlap check, which
                            // setDuration reruns after every valid pick once both ends are set.
                            if (isApply == 0) {
                                setJson();
                            } else {
                                showToast("该时间段内已有申请");
                            }
                        } else {
                            //没有审批流, 弹框提示
                            showPopUpWindow();
                            // The no-flow popup closes by itself after 1.5 seconds, or earlier on
                            // a touch.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (window != null) {
                                        window.dismiss();
                                    }
                                }
                            }, 1500);
                        }
                    }
                }
                break;
            case R.id.overtime_apply_start:
                startPicker.show();
                break;
            case R.id.overtime_apply_end:
                endPicker.show();
                break;
            case R.id.overtime_apply_person:
                //选择加班人，结果码 100，"data" 为所选员工
                Intent personIntent = new Intent(context, SelOvertimePersonActivity.class);
                personIntent.putExtra("approvalId", overtimeApproval);
                personIntent.putExtra("companyId", companyId);
                // Request code 5 is matched in onActivityResult, where the returned staff replace
                // the current choice.
                startActivityForResult(personIntent, 5);
                break;
            case R.id.take_photo:
                // Request code 7 matches the case in onRequestPermissionsResult that sets up the
                // camera once permission is granted there.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The photo goes to the file made by createImageFile, passed as a content URI
                    // through the FileProvider authority so the camera app may write to it.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The capture starts only from onPermissionGranted; onPermissionDenied shows the
                // helper's tips dialog instead.
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivityForResult(cIntent, Constants.PHOTO_REQUEST_TAKEPHOTO);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.sel_photo:
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Below KitKat ACTION_GET_CONTENT is used, and from KitKat on ACTION_PICK;
                    // both target external images and return with PHOTO_REQUEST_GALLERY.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                    }
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                }
                break;
        }
    }

    /**
     * 加班开始时间选择
     */
    private void initStartPicker() {
        startPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pick is first formatted to minutes by getTimeDay and then converted, so
                // seconds never count. Example: with the end already at 18:00, a start of 18:00 or
                // later is refused and nothing changes.
                long time = TimeTransform.timeConversionM(getTimeDay(date));
                // The order check runs only once an end has been picked; before that any start is
                // taken.
                if (timeEnd != 0 && time >= timeEnd) {
                    showToast("开始时间应早于结束时间");
                    return;
                }
                timeStart = time;
                startDate = getTime(date);
                startTime = getTimeMin(date);
                overtimeStart.setText(getTimeDay(date));
                setDuration();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "")
                .setDate(Calendar.getInstance())
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择开始时间")
                .build();
    }

    /**
     * 加班结束时间选择
     */
    private void initEndPicker() {
        endPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long time = TimeTransform.timeConversionM(getTimeDay(date));
                // Mirrors the start picker: refused only once a start exists, and equal times
                // count as invalid too.
                if (timeStart != 0 && time <= timeStart) {
                    showToast("开始时间应早于结束时间");
                    return;
                }
                timeEnd = time;
                endDate = getTime(date);
                endTime = getTimeMin(date);
                overtimeEnd.setText(getTimeDay(date));
                setDuration();
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "")
                .setDate(Calendar.getInstance())
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择结束时间")
                .build();
    }

    /**
     * Shows the hours between start and end once both are picked, then runs the overlap check.
     */
    private void setDuration() {
        // Nothing is shown until both ends exist; either picker calls this, so the order of
        // picking does not matter.
        if (timeStart != 0 && timeEnd != 0) {
            overtimeDuration.setText(getHours() + "小时");
            isApply();
        }
    }

    /**
     * 加班时长（小时，保留一位小数）
     */
    private String getHours() {
        // Example: 18:00 to 20:30 is 9,000,000 ms, which divided by 3,600,000 gives 2.5, shown as
        // "2.5"; Locale.CHINA keeps the dot as the decimal mark. setJson sends this same string.
        return String.format(Locale.CHINA, "%.1f", (timeEnd - timeStart) / 3600000.0);
    }

    //判断所选时间是否与已有加班申请重叠（跳过被驳回的申请）
    private void isApply() {
        // Reset first so that a new pair which no longer overlaps clears an earlier hit.
        isApply = 0;
        for (int i = 0; i < overtimeData.size(); i++) {
            ApprovalList item = overtimeData.get(i);
            // A 2 in any one of the five audit fields is enough to skip the entry.
            if (item.getAudit_first() == 2 || item.getAudit_second() == 2 || item.getAudit_third() == 2
                    || item.getAudit_fourth() == 2 || item.getAudit_fifth() == 2)
                continue;
            long overStart = TimeTransform.timeConversionM(item.getOvertime_start_date() + " " + item.getOvertime_start());
            long overEnd = TimeTransform.timeConversionM(item.getOvertime_end_date() + " " + item.getOvertime_end());
            // Touching ends are allowed: 18:00-20:00 after 16:00-18:00 passes.
            if (!(timeEnd <= overStart || timeStart >= overEnd)) {
                isApply = 1;
                showToast("该时间段内已有申请");
                // Stops at the first overlap, so only one toast is shown.
                break;
            }
        }
    }

    private void setJson() {
        apply = new OverTimeNewApply();
        // unsmart is 0 only when attendance rules are in force (attendance and effect above 0).
        if (attendance > 0 && effect > 0) {
            apply.setUnsmart(0);
        } else {
            apply.setUnsmart(1);
        }
        apply.setStaff_name(name);
        apply.setApproval_id(overtimeApproval);
        apply.setOvertime_start_date(startDate);
        apply.setOvertime_start(startTime);
        apply.setOvertime_end_date(endDate);
        apply.setOvertime_end(endTime);
        // overtime is sent as the same one-decimal string the screen shows.
        apply.setOvertime(getHours());
        apply.setOvertime_reason(overtimeReason.getText().toString());
        // Sent as "1" or "2"; submit has already ruled out 0.
        apply.setOvertime_compensate(compensate + "");
        // The chosen staff ids, comma separated.
        StringBuilder staffs = new StringBuilder();
        for (int i = 0; i < overtimeStaffs.size(); i++) {
            if (i > 0) {
                staffs.append(",");
            }
            staffs.append(overtimeStaffs.get(i).getStaff_id());
        }
        apply.setOvertime_staff(staffs.toString());
        apply.setAudit_view_level(approvalInfo.getView_level() + "");
        // Each setLevel method calls the one below it first, so view_level n fills audit fields 1
        // to n; a level outside 1 to 5 fills none.
        switch (approvalInfo.getView_level()) {
            case 1:
                setLevelFirst();
                break;
            case 2:
                setLevelSecond();
                break;
            case 3:
                setLevelThird();
                break;
            case 4:
                setLevelFourth();
                break;
            case 5:
                setLevelFifth();
                break;
        }
        ArrayList<String> img = new ArrayList<>();
        for (int i = 0; i < selectImages.size(); i++) {
            // The "add" tile has an empty url, so only uploaded photos are sent.
            if (!selectImages.get(i).getUrl().equals("")) {
                img.add(selectImages.get(i).getUrl());
            }
        }
        apply.setApply_img(img);
        // The cc persons go as the list from the approval reply, serialized inside the same JSON.
        apply.setCc_person(approvalInfo.getCcPersonses());

        // Default Gson settings leave out null fields, so audit levels above view_level do not
        // appear in the JSON.
        String json = new Gson().toJson(apply);
        applyOverTime(staffId, companyId, json);
    }

    private void setLevelFifth() {
        setLevelFourth();
        // view_level 5 needs six entries in the view list: the applicant plus five auditors.
        apply.setAudit_fifth_staff(approvalInfo.getView().get(5).getStaff_id());
        apply.setAudit_fifth_name(approvalInfo.getView().get(5).getStaff_name());
    }

    /**
     * Index 4 is the fourth auditor, because index 0 is the applicant.
     */
    private void setLevelFourth() {
        setLevelThird();
        apply.setAudit_fourth_staff(approvalInfo.getView().get(4).getStaff_id());
        apply.setAudit_fourth_name(approvalInfo.getView().get(4).getStaff_name());
    }

    private void setLevelThird() {
        setLevelSecond();
        apply.setAudit_third_staff(approvalInfo.getView().get(3).getStaff_id());
        apply.setAudit_third_name(approvalInfo.getView().get(3).getStaff_name());
    }

    private void setLevelSecond() {
        setLevelFirst();
        apply.setAudit_second_staff(approvalInfo.getView().get(2).getStaff_id());
        apply.setAudit_second_name(approvalInfo.getView().get(2).getStaff_name());
    }

    /**
     * Index 0 of the view list is the applicant, so the first auditor is at index 1.
     */
    private void setLevelFirst() {
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * id is the applicant's staff id, sent next to the JSON as its own field.
     */
    private void applyOverTime(String id, String companyId, String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", id);
        map.put("company_id", companyId);
        map.put("overtime_info", json);
        queue.add(new JsonObjectPostRequest(context, Interfaces.OVERTIMEAPLLYNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // The form is closed before the success screen opens, so going back does not
                    // return to it.
                    finish();
                    jumpTo(SendSuccessActivity.class);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // Same static progress dialog as in the other requests, closed by hand after a
                // failure.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }

    //提示设置审批流
    private void showPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        // A full-screen window; the empty BitmapDrawable background together with outside touch
        // lets a tap anywhere close it.
        window = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        signOutPop.setText("管理员尚未预设加班的审批流，该功能暂不可用!");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                // Returning false lets the touch go on after the window is closed.
                return false;
            }
        });
        // Shown at the top with zero offsets, anchored on the base title bar view.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }

    private void showAddPhoto() {
        View view = new View(context);
        // The three buttons are routed to onClick, whose sel_photo, take_photo and cancel cases
        // handle them and close the shared dialog.
        view = showDialog(R.layout.dialog_selphoto, view, Gravity.BOTTOM);
        TextView sel_photo = (TextView) view.findViewById(R.id.sel_photo);
        TextView take_photo = (TextView) view.findViewById(R.id.take_photo);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        sel_photo.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * mCurrentPhotoPath is set here and read in onActivityResult for request code 3.
     */
    private File createImageFile() throws IOException {
        // A timestamp to the second names the file under picupload on external storage; the folder
        // is made if it does not exist.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String storageDir = Environment.getExternalStorageDirectory() + "/picupload";
        File dir = new File(storageDir);
        if (!dir.exists())
            dir.mkdir();
        File image = new File(storageDir + "/" + imageFileName + ".jpg");
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    //运行时权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 7 and 8 match the isCameraPermission calls for the camera and the gallery; only
        // the first grant result is checked.
        switch (requestCode) {
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    startActivityForResult(cIntent, Constants.PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    showToast("拍照权限被拒绝");
                }
                break;
            case 8:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                    }
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                } else {
                    showToast("打开相册权限被拒绝");
                }
                break;
        }
        // Passed on to the base class after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.PHOTO_REQUEST_TAKEPHOTO:  //相机
                // The camera case does not check resultCode; only a null bitmap from compressPixel
                // stops the upload.
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    String pic = Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath));
                    postPhoto(pic, bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY: //相册
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The gallery URI is turned into a file path so the same compress steps as for
                    // the camera can run on it.
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if (bm != null) {
                        String pic = Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath));
                        postPhoto(pic, bm);
                    }
                }
                break;
            case 5: //加班人
                // A result without the list leaves the earlier choice in place, and a new list
                // replaces it fully. Example: staff A and B are shown as "A、B".
                if (resultCode == 100 && data != null) {
                    ArrayList<SelectStaff> staffs = (ArrayList<SelectStaff>) data.getSerializableExtra("data");
                    if (staffs != null) {
                        overtimeStaffs = staffs;
                        StringBuilder names = new StringBuilder();
                        for (int i = 0; i < overtimeStaffs.size(); i++) {
                            if (i > 0) {
                                names.append("、");
                            }
                            names.append(overtimeStaffs.get(i).getStaff_name());
                        }
                        overtimePerson.setText(names.toString());
                    }
                }
                break;
        }
    }

    /**
     * Sends the compressed image as Base64; the server's path becomes the entry's url.
     */
    private void postPhoto(String imageData, final Bitmap bitmap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("apply_img", imageData);
        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    String path = jsonObject.optJSONObject("data").optString("path");
                    // At most five photos; the "add" tile drops out when the list is full.
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A new adapter is set on the grid rather than notifying the old one; both use
                    // the same selectImages list.
                    imageAdapter = new SelectImageAdapter(selectImages, context);
                    selPhotoApproval.setAdapter(imageAdapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
            }
        }, map, false));
    }

    /** 将日期格式化为 yyyy-MM-dd */
    private String getTime(Date time) {
        // A new formatter in the default locale is made on each call; getTimeMin and getTimeDay do
        // the same.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        return sdr.format(time);
    }

    /** 将日期格式化为 HH:mm */
    private String getTimeMin(Date time) {
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        return sdr.format(time);
    }

    /** 将日期格式化为 yyyy-MM-dd HH:mm */
    private String getTimeDay(Date time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdr.format(time);
    }
}
