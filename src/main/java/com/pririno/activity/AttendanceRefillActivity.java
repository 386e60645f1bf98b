/*
 * Collects a missed-punch (attendance refill) request and sends it to the server together with the
 * paths of any uploaded images. initView reads the intent extras and builds the list header from
 * them. initData fetches the approval flow, and its response decides whether the approver list and
 * the copy-to footer appear and whether submitting posts data or shows a notice. Images go from
 * the camera or gallery through compression and a base64 upload; the returned server path is
 * stored in selectImages, which postData later turns into a JSON array. approvalInfo, selectImages
 * and mCurrentPhotoPath are shared by these asynchronous callbacks, so submitting does nothing
 * until approvalInfo has loaded.
 */
package com.pririno.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ResignationApplyAdapter;
import com.pririno.adapter.ResignationApplyFooterAdapter;
import com.pririno.adapter.SelectImageAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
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
import com.pririno.view.MyListView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * context, queue, dialog, showToast, showDialog and addView are used here but not declared in this
 * class, so they come from BaseActivity.
 */
public class AttendanceRefillActivity extends BaseActivity {
    private TextView back;
    private ListView attendanceRefillList;
    private View attendanceRefillHeader;
    //补卡日期
    private TextView attendanceRefillDate;
    //补打卡类型
    private TextView attendanceRefillType;
    //补打卡时间
    private TextView attendanceRefillTime;
    //补卡原因
    private NotEmojiEditText attendanceRefillReason;
    //提交按钮
    private Button submitAttendanceRefill;
    //设置审批流程
    private TextView setApproval;
    //选择图片的gridView
    private MyGridView selPhotoApproval;
    /**
     * Created only by showPopUpWindow, so it stays null until then; the delayed runnable in
     * onClick checks for null before dismissing and finishing.
     */
    private PopupWindow window;
    private Intent intent;
    private SelectImageAdapter imageAdapter;
    private String approvalId;
    private String staffId;
    private String companyId;
    //默认的上班时间
    private String shouldTime;
    //默认的打卡规则
    private String attendanceGroup;
    private String staffName;
    /**
     * Falls back to 1 when the extra is missing. 1 shows the 上班 label and any other value shows
     * 下班, and postData sends the number as a string.
     */
    private int refillType;
    private String refillDate;
    /**
     * Holds uploaded images (type 1, server path and bitmap) plus at most one add tile (type 2,
     * empty url, null bitmap). postPhoto caps the list at 5 entries.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    /**
     * Stays null until getApprovalList gets a 200 response; the submit branch returns silently
     * while it is null.
     */
    private NewApprovalInfo approvalInfo;
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    private MyListView approvalListFooter;
    private ResignationApplyFooterAdapter footerAdapter;
    private ArrayList<String> data = new ArrayList<>();
    private ResignationApplyAdapter ad;
    /**
     * Inflated in initView, but getApprovalList attaches it to the list only when there are
     * copy-to persons.
     */
    private View footer;

    @Override
    protected void initView() {
        addView(R.layout.activity_attendance_refill);
        BaseApplication.getInstance().addActivity(this);
        intent = getIntent();
        approvalId = intent.getStringExtra("approvalId");
        staffId = intent.getStringExtra("staffId");
        companyId = intent.getStringExtra("companyId");
        shouldTime = intent.getStringExtra("shouldTime");
        attendanceGroup = intent.getStringExtra("attendanceGroup");
        staffName = intent.getStringExtra("staffName");
        refillType = intent.getIntExtra("refillType",1);
        refillDate = intent.getStringExtra("refillDate");
        // Seeds the grid with the add tile, so one tappable cell shows before any image is
        // uploaded.
        selectImages.add(new SelectImage(2, "", null));
        back = (TextView) findViewById(R.id.back);
        submitAttendanceRefill = (Button) findViewById(R.id.submit_attendance_refill);
        attendanceRefillList = (ListView) findViewById(R.id.attendance_refill_list);

        // The header is attached here, before getApprovalList calls setAdapter; on older platforms
        // ListView rejects addHeaderView after an adapter is set.
        attendanceRefillHeader = View.inflate(context, R.layout.attendance_refill_header, null);
        initHeaderView(attendanceRefillHeader);
        attendanceRefillList.addHeaderView(attendanceRefillHeader);
        // Prefills the punch time with shouldTime. Submitting is refused while this text is empty,
        // so a missing extra blocks submission.
        attendanceRefillTime.setText(shouldTime);
        footer = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(footer);
    }

    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

    private void initHeaderView(View attendanceRefillHeader) {
        attendanceRefillDate = (TextView) attendanceRefillHeader.findViewById(R.id.attendance_refill_date);
        attendanceRefillType = (TextView) attendanceRefillHeader.findViewById(R.id.attendance_refill_type);
        attendanceRefillTime = (TextView) attendanceRefillHeader.findViewById(R.id.attendance_refill_time);
        attendanceRefillReason = (NotEmojiEditText) attendanceRefillHeader.findViewById(R.id.attendance_refill_reason_edit);
        if (refillType==1){
            attendanceRefillType.setText("上班打卡");
        }else{
            attendanceRefillType.setText("下班打卡");
        }
        attendanceRefillDate.setText(refillDate);
        setApproval = (TextView) attendanceRefillHeader.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) attendanceRefillHeader.findViewById(R.id.sel_image_gv);
        // The adapter wraps the same selectImages list, so the in-place removals in setClick
        // appear after notifyDataSetChanged.
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    @Override
    protected void initData() {
        getApprovalList();
    }

    @Override
    protected void setClick() {
        back.setOnClickListener(this);
        submitAttendanceRefill.setOnClickListener(this);
        attendanceRefillTime.setOnClickListener(this);
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the photo chooser, and tapping an uploaded image
                // removes it. After a removal the list is scanned for an add tile and one is
                // appended if none is left. Example: five images and no tile, then one is removed,
                // leaving four images plus a new tile.
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(position).getType() == 1) {
                    selectImages.remove(position);
                    boolean type = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2) {
                            type = false;
                            break;
                        }
                    }
                    if (type) {
                        selectImages.add(new SelectImage(2, "", null));
                    }
                    imageAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Posts approval_id to fetch the approval flow. The response builds approvalInfo and the list
     * adapter, which is the only place the adapter and footer are set.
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
                    approvalInfo = new NewApprovalInfo().getNewApprovalInfo(js);
                    // When view_level is above 0, the applicant (staffId, staffName) is added as
                    // the first entry of the approver list.
                    if (js.optInt("view_level") > 0) {
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staffId, staffName);
                        approvalInfo.getView().add(0, views);
                    }
                    // The hint to set up an approval flow shows only when there are no approvers.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    // The footer is added, with its own adapter, only when the copy-to list is
                    // non-empty.
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        attendanceRefillList.addFooterView(footer);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    ad = new ResignationApplyAdapter(context, approvalInfo.getView());
                    attendanceRefillList.setAdapter(ad);
                } else {
                    // A non-200 code leaves approvalInfo null, which keeps submission blocked.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit_attendance_refill:
                // Submission passes three gates in order: the punch time is non-empty,
                // approvalInfo has loaded, and the tap is not a fast double click.
                if (StringUtil.isEmpty(attendanceRefillTime.getText().toString())){
                    showToast("请选择打卡时间");
                    return;
                }
                if (approvalInfo == null) {
                    return;
                }
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_attendance_refill)) {
                    // With approvers, non-empty urls are collected, which skips the add tile.
                    // Example: [img2, img1, tile] gives ["path2","path1"] as the apply_img JSON.
                    if (approvalInfo.getView().size() > 0) {
                        ArrayList<String> img = new ArrayList<>();
                        for (int i = 0; i < selectImages.size(); i++) {
                            if (!selectImages.get(i).getUrl().equals("")) {
                                img.add(selectImages.get(i).getUrl());
                            }
                        }
                        Gson gson = new Gson();
                        String json = gson.toJson(img);
                        postData(json);
                    } else {
                        // With no approvers, a full-screen notice is shown and the activity closes
                        // after 1500 ms.
                        showPopUpWindow();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (window != null) {
                                    window.dismiss();
                                    finish();
                                }
                            }
                        }, 1500);
                    }
                }
                break;
            case R.id.take_photo:
                // When the check returns false this branch stops; request code 7 is handled again
                // in onRequestPermissionsResult, which then opens the camera.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The FileProvider authority string must match the provider declared for the
                    // app, or getUriForFile throws. createImageFile also sets mCurrentPhotoPath,
                    // which the PHOTO_REQUEST_TAKEPHOTO result reads back.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The camera intent starts only after storage and camera permissions are granted,
                // using the file createImageFile prepared above.
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}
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
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.sel_photo:
                // Request code 8 pairs with the gallery case in onRequestPermissionsResult.
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                // Below KitKat the picker uses ACTION_GET_CONTENT; from KitKat on it uses
                // ACTION_PICK, both limited to external images.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                break;
        }

    }

    /**
     * Set by createImageFile for camera shots and by the gallery result. onActivityResult reads it
     * to compress and upload the image.
     */
    private String mCurrentPhotoPath;


    /**
     * Builds the target path from a second-resolution timestamp under the picupload folder of
     * external storage, giving names like JPEG_yyyyMMdd_HHmmss_.jpg. new File only builds a path,
     * so the camera app writes the file itself. It records the path before returning.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String storageDir = Environment.getExternalStorageDirectory() + "/picupload";
        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File image = new File(storageDir + "/" + imageFileName + ".jpg");

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Holds the last decoded bitmap; postPhoto stores it in the new grid entry.
     */
    private Bitmap bm;

    /**
     * All three dialog options use this activity as listener, so their taps are handled by the
     * take_photo, sel_photo and cancel cases of onClick.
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
     * The notice fills the screen, and any touch on it dismisses it. onTouch returns false, so the
     * event is not consumed.
     */
    private void showPopUpWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        signOutPop.setText("管理员尚未预设补卡的审批流，该功能暂不可用!");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // Anchored to the base title layout at the top with no offset.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }


    /**
     * Sends the refill request. The image paths arrive already serialized in json, and the copy-to
     * persons are serialized here from approvalInfo, so approvalInfo must be non-null, as onClick
     * ensures.
     */
    private void postData(String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("attendance_group",attendanceGroup);
        map.put("staff_name", staffName);
        //refill_type 1 上班打卡，2 下班打卡
        map.put("refill_type", refillType+"");
        //补打卡时间
        map.put("refill_date",refillDate);
        map.put("apply_img", json);
        //真实打卡时间
        map.put("refill_time", attendanceRefillTime.getText().toString().trim());
        map.put("refill_reason", attendanceRefillReason.getText().toString().trim());
        Gson gs = new Gson();
        String s = gs.toJson(approvalInfo.getCcPersonses());
        map.put("cc_person", s);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYREFILLCARDNEW,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Only a 200 code closes the screen; any other code shows the server
                        // message and keeps the form.
                        if (jsonObject.optInt("code") == 200) {
                            showToast("提交成功");
                            finish();
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
            }
        }, map, true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        cIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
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
        // The super call runs after the local handling, for both known and unknown request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                // Decodes a compressed bitmap from the recorded camera path. The upload runs only
                // when that bitmap is non-null.
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                // A gallery pick needs RESULT_OK and data. The content Uri is resolved to a file
                // path, which then goes through the same compression and upload as a camera shot.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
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
     * Uploads the base64 image. On success the server path and the bitmap are inserted at the
     * front. When the size goes over 5, index 5 is dropped. Example: four images plus the tile
     * make 5; a fifth upload makes 6, and the tile at index 5 is removed, leaving five images and
     * no add tile.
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
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A new adapter is set rather than notifying the old one; it wraps the same
                    // list, so both ways show the change.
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
