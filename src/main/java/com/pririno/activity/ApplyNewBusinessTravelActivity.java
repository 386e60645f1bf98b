/*
 * Collects a business-trip application and posts it with the approval chain fetched from the
 * server. The form holds a start day, an end day, an overtime switch, a reason and uploaded
 * photos. initView builds a ListView whose header holds the form and whose footer can list CC
 * persons; initData requests the approval route and builds both date pickers; setClick wires the
 * buttons, the switch and the photo grid. Each confirmed date pick checks the chosen range against
 * the earlier applications passed in the "list" extra and sets the isApply flag that later gates
 * submission. Photos are uploaded one at a time as Base64 strings, and the server paths they
 * return are kept in selectImages, which setJson copies into the request JSON together with the
 * approvers and CC persons from the route.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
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
import com.pririno.bean.BusinessTravelApply;
import com.pririno.bean.CCPerson;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class ApplyNewBusinessTravelActivity extends BaseActivity {
    private TextView startTime, endTime;
    private NotEmojiEditText businessTravelReason;
    private Switch isOverTime;
    private Button submitApply;
    private TimePickerView selTimeStart, selTimeEnd;   //出差，加班时间
    private TextView setApproval;
    private SelectImageAdapter imageAdapter;//审批界面，上传图片
    private MyListView approvalListFooter;
    private ResignationApplyAdapter ad;
    private Gson gson;
    private BusinessTravelApply jsonData;   //出差实体
    private String staffId, name, companyId, businessTravelApproval;
    private NewApprovalInfo approvalInfo;   //审批实体
    /**
     * Sent as business_trip_overtime; the switch listener in setClick rewrites it on every toggle,
     * and it starts at 1.
     */
    private int type = 1;                   //出差时间类型,1是有加班，0是无加班
    private View businessTravelHeader, businessTravelFooter;   //出差日期、原因  提交审批 抄送人布局
    private Bitmap bm; //审批图片
    /**
     * start and end hold the chosen days as returned by TimeTransform.timeConversion, and both
     * stay 0 until a day is picked; businessStart and businessEnd hold the span of the record
     * currently being compared in initSelectTime.
     */
    private long start, end, businessStart, businessEnd, selStart, selEnd;    //出差开始、结束时间, 已选择请假时间，请选择__开始时间  __结束时间
    /**
     * Written by initSelectTime during each overlap check and read by the submit branch of
     * onClick, where only 0 lets setJson run.
     */
    private int isApply = 0; //0:请假未重叠，1:请假重叠
    private String startDate, endDate, startDay, endDay;
    private ListView approvalList;

    /**
     * Earlier applications from the "list" extra; their trip dates, times and audit states feed
     * the overlap check in isApply.
     */
    private ArrayList<ApprovalList> datas;   //接受传递的审批实体
    private ArrayList<String> data = new ArrayList<>();  //审批名
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    /**
     * Backs the photo grid: type 2 marks the add tile and type 1 an uploaded photo holding its
     * server path and bitmap; postPhoto keeps the list at five entries or fewer.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    private ResignationApplyFooterAdapter footerAdapter; //审批person
    private PopupWindow window;
    /**
     * Read from the TABCOUNT preferences in initView; setJson sends unsmart as 0 only when both
     * this and effect are positive.
     */
    private int attendance;
    private int effect;
    private MyGridView selPhotoApproval;
    /**
     * Absolute path of the current photo, set by createImageFile before the camera starts or from
     * the gallery result, and read back in onActivityResult to compress and upload the image.
     */
    private String mCurrentPhotoPath;


    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        BaseApplication.getInstance().addActivity(this);
        setTitle("出差申请");
        Intent intent = getIntent();
        businessTravelApproval = intent.getStringExtra("businessTravelApproval");
        staffId = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        // The grid starts with one add tile (type 2, empty URL, no bitmap), so there is always an
        // entry to tap before any upload.
        selectImages.add(new SelectImage(2, "", null));
        datas = (ArrayList<ApprovalList>) intent.getSerializableExtra("list");

        // The header is attached here, before the adapter is set in getApprovalList's callback; on
        // older platforms ListView accepts header and footer views only before setAdapter.
        approvalList = (ListView) findViewById(R.id.overtime_list);
        submitApply = (Button) findViewById(R.id.submit_apply);
        businessTravelHeader = View.inflate(context, R.layout.business_travel_header, null);
        initHeaderView(businessTravelHeader);
        approvalList.addHeaderView(businessTravelHeader);

        // The footer is inflated now but only attached in getApprovalList, and only when the route
        // has CC persons.
        businessTravelFooter = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(businessTravelFooter);

        // These two counters decide the unsmart value sent by setJson.
        SharedPreferences sp = getSharedPreferences("TABCOUNT", Context.MODE_PRIVATE);
        attendance = sp.getInt("attendance", 0);
        effect = sp.getInt("effect", 0);
    }

    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

    private void initHeaderView(View businessTravelHeader) {

        startTime = (TextView) businessTravelHeader.findViewById(R.id.business_travel_start);
        endTime = (TextView) businessTravelHeader.findViewById(R.id.business_travel_end);
        businessTravelReason = (NotEmojiEditText) businessTravelHeader.findViewById(R.id.business_travel_reason_edit);
        isOverTime = (Switch) businessTravelHeader.findViewById(R.id.switch_button);
        setApproval = (TextView) businessTravelHeader.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) businessTravelHeader.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    @Override
    protected void initData() {
        // The route request is asynchronous, so the pickers are built before it answers and
        // approvalInfo stays null until it succeeds.
        getApprovalList();
        initSelTripStartTime();
        initSelTripEndTime();
    }

    /**
     * 获取审批路线
     */
    private void getApprovalList() {
        // The route is looked up by the approval id taken from the launching intent.
        HashMap<String, String> map = new HashMap<>();
        map.put("approval_id", businessTravelApproval);
        queue.add(new com.pririno.utils.JsonObjectPostRequest(context, Interfaces.APPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200) {
                    JSONObject js = response.optJSONObject("data");
                    approvalInfo = new NewApprovalInfo().getNewApprovalInfo(js);
                    // When the route has any view level, the applicant is inserted at index 0 of
                    // the approver list, so the configured approvers sit at indexes 1 onward;
                    // setLevelFirst through setLevelFifth rely on this by reading get(n) for level
                    // n.
                    if (js.optInt("view_level") > 0) {
                        data.add(name);
                        NewApprovalInfo.View v = new NewApprovalInfo.View(staffId, name);
                        approvalInfo.getView().add(0, v);
                    }
                    // The hint asking for an approval setup is hidden once the list has any entry,
                    // counting the inserted applicant.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    // The CC footer is added before setAdapter below, following the same ListView
                    // ordering rule as the header.
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        approvalList.addFooterView(businessTravelFooter);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    // The main list then shows the applicant first, followed by the approvers.
                    ad = new ResignationApplyAdapter(context, approvalInfo.getView());
                    approvalList.setAdapter(ad);

                } else showToast(response.optString("msg"));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failure approvalInfo stays null, so pressing submit shows the
                // missing-approval-flow popup instead of sending.
                showToast("网络异常，审批流程获取失败");
            }
        }, map, false));

    }


    @Override
    protected void setClick() {
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        // Only mirrors the switch into type; nothing is sent until setJson reads it.
        isOverTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 1;

                } else {
                    type = 0;
                }
            }
        });

        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the source dialog; tapping an uploaded photo removes
                // it at once, with no confirmation.
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(position).getType() == 1) {
                    selectImages.remove(position);
                    // The grid can lack an add tile, because postPhoto drops it once five photos
                    // are present. For example, with five photos and one removed, no type 2 entry
                    // is found, so a new add tile is appended at the end, giving four photos plus
                    // the tile.
                    boolean noAddTile = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2) {
                            noAddTile = false;
                            break;
                        }
                    }
                    if (noAddTile) {
                        selectImages.add(new SelectImage(2, "", null));
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Opens a bottom dialog with gallery, camera and cancel entries, whose clicks are routed back
     * to this activity's onClick.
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
     * 创建图片文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is built from the current local time to the second, following the pattern
        // JPEG_yyyyMMdd_HHmmss_.jpg, so two captures within the same second get the same file
        // name.
        String imageFileName = "JPEG_" + timeStamp + "_";

        String storgePath = Environment.getExternalStorageDirectory() + "/picupload";
        File dirr = new File(storgePath);
        // The picupload folder under external storage is created the first time it is missing.
        if (!dirr.exists()) {
            dirr.mkdir();
        }

        File image = new File(storgePath + "/" + imageFileName + ".jpg");
        // The path is stored before the camera runs, because onActivityResult reads the photo from
        // this field rather than from the result intent.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first, then the ids handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_apply://提交申请
                // The checks run in order: start, then end, then reason. The first empty field
                // raises its toast and nothing further happens.
                if (StringUtil.isEmpty(startTime.getText().toString())) {
                    showToast("请选择开始时间");
                } else if (StringUtil.isEmpty(endTime.getText().toString())) {
                    showToast("请选择结束时间");
                } else if (StringUtil.isEmpty(businessTravelReason.getText().toString())) {
                    showToast("请填写具体事由");
                } else {
                    // A null approvalInfo means the route request has not succeeded; both that and
                    // an empty approver list lead to the popup instead of a submission.
                    if (approvalInfo != null && approvalInfo.getView().size() > 0) {
                        // ButtonUtils.isFastDoubleClick filters repeated taps on the submit id, so
                        // one tap burst sends at most one request.
                        if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                            // The flag comes from the overlap check made on the last date pick, so
                            // an overlapping range blocks submission until a later pick clears it.
                            if (isApply == 0) {
                                setJson();
                            } else showToast("该时间段内已有申请");
                        }
                    } else {
                        showPopUpWindow();
                        // The popup closes on its own after 1500 ms unless a touch has already
                        // closed it.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (window != null) {
                                    window.dismiss();
                                }
                            }
                        }, 1500);
                    }
                }
                break;
            case R.id.business_travel_start:
                selTimeStart.show();
                break;
            case R.id.business_travel_end:
                selTimeEnd.show();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.sel_photo:
                // Gallery path, with request code 8. When isCameraPermission returns false this
                // case ends here; a later grant for code 8 arrives in onRequestPermissionsResult,
                // which dismisses the dialog and opens the picker itself.
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                // Below KitKat ACTION_GET_CONTENT is used, otherwise ACTION_PICK; both are aimed
                // at external images of any image type.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                break;
            case R.id.take_photo:
                // Camera path, with request code 7, following the same pattern as the gallery; a
                // later grant for code 7 is handled in onRequestPermissionsResult.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The FileProvider URI for the new file lets the camera app write the
                    // full-size image to mCurrentPhotoPath. The authority string has to match the
                    // provider declared for the app. If createImageFile throws, the stack trace is
                    // printed and the intent goes on without an output extra.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Storage and camera permissions are checked again through MPermissionUtils with
                // request code 1. The camera starts only from onPermissionGranted, and a denial
                // shows that helper's tips dialog.
                MPermissionUtils.requestPermissionsResult(this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,}
                        , new MPermissionUtils.OnPermissionListener() {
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
     * 添加出差json
     */
    private void setJson() {
        // A new bean is built on each submit, so fields set during an earlier failed attempt are
        // not carried over.
        jsonData = new BusinessTravelApply();
        // unsmart is 0 only when both the attendance and effect counters from TABCOUNT are
        // positive, for example 3 and 1; a 0 in either counter sends 1.
        if (attendance > 0 && effect > 0) {
            jsonData.setUnsmart(0);
        } else {
            jsonData.setUnsmart(1);
        }

        jsonData.setStaff_name(name);
        jsonData.setApproval_id(businessTravelApproval);
        // Both dates are the yyyy-MM-dd strings produced by getTimeDay, and the empty-field checks
        // in onClick make sure both were picked before this runs.
        jsonData.setBusiness_trip_end_date(endDate);
        jsonData.setBusiness_trip_start_date(startDate);
        // Overtime is sent as the switch holds it (type), and every day is sent as a full 00:00 to
        // 24:00 span.
        jsonData.setBusiness_trip_overtime(type + "");
        jsonData.setBusiness_trip_start_time("00:00");
        jsonData.setBusiness_trip_end_time("24:00");
        jsonData.setBusiness_trip_reason(businessTravelReason.getText().toString());
        // view_level sets how many audit slots are filled. Each case calls the method for its
        // level, which first fills every lower level; a value outside 1 to 5 fills none, while
        // audit_view_level is still sent.
        jsonData.setAudit_view_level(approvalInfo.getView_level() + "");
        switch (approvalInfo.getView_level()) {//根据审批级数，不同设值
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
        // Only entries with a non-empty URL are sent, which leaves out the add tile; the list
        // keeps grid order, newest upload first.
        ArrayList<String> img = new ArrayList<>();
        for (int i = 0; i < selectImages.size(); i++) {
            if (!selectImages.get(i).getUrl().equals("")) {
                img.add(selectImages.get(i).getUrl());
            }

        }
        jsonData.setApply_img(img);
        // CC persons are sent as parsed from the route response.
        jsonData.setCc_person(approvalInfo.getCcPersonses());

        // Gson uses the bean's field names as JSON keys, and the resulting string travels as a
        // single form field in submitApply.
        gson = new Gson();
        String json = gson.toJson(jsonData);
        submitApply(json);
    }

    /**
     * Each level method calls the one below it, so this fills slots one through five. Level n
     * reads index n because index 0 holds the applicant inserted in getApprovalList.
     */
    private void setLevelFifth() {  //设置5级信息（5、4、3、2、1）
        setLevelFourth();
        jsonData.setAudit_fifth_staff(approvalInfo.getView().get(5).getStaff_id());
        jsonData.setAudit_fifth_name(approvalInfo.getView().get(5).getStaff_name());
    }

    private void setLevelFourth() { //设置4级信息（4、3、2、1）
        setLevelThird();
        jsonData.setAudit_fourth_staff(approvalInfo.getView().get(4).getStaff_id());
        jsonData.setAudit_fourth_name(approvalInfo.getView().get(4).getStaff_name());
    }

    private void setLevelThird() {//设置3级信息（3、2、1）
        setLevelSecond();
        jsonData.setAudit_third_staff(approvalInfo.getView().get(3).getStaff_id());
        jsonData.setAudit_third_name(approvalInfo.getView().get(3).getStaff_name());
    }

    private void setLevelSecond() { //设置2级信息（2、1）
        setLevelFirst();
        jsonData.setAudit_second_staff(approvalInfo.getView().get(2).getStaff_id());
        jsonData.setAudit_second_name(approvalInfo.getView().get(2).getStaff_name());
    }

    /**
     * The base of the chain: with view_level 3 the calls run setLevelThird, setLevelSecond,
     * setLevelFirst, and together they read indexes 1, 2 and 3.
     */
    private void setLevelFirst() {
        jsonData.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        jsonData.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    private void submitApply(String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        // The trip JSON is sent as the business_trip_info field, alongside the staff and company
        // ids from the intent.
        map.put("business_trip_info", json);
        queue.add(new com.pririno.utils.JsonObjectPostRequest(context, Interfaces.BUSINESSTRAVELAPPLYNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200) {
                    // On success this screen finishes and the success screen opens; any other code
                    // shows the server's message and leaves the form as filled.
                    finish();
                    jumpTo(SendSuccessActivity.class);
                } else {
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, map, true));
    }

    /**
     * 提示
     */
    private void showPopUpWindow() {
        // Builds a full-screen popup saying no approval flow has been preset for business trips.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background drawable lets outside touches close the popup on older platforms.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        signOutPop.setText("管理员尚未预设出差的审批流，该功能暂不可用!");
        // Any touch on the popup closes it; returning false leaves the touch event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });

        // The popup is anchored to the base title layout and placed at the top edge.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }


    /**
     * 设置开始时间
     */
    private void initSelTripStartTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar calendar = Calendar.getInstance();
        selTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The previous start is saved so that a rejected pick can be undone.
                String oldStartDate = startDate;
                long oldStart = start;
                startDate = getTimeDay(date);
                start = TimeTransform.timeConversion(startDate);
                if (!StringUtil.isEmpty(endTime.getText().toString())) {
                    // The range is checked only when an end is already shown. A start equal to the
                    // end passes, so a one-day trip is accepted, while a start after the end is
                    // reverted with a toast and the field keeps its old text.
                    if (start > end) {
                        startDate = oldStartDate;
                        start = oldStart;
                        showToast("结束时间应该大于开始时间");
                    } else {
                        startTime.setText(startDate);
                        isApply();
                    }
                } else {
                    // With no end chosen yet, the start is simply shown and no overlap check runs.
                    startTime.setText(startDate);
                }

            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年", "月", "日", "", "", "")
                .setDate(calendar)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择开始时间")
                .build();
    }

    /**
     * 设置结束时间
     */
    private void initSelTripEndTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar calendar = Calendar.getInstance();
        selTimeEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Mirrors the start picker: the old end is saved so a rejected pick can be undone.
                String oldEndDate = endDate;
                long oldEnd = end;
                endDate = getTimeDay(date);
                end = TimeTransform.timeConversion(endDate);
                // The end is compared only when a start is already shown; an end before the start
                // is reverted, and a valid end triggers the overlap check.
                if (!StringUtil.isEmpty(startTime.getText().toString())) {
                    if (start > end) {
                        endDate = oldEndDate;
                        end = oldEnd;
                        showToast("结束时间应该大于开始时间");
                    } else {
                        endTime.setText(endDate);
                        isApply();
                    }
                } else {
                    endTime.setText(endDate);
                }
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年", "月", "日", "时", "分", "")
                .setDate(calendar)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择结束时间")
                .build();
    }

    /**
     * 判断是否审批重叠，审批状态为2的申请跳过
     */
    private void isApply() {
        // Walks the earlier applications in order and stops at the first overlap. Records with an
        // audit value of 2 at any level are skipped. If datas is empty or every record is skipped,
        // isApply keeps the value it had before.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getAudit_first() == 2 || datas.get(i).getAudit_second() == 2 || datas.get(i).getAudit_third() == 2
                    || datas.get(i).getAudit_fourth() == 2 || datas.get(i).getAudit_fifth() == 2) {
                continue;
            }
            if (initSelectTime(i)) {
                break;
            }
        }
    }

    /**
     * 初始化选择的时间,并判断是否时间重叠
     */
    private boolean initSelectTime(int i) {
        boolean out = true;
        // Each record's span is built as "date HH:mm:00" strings from its trip dates and times,
        // then converted with TimeTransform.timeConversionMs.
        String strat = datas.get(i).getBusiness_trip_start_date() + " " + datas.get(i).getBusiness_trip_start_time() + ":00";
        String e = datas.get(i).getBusiness_trip_end_date() + " " + datas.get(i).getBusiness_trip_end_time() + ":00";
        businessStart = TimeTransform.timeConversionMs(strat);
        businessEnd = TimeTransform.timeConversionMs(e);
        // A range counts as clear only when both chosen ends lie strictly before the record's
        // start, or both strictly after its end. Any other case is flagged: for example, a start
        // below businessEnd together with an end above businessStart satisfies neither clause.
        if ((end < businessStart && start < businessStart) || (start > businessEnd && end > businessEnd)) {
            isApply = 0;
            out = false;
        } else {
            isApply = 1;
            // The toast appears as soon as the date is picked, so the user learns of the overlap
            // before pressing submit.
            showToast("该时间段内已有申请");
            out = true;
        }
        return out;
    }


    private void initTime() {
        if (startDate.equals(endDate)) {
            if (startDay.equals("上午") && endDay.equals("上午")) {
                selStart = TimeTransform.timeConversionMs(startDate + " 00:00:00");
                selEnd = TimeTransform.timeConversionMs(endDate + " 12:00:00");

            } else if (startDay.equals("下午") && endDay.equals("下午")) {
                selStart = TimeTransform.timeConversionMs(startDate + " 12:00:00");
                selEnd = TimeTransform.timeConversionMs(endDate + " 24:00:00");
            } else if (startDay.equals("上午") && endDay.equals("下午")) {
                selStart = TimeTransform.timeConversionMs(startDate + " 00:00:00");
                selEnd = TimeTransform.timeConversionMs(endDate + " 24:00:00");
            }
        } else {
            if (startDay.equals("上午") && endDay.equals("上午")) {
                selStart = TimeTransform.timeConversionMs(startDate + " 00:00:00");
                selEnd = TimeTransform.timeConversionMs(endDate + " 12:00:00");

            } else if (startDay.equals("下午") && endDay.equals("下午")) {
                selStart = TimeTransform.timeConversionMs(startDate + " 12:00:00");
                selEnd = TimeTransform.timeConversionMs(endDate + " 24:00:00");
            } else if (startDay.equals("上午") && endDay.equals("下午")) {
                selStart = TimeTransform.timeConversionMs(startDate + " 00:00:00");
                selEnd = TimeTransform.timeConversionMs(endDate + " 24:00:00");
            } else {
                selStart = TimeTransform.timeConversionMs(startDate + " 12:00:00");
                selEnd = TimeTransform.timeConversionMs(endDate + " 12:00:00");
            }
        }

    }

    /**
     * Formats the picked day in the device's default time zone, producing the same yyyy-MM-dd
     * strings that setJson sends.
     */
    private String getTimeDay(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    class SelDay extends Dialog {
        public SelDay(@NonNull Context context, int type) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            final LoopView loopView1 = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            final ArrayList<String> list = new ArrayList<>();
            tv.setText("请选择请假类型");
            list.clear();
            list.add("上午");
            list.add("下午");
            final int[] s = new int[1];
            loopView1.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            loopView1.setNotLoop();
            loopView1.setItems(list);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        if (end != 0) {
                            if (end == start) {
                                startDay = list.get(s[0]);
                                if (startDay.equals(endDay)) {
                                    startTime.setText(startDate + " " + list.get(s[0]));
                                } else if (startDay.equals("下午") && endDay.equals("上午")) {
                                    showToast("结束时间应晚于开始时间");
                                } else if (startDay.equals("上午") && endDay.equals("下午")) {
                                    startTime.setText(startDate + " " + list.get(s[0]));
                                }
                            } else {
                                if (start > end) {
                                    showToast("结束时间应晚于开始时间");
                                } else {
                                    startDay = list.get(s[0]);
                                    if (startDay.equals(endDay)) {//开始和结束在同一时间段
                                        startTime.setText(startDate + " " + list.get(s[0]));
                                    } else if (startDay.equals("下午") && endDay.equals("上午")) {
                                        startTime.setText(startDate + " " + list.get(s[0]));
                                    } else if (startDay.equals("上午") && endDay.equals("下午")) {
                                        startTime.setText(startDate + " " + list.get(s[0]));
                                    }
                                }

                            }
                            initTime();
                            isApply();
                        } else {
                            startTime.setText(startDate + " " + list.get(s[0]));
                            startDay = list.get(s[0]);
                        }

                    } else {

                        if (start != 0) {
                            if (end == start) {//开始和结束在同一天
                                endDay = list.get(s[0]);
                                if (startDay.equals(endDay)) {
                                    endTime.setText(endDate + " " + list.get(s[0]));
                                } else if (startDay.equals("下午") && endDay.equals("上午")) {
                                    showToast("结束时间应晚于开始时间");
                                } else if (startDay.equals("上午") && endDay.equals("下午")) {
                                    endTime.setText(endDate + " " + list.get(s[0]));
                                }
                            } else if (start > end) {
                                showToast("结束时间应晚于开始时间");
                            } else {
                                endDay = list.get(s[0]);
                                if (startDay.equals(endDay)) {
                                    endTime.setText(endDate + " " + list.get(s[0]));
                                } else if (startDay.equals("下午") && endDay.equals("上午")) {
                                    endTime.setText(endDate + " " + list.get(s[0]));
                                } else if (startDay.equals("上午") && endDay.equals("下午")) {
                                    endTime.setText(endDate + " " + list.get(s[0]));
                                }
                            }
                            initTime();
                            isApply();
                        } else {
                            endTime.setText(endDate + " " + list.get(s[0]));
                            endDay = list.get(s[0]);

                        }
                    }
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 7 is the camera request from take_photo. A grant repeats that branch's file and
            // intent setup but starts the camera directly, without the MPermissionUtils step.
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

            // Code 8 is the gallery request from sel_photo; a grant opens the picker with the same
            // action choice based on platform version.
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

        // Every request code, including ones not handled above, is passed on to super after the
        // local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera branch reads the file at mCurrentPhotoPath without checking resultCode;
            // an upload happens only when compressPixel returns a bitmap.
            case Constants.PHOTO_REQUEST_TAKEPHOTO:    //拍照获取图片
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    // The pixel-compressed bitmap is kept for the grid thumbnail, while a
                    // separately compressed file is Base64-encoded and uploaded.
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:  //选择相册获取图片
                // A gallery result that arrives without data ends handling here, before resultCode
                // is checked.
                if (data == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The content URI is resolved to a file path, because both compression helpers
                    // work from a path.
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
     * Uploads one Base64 image; the path returned by the server becomes the photo's URL in
     * selectImages, and setJson later sends it.
     */
    private void postPhoto(String s, final Bitmap bitmap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("apply_img", s);
        queue.add(new com.pririno.utils.JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("size", bitmap.getByteCount() + "BB");
                if (response.optInt("code") == 200) {
                    String path = response.optJSONObject("data").optString("path");
                    // New photos are inserted at the front and the list is trimmed to five
                    // entries. For example, four photos plus the add tile make five; a fifth
                    // upload makes six, and remove(5) drops the add tile at the end, leaving five
                    // photos and no add tile until one is removed.
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A new adapter is built over the updated list and set on the grid, so the
                    // thumbnails are redrawn from selectImages.
                    imageAdapter = new SelectImageAdapter(selectImages, context);
                    selPhotoApproval.setAdapter(imageAdapter);

                } else {
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常，图片上传失败");
            }
        }, map, false));
    }
}
