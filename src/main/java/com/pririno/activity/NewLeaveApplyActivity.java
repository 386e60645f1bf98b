/*
 * Collects a leave application on one screen and posts it as JSON, together with the chosen
 * approval chain and any uploaded images. On start the activity fetches the user's leave types
 * with their balances, and the approval flow for leaveApproval. The header holds the type, the
 * start, the end, the reason and an image grid, and the list below it shows the approvers and,
 * when there are any, the copied people. The chosen type decides which pair of time pickers opens,
 * and each accepted pick updates the shared start and end millis and the isApply status. Submit
 * only sends when isApply is 0; SetData then fills a LeaveApply, picks approvers by the leave
 * length and passes the JSON to leaveApply.
 */
package com.pririno.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.pririno.bean.LeaveApply;
import com.pririno.bean.LeaveType;
import com.pririno.bean.NewApprovalInfo;
import com.pririno.bean.SelectImage;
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
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class NewLeaveApplyActivity extends BaseActivity {
    private Button submitApply;
    private TextView leaveType;
    private TextView leaveStart, leaveEnd;
    private NotEmojiEditText leaveReason;
    private ListView applyLeaveList;
    private Intent intent;
    private String companyId;
    private String staffId;
    private String leaveApproval;
    /**
     * Filled by getLeaveType in server order. The type dialog builds one row per entry, so a row
     * index is also an index into this list.
     */
    private ArrayList<LeaveType> LeaveTypeData = new ArrayList<>();
    /**
     * Four start/end picker pairs are built once in initData. onClick chooses a pair by
     * leaveTypes: 7 opens the annual pair, 1 or 2 the minute pickers, 8 the balance-checked minute
     * pickers, and any other value, including 0 before a type is chosen, the date-only "other"
     * pair.
     */
    private TimePickerView selTimeStart, selTimeEnd, selTimeStarts, selTimeEnds, annualStart, annualEnd, selOtherStart, selOtherEnd;
    /**
     * Hours between the chosen times for type 8. It is compared with overtimeCount, the hour
     * balance taken from the type 8 entry in getLeaveType.
     */
    private float overtimeCounts;
    /**
     * Length of the request, computed in SetData: days for most types, hours for type 8. It is
     * compared with the per-level day thresholds of the approval flow.
     */
    private float dayCount;
    /**
     * Type code of the chosen leave, copied from LeaveTypeData when the type dialog confirms. It
     * stays 0 until a type is chosen.
     */
    private int leaveTypes = 0;
    private String name;
    private Gson gson;
    private String json;
    private ResignationApplyAdapter adapter;
    private ResignationApplyFooterAdapter footerAdapter;
    private double overtimeCount;
    /**
     * Epoch millis of the chosen start and end. A value of 0 means unset, and the pickers, the
     * overlap check and the length math all test for it.
     */
    private long start = 0, end = 0;
    /**
     * Scratch values holding the range of the earlier application that initSelectTime is currently
     * checking.
     */
    private long leaveStarts, leaveEnds;
    /**
     * Earlier applications passed in by the caller under "list". isApply walks them to find an
     * overlap with the chosen range.
     */
    private ArrayList<ApprovalList> dateList = new ArrayList<>();
    private NewApprovalInfo approvalInfo;
    private LeaveApply leaveApply;
    private MyListView approvalListFooter;
    /**
     * Submission status. 0 allows submit, 1 marks an overlap with an earlier application, and 3
     * marks an annual request longer than annualCount. isApply() resets it to 0 before each scan.
     */
    private int isApply = 0;
    private MyGridView selPhotoApproval;
    /**
     * Set by createImageFile for the camera, or from the gallery uri. onActivityResult then reads
     * it to compress and upload the picture.
     */
    private String mCurrentPhotoPath;
    /**
     * Backs the image grid. An entry of type 2 is the add-photo tile with an empty url; entries of
     * type 1 are uploaded pictures that hold the server path and their bitmap.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    private SelectImageAdapter imageAdapter;
    private TextView setApproval;
    /**
     * Date and time parts sent in the request. annualLeave is the day count of an annual range,
     * formatted by df.
     */
    private String startDate, endDate, startTime, endTime, annualLeave;
    private Bitmap bm;
    /**
     * workdayHours comes from the type 8 entry. attendance and effect come from shared
     * preferences, and if either is 0 or below the request is flagged unsmart.
     */
    private int workdayHours;
    private int attendance;
    private int effect;
    private View footer;
    /**
     * Popup shown when the flow has no approver. It is kept in a field so the delayed runnable in
     * onClick can dismiss it.
     */
    private PopupWindow window;


    private View applyLeaveHeader;
    /**
     * Rounds to four decimals: 1.5 becomes "1.5000" and 0.5 becomes ".5000", and Float.valueOf
     * reads both back.
     */
    private DecimalFormat df;
    /**
     * Remaining annual days. It is set from the type 7 entry each time the type dialog is built,
     * and both annual pickers check against it.
     */
    private float annualCount;

    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        BaseApplication.getInstance().addActivity(this);
        setTitle("请假申请");
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        leaveApproval = intent.getStringExtra("leaveApproval");
        name = intent.getStringExtra("name");
        // 添加默认展示addPhoto的图片
        selectImages.add(new SelectImage(2, "", null));
        // The placeholder tile must already be in selectImages when initHeaderView builds the grid
        // adapter below, so the grid opens with the add tile as its only item.
        dateList = (ArrayList<ApprovalList>) intent.getSerializableExtra("list");
        submitApply = findViewById(R.id.submit_apply);
        applyLeaveList = (ListView) findViewById(R.id.overtime_list);
        applyLeaveHeader = View.inflate(context, R.layout.apply_leave_header, null);
        initHeaderView(applyLeaveHeader);
        // The header views are bound first and then the header is attached; addHeaderView runs
        // before the adapter is set in getApprovalList.
        applyLeaveList.addHeaderView(applyLeaveHeader);
        footer = View.inflate(context, R.layout.aproval_footer, null);
        // The footer is only inflated and bound here. getApprovalList attaches it later, and only
        // when the flow has copied people.
        initFooter(footer);
        df = new DecimalFormat("#.0000");
        // Read once when the activity is created. SetData turns these two counters into the
        // unsmart flag of the request.
        SharedPreferences preferences = getSharedPreferences("TABCOUNT", MODE_PRIVATE);
        attendance = preferences.getInt("attendance", 0);
        effect = preferences.getInt("effect", 0);
    }

    /**
     * Binds the header widgets and hands selectImages to the grid adapter, so later edits to that
     * list show after notifyDataSetChanged or after a new adapter is set.
     */
    private void initHeaderView(View applyLeaveHeader) {
        leaveType = applyLeaveHeader.findViewById(R.id.apply_leave_type);
        leaveStart = applyLeaveHeader.findViewById(R.id.apply_leave_start);
        leaveEnd = applyLeaveHeader.findViewById(R.id.apply_leave_end);
        leaveReason = applyLeaveHeader.findViewById(R.id.apply_leave_reason_edit);
        setApproval = applyLeaveHeader.findViewById(R.id.set_approval);
        selPhotoApproval = applyLeaveHeader.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

    @Override
    protected void initData() {
        // Both requests go onto the queue and answer later, while the pickers are built right
        // away, so the user can tap before the types or the approval flow have arrived.
        getLeaveType();
        initSelStartTime();
        initSelEndTime();
        initSelStartTimes();
        initSelEndTimes();
        getApprovalList();
        initSelAnnualStartTime();
        initSelAnnualEndTime();
        initSelOtherStartTimes();
        initSelOtherEndTimes();
    }

    /**
     * Loads the approval flow for leaveApproval and uses it to build the approver list and the
     * copied-people footer. approvalInfo stays null until a response with code 200 arrives.
     */
    private void getApprovalList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("approval_id", leaveApproval);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    approvalInfo = new NewApprovalInfo().getNewApprovalInfo(js);
                    // With view_level above 0, the applicant is put at index 0 of the view list.
                    // The approvers then sit at indexes 1 to view_level, which are the indexes the
                    // setLevel methods read.
                    if (js.optInt("view_level") > 0) {
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staffId, name);
                        approvalInfo.getView().add(0, views);
                    }
                    // An empty view list means no approver is set. setApproval is then shown, and
                    // the submit button opens the popup instead of sending.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    // The footer is added only when there are copied people. It is added before
                    // setAdapter below, the order ListView required before KitKat.
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        applyLeaveList.addFooterView(footer);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    // This is the only place the list gets an adapter, so until the flow loads the
                    // list shows just its header.
                    adapter = new ResignationApplyAdapter(context, approvalInfo.getView());
                    applyLeaveList.setAdapter(adapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load leaves approvalInfo null, and submit then reports that the
                // approval flow failed to load.
                showToast("网络异常，审批流程获取失败");
            }
        }, map, false));
    }

    /**
     * Loads the leave types for this staff member and company into LeaveTypeData, then reads the
     * type 8 balance.
     */
    private void getLeaveType() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.LEAVETYPENEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Each element of the data array becomes one LeaveType, appended in the order
                    // the server sent it.
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        LeaveTypeData.add(new LeaveType().getLeaveType(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    // The type 8 entry supplies the hour balance checked by the type 8 pickers and
                    // the workday hours. If several entries have type 8, the last one wins.
                    for (int i = 0; i < LeaveTypeData.size(); i++) {
                        if (LeaveTypeData.get(i).getType() == 8) {
                            overtimeCount = LeaveTypeData.get(i).getCounts();
                            workdayHours = LeaveTypeData.get(i).getWorkday_hours();
                        }
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            // Failures are silent. LeaveTypeData stays empty, and the type dialog then shows no
            // rows and just closes on confirm.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        submitApply.setOnClickListener(this);
        leaveType.setOnClickListener(this);
        leaveStart.setOnClickListener(this);
        leaveEnd.setOnClickListener(this);
        // The grid's item clicks switch on the entry type, so the same grid serves both adding and
        // removing pictures.
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the photo source dialog. Tapping an uploaded picture
                // removes it from the list.
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(position).getType() == 1) {
                    selectImages.remove(position);
                    // After a removal, the add tile comes back if the five-entry cap in postPhoto
                    // had dropped it. For example, five pictures and no tile become four pictures
                    // plus the tile.
                    boolean add = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2) {
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        selectImages.add(new SelectImage(2, "", null));
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_apply:
                // The submit branch only runs when ButtonUtils.isFastDoubleClick returns false for
                // this button.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                    // The checks run in order and stop at the first missing field, so each tap
                    // shows at most one message.
                    if (StringUtil.isEmpty(leaveType.getText().toString())) {
                        showToast("请选择请假类型");
                    } else if (StringUtil.isEmpty(leaveStart.getText().toString())) {
                        showToast("请选择开始时间");
                    } else if (StringUtil.isEmpty(leaveEnd.getText().toString())) {
                        showToast("请选择结束时间");
                    } else if (StringUtil.isEmpty(leaveReason.getText().toString())) {
                        showToast("请填写具体事由");
                    } else if (approvalInfo == null) {
                        showToast("审批流程加载失败");
                    } else {
                        // When approvers exist, the status left by the last picker decides: 0
                        // sends, 1 and 3 show their message, and any other value does nothing.
                        if (approvalInfo.getView().size() > 0) {
                            if (isApply == 0) {
                                SetData();
                            } else if (isApply == 1) {
                                showToast("该时间段内已有申请");
                            } else if (isApply == 3) {
                                showToast("年假余额不足");
                            }
                        } else {
                            // No approver is set, so a notice is shown and closed by a runnable
                            // after 1500 ms. A touch on the notice can close it sooner.
                            showPopUpWindow();
                            new Handler().postDelayed(new Runnable() {
                                @Override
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
            case R.id.apply_leave_type: {
                // A new dialog is built on every tap, so its rows reflect the current
                // LeaveTypeData and annualCount is refreshed.
                SelLeaveTypeDialog dia = new SelLeaveTypeDialog(context);
                dia.show();
            }
            break;
            case R.id.apply_leave_start:
                // The picker pair follows leaveTypes; before any type is chosen leaveTypes is 0,
                // which falls through to the date-only pickers.
                if (leaveTypes == 7) {
                    annualStart.show();
                } else if (leaveTypes == 1 || leaveTypes == 2) {
                    selTimeStart.show();
                } else if (leaveTypes == 8) {
                    selTimeStarts.show();
                } else {
                    selOtherStart.show();
                }
                break;
            case R.id.apply_leave_end:
                if (leaveTypes == 7) {
                    annualEnd.show();
                } else if (leaveTypes == 1 || leaveTypes == 2) {
                    selTimeEnd.show();
                } else if (leaveTypes == 8) {
                    selTimeEnds.show();
                } else {
                    selOtherEnd.show();
                }
                break;
            // cancel, sel_photo and take_photo are the buttons of the layout inflated in
            // showAddPhoto, whose click listeners route back here.
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.sel_photo:
                // Request code 8 is answered in onRequestPermissionsResult, and PHOTO_REQUEST_GALLERY
                // in onActivityResult.
                if (PermissionUtils.isCameraPermission(NewLeaveApplyActivity.this, 8)) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Before KitKat the gallery is opened with GET_CONTENT, and from KitKat on
                    // with PICK; both are limited to images from external media.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                    }
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                }
                break;
            case R.id.take_photo:
                // Request code 7 is answered in onRequestPermissionsResult, and PHOTO_REQUEST_TAKEPHOTO
                // in onActivityResult.
                if (PermissionUtils.isCameraPermission(NewLeaveApplyActivity.this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                // The output file is created first, so mCurrentPhotoPath names the place the
                // camera writes to. A FileProvider uri is used for that file in the capture
                // intent.
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The camera opens only after storage and camera permissions are granted through
                // request code 1. A denial shows the tips dialog instead.
                MPermissionUtils.requestPermissionsResult(NewLeaveApplyActivity.this, 1, new String[]
                                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        new MPermissionUtils.OnPermissionListener() {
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
        }
    }

    /**
     * Builds a path such as JPEG_yyyyMMdd_HHmmss_.jpg in a picupload folder on external storage
     * and records it in mCurrentPhotoPath. Only the folder is created, with a single mkdir whose
     * result is ignored; the file itself is left for the camera to write.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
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

    /**
     * Opens the bottom photo source dialog. All three of its buttons use this activity as their
     * listener, so their clicks land in onClick.
     */
    private void showAddPhoto() {
        View view = new View(context);
        view = showDialog(R.layout.dialog_selphoto, view, Gravity.BOTTOM);
        TextView sel_photo = (TextView) view.findViewById(R.id.sel_photo);
        TextView take_photo = (TextView) view.findViewById(R.id.take_photo);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        sel_photo.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Builds the LeaveApply from the fields set by the pickers and the dialog, chooses the
     * approver chain from approvalInfo, adds the uploaded image paths and the copied people, and
     * sends the result as JSON.
     */
    private void SetData() {
        leaveApply = new LeaveApply();
        leaveApply.setStaff_name(name);
        leaveApply.setApproval_id(leaveApproval);
        leaveApply.setLeave_type(leaveTypes + "");
        leaveApply.setLeave_reason(leaveReason.getText().toString());
        // unsmart is 1 when either stored counter is 0 or below, and 0 only when both are
        // positive.
        if (attendance <= 0 || effect <= 0)
            leaveApply.setUnsmart(1);
        else
            leaveApply.setUnsmart(0);
        // Types 1 and 2 and all other types send the picked dates and times. Type 7 sends whole
        // days, 00:00 to 24:00, plus annualLeave, while every other type sends "0" for
        // annualLeave.
        if (leaveTypes == 1 || leaveTypes == 2) {
            leaveApply.setLeave_start_date(startDate);
            leaveApply.setLeave_start_time(startTime);
            leaveApply.setLeave_end_date(endDate);
            leaveApply.setLeave_end_time(endTime);
            leaveApply.setAnnual_leave("0");
        } else if (leaveTypes == 7) {
            leaveApply.setLeave_start_date(startDate);
            leaveApply.setLeave_end_date(endDate);
            leaveApply.setLeave_start_time("00:00");
            leaveApply.setLeave_end_time("24:00");
            leaveApply.setAnnual_leave(annualLeave);
        } else {
            leaveApply.setLeave_start_date(startDate);
            leaveApply.setLeave_start_time(startTime);
            leaveApply.setLeave_end_date(endDate);
            leaveApply.setLeave_end_time(endTime);
            leaveApply.setAnnual_leave("0");
        }
        // Length in days. For example, a 36 hour range is 129,600,000 ms; dividing by 3,600,000
        // gives 36 hours, and dividing by 24 gives "1.5000", which becomes 1.5.
        dayCount = Float.valueOf(df.format((end - start) / (float) (1000 * 60 * 60) / 24));
        // For type 8 the length stays in hours; for example, 3 hours gives 3.0, which is also sent
        // as paid_leave.
        if (leaveTypes == 8) {
            dayCount = Float.valueOf(df.format((end - start) / (float) (1000 * 60 * 60)));
            leaveApply.setPaid_leave(dayCount + "");
        }
        // thresholdCount counts view entries with a non-zero day threshold. Any such threshold
        // switches routing from the fixed chain to the length-based chain below.
        int thresholdCount = 0;
        for (int i = 0; i < approvalInfo.getView().size(); i++) {
            if (approvalInfo.getView().get(i).getDay() != 0) {
                thresholdCount++;
            }
        }
        // Without thresholds, the whole chain up to view_level is filled and view_level is sent as
        // the level. A view_level outside 1 to 5 fills no approver but still sends its level.
        if (thresholdCount == 0) {
            leaveApply.setAudit_view_level(approvalInfo.getView_level() + "");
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
        } else {
            // With thresholds, the day of view entry k is the upper bound for stopping at level k.
            // The request goes to the lowest level whose threshold covers dayCount, or to the full
            // chain when it exceeds the last threshold. audit_view_level records the level used.
            switch (approvalInfo.getView_level()) {
                case 1:
                    setLevelFirst();
                    leaveApply.setAudit_view_level(approvalInfo.getView_level() + "");
                    break;
                case 2:
                    if (dayCount <= approvalInfo.getView().get(1).getDay()) {
                        setLevelFirst();
                        leaveApply.setAudit_view_level("1");
                    } else {
                        setLevelSecond();
                        leaveApply.setAudit_view_level(approvalInfo.getView_level() + "");
                    }
                    break;
                case 3:
                    // For example, with view_level 3, view[1].day at 1 and view[2].day at 3, a
                    // request of 2 days fails the first test and the second, then passes the third
                    // and stops at level 2.
                    if (dayCount > approvalInfo.getView().get(2).getDay()) {
                        setLevelThird();
                        leaveApply.setAudit_view_level(approvalInfo.getView_level() + "");
                    } else if (dayCount <= approvalInfo.getView().get(1).getDay()) {
                        setLevelFirst();
                        leaveApply.setAudit_view_level("1");
                    } else if (dayCount > approvalInfo.getView().get(1).getDay() && dayCount <= approvalInfo.getView().get(2).getDay()) {
                        setLevelSecond();
                        leaveApply.setAudit_view_level("2");
                    }
                    break;
                case 4:
                    if (dayCount > approvalInfo.getView().get(3).getDay()) {
                        setLevelFourth();
                        leaveApply.setAudit_view_level(approvalInfo.getView_level() + "");
                    } else if (dayCount <= approvalInfo.getView().get(1).getDay()) {
                        setLevelFirst();
                        leaveApply.setAudit_view_level("1");
                    } else if (dayCount > approvalInfo.getView().get(1).getDay() && dayCount <= approvalInfo.getView().get(2).getDay()) {
                        setLevelSecond();
                        leaveApply.setAudit_view_level("2");
                    } else if (dayCount > approvalInfo.getView().get(2).getDay() && dayCount <= approvalInfo.getView().get(3).getDay()) {
                        setLevelThird();
                        leaveApply.setAudit_view_level("3");
                    }
                    break;
                case 5:
                    if (dayCount > approvalInfo.getView().get(4).getDay()) {
                        setLevelFifth();
                        leaveApply.setAudit_view_level(approvalInfo.getView_level() + "");
                    } else if (dayCount <= approvalInfo.getView().get(1).getDay()) {
                        setLevelFirst();
                        leaveApply.setAudit_view_level("1");
                    } else if (dayCount > approvalInfo.getView().get(1).getDay() && dayCount <= approvalInfo.getView().get(2).getDay()) {
                        setLevelSecond();
                        leaveApply.setAudit_view_level("2");
                    } else if (dayCount > approvalInfo.getView().get(2).getDay() && dayCount <= approvalInfo.getView().get(3).getDay()) {
                        leaveApply.setAudit_view_level("3");
                        setLevelThird();
                    } else if (dayCount > approvalInfo.getView().get(3).getDay() && dayCount <= approvalInfo.getView().get(4).getDay()) {
                        setLevelFourth();
                        leaveApply.setAudit_view_level("4");
                    }
                    break;
            }
        }
        // Only uploaded pictures carry a url. The add tile's empty url is filtered out, so img
        // holds just server paths, in grid order.
        ArrayList<String> img = new ArrayList<>();
        for (int i = 0; i < selectImages.size(); i++) {
            if (!selectImages.get(i).getUrl().equals("")) {
                img.add(selectImages.get(i).getUrl());
            }
        }
        leaveApply.setCc_person(approvalInfo.getCcPersonses());
        leaveApply.setApply_img(img);
        gson = new Gson();
        // The Gson output of leaveApply becomes the leave_info form value in leaveApply(json).
        json = gson.toJson(leaveApply);
        leaveApply(json);
    }

    /**
     * Each setLevel method first fills the levels below it, so level N writes view entries 1 to N
     * into the first to Nth audit fields. The view list must hold at least N+1 entries, with the
     * applicant at index 0.
     */
    private void setLevelFifth() {
        setLevelFourth();
        leaveApply.setAudit_fifth_staff(approvalInfo.getView().get(5).getStaff_id());
        leaveApply.setAudit_fifth_name(approvalInfo.getView().get(5).getStaff_name());
    }

    private void setLevelFourth() {
        setLevelThird();
        leaveApply.setAudit_fourth_staff(approvalInfo.getView().get(4).getStaff_id());
        leaveApply.setAudit_fourth_name(approvalInfo.getView().get(4).getStaff_name());
    }

    private void setLevelThird() {
        setLevelSecond();
        leaveApply.setAudit_third_staff(approvalInfo.getView().get(3).getStaff_id());
        leaveApply.setAudit_third_name(approvalInfo.getView().get(3).getStaff_name());
    }

    private void setLevelSecond() {
        setLevelFirst();
        leaveApply.setAudit_second_staff(approvalInfo.getView().get(2).getStaff_id());
        leaveApply.setAudit_second_name(approvalInfo.getView().get(2).getStaff_name());
    }

    private void setLevelFirst() {
        leaveApply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        leaveApply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    // Checks the chosen range against earlier applications that were not rejected
    private void isApply() {
        // The status is reset before each scan, so a 3 set by an annual picker is cleared whenever
        // this method runs.
        isApply = 0;
        for (int i = 0; i < dateList.size(); i++) {
            // A record with a 2 in any of its five audit fields is skipped and never counted as an
            // overlap.
            if (dateList.get(i).getAudit_first() == 2 || dateList.get(i).getAudit_second() == 2 || dateList.get(i).getAudit_third() == 2 || dateList.get(i).getAudit_fourth() == 2 || dateList.get(i).getAudit_fifth() == 2) {
                continue;
            }
            // Stops at the first overlap so isApply stays 1. If the list is empty or every record
            // is skipped, isApply stays 0.
            if (initSelectTime(i)) {
                break;
            }
        }
    }

    /**
     * Start picker with minute precision, used for types 1 and 2.
     */
    private void initSelStartTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar selectedDate = Calendar.getInstance();
        selTimeStart = new TimePickerView.Builder(NewLeaveApplyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                // With no end yet, the start is only stored. Once an end exists, the pair is
                // validated and checked for overlap, and a rejected pick clears the text and sets
                // start back to 0.
                start = TimeTransform.timeConversionM(time);
                if (end != 0) {
                    if (start >= end) {
                        showToast("结束时间应该晚于开始时间");
                        leaveStart.setText("");
                        start = 0;
                    } else {
                        leaveStart.setText(getTime(date));
                        // The formatted text is split at its only space: the part before it is the
                        // date, yyyy-MM-dd, and the part after it is the time, HH:mm.
                        startDate = time.substring(0, time.indexOf(" "));
                        startTime = time.substring(time.indexOf(" ") + 1, time.length());
                        isApply();
                    }
                } else {
                    leaveStart.setText(getTime(date));
                    startDate = time.substring(0, time.indexOf(" "));
                    startTime = time.substring(time.indexOf(" ") + 1, time.length());
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "")
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier((float) 1.2)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择开始时间")
                .build();
    }

    /**
     * End picker with minute precision, used for types 1 and 2.
     */
    private void initSelEndTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar selectedDate = Calendar.getInstance();
        selTimeEnd = new TimePickerView.Builder(NewLeaveApplyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                end = TimeTransform.timeConversionM(time);
                // The end is compared with start even when start is unset. A start of 0 makes any
                // positive end valid, and the overlap check then finds nothing, since
                // initSelectTime needs both values.
                if (start >= end) {
                    showToast("结束时间应该晚于开始时间");
                    leaveEnd.setText("");
                    end = 0;
                } else {
                    leaveEnd.setText(getTime(date));
                    endDate = time.substring(0, time.indexOf(" "));
                    endTime = time.substring(time.indexOf(" ") + 1, time.length());
                    isApply();
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "")
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier((float) 1.2)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择结束时间")
                .build();
    }

    /**
     * Start picker with minute precision, used for type 8; it also checks the hour balance.
     */
    private void initSelStartTimes() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar selectedDate = Calendar.getInstance();
        selTimeStarts = new TimePickerView.Builder(NewLeaveApplyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                start = TimeTransform.timeConversionM(time);
                if (end != 0) {
                    if (start >= end) {
                        showToast("结束时间应该晚于开始时间");
                        leaveStart.setText("");
                        start = 0;
                    } else {
                        if (leaveTypes == 8) {
                            // Hours between the picks: for example, 09:00 to 12:30 is 12,600,000
                            // ms, or 3.5 hours. If that is above the type 8 balance, the start is
                            // cleared and set back to 0.
                            overtimeCounts = Float.valueOf(df.format((end - start) / (float) (1000 * 60 * 60)));
                            if (overtimeCounts > overtimeCount) {
                                showToast("您的调休余额不足");
                                leaveStart.setText("");
                                start = 0;
                            } else {
                                leaveStart.setText(getTime(date));
                                startDate = getTimeDay(date);
                                startTime = getTimeMin(date);
                                isApply();
                            }
                        } else {
                            leaveStart.setText(getTime(date));
                            startDate = getTimeDay(date);
                            startTime = getTimeMin(date);
                            isApply();
                        }
                    }
                } else {
                    leaveStart.setText(getTime(date));
                    startDate = getTimeDay(date);
                    startTime = getTimeMin(date);
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "")
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier((float) 1.2)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择开始时间")
                .build();
    }

    /**
     * Date-only start picker, used for every type other than 1, 2, 7 and 8.
     */
    private void initSelOtherStartTimes() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar selectedDate = Calendar.getInstance();
        selOtherStart = new TimePickerView.Builder(NewLeaveApplyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTimeDay(date);
                // The start is pinned to 00:00 of the chosen day. Unlike the other start pickers,
                // this one runs isApply even with no end; the status then resets to 0 and
                // initSelectTime finds nothing, because end is 0.
                start = TimeTransform.timeConversionM(time + " 00:00");
                if (end != 0) {
                    if (start >= end) {
                        showToast("结束时间应该晚于开始时间");
                        leaveStart.setText("");
                        start = 0;
                    } else {
                        leaveStart.setText(getTimeDay(date));
                        startDate = getTimeDay(date);
                        startTime = "00:00";
                        isApply();
                    }
                } else {
                    leaveStart.setText(getTimeDay(date));
                    startDate = getTimeDay(date);
                    startTime = "00:00";
                    isApply();
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年", "月", "日", "", "", "")
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier((float) 1.2)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择开始时间")
                .build();
    }


    /**
     * End picker with minute precision, used for type 8. It checks the order first, then the hour
     * balance.
     */
    private void initSelEndTimes() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar selectedDate = Calendar.getInstance();
        selTimeEnds = new TimePickerView.Builder(NewLeaveApplyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                end = TimeTransform.timeConversionM(time);
                // The same balance check as the type 8 start picker. An end that is too late is
                // cleared and set back to 0.
                if (start >= end) {
                    showToast("结束时间应该晚于开始时间");
                    leaveEnd.setText("");
                    end = 0;
                } else if (leaveTypes == 8) {
                    overtimeCounts = Float.valueOf(df.format((end - start) / (float) (1000 * 60 * 60)));
                    if (overtimeCounts > overtimeCount) {
                        showToast("你的调休余额不足");
                        leaveEnd.setText("");
                        end = 0;
                    } else {
                        leaveEnd.setText(getTime(date));
                        endDate = getTimeDay(date);
                        endTime = getTimeMin(date);
                        isApply();
                    }
                } else {
                    leaveEnd.setText(getTime(date));
                    endDate = getTimeDay(date);
                    endTime = getTimeMin(date);
                    isApply();
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "")
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier((float) 1.2)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择结束时间")
                .build();
    }

    /**
     * Date-only end picker, used for every type other than 1, 2, 7 and 8.
     */
    private void initSelOtherEndTimes() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar selectedDate = Calendar.getInstance();
        selOtherEnd = new TimePickerView.Builder(NewLeaveApplyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTimeDay(date);
                // The end is pinned to 24:00 of the chosen day and sent with endTime "24:00",
                // matching the 00:00 start of the date-only start picker.
                end = TimeTransform.timeConversionM(time + " 24:00");
                if (start >= end) {
                    showToast("结束时间应该晚于开始时间");
                    leaveEnd.setText("");
                    end = 0;
                } else {
                    leaveEnd.setText(getTimeDay(date));
                    endDate = getTimeDay(date);
                    endTime = "24:00";
                    isApply();
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年", "月", "日", "", "", "")
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier((float) 1.2)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择结束时间")
                .build();
    }

    /**
     * Date-only start picker for type 7. It checks the annual balance once both dates are set.
     */
    private void initSelAnnualStartTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar selectedDate = Calendar.getInstance();
        annualStart = new TimePickerView.Builder(NewLeaveApplyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startDate = getTimeDay(date);
                start = TimeTransform.timeConversionM(startDate + " 00:00");
                // With no end text yet, the date is only shown. The balance and overlap checks run
                // only once both dates are present.
                if (StringUtil.isEmpty(leaveEnd.getText().toString().trim())) {
                    leaveStart.setText(startDate);
                } else if (start < end) {
                    leaveStart.setText(startDate);
                    // Days from 00:00 of the start to 24:00 of the end. For example, a 172,800,000
                    // ms span divided by 86,400,000 gives "2.0000".
                    annualLeave = df.format((end - start) / (float) (1000 * 60 * 60 * 24));
                    // A request over the balance sets status 3 directly. Submit stays blocked
                    // until a later pick runs isApply again.
                    if (Float.valueOf(annualLeave) > annualCount) {
                        showToast("年假余额不足");
                        isApply = 3;
                    } else {
                        isApply();
                    }
                } else {
                    showToast("开始日期应早于结束日期");
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年", "月", "日", "", "", "")
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier((float) 1.2)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择开始时间")
                .build();
    }

    /**
     * Date-only end picker for type 7. Its span math and balance check mirror the annual start
     * picker.
     */
    private void initSelAnnualEndTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar selectedDate = Calendar.getInstance();
        annualEnd = new TimePickerView.Builder(NewLeaveApplyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endDate = getTimeDay(date);
                end = TimeTransform.timeConversionM(endDate + " 24:00");
                if (StringUtil.isEmpty(leaveStart.getText().toString().trim())) {
                    leaveEnd.setText(endDate);
                } else if (start < end) {
                    leaveEnd.setText(endDate);
                    // The end is 24:00 of the chosen day, so the day count covers the end date
                    // itself.
                    annualLeave = df.format((end - start) / (float) (1000 * 60 * 60 * 24));
                    isApply();
                    // A count above annualCount replaces whatever status the overlap scan left
                    // with 3.
                    if (Float.valueOf(annualLeave) > annualCount) {
                        showToast("年假余额不足");
                        isApply = 3;
                    } else {
                        isApply();
                    }
                } else {
                    showToast("开始日期应早于结束日期");
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "")
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier((float) 1.2)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择结束时间")
                .build();
    }


    /**
     * Full-screen notice telling the user that no leave approval flow is set. It is anchored at
     * the title bar, and any touch on it closes it; returning false lets the touch go on.
     */
    private void showPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.is_open, null);
        final TextView signOutPop = view.findViewById(R.id.attendance_work_type);
        ImageView ss = view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so the popup reacts to outside touches on older platforms.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        signOutPop.setText("管理员尚未预设请假的审批流，该功能暂不可用!");

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }

    /**
     * Formats in the device's default time zone. The picker texts, the date and time parts, and
     * the strings passed to TimeTransform all come from these three formatters.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    private String getTimeDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getTimeMin(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    // Returns true when the selected range overlaps the application at index i
    private boolean initSelectTime(int i) {
        String s = dateList.get(i).getLeave_start_date() + " " + dateList.get(i).getLeave_start_time();
        String e = dateList.get(i).getLeave_end_date() + " " + dateList.get(i).getLeave_end_time();
        leaveStarts = TimeTransform.timeConversionM(s);
        leaveEnds = TimeTransform.timeConversionM(e);
        // Two ranges are separate when the new one ends at or before the old start, or starts at
        // or after the old end, so touching ends are allowed. For example, an old 09:00–12:00 and
        // a new 12:00–14:00 do not overlap. If either bound is unset, nothing changes and false is
        // returned.
        if (end != 0 && start != 0) {
            if (end <= leaveStarts && start <= leaveStarts) {
                isApply = 0;
            } else if (start >= leaveEnds && end >= leaveEnds) {
                isApply = 0;
            } else {
                isApply = 1;
                showToast("该时间段内已有申请");
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the JSON built by SetData under leave_info, together with staff and company ids. On
     * code 200 the success screen opens and this activity finishes; otherwise the server message
     * is shown. Network errors are silent.
     */
    private void leaveApply(String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("leave_info", json);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYLEAVENEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    jumpTo(SendSuccessActivity.class);
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Repeats the camera or gallery launch from onClick once the permission asked for with
        // code 7 or 8 is granted. Only the first result is checked, and any other code just falls
        // through to super.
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch checks no resultCode, and a null bitmap skips the upload. The gallery
        // branch needs RESULT_OK and data.
        switch (requestCode) {
            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                // compressPixel gives the bitmap shown in the grid. The text that
                // Bitmap2StrByBase64 builds from compressImage's result is what gets uploaded.
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The gallery uri is turned into a file path, so the same compress and upload
                    // steps as the camera branch apply.
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if (bm != null) {
                        postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                    }
                }
                break;
        }
    }


    /**
     * Uploads one picture and, on success, puts it at the front of the grid with the returned
     * server path, the value SetData later sends.
     */
    private void postPhoto(String s, final Bitmap bitmap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("apply_img", s);
        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    String path = jsonObject.optJSONObject("data").optString("path");
                    // New pictures go to index 0, and the list is capped at five entries. Starting
                    // from four pictures plus the tile, a fifth upload makes six entries, and
                    // remove(5) drops the tile, leaving five pictures.
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A new adapter is set on the grid rather than notifying the old one.
                    imageAdapter = new SelectImageAdapter(selectImages, context);
                    selPhotoApproval.setAdapter(imageAdapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常，图片上传失败");
            }
        }, map, false));
    }

    /**
     * Bottom dialog with a non-looping wheel of leave types. Rows follow LeaveTypeData one for
     * one, so the selected index picks both the label and the type code.
     */
    class SelLeaveTypeDialog extends Dialog {

        public SelLeaveTypeDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView = findViewById(R.id.loopView);
            TextView cancel = findViewById(R.id.cancel);
            TextView submit = findViewById(R.id.submit);
            TextView tv = findViewById(R.id.tv);
            final ArrayList<String> list = new ArrayList<>();
            tv.setText("请选择请假类型");
            list.clear();
            for (int i = 0; i < LeaveTypeData.size(); i++) {
                // Type 7 rows show their remaining days and refresh annualCount, and type 8 rows
                // show their remaining hours; all other rows show just the name.
                if(LeaveTypeData.get(i).getType() ==7){
                    list.add(LeaveTypeData.get(i).getName()+"(剩余"+LeaveTypeData.get(i).getCounts()+"天)");
                    annualCount = (float) LeaveTypeData.get(i).getCounts();
                }else if(LeaveTypeData.get(i).getType() ==8){
                    list.add(LeaveTypeData.get(i).getName()+"(剩余"+LeaveTypeData.get(i).getCounts()+"小时)");
                }else {
                    list.add(LeaveTypeData.get(i).getName());
                }
            }
            loopView.setNotLoop();
            // A one-element array, so the listener can write the index. It starts at 0, so
            // confirming without scrolling picks the first row.
            final int[] s = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            loopView.setItems(list);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no types loaded there is nothing to pick, so the dialog only closes.
                    if (list.isEmpty()) {
                        dismiss();
                        return;
                    }
                    leaveType.setText(list.get(s[0]));
                    leaveTypes = LeaveTypeData.get(s[0]).getType();
                    // Choosing a type clears the chosen range and all of its parts, because the
                    // types use pickers of different precision and the start and end must be
                    // picked again.
                    start = 0;
                    end = 0;
                    startDate="";
                    endDate="";
                    startTime="";
                    endTime="";
                    annualLeave="";
                    leaveStart.setText("");
                    leaveEnd.setText("");
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}
