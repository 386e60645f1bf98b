/*
 * Runs a form for applying to recruit staff. The form gathers the headcount, duty description,
 * requirements, arrival date and up to five photos. On start it fetches the approval chain for the
 * id passed in the intent and lists the approvers, with any cc persons in a footer. Each photo is
 * uploaded as soon as it is picked or taken, and the server path it gets back is kept in
 * selectImages. On submit the form is checked, the chain is copied into a RecruitApply, and that
 * is sent as JSON together with the arrival date.
 */
package com.pririno.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.pririno.R;
import com.pririno.adapter.ResignationApplyAdapter;
import com.pririno.adapter.ResignationApplyFooterAdapter;
import com.pririno.adapter.SelectImageAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.CCPerson;
import com.pririno.bean.NewApprovalInfo;
import com.pririno.bean.RecruitApply;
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
import com.pririno.view.MyListView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * des:申请招聘
 */
public class ApplyNewRecruitActivity extends BaseActivity {

    private ListView approvalList;
    private View applyRecruitFooter;
    /**
     * Null until the approval-list request succeeds; submit checks for null so it never reads a
     * chain that has not arrived yet.
     */
    private NewApprovalInfo approvalInfo;
    private View applyRecruitHeader;
    private String companyId;
    // 申请时选择的审批流id
    private String approvalId;
    // 此申请人id
    private String staff_id;
    // 此申请人姓名
    private String name;
    private Intent intent;
    private ResignationApplyAdapter ad;
    private ResignationApplyFooterAdapter footerAdapter;
    private PopupWindow window;
    /**
     * Photo grid model: type 2 is the add-photo tile and type 1 is an uploaded image whose url is
     * its server path. The list starts with one add tile and never holds more than five entries.
     */
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    private MyListView approvalListFooter;
    private TextView setApproval;
    private Button submitApply;
    private Gson gs;
    private String json;
    private TextView HeaderRecruitDate;
    private NotEmojiEditText headerRecruitReason, headerRecruitRequirement, headerRecruitCount;
    private MyGridView selPhotoApproval;
    private SelectImageAdapter imageAdapter;
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    /**
     * Set by createImageFile for camera shots, or from the picked Uri for gallery picks, and read
     * back in onActivityResult to compress and upload that file.
     */
    private String mCurrentPhotoPath;
    private Bitmap bm;
    private TimePickerView selTimeStart;
    private RecruitApply apply;

    /**
     * Reads the ids and applicant name from the launching intent and builds the list header, which
     * holds the form fields. The footer is only inflated here; getApprovalList attaches it later,
     * and only when there are cc persons.
     */
    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("招聘");
        intent = getIntent();
        approvalId = intent.getStringExtra("approval");
        staff_id = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        // Seeds the grid with the add-photo tile, so an empty form still shows a way to add
        // images.
        selectImages.add(new SelectImage(2, "", null));
        approvalList = (ListView) findViewById(R.id.overtime_list);
        submitApply = (Button) findViewById(R.id.submit_apply);
        applyRecruitHeader = View.inflate(context, R.layout.apply_recruit_header, null);
        approvalList.addHeaderView(applyRecruitHeader);
        initHeaderView(applyRecruitHeader);
        applyRecruitFooter = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(applyRecruitFooter);
    }

    //头
    private void initHeaderView(View applyRecruitHeader) {
        HeaderRecruitDate = (TextView) applyRecruitHeader.findViewById(R.id.apply_recruit_date);
        headerRecruitReason = (NotEmojiEditText) applyRecruitHeader.findViewById(R.id.apply_recruit_reason);
        headerRecruitRequirement = (NotEmojiEditText) applyRecruitHeader.findViewById(R.id.apply_recruit_requirement);
        headerRecruitCount = (NotEmojiEditText) applyRecruitHeader.findViewById(R.id.apply_recruit_count);
        setApproval = (TextView) applyRecruitHeader.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) applyRecruitHeader.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    //脚
    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

    @Override
    protected void initData() {
        getApprovalList();
        initDatePicker();
    }

    @Override
    protected void setClick() {
        HeaderRecruitDate.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        // Tapping the add tile opens the photo dialog, and tapping an uploaded image deletes it.
        // After a deletion the add tile is put back at the end if none is left, which happens when
        // five photos had pushed it out.
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(position).getType() == 1) {
                    selectImages.remove(position);
                    boolean sign = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2) {
                            sign = false;
                            break;
                        }
                    }
                    if (sign) {
                        selectImages.add(new SelectImage(2, "", null));
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles submit, the arrival-date field and the three buttons of the photo dialog that
     * showAddPhoto wires to this listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_apply:  //提交申请
                // Debounces submit so that a double tap does not send two applications.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                    // Validation runs in the order the user sees the fields, and the first empty
                    // one stops the submit with its own toast.
                    if (StringUtil.isEmpty(headerRecruitCount.getText().toString())) {
                        showToast("请填写需求人数");
                        break;
                    }
                    if (StringUtil.isEmpty(headerRecruitReason.getText().toString())) {
                        showToast("请填写需求描述");
                        break;
                    }
                    if (StringUtil.isEmpty(headerRecruitRequirement.getText().toString())) {
                        showToast("请填写招聘要求");
                        break;
                    }
                    if (StringUtil.isEmpty(HeaderRecruitDate.getText().toString())) {
                        showToast("请选择到岗日期");
                        break;
                    }
                    if (approvalInfo == null) {
                        showToast("审批流获取失败，请稍后重试");
                        break;
                    }
                    // A non-empty chain means the administrator has set up an approval flow. An
                    // empty one shows a timed notice instead, because there is no one to send the
                    // application to.
                    if (approvalInfo.getView().size() > 0) {
                        setJson();
                    } else {
                        setPop();
                    }
                }
                break;
            case R.id.take_photo:  //拍照
                // Request code 7 ties this check to onRequestPermissionsResult, which launches the
                // camera itself once the user grants permission. Here the dialog is only closed
                // when permission is already held.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent cIntent;
                cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // createImageFile also records mCurrentPhotoPath, which onActivityResult reads
                    // once the camera returns. If the file cannot be made the intent carries no
                    // output Uri.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A second check, with request code 1, covers storage and camera. The capture only
                // starts from the granted callback.
                MPermissionUtils.requestPermissionsResult(this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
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
            case R.id.apply_recruit_date:  //到岗日期
                selTimeStart.show();
                break;
            case R.id.cancel:     // 取消
                dialog.dismiss();
                break;
            case R.id.sel_photo:    //选择照片
                // Request code 8 sends a later grant to onRequestPermissionsResult, which opens
                // the picker there.
                if (!PermissionUtils.isCameraPermission(this, 8)) {
                    break;
                }
                dialog.dismiss();
                Intent intent = new Intent();
                // Before KitKat the generic GET_CONTENT chooser is used, and from KitKat on a
                // direct PICK from the media store.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the "no approval flow" popup and closes it after 1500 ms. The null check covers the
     * window not having been created.
     */
    private void setPop() {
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

    /**
     * Builds a file under /picupload on external storage, named from a timestamp to the second,
     * for example JPEG_20240101_120000_.jpg. It only records the path and does not create the
     * file.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String storageDir = Environment.getExternalStorageDirectory() + "/picupload";
        File dir = new File(storageDir);
        if (!dir.exists()) dir.mkdir();
        File image = new File(storageDir + "/" + imageFileName + ".jpg");
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows the bottom photo dialog. Its buttons route to onClick by id: sel_photo, take_photo and
     * cancel.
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
     * Copies the form into a RecruitApply and fills approvers up to view_level. Uploaded image
     * paths and the cc persons go in as well, then the whole object is serialized with Gson and
     * posted.
     */
    private void setJson() {
        apply = new RecruitApply();
        apply.setStaff_name(name);
        apply.setApproval_id(approvalId);
        apply.setRecruit_requirement(headerRecruitRequirement.getText().toString());
        apply.setRecruit_number(headerRecruitCount.getText().toString());
        apply.setRecruit_duty(headerRecruitReason.getText().toString());
        apply.setAudit_view_level(approvalInfo.getView_level() + "");
        // Each level method calls the one below it first, so for example view_level 3 runs
        // setLevelThird, then setLevelSecond, then setLevelFirst, and fills the first, second and
        // third auditors from view entries 1 to 3. Levels outside 1 to 5 set no auditors.
        switch (approvalInfo.getView_level()) {
            case 1:
                setLevelFirst(); //一级审核人
                break;
            case 2:
                setLevelSecond(); //二级审核人
                break;
            case 3:
                setLevelThird(); //三级审核人
                break;
            case 4:
                setLevelFourth(); //四级审核人
                break;
            case 5:
                setLevelFifth(); //五级审核人
                break;
            default:
                break;
        }
        ArrayList<String> img = new ArrayList<>();
        // Only uploaded images are sent. The add tile is skipped because its url is the same value
        // it was created with.
        for (int i = 0; i < selectImages.size(); i++) {
            if (!selectImages.get(i).getUrl().equals("")) {
                img.add(selectImages.get(i).getUrl());
            }
        }
        apply.setApply_img(img);
        apply.setCc_person(approvalInfo.getCcPersonses());
        gs = new Gson();
        json = gs.toJson(apply);
        submitRecruitApply(json);
    }

    /**
     * Index 5 is used for the fifth auditor because getApprovalList puts the applicant at index 0,
     * so the chain needs at least six view entries here.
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

    private void setLevelSecond() {
        setLevelFirst();
        apply.setAudit_second_staff(approvalInfo.getView().get(2).getStaff_id());
        apply.setAudit_second_name(approvalInfo.getView().get(2).getStaff_name());
    }

    /**
     * Starts at index 1, skipping the applicant entry that getApprovalList inserts at index 0.
     */
    private void setLevelFirst() {
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * The arrival date goes as its own form field beside the JSON payload, not inside it. On code
     * 200 this screen closes before the success screen opens; any other code shows the server's
     * msg.
     */
    private void submitRecruitApply(String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staff_id);
        map.put("recruit_info", json);
        map.put("recruit_induction_time", HeaderRecruitDate.getText().toString());
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYRECRUITNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    finish();
                    jumpTo(SendSuccessActivity.class);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络错误，提交失败，请重试");
            }
        }, map, true));
    }

    /**
     * The picker is built once and shown on each tap of the date field. Its callback writes the
     * chosen day as yyyy-MM-dd into the field that submit checks and sends.
     */
    private void initDatePicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar calendar = Calendar.getInstance();
        //选择器对象
        selTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                HeaderRecruitDate.setText(getTimeDay(date));

            }
        }).setDividerType(WheelView.DividerType.FILL) //设置分割线的类型
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年", "月", "日", "", "", "")
                .setDate(calendar)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)//设置两横线间的距离
                .isCyclic(true)
                .setTitleSize(16)//标题文字大小
                .setTitleText("请选择时间")//标题文字
                .build();
    }

    /**
     * Formats in the device's default time zone, giving for example 2024-03-05 for a date picked
     * as March 5.
     */
    private String getTimeDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Loads the chain for approvalId and fills the list. It sets approvalInfo, which submit
     * depends on, and nothing can be submitted until this succeeds.
     */
    private void getApprovalList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("approval_id", approvalId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    approvalInfo = new NewApprovalInfo().getNewApprovalInfo(js);
                    // When the chain has levels, the applicant is put in front as entry 0, so the
                    // list shows the applicant first and the auditor indexes used in setJson start
                    // at 1.
                    if (js.optInt("view_level") > 0) {
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staff_id, name);
                        approvalInfo.getView().add(0, views);
                    }
                    if (approvalInfo.getView().size() > 0) {
                        // The set_approval hint is only shown when the chain is empty.
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        // The footer is added before setAdapter, and only once per successful
                        // load, so the cc list appears only when there are cc persons.
                        approvalList.addFooterView(applyRecruitFooter);
                        footerAdapter = new ResignationApplyFooterAdapter(context,
                                approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    ad = new ResignationApplyAdapter(context, approvalInfo.getView());
                    approvalList.setAdapter(ad);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("审批流获取失败，请检查网络");
            }
        }, map, false));
    }

    /**
     * Fills the full-screen popup with the failure icon and the "no approval flow set" message and
     * anchors it to the title bar. Any touch on its content closes it early.
     */
    private void showPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        signOutPop.setText("管理员尚未预设招聘的审批流，该功能暂不可用!");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                // Returning false leaves the touch unconsumed after dismissing.
                return false;
            }
        });
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP,
                0, 0);
    }

    /**
     * Finishes the flows that onClick started with request codes 7 (camera) and 8 (gallery). This
     * repeats the launch code, because the dialog button tap that asked for permission ended
     * before the user answered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7:
                // grantResults can be empty if the request was interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    Intent cIntent;
                    cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    startActivityForResult(cIntent, Constants.PHOTO_REQUEST_TAKEPHOTO); // 调用照相机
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
                    startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);//选择图片
                } else {
                    showToast("打开相册权限被拒绝");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Both branches compress the chosen file twice: compressPixel gives the preview bitmap, and
     * compressImage gives the file whose Base64 text is uploaded. A null bitmap stops the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera branch reads mCurrentPhotoPath from createImageFile and does not look at
            // resultCode or data.
            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = data.getData();
                        // The content Uri from the picker is turned into a file path so it can go
                        // through the same compression as camera shots.
                        mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                        bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                        if (bm != null) {
                            postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one image as Base64 text. On success the image is inserted at the front of the grid
     * with the server path as its url and the local bitmap as its thumbnail.
     */
    private void postPhoto(String s, final Bitmap bitmap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", companyId);
        map.put("apply_img", s);
        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("size", bitmap.getByteCount() + "BB");
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    String path = js.optString("path");
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    // Keeps the grid at five entries by dropping index 5. For example, four photos
                    // plus the add tile makes five, and a new photo makes six, so index 5, the add
                    // tile, is dropped and five photos remain.
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A new adapter is built and set, rather than notifyDataSetChanged being
                    // called, so the grid redraws from the updated list.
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
