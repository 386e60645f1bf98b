/*
 * Collects and submits a field-work application: a date, a start and end time, a reason, up to
 * five uploaded photos, and the approval chain fetched from the server. initView reads the intent
 * extras and the "TABCOUNT" preferences, initData loads the approval flow and builds the date
 * picker, and choosing a date builds the start and end pickers, either bounded by the attendance
 * schedule from getSignIn or limited to the chosen day. Each start or end pick is checked against
 * the other time, the shift window held in workIn and workOut, and the earlier applications in
 * fieldPersonnelData, and those checks leave isApply set. Photos are compressed, uploaded as
 * Base64, and their returned server paths are kept in selectImages. On submit, setJson puts all of
 * this into a FieldPersonnelApply, turns it into JSON with Gson and posts it.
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
import android.util.Log;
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
import android.widget.TextView;

import cn.addapp.pickers.picker.TimePicker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.pririno.R;
import com.pririno.adapter.ResignationApplyAdapter;
import com.pririno.adapter.ResignationApplyFooterAdapter;
import com.pririno.adapter.SelectImageAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ApprovalList;
import com.pririno.bean.AttendanceTime;
import com.pririno.bean.CCPerson;
import com.pririno.bean.FieldPersonnelApply;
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

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The activity overrides BaseActivity's initView, initData, setClick and onClick, and relies on
 * the base class for addView, setTitle, context, queue, dialog, showDialog, showToast and jumpTo.
 */
public class ApplyNewFieldPersonnelActivity extends BaseActivity {
    private TextView fieldDate;
    private TextView fieldStart;
    private TextView fieldEnd;
    private TextView fieldReason;
    private TextView setApproval;
    private ListView approvalList;
    private Button submitApply;
    private View applyFieldPersonnelHeader;
    private View footer;
    private PopupWindow window;
    private ResignationApplyAdapter ad;
    private MyListView approvalListFooter;
    private ResignationApplyFooterAdapter footerAdapter;
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    private ArrayList<String> data = new ArrayList<>();
    private MyGridView selPhotoApproval;
    private SelectImageAdapter imageAdapter;
    /**
     * Backs the photo grid. Type 2 is the add tile, whose url is empty. Type 1 is an uploaded
     * image whose url is the path the server returned. postPhoto caps the list at five entries.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();

    private Gson gs;
    private String json;
    private FieldPersonnelApply apply;
    private NewApprovalInfo approvalInfo;
    /**
     * Both come from the "TABCOUNT" preferences and default to 0. Only when both are positive does
     * a date pick go through getSignIn, and setJson then sends unsmart 0 instead of 1.
     */
    private int attendance, effect;
    private Intent intent;
    /**
     * approval is the approval-flow id. It is used to fetch the flow in getApprovalList and is
     * sent again as approval_id in the submission.
     */
    private String name, companyId, staffId, approval, startTime, endTime;
    /**
     * timeStart and timeEnd hold the chosen start and end in milliseconds, and 0 means not chosen
     * yet. overStarts and overEnds hold the bounds of the earlier application that initSelectTime
     * is comparing.
     */
    private long overStarts, overEnds, timeStart, timeEnd;
    /**
     * Gates submission in onClick. 0 allows setJson, 1 means the chosen times overlap an earlier
     * application (set by initSelectTime), and 2 means the date has no attendance record (set by
     * getSignIn). Only initSelectTime and getSignIn write it, and it starts at 0.
     */
    private int isApply;

    private  AttendanceTime attendanceData;
    /**
     * The shift's start and end in milliseconds for the chosen date. When both are 0 there is no
     * window to enforce, and the pickers check only that start comes before end.
     */
    private long workOut,workIn;
    /**
     * The date picker is built once in SelectFieldDate. The start and end pickers are rebuilt
     * after every date choice, with a range that covers the chosen day or that day and the next.
     */
    private TimePickerView fieldDatePicker;
    private TimePickerView fieldDateStartPicker;
    private TimePickerView fieldDateEndPicker;

    /**
     * Set in getSignIn from the shift times. end_next_day becomes 1 when the shift's end time is
     * not after its start time. The pair selects which day range the start and end pickers get.
     */
    private int start_next_day=0;
    private int end_next_day=0;
    private String start,end,workOutTime,workInTime;
    /**
     * Earlier field-work applications, received as a Serializable extra under "list". isApply()
     * walks this list to find overlaps.
     */
    private  ArrayList<ApprovalList> fieldPersonnelData ;


    private Bitmap bm;
    /**
     * Set by createImageFile before a capture, or resolved from the gallery URI. onActivityResult
     * reads it to compress and upload the image.
     */
    private String mCurrentPhotoPath;//这里是照片路径

    /**
     * Preferences and extras are read before any view is bound. The header is attached now, but
     * the footer is attached only in getApprovalList, and only when the flow has CC people.
     */
    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("外勤申请");

        SharedPreferences userTabCount = getSharedPreferences("TABCOUNT", MODE_PRIVATE);
        attendance = userTabCount.getInt("attendance", 0);
        effect = userTabCount.getInt("effect", 0);

        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        approval = intent.getStringExtra("approval");
        name = intent.getStringExtra("name");
        // Seeds the grid with a single add tile, so it opens with only the add button. Its url is
        // "", so setJson leaves it out of apply_img.
        selectImages.add(new SelectImage(2, "", null));

       fieldPersonnelData= (ArrayList<ApprovalList>) intent.getSerializableExtra("list");


        submitApply = (Button) findViewById(R.id.submit_apply);
        approvalList = (ListView) findViewById(R.id.overtime_list);
        applyFieldPersonnelHeader = View.inflate(context, R.layout.field_personnel_header, null);
        footer = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(footer);
        initHeaderView(applyFieldPersonnelHeader);
        // The header goes on before any adapter is set, because getApprovalList sets the adapter
        // later. Older ListView versions accepted header views only before setAdapter.
        approvalList.addHeaderView(applyFieldPersonnelHeader);


    }


    /**
     * The footer holds a nested MyListView that lists the CC people from the approval flow.
     */
    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

    /**
     * Binds the header fields that onClick, the pickers and setJson read. The reason field is a
     * NotEmojiEditText held through a TextView reference.
     */
    private void initHeaderView(View applyFieldPersonnelHeader) {
        fieldDate = (TextView) applyFieldPersonnelHeader.findViewById(R.id.field_personnel_date);
        fieldStart = (TextView) applyFieldPersonnelHeader.findViewById(R.id.field_personnel_start);
        fieldEnd = (TextView) applyFieldPersonnelHeader.findViewById(R.id.field_personnel_end);
        fieldReason = (NotEmojiEditText) applyFieldPersonnelHeader.findViewById(R.id.field_personnel_reason_edit);
        setApproval = (TextView) applyFieldPersonnelHeader.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) applyFieldPersonnelHeader.findViewById(R.id.sel_image_gv);
        // The adapter shares the selectImages list itself. That is why setClick can edit the list
        // in place and then call notifyDataSetChanged.
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    /**
     * The approval flow is fetched asynchronously, while the date picker is built at once. The
     * start and end pickers are built only after a date is picked, so onClick shows them only once
     * fieldDate holds text.
     */
    @Override
    protected void initData() {
        getApprovalList();
        SelectFieldDate();

    }


    //单个审批
    private void getApprovalList() {
        // Posts approval_id to APPROVALLIST. On code 200 the data object is parsed into
        // approvalInfo, which onClick and setJson need before anything can be submitted.
        HashMap<String, String> map = new HashMap<>();
        map.put("approval_id", approval);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    approvalInfo =new NewApprovalInfo().getNewApprovalInfo(js);
                    // When view_level is positive, the applicant (staffId, name) is put at index 0
                    // of the view list, so the approvers start at index 1. For example, view_level
                    // 2 gives [applicant, approver 1, approver 2], and setLevelSecond reads
                    // indexes 1 and 2.
                    if (js.optInt("view_level") > 0) {
                            NewApprovalInfo.View views = new NewApprovalInfo.View(staffId, name);
                            approvalInfo.getView().add(0, views);
                    }
                    // The set-approval hint is shown only when the flow has no entries. In that
                    // case onClick also shows the popup instead of submitting.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    // The footer is added only when CC people exist. getApprovalList runs once
                    // from initData, so the footer is added at most once.
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        approvalList.addFooterView(footer);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    // The adapter is set after the optional footer, so the list shows the approval
                    // chain, including the applicant row added above.
                    ad = new ResignationApplyAdapter(context, approvalInfo.getView());
                    approvalList.setAdapter(ad);

                } else {
                    // A non-200 reply shows the server's msg and leaves approvalInfo null, so a
                    // submit then reports that the flow has not loaded.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure also leaves approvalInfo null, which blocks submission in the
                // same way.
                showToast("网络异常，审批流程获取失败");
            }
        }, map, false));
    }


    /**
     * The date, start, end and submit views all go to onClick. Grid taps are handled here: type 2
     * opens the photo dialog and type 1 removes that image.
     */
    @Override
    protected void setClick() {
        fieldDate.setOnClickListener(this);
        fieldStart.setOnClickListener(this);
        fieldEnd.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (selectImages.get(i).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(i).getType() == 1) {
                    // Removing an image can leave no add tile, because postPhoto drops the tile
                    // once five images fill the grid. For example, five images and a tap on one
                    // leaves four images, no type 2 is found, and a new add tile is appended at
                    // the end.
                    selectImages.remove(i);
                    boolean noAddTile = true;
                    for (int k = 0; k < selectImages.size(); k++) {
                        if (selectImages.get(k).getType() == 2) {
                            noAddTile = false;
                            break;
                        }
                    }
                    if (noAddTile)
                        selectImages.add(new SelectImage(2, "", null));
                    // The list was edited in place and the adapter still holds it, so notifying it
                    // is enough.
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * One handler serves the header fields, the submit button and the take_photo, sel_photo and
     * cancel buttons that showAddPhoto wires to this activity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_apply: //外勤申请提交
                // The fields are checked in the order date, start, end, reason, and only the first
                // empty one is reported.
                if (StringUtil.isEmpty(fieldDate.getText().toString())) {
                    showToast("请选择外勤日期");
                }else if (StringUtil.isEmpty(fieldStart.getText().toString())) {
                    showToast("请选择开始时间");
                }else if (StringUtil.isEmpty(fieldEnd.getText().toString())) {
                    showToast("请选择结束时间");
                } else if (StringUtil.isEmpty(fieldReason.getText().toString())) {
                    showToast("请填写具体事由");
                } else {
                    // ButtonUtils.isFastDoubleClick, keyed on the submit id, gates everything
                    // below it, so a rapid repeat tap sends nothing.
                    if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                        if (approvalInfo == null) {
                            showToast("审批流程未加载，请稍后重试");
                        } else if (approvalInfo.getView().size() > 0) {
                            if (isApply==0){
                                setJson();
                            }else if (isApply == 1) {
                                showToast("当日已经申请外勤无法重复申请");
                            } else {
                                showToast("该时间没有您的考勤记录，不允许操作");
                            }

                        } else {
                            //没有审批流, 弹框提示
                            showPopUpWindow();
                            // The popup from showPopUpWindow closes by itself after 1500 ms. The
                            // null check covers a window that was never created.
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
            case R.id.take_photo:
                // When the camera check with code 7 returns false, the case ends here.
                // onRequestPermissionsResult handles code 7 and repeats the capture steps when the
                // permission is granted.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                // 添加意图
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The camera is given a FileProvider content URI for a new file, so it writes
                    // the full image there. createImageFile also stores that file's path in
                    // mCurrentPhotoPath for onActivityResult.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //动态申请权限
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
                // The album follows the same pattern with code 8, which onRequestPermissionsResult
                // handles.
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                // Below KitKat the album opens with GET_CONTENT, and from KitKat on with PICK,
                // both on the external images collection.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                break;
            case R.id.field_personnel_date://日期选择
                fieldDatePicker.show();
                break;
            case R.id.field_personnel_start: //外勤开始时间
                // The start and end pickers are built only after a date is chosen, so both cases
                // refuse to open without a date.
                if (StringUtil.isEmpty(fieldDate.getText().toString())) {
                    showToast("请选择外勤日期");
                }else {
                    fieldDateStartPicker.show();
                }
                break;
            case R.id.field_personnel_end://外勤结束时间
                if (StringUtil.isEmpty(fieldDate.getText().toString())) {
                    showToast("请选择外勤日期");
                }else {
                    fieldDateEndPicker.show();
                }
                break;
        }
    }


    /**
     * The file name comes from the local time to the second, so the path is "<external
     * storage>/picupload/JPEG_<yyyyMMdd_HHmmss>_.jpg". Two captures in the same second get the
     * same name.
     */
    private File createImageFile() throws IOException {
        // 创建图片文件名字
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String storageDir = Environment.getExternalStorageDirectory() + "/picupload";
        File dir = new File(storageDir);
        // mkdir creates only the last level, which is enough here because the external storage
        // root already exists.
        if (!dir.exists())
            dir.mkdir();
        File image=new File(storageDir+"/"+imageFileName+".jpg");
        // The path is stored before returning, because the camera result arrives later in
        // onActivityResult without the file reference.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows the bottom photo dialog. The placeholder View is replaced by the view that showDialog
     * returns, and the three buttons are looked up in that view.
     */
    private void showAddPhoto() {
        View view = new View(context);
        view = showDialog(R.layout.dialog_selphoto, view, Gravity.BOTTOM);
        TextView sel_photo = (TextView) view.findViewById(R.id.sel_photo);
        TextView take_photo = (TextView) view.findViewById(R.id.take_photo);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // All three buttons go to onClick, where each case dismisses the base dialog once it
        // proceeds.
        sel_photo.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Builds the FieldPersonnelApply and posts it. onClick calls this only when approvalInfo has a
     * non-empty chain and isApply is 0.
     */
    private void setJson() {
        apply = new FieldPersonnelApply();
        // Uses the same condition as SelectFieldDate: schedule-aware users send unsmart 0 and
        // everyone else sends 1.
        if (attendance > 0 && effect > 0) {
            apply.setUnsmart(0);
        } else {
            apply.setUnsmart(1);
        }
        apply.setStaff_name(name);
        // The field text has the form yyyy-MM-dd HH:mm, as written by getTimeDay. timeConversionM
        // turns it into milliseconds, and the result divided by 1000 is passed to transFormmmMs
        // for the value sent.
        apply.setOutwork_start(TimeTransform.transFormmmMs((TimeTransform.timeConversionM(fieldStart.getText().toString()) / 1000)));
        apply.setOutwork_end(TimeTransform.transFormmmMs((TimeTransform.timeConversionM(fieldEnd.getText().toString()) / 1000)));
        apply.setOutwork_reason(fieldReason.getText().toString());
            // Approvers are filled in cumulatively. Each setLevelN first calls the level below it,
            // and a view_level outside 1 to 5 leaves all approver fields unset.
            apply.setAudit_view_level(approvalInfo.getView_level() + "");
            apply.setApproval_id(approval);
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
        // Only entries with a non-empty url are sent, which leaves out the add tile and keeps the
        // server paths of uploaded images.
        ArrayList<String> img = new ArrayList<>();
        for (int i = 0; i < selectImages.size(); i++) {
            if (!selectImages.get(i).getUrl().equals("")) {
                img.add(selectImages.get(i).getUrl());
            }
        }
        // The date text and the start text both go through TimeTransform.timeConversion. The start
        // flag is "1" when the two results differ and "0" when they match, and the end flag below
        // follows the same rule.
        if (TimeTransform.timeConversion(fieldDate.getText().toString())!=TimeTransform.timeConversion(fieldStart.getText().toString())){
            apply.setOutwork_start_next_day("1");
        }else if (TimeTransform.timeConversion(fieldDate.getText().toString())==TimeTransform.timeConversion(fieldStart.getText().toString())){
            apply.setOutwork_start_next_day("0");
        }
        if (TimeTransform.timeConversion(fieldDate.getText().toString())!=TimeTransform.timeConversion(fieldEnd.getText().toString())){
            apply.setOutwork_end_next_day("1");
        }else if (TimeTransform.timeConversion(fieldDate.getText().toString())==TimeTransform.timeConversion(fieldEnd.getText().toString())){
            apply.setOutwork_end_next_day("0");
        }
        apply.setApply_img(img);
        apply.setCc_person(approvalInfo.getCcPersonses());

        // The whole apply object becomes one JSON string. It is posted as the outwork_info form
        // field next to the plain date.
        gs = new Gson();
        json = gs.toJson(apply);

        applyFieldPersonnel(staffId, companyId, fieldDate.getText().toString(),json);
    }

    /**
     * The indexes are offset by one because getApprovalList put the applicant at index 0. For
     * example, level 5 reads indexes 1 to 5 through the chain of calls.
     */
    private void setLevelFifth() {
        setLevelFourth();
        apply.setAudit_fifth_staff(approvalInfo.getView().get(5).getStaff_id());
        apply.setAudit_fifth_name(approvalInfo.getView().get(5).getStaff_name());
    }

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

    /**
     * Level 2 sets the first approver from index 1 and then the second from index 2.
     */
    private void setLevelSecond() {
        setLevelFirst();
        apply.setAudit_second_staff(approvalInfo.getView().get(2).getStaff_id());
        apply.setAudit_second_name(approvalInfo.getView().get(2).getStaff_name());
    }

    private void setLevelFirst() {
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * Posts staff_id, company_id, outwork_date (the date text as shown) and outwork_info (the Gson
     * JSON) to OUTWORKAPPLYNEW.
     */
    private void applyFieldPersonnel(String Id,String companyId,String data,String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", Id);
        map.put("company_id", companyId);
        map.put("outwork_date",data);
        map.put("outwork_info", json);
        queue.add(new JsonObjectPostRequest(context, Interfaces.OUTWORKAPPLYNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // On code 200 this screen closes and the success screen opens. Any other code
                    // shows the server's msg and keeps the form as filled.
                    finish();
                    jumpTo(SendSuccessActivity.class);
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

    //提示设置审批流
    private void showPopUpWindow() {
        //利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Shows a full-screen notice that no approval flow has been set for field work. onClick
        // also closes it after 1500 ms.
        View view = inflater.inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗外可点击
        window.setBackgroundDrawable(new BitmapDrawable());
        // Setting a background drawable just before this lets the PopupWindow handle outside
        // touches. Older platform versions ignore setOutsideTouchable without a background.
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        signOutPop.setText("管理员尚未预设外勤的审批流，该功能暂不可用!");
        // Any touch on the content also closes the popup. Returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // The popup is placed at the top using the base title layout as the anchor view.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }

    /**
     *外勤日期选择
     */
    private void SelectFieldDate() {

        // Builds the date-only picker preset to today. A picked date is written to fieldDate
        // before any follow-up, so the start and end fields can open.
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted in the China Standard Time (Asia/Shanghai) zone and its parts
        // are copied into a Calendar.
        // set(y, m, d) changes only the date and keeps the current time of day.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String currentTimes = sdf.format(date);

        Calendar calendar = Calendar.getInstance();
        //设置系统时间
        calendar.set(Integer.parseInt(currentTimes.split("-")[0]), Integer.parseInt(currentTimes.split("-")[1])-1, Integer.parseInt(currentTimes.split("-")[2]) );
        fieldDatePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                fieldDate.setText(getTime(date));
                // Schedule-aware users wait for getSignIn to build the start and end pickers from
                // the shift times. Everyone else gets same-day pickers at once, and
                // isApply(String) then rechecks any times already shown.
                if (attendance > 0 && effect > 0) {
                    getSignIn(getTime(date), date);
                } else {
                    selectDayPickers(date);
                    isApply(getTime(date));
                }
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年","月","日","","","")
                .setDate(calendar)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择外勤日期")
                .build();
    }

    /**
     * 外勤开始时间选择
     * @param startYear 起始年
     * @param startMonth 起始月
     * @param startDay 起始日
     * @param endYear 截止年
     * @param endMonth 截止月
     * @param endDay 截止日
     */
    private void SelectFieldStartDate(int startYear,int startMonth,int startDay,int endYear,int endMonth,int endDay) {

        // Month parameters are 1-based and are converted here. The range runs from the start day
        // at 00:00 to the end day at 23:59, which covers one day or two.
        Calendar startDate = Calendar.getInstance();
        startDate.set(startYear, startMonth-1, startDay, 0, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.set(endYear, endMonth-1, endDay, 23, 59);

            // The picked value is written as yyyy-MM-dd HH:mm, and ":00" is added before it is
            // converted to milliseconds. With a shift window, start must lie within workIn to
            // workOut inclusive. For example, with a 09:00 to 18:00 shift, 08:30 is rejected and
            // 09:00 is accepted.
            fieldDateStartPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    if (!StringUtil.isEmpty(fieldDate.getText().toString())) {
                        startTime = getTimeDay(date)+":00";
                        timeStart = TimeTransform.timeConversionMs(startTime);
                        if (workIn != 0 && workOut != 0) {
                            if (workIn <= timeStart && timeStart <= workOut) {
                                // With no end chosen yet, the start is only shown. The overlap
                                // check in isApply() runs only once both times are set and in
                                // order.
                                if (timeEnd == 0) {
                                    fieldStart.setText(getTimeDay(date));
                                } else if (timeStart > timeEnd) {
                                    showToast("开始时间应早于结束时间");
                                    fieldEnd.setText("");
                                } else if (timeStart <= timeEnd) {
                                    fieldStart.setText(getTimeDay(date));
                                    isApply();
                                }
                            } else {
                                showToast("开始时间应该在上下班时间之内");
                                fieldStart.setText("");
                            }
                        } else if (timeEnd == 0) {
                            fieldStart.setText(getTimeDay(date));
                        } else if (timeStart > timeEnd) {
                            showToast("开始时间应早于结束时间");
                            fieldStart.setText("");
                        } else if (timeStart <= timeEnd) {
                            fieldStart.setText(getTimeDay(date));
                            isApply();
                        }
                    } else {
                        // The else branch, taken when no date has been picked yet, shows the value
                        // without any check.
                        fieldStart.setText(getTimeDay(date));
                    }
                }
            })
                    .setDividerType(WheelView.DividerType.FILL)
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .setContentSize(20)
                    .setLabel("年", "月", "日", "时", "分", "")
                    .setRangDate(startDate, endDate)
                    .setTitleBgColor(Color.WHITE)
                    .setLineSpacingMultiplier(1.2f)
                    .isCyclic(true)
                    .setTitleSize(16)
                    .setTitleText("请选择外勤日期")
                    .build();




    }

    /**
     * 外勤结束时间选择
     * @param startYear 起始年
     * @param startMonth 起始月
     * @param startDay 起始日
     * @param endYear 截止年
     * @param endMonth 截止月
     * @param endDay 截止日
     */
    private void SelectFieldEndDate(int startYear,int startMonth,int startDay,int endYear,int endMonth,int endDay) {

        // This uses the same range rules as SelectFieldStartDate, with 1-based months and a range
        // from the start day at 00:00 to the end day at 23:59.
        Calendar startDate = Calendar.getInstance();
        startDate.set(startYear, startMonth-1, startDay, 0, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.set(endYear, endMonth-1, endDay, 23, 59);

            // The end-time picker mirrors the start-time picker. The end must lie within workIn to
            // workOut inclusive when a window exists, and must not be earlier than timeStart. An
            // end equal to the start is accepted and then checked for overlap.
            fieldDateEndPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    if (!StringUtil.isEmpty(fieldDate.getText().toString())) {
                        endTime = getTimeDay(date)+":00";
                        timeEnd = TimeTransform.timeConversionMs(endTime);
                        if (workIn != 0 && workOut != 0) {
                            if (timeEnd >= workIn && timeEnd <= workOut) {
                                if (timeStart == 0) {
                                    fieldEnd.setText(getTimeDay(date));
                                } else if (timeEnd < timeStart) {
                                    showToast("开始时间应早于结束时间");
                                    fieldEnd.setText("");
                                } else if (timeEnd >= timeStart) {
                                    fieldEnd.setText(getTimeDay(date));
                                    isApply();
                                }
                            } else {
                                showToast("结束时间应该在上下班时间之内");
                                fieldEnd.setText("");
                            }
                        } else if (timeStart == 0) {
                            fieldEnd.setText(getTimeDay(date));
                        } else if (timeEnd < timeStart) {
                            showToast("开始时间应早于结束时间");
                            fieldEnd.setText("");
                            // Without a window, a reversed end is cleared and timeEnd is reset, so
                            // a later start pick treats the end as not chosen.
                            timeEnd = 0;
                        } else if (timeEnd >= timeStart) {
                            fieldEnd.setText(getTimeDay(date));
                            isApply();
                        }
                    } else {
                        fieldEnd.setText(getTimeDay(date));
                    }
                }
            })
                    .setDividerType(WheelView.DividerType.FILL)
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .setContentSize(20)
                    .setLabel("年","月","日","","","")
                    .setRangDate(startDate, endDate)
                    .setTitleBgColor(Color.WHITE)
                    .setLineSpacingMultiplier(1.2f)
                    .isCyclic(true)
                    .setTitleSize(16)
                    .setTitleText("请选择外勤日期")
                    .build();

    }

    /**
     * This path has no shift window, so workIn and workOut are cleared first. It serves users
     * outside the schedule path and getSignIn's exception fallback.
     */
    private void isApply(String startDate) {
        workIn = 0;
        workOut = 0;
        // Times already shown are read back into milliseconds, because they may have been picked
        // against an earlier date.
        if (!StringUtil.isEmpty(fieldStart.getText().toString())) {
            startTime = fieldStart.getText().toString() + ":00";
            timeStart = TimeTransform.timeConversionMs(startTime);
        }
        if (!StringUtil.isEmpty(fieldEnd.getText().toString())) {
            endTime = fieldEnd.getText().toString() + ":00";
            timeEnd = TimeTransform.timeConversionMs(endTime);
        }
        // With both window bounds at 0, only the order is checked. A start later than the end
        // clears the start field and timeStart.
        if (timeEnd != 0 || timeStart != 0) {
            if (workIn == 0 && workOut == 0) {
                if (timeEnd != 0) {
                    if (timeStart > timeEnd) {
                        showToast("开始时间应早于结束时间");
                        fieldStart.setText("");
                        timeStart=0;
                    }
                }
            } else {
                if (timeStart >= workIn && timeStart <= workOut) {
                    if (timeEnd != 0) {
                        if (timeStart > timeEnd) {
                            showToast("开始时间应早于结束时间");
                            timeEnd = 0;
                            fieldEnd.setText("");
                        } else if (timeEnd > workOut) {
                            showToast("结束时间应该在上下班时间之内");
                            fieldEnd.setText("");
                            timeEnd = 0;
                        }
                    }
                } else {
                    showToast("开始时间应该在上下班时间之内");
                    fieldStart.setText("");
                    timeStart=0;
                }
            }
        }

    }

    //判断所选时间是否与已有外勤申请重叠（跳过被驳回的申请）
    private void isApply() {
            // Any earlier application with an audit level equal to 2 is skipped. The loop stops at
            // the first overlap, so isApply keeps the value from the last application checked, and
            // an empty list leaves isApply unchanged.
            if (fieldPersonnelData.size() > 0) {
                for (int i = 0; i < fieldPersonnelData.size(); i++) {
                    if (fieldPersonnelData.get(i).getAudit_first() == 2 || fieldPersonnelData.get(i).getAudit_second() == 2 ||
                            fieldPersonnelData.get(i).getAudit_third() == 2 || fieldPersonnelData.get(i).getAudit_fourth() == 2 ||
                            fieldPersonnelData.get(i).getAudit_fifth() == 2)
                        continue;
                    if (initSelectTime(i)){
                        break;
                    }
                }
            }
    }

    /**
     * Builds the bounds of earlier application i from "date start" and "date end", and sets
     * isApply to 0 or 1. It returns true on overlap so that isApply() stops.
     */
    private boolean initSelectTime(int i) {
        boolean isTime;
        String date = fieldPersonnelData.get(i).getOutwork_date();
        String start = fieldPersonnelData.get(i).getOutwork_start();
        String end =fieldPersonnelData.get(i).getOutwork_end();
        overStarts = TimeTransform.timeConversionM(date + " " + start);
        overEnds = TimeTransform.timeConversionM(date + " " + end);
        // Two ranges that only touch do not overlap. For example, with an earlier application from
        // 10:00 to 12:00, a new 12:00 to 14:00 passes because both times are at or after 12:00,
        // while 11:00 to 13:00 fails, sets isApply to 1 and shows a toast.
        if (timeEnd <= overStarts && timeStart <= overStarts || (timeStart >= overEnds && timeEnd >= overEnds)) {
            isApply = 0;
            isTime=false;
        } else {
            isApply = 1;
            isTime=true;
            showToast("该时间段内已有申请");
        }
        return isTime;
    }

    //选择外勤时间
    public void onTimePicker(final int type) {
        // Picks an hour and minute from 00:00 to 23:59. type 1 sets the start and any other value
        // sets the end. The check rules are the same as in the date-time pickers, but the fields
        // show only HH:mm.
        TimePicker picker = new TimePicker(this, 3);
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        picker.setTopLineVisible(false);
        picker.setLineVisible(false);
        picker.setWheelModeEnable(false); // 设置循环模式
        picker.setTitleText("请选择时间");
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                        if (type == 1) {
                            if (!StringUtil.isEmpty(fieldDate.getText().toString())) {
                                // The full timestamp is built from the date field plus the picked
                                // time, so the window and order checks compare values on the
                                // chosen day.
                                startTime = fieldDate.getText().toString() + " " + hour + ":" + minute + ":00";
                                timeStart = TimeTransform.timeConversionMs(startTime);
                                if (workIn != 0 && workOut != 0) {
                                    if (workIn <= timeStart && timeStart <= workOut) {
                                        if (timeEnd == 0) {
                                            fieldStart.setText(hour + ":" + minute);
                                        } else if (timeStart > timeEnd) {
                                            showToast("开始时间应早于结束时间");
                                            fieldEnd.setText("");
                                        } else if (timeStart <= timeEnd) {
                                            fieldStart.setText(hour + ":" + minute);
                                            isApply();
                                        }
                                    } else {
                                        showToast("开始时间应该在上下班时间之内");
                                        fieldStart.setText("");
                                    }
                                } else if (timeEnd == 0) {
                                    fieldStart.setText(hour + ":" + minute);
                                } else if (timeStart > timeEnd) {
                                    showToast("开始时间应早于结束时间");
                                    fieldStart.setText("");
                                } else if (timeStart <= timeEnd) {
                                    fieldStart.setText(hour + ":" + minute);
                                    isApply();
                                }
                            } else {
                                // With no date chosen, the start is kept as HH:mm:00 and shown
                                // without any check.
                                start = hour + ":" + minute + ":00";
                                fieldStart.setText(hour + ":" + minute);
                            }
                        } else {
                            if (!StringUtil.isEmpty(fieldDate.getText().toString())) {
                                // The end mirrors the start: the chosen date plus the picked time,
                                // converted to milliseconds and checked against the window and
                                // timeStart.
                                endTime = fieldDate.getText().toString() + " " + hour + ":" + minute + ":00";
                                timeEnd = TimeTransform.timeConversionMs(endTime);
                                if (workIn != 0 && workOut != 0) {
                                    if (timeEnd >= workIn && timeEnd <= workOut) {
                                        if (timeStart == 0) {
                                            fieldEnd.setText(hour + ":" + minute);
                                        } else if (timeEnd < timeStart) {
                                            showToast("开始时间应早于结束时间");
                                            fieldEnd.setText("");
                                        } else if (timeEnd >= timeStart) {
                                            fieldEnd.setText(hour + ":" + minute);
                                            isApply();
                                        }
                                    } else {
                                        showToast("结束时间应该在上下班时间之内");
                                        fieldEnd.setText("");
                                    }
                                } else if (timeStart == 0) {
                                    fieldEnd.setText(hour + ":" + minute);
                                } else if (timeEnd < timeStart) {
                                    showToast("开始时间应早于结束时间");
                                    fieldStart.setText("");
                                } else if (timeEnd >= timeStart) {
                                    fieldEnd.setText(hour + ":" + minute);
                                    isApply();
                                }
                            } else {
                                fieldEnd.setText(hour + ":" + minute);
                            }
                        }


            }
        });
        picker.show();
    }
    /** 将日期格式化为 yyyy-MM-dd */
    private String getTime(Date time) {
        // Formats in the device's default time zone and locale, unlike SelectFieldDate, which
        // formats today's date in a fixed zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        String times = sdr.format(time);
        return times;
    }
    /** 将日期格式化为 yyyy-MM-dd HH:mm */
    private String getTimeDay(Date time) {
        // Produces the yyyy-MM-dd HH:mm text that the start and end fields hold. Later code adds
        // ":00" to it before converting to milliseconds.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String times = sdr.format(time);
        return times;
    }

    /**
     *
     * @param date 选择日期
     * @param pickedDate 所选日期
     */
    private void getSignIn(final String date,final Date pickedDate) {
        // Posts staff_id, attendance_group (the attendance value as text) and date to
        // GETSIGNOUTTIMENEW. The reply sets the shift window and the picker ranges for pickedDate.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("attendance_group", attendance + "");
        map.put("date", date);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETSIGNOUTTIMENEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    try {
                        // A data object that is present but empty means the day has no attendance
                        // record. A missing data object throws and lands in the catch below.
                        if (jsonObject.optJSONObject("data").length() > 0) {
                            // A workday lifts the block that an earlier rest day set (isApply 2).
                            isApply = 0;
                            attendanceData = new AttendanceTime().getAttendanceTime(jsonObject.optJSONObject("data"));
                            // An empty am or pm time leaves no window, and the pickers then check
                            // only the order of start and end.
                            if (attendanceData.getAm().equals("") || attendanceData.getPm().equals("")) {
                                workIn = 0;
                                workOut = 0;
                            } else {
                                long startss= TimeTransform.timeConversionMs(date + " "+attendanceData.getAm()+":00");
                                long endss= TimeTransform.timeConversionMs(date + " "+attendanceData.getPm()+":00");
                                // The next day is found by adding 1000*3600*24 = 86,400,000 ms to
                                // the date and passing seconds to transFormDay. The product fits
                                // in an int.
                                String dates= TimeTransform.transFormDay((TimeTransform.timeConversion(date)+1000*3600*24)/1000);

                                // A shift whose start is not before its end crosses midnight. For
                                // example, am 22:00 and pm 06:00 put workOut at 06:00 on the next
                                // day and set end_next_day to 1. A shift from 09:00 to 18:00 keeps
                                // both times on the chosen day.
                                if (startss >= endss){
                                    workOutTime = dates + " " + attendanceData.getPm()+":00";
                                    start_next_day=0;
                                    end_next_day=1;
                                }else {
                                    start_next_day=0;
                                    end_next_day=0;
                                    workOutTime = date + " " + attendanceData.getPm()+":00";
                                    attendanceData.setOutwork_end_next_day(0);
                                }
                                // workIn is always on the chosen day. Only workOut can move to the
                                // next day.
                                workInTime = date + " " + attendanceData.getAm()+":00";
                                workIn = TimeTransform.timeConversionMs(workInTime);
                                workOut = TimeTransform.timeConversionMs(workOutTime);
                            }
                            if (end_next_day==1&&start_next_day==1) {
                                Calendar c = Calendar.getInstance();
                                c.setTime(pickedDate);
                                c.add(Calendar.DATE,1);
                                Date tomorrow =c.getTime();
                                selectDayPickers(tomorrow);
                            }else if (start_next_day==1&&end_next_day==0) {//开始时间选择隔天，结束时间选择当天
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(pickedDate);
                                int EndYear = calendar.get(Calendar.YEAR);
                                int EndMonth = calendar.get(Calendar.MONTH)+1;
                                int EndDay = calendar.get(Calendar.DAY_OF_MONTH);

                                Calendar c = Calendar.getInstance();
                                c.setTime(pickedDate);
                                c.add(Calendar.DATE,1);
                                Date tomorrow =c.getTime();
                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.setTime(tomorrow);
                                int StartYear = calendar1.get(Calendar.YEAR);
                                int StartMonth = calendar1.get(Calendar.MONTH)+1;
                                int StartDay = calendar1.get(Calendar.DAY_OF_MONTH);

                                SelectFieldStartDate(StartYear,StartMonth,StartDay,EndYear,EndMonth,EndDay);
                                SelectFieldEndDate(StartYear,StartMonth,StartDay,EndYear,EndMonth,EndDay);
                            }else if(start_next_day==0&&end_next_day==1) {//开始时间选择当天，结束时间选择隔天
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(pickedDate);
                                int EndYear = calendar.get(Calendar.YEAR);
                                int EndMonth = calendar.get(Calendar.MONTH)+1;
                                int EndDay = calendar.get(Calendar.DAY_OF_MONTH);

                                Calendar c = Calendar.getInstance();
                                c.setTime(pickedDate);
                                c.add(Calendar.DATE,1);
                                Date tomorrow =c.getTime();
                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.setTime(tomorrow);
                                int StartYear = calendar1.get(Calendar.YEAR);
                                int StartMonth = calendar1.get(Calendar.MONTH)+1;
                                int StartDay = calendar1.get(Calendar.DAY_OF_MONTH);
                                // EndYear, EndMonth and EndDay hold the picked day, and StartYear,
                                // StartMonth and StartDay hold the following day. Both pickers
                                // therefore range from the picked day at 00:00 to the next day at
                                // 23:59, so an overnight end can be chosen.
                                SelectFieldStartDate(EndYear,EndMonth,EndDay,StartYear,StartMonth,StartDay);
                                SelectFieldEndDate(EndYear,EndMonth,EndDay,StartYear,StartMonth,StartDay);
                            }else {
                                // A shift within one day, or one with no times, gets pickers
                                // limited to the picked day.
                                selectDayPickers(pickedDate);
                            }
                            // Times already shown in the start and end fields, which hold both
                            // date and time, are checked against the new window. Whichever
                            // field fails is cleared, and the overlap check runs only when both
                            // pass.
                            if (!StringUtil.isEmpty(fieldStart.getText().toString())) {
                                startTime = fieldStart.getText().toString() + ":00";
                                timeStart = TimeTransform.timeConversionMs(startTime);
                            }
                            if (!StringUtil.isEmpty(fieldEnd.getText().toString())) {
                                endTime = fieldEnd.getText().toString() + ":00";
                                timeEnd =  TimeTransform.timeConversionMs(endTime);
                            }
                            if (timeEnd != 0 || timeStart != 0) {
                                if (workIn == 0 && workOut == 0) {
                                    if (timeEnd != 0) {
                                        if (timeStart > timeEnd) {
                                            showToast("开始时间应早于结束时间");
                                            fieldStart.setText("");
                                            timeStart=0;
                                        } else {
                                            // The overlap check against earlier applications runs
                                            // only when both times are set, in order, and within
                                            // any window.
                                            isApply();
                                        }
                                    }
                                } else {
                                    if (timeStart >= workIn && timeStart <= workOut) {
                                        if (timeEnd != 0) {
                                            if (timeStart > timeEnd) {
                                                showToast("开始时间应早于结束时间");
                                                timeEnd = 0;
                                                fieldEnd.setText("");
                                            } else if (timeEnd > workOut) {
                                                showToast("结束时间应该在上下班时间之内");
                                                fieldEnd.setText("");
                                                timeEnd = 0;
                                            } else {
                                                isApply();
                                            }
                                        }
                                    } else {
                                        showToast("开始时间应该在上下班时间之内");
                                        fieldStart.setText("");
                                        timeStart=0;
                                    }
                                }
                            }
                        } else {
                            // An empty data object means the day has no attendance record. isApply
                            // 2 then blocks submission, and the date is cleared so that the time
                            // fields ask for a date again.
                            showToast("当前日期无法申请外勤");
                            fieldDate.setText("");
                            isApply = 2;
                        }
                    }catch (Exception e) {
                          // Any exception while reading the response, for example a missing data
                          // object, falls back to same-day pickers and isApply(date), which
                          // checks start against end only.
                          selectDayPickers(pickedDate);
                          isApply(date);
                    }

                } else {
                    // A non-200 reply shows the server's msg but still builds same-day pickers, so
                    // start and end can be chosen.
                    showToast(jsonObject.optString("msg"));
                    selectDayPickers(pickedDate);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure falls back the same way, so the start and end fields stay
                // usable.
                selectDayPickers(pickedDate);
            }
        }, map, false));
    }

    /**
     * Turns the Date into year, 1-based month and day for the two builders, which subtract 1
     * again. Both pickers are limited to that day from 00:00 to 23:59.
     */
    private void selectDayPickers(Date pickedDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pickedDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        SelectFieldStartDate(year,month,day,year,month,day);
        SelectFieldEndDate(year,month,day,year,month,day);
    }

    /**
     * Parses yyyy-MM-dd and adds one calendar day, so Calendar rolls the month and year over, for
     * example 31 January becomes 1 February. Text in any other format throws ParseException.
     */
    private String addOneDay(String expried) throws ParseException
    {
        //设置时间格式
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
      //设置传入的时间格式
       cd.setTime(sdf.parse(expried));
         //增加一天
       cd.add(Calendar.DATE, 1);
       return sdf.format(cd.getTime());
    }

    //运行时权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 7 and 8 match the camera and album checks in onClick. A grant repeats that step, a
        // refusal shows a toast, and only the first result is checked.
        switch (requestCode) {
            case 7:

                // The capture intent is rebuilt here, so createImageFile runs again and
                // mCurrentPhotoPath points at the new file.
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
        // Both cases compress from mCurrentPhotoPath. The bitmap from compressPixel is shown in
        // the grid, and the result of compressImage goes through GetImageStrFromPath to produce
        // the Base64 string that is uploaded.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.PHOTO_REQUEST_TAKEPHOTO:  //相机
                // Permission requests 7 and 8 match the camera and the album. The camera result
                // reads the path stored by createImageFile.
                // If compressPixel returns null, nothing is uploaded.
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    String pic = Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath));
                    postPhoto(pic, bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY: //相册
                // The album result must carry data and RESULT_OK. MiPictureHelper resolves the
                // content URI to a file path, which replaces mCurrentPhotoPath.
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if (bm != null) {
                        String pic = Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath));
                        postPhoto(pic, bm);
                    }
                }
                break;
        }
    }

    /**
     * Posts staff_id, company_id and the Base64 image as apply_img to UPLOADIMG. Only on code 200
     * does the image join selectImages, using the server path from data.path.
     */
    private void postPhoto(String imageData, final Bitmap bitmap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("apply_img", imageData);
        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Logs the bitmap's byte count under the tag "size" before the reply code is
                // checked.
                Log.e("size", bitmap.getByteCount() + "BB");
                if (jsonObject.optInt("code") == 200) {
                    String path = jsonObject.optJSONObject("data").optString("path");
                    // New images go in at the front, so the add tile, once it reaches index 5, is
                    // the one removed. For example, [a, b, c, d, add] plus n gives six entries,
                    // index 5 (the add tile) is dropped, and the grid holds five images with no
                    // add button.
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A new adapter is set over the same list, which redraws the grid with the new
                    // image.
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

}
