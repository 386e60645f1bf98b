/*
 * Collects an advance-payment application (reason, amount, date and up to five images) and posts
 * it with its approval chain to the server. initData fetches the approval flow first; its response
 * fills approvalInfo, puts the applicant at index 0 of the approver list, and shows the approvers
 * in the main list and any cc people in a footer. Photos are taken or picked, compressed, and
 * uploaded as Base64 one at a time; the server paths are kept in selectImages. On submit, the form
 * is checked, approvers are copied into AdvanceApply by level, and Gson serialises it for the
 * final request.
 */
package com.pririno.activity;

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
import com.pririno.bean.AdvanceApply;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 预支申请
 */

public class ApplyNewAdvanceActivity extends BaseActivity {
    /**
     * Header view with the form fields, added above the approver rows of approvalList.
     */
    private View applyAdvanceHeader;

    /**
     * Adapter over approvalInfo.getView(). It is created only after the approval flow response
     * arrives.
     */
    private ResignationApplyAdapter ad;
    private ListView approvalList;
    private TextView setApproval;
    private Button submitApply;
    /**
     * Footer holding the cc list. It is attached to approvalList only when the flow response has
     * at least one cc person.
     */
    private  View applyAdvanceFooter;
    private NotEmojiEditText headerAdvanceReason,headerAdvanceMoney;  //预支事由描述,费用金额
    private TextView headerAdvanceDate;   //预支日期
    private MyListView approvalListFooter;   //抄送人列表

    private ArrayList<String> data = new ArrayList<>();  //审批人列表
    private ArrayList<CCPerson>  Footerdata = new ArrayList<>(); //抄送人列表
    private Intent intent;
    private String approvalId,staff_id,name;
    private AdvanceApply apply;
    private Gson gs;
    private String json,companyId;
    /**
     * Stays null until getApprovalList succeeds. Submit checks for null and falls back to the "no
     * flow" popup.
     */
    private NewApprovalInfo approvalInfo;  //审批人
    private PopupWindow window;
    private MyGridView selPhotoApproval;
    /**
     * Set by createImageFile before the camera starts, or by the gallery result. onActivityResult
     * reads it back to compress and upload the image.
     */
    private String mCurrentPhotoPath;//照片地址
    private SelectImageAdapter imageAdapter;
    /**
     * Grid items: type 1 is an uploaded image with its server path, type 2 is the add tile with an
     * empty url. postPhoto keeps the list at five entries or fewer.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    private TimePickerView selTimeStart;
    /**
     * Last compressed bitmap. It is also passed to postPhoto so the grid can show it after the
     * upload succeeds.
     */
    private Bitmap bm;
    private ResignationApplyFooterAdapter footerAdapter;

    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("预支申请");
        intent = getIntent();
        approvalId = intent.getStringExtra("approval");
        staff_id = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");

        // Starts the grid with only the add tile, so the first tap opens the photo source dialog.
        selectImages.add(new SelectImage(2,"",null));

        approvalList = (ListView) findViewById(R.id.overtime_list);  //申请的主列表
        submitApply = (Button) findViewById(R.id.submit_apply);  //提交申请
        applyAdvanceHeader = View.inflate(context, R.layout.apply_advance_header, null); //申请的headView
        approvalList.addHeaderView(applyAdvanceHeader);
        initHeaderView(applyAdvanceHeader);
        // Inflated now but attached later. addFooterView is called in getApprovalList only if
        // there are cc people.
        applyAdvanceFooter = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(applyAdvanceFooter);
    }

    private void initHeaderView(View header) {
        headerAdvanceReason = (NotEmojiEditText) header.findViewById(R.id.apply_advance_reason);  //预支事由描述
        headerAdvanceDate = (TextView) header.findViewById(R.id.apply_advance_date);   //预支日期
        headerAdvanceMoney = (NotEmojiEditText) header.findViewById(R.id.apply_advance_money); //费用金额
        setApproval = (TextView) header.findViewById(R.id.set_approval); //在后端未设置审批人时显示
        selPhotoApproval = (MyGridView) header.findViewById(R.id.sel_image_gv);  //上传图片
        imageAdapter  = new SelectImageAdapter(selectImages,context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    private void initFooter(View footer){
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer); //抄送人
    }

    @Override
    protected void initData() {
        getApprovalList();
        initDatePicker();
    }

    @Override
    protected void setClick() {
        headerAdvanceDate.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the source dialog. Tapping an uploaded image removes
                // it at once, with no confirmation.
                if(selectImages.get(position).getType() == 2){
                    showAddPhoto();
                }else  if(selectImages.get(position).getType() == 1){
                    selectImages.remove(position);
                    // If the list held five images, postPhoto dropped the add tile. This loop adds
                    // it back when it is missing, so the user can add again after a removal.
                    boolean isShow = true;
                    for(int i=0;i<selectImages.size();i++){
                        if(selectImages.get(i).getType() ==2){
                            isShow = false;
                            break;
                        }
                    }
                    if(isShow){
                        selectImages.add(new SelectImage(2,"",null));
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
            case R.id.submit_apply:    //申请提交
                // Presses on the submit button that come too close together are dropped, which
                // keeps one tap from sending the application twice.
                if(!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                    if (StringUtil.isEmpty(headerAdvanceReason.getText().toString())) {
                        showToast("请填写预支事由描述");
                        return;
                    }
                    if (StringUtil.isEmpty(headerAdvanceMoney.getText().toString())) {
                        showToast("请填写预支金额");
                        return;
                    }
                    if (StringUtil.isEmpty(headerAdvanceDate.getText().toString())) {
                        showToast("请选择预支时间");
                        return;
                    }

                    // The approver list is empty or null if no flow is configured or the flow
                    // request has not come back yet. Either case shows the timed popup instead of
                    // submitting.
                    if(approvalInfo != null && approvalInfo.getView().size()>0) {
                        setJson();
                    }else{
                        setPop(1);
                    }
                }
                break;
            case R.id.apply_advance_date:  //预支日期
                selTimeStart.show();
                break;
            // Dialog button from showAddPhoto. isCameraPermission is called with request code 7.
            // When it returns false, the break leaves the rest to onRequestPermissionsResult case
            // 7.
            case R.id.take_photo:
                if(PermissionUtils.isCameraPermission(ApplyNewAdvanceActivity.this,7)){
                    dialog.dismiss();
                }else{
                    break;
                }
                final Intent  cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If creating the file throws, the intent is still launched, but without
                // EXTRA_OUTPUT, and mCurrentPhotoPath may not point to a written photo.
                try {
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,"com.pririno.FileProvider",createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A second permission request, for storage and camera together. The capture
                // activity starts only from the grant callback.
                MPermissionUtils.requestPermissionsResult(ApplyNewAdvanceActivity.this, 1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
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
            // Same flow as take_photo, using request code 8. Permission results come back through
            // onRequestPermissionsResult case 8.
            case R.id.sel_photo:
                if(PermissionUtils.isCameraPermission(ApplyNewAdvanceActivity.this,8)){
                    dialog.dismiss();
                }else{
                    break;
                }
                Intent intent = new Intent();
                // Releases before KitKat use ACTION_GET_CONTENT; later ones use ACTION_PICK on the
                // external images collection.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Builds the path for a camera photo but does not create the file itself; the camera app
     * writes it. Photos taken within the same second get the same name. Example pattern:
     * picupload/JPEG_yyyyMMdd_HHmmss_.jpg.
     */
    private File createImageFile() throws IOException{
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());//用日期做照片名
        String imageFileName = "JPEG_" + timeStamp + "_";
        String storageDir = Environment.getExternalStorageDirectory()+"/picupload";
        File dir = new File(storageDir);
        if(!dir.exists()){
            // mkdir creates only the last folder, so the external storage root has to exist
            // already.
            dir.mkdir();
        }
        File image = new File(storageDir + "/" + imageFileName + ".jpg");
        mCurrentPhotoPath = image.getAbsolutePath();//获得文件路径
        return image;
    }
    /**
     * Bottom dialog with three buttons that all route to this activity's onClick, by view id.
     */
    private void showAddPhoto(){
        View v = new View(context);
        v = showDialog(R.layout.dialog_selphoto,v, Gravity.BOTTOM);
        TextView sel_photo = (TextView) v.findViewById(R.id.sel_photo);
        TextView take_photo = (TextView) v.findViewById(R.id.take_photo);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        sel_photo.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    /**
     * Shows the "not configured" popup, then closes it after 1500 ms. window may already be closed
     * by a touch before then, so the check only guards against null.
     */
    private void setPop(int type){
        showPopUpWindow(type);
        //设置一个定时器
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window != null) {
                    window.dismiss();
                }
            }
        }, 1500);
    }

    /**
     * Builds the request body from the form fields, the approver chain and the uploaded image
     * paths. It assumes approvalInfo is loaded and its list starts with the applicant.
     */
    private void setJson(){
        apply = new AdvanceApply(); //实例化提交数据的类
        apply.setStaff_name(name);
        apply.setApproval_id(approvalId);
        apply.setAdvance_instruction(headerAdvanceReason.getText().toString());  //描述
        apply.setAdvance_money(headerAdvanceMoney.getText().toString());
        apply.setAdvance_date(headerAdvanceDate.getText().toString());
        apply.setAudit_view_level(""+approvalInfo.getView_level());
        /**
         * 设置审批流
         */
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

        // Only uploaded images go in. The add tile has an empty url and is skipped, so an
        // application with no photos sends an empty list.
        ArrayList<String> img = new ArrayList<>();
        for(int i=0;i<selectImages.size();i++){
            if(!selectImages.get(i).getUrl().equals("")){
                img.add(selectImages.get(i).getUrl());
            }
        }
        apply.setApply_img(img);
        // The cc people from the approval flow are sent unchanged; the user cannot edit them here.
        apply.setCc_person(approvalInfo.getCcPersonses());//抄送人

        gs = new Gson();
        json = gs.toJson(apply);

        submitAdvanceApply(json);
    }

    /**
     * Index 5 is the fifth approver, because getApprovalList puts the applicant at index 0.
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
     * Index 1, not 0. Slot 0 is the applicant added in getApprovalList, so get(1) is the first
     * real approver.
     */
    private void setLevelFirst() {
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * 预支申请提交
     */
    private void submitAdvanceApply(String json){
        // The serialised AdvanceApply goes as one string field, advance_info, next to the company
        // and staff ids.
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id",companyId);
        map.put("staff_id",staff_id);
        map.put("advance_info",json);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYADVANCENEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Code 200 closes this form before opening the success screen, so Back from there
                // does not return to a filled form.
                if(jsonObject.optInt("code") == 200){
                    finish();
                    jumpTo(SendSuccessActivity.class);
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        },map,true));
    }

    /**
     * 时间选择器
     */
    private void initDatePicker() {
        // The user sees only the labelled wheels; the text written back to the field comes from
        // getTimeDay.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar calendar = Calendar.getInstance();
        //时间选择器
        selTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The chosen date goes into the field as yyyy-MM-dd. The submit check reads that
                // field, so it must be filled before submitting.
                headerAdvanceDate.setText(getTimeDay(date));
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年", "月", "日", "", "", "")
                .setDate(calendar)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择")
                .build();
    }
    /**
     * Formats in the device's default time zone, because no zone is set on this formatter.
     */
    private String getTimeDay(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format( date);
    }

    /**
     * 审批流程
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

                    // When view_level > 0, the applicant is added at index 0. Example: view_level
                    // 2 with approvers A and B gives [applicant, A, B], and setLevelSecond reads A
                    // from get(1) and B from get(2).
                    if (js.optInt("view_level") > 0) {      //在审批列表的第一位添加申请者数据
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staff_id, name);
                        approvalInfo.getView().add(0, views);
                    }
                    // The "no approver set" label is shown only when the list is still empty after
                    // the applicant insert.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }

                    if (approvalInfo.getCcPersonses().size()>0) {
                        // The footer is added before setAdapter on the next lines, so it is part
                        // of the list when the adapter is set.
                        approvalList.addFooterView(applyAdvanceFooter);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);

                    }
                    // The list adapter is set only after the data arrives, so the header shows
                    // alone until then.
                    ad = new ResignationApplyAdapter(context, approvalInfo.getView());
                    approvalList.setAdapter(ad);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure approvalInfo stays null, so any later submit shows the "no
                // approval flow" popup.
                showToast("网络异常，审批流程获取失败");
            }
        }, map, false));
    }

    /**
     * type 1 gives the approval-flow message; any other value gives the assist-flow message. Only
     * type 1 is used here.
     */
    private void showPopUpWindow(int type) {
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) contentView.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) contentView.findViewById(R.id.ss);
        // The popup covers the whole window.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with setOutsideTouchable, so touches outside the
        // content can dismiss the window.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        if(type == 1) {
            signOutPop.setText("管理员尚未预设预支的审批流，该功能暂不可用!");
        }else{
            signOutPop.setText("管理员尚未预设预支的协助流，该功能暂不可用!");
        }
        // Any touch on the content closes the popup early. Returning false passes the touch on.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // Anchored at the title bar layout. Since the popup fills the window, only Gravity.TOP
        // matters for where it appears.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }

    /**
     * Continues the camera (7) or gallery (8) flow after the system permission dialog. Here the
     * intents start directly, without the extra MPermissionUtils request used in onClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case  7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dialog.dismiss();
                    Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,"com.pririno.FileProvider",createImageFile()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    startActivityForResult(cIntent,Constants.PHOTO_REQUEST_TAKEPHOTO);
                }else{
                    showToast("拍照权限被拒绝");
                }
                break;
            case 8:
                if (grantResults.length > 0 && grantResults[0] ==PackageManager.PERMISSION_GRANTED){
                    dialog.dismiss();
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                    }
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                    startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                }else{
                    showToast("打开相册权限被拒绝");
                }
                break;
        }
        // The parent class gets every result as well, after the cases above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        switch (requestCode){
            // The capture result code is not checked. When no photo was saved, compressPixel
            // returning null is what stops the upload.
            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if(bm!=null) {
                    // Two passes on the same path: compressPixel gives the preview bitmap, and
                    // compressImage gives the file that is Base64-encoded for upload.
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                if (data != null && resultCode == Activity.RESULT_OK) {

                    uri = data.getData();
                    // Converts the content Uri into a file path, because the compression helpers
                    // take paths.
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);

                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if(bm!=null) {
                        postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                    }
                }
                break;
        }
    }
    /**
     * Uploads one image. The grid changes only after the server returns its stored path, so a
     * failed upload leaves the grid as it was.
     */
    private void postPhoto(String s, final Bitmap bitmap){
        HashMap<String,String> map = new HashMap<>();
        map.put("staff_id",staff_id);
        map.put("company_id",companyId);
        map.put("apply_img",s);

        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("size",bitmap.getByteCount()+"BB");
                if(jsonObject.optInt("code") == 200){
                    String path = jsonObject.optJSONObject("data").optString("path");
                    // The new image goes at index 0, keeping the add tile last.
                    selectImages.add(0,new SelectImage(1,path,bitmap));
                    // Caps the grid at five. Example: four images plus the add tile is five; a new
                    // upload makes six, and removing index 5 drops the add tile, leaving five
                    // images. With three images the list reaches five and nothing is removed.
                    if(selectImages.size()>5){
                        selectImages.remove(5);
                    }
                    // A new adapter is built on the same list instead of calling
                    // notifyDataSetChanged; the click handler keeps using this.imageAdapter.
                    imageAdapter = new SelectImageAdapter(selectImages,context);
                    selPhotoApproval.setAdapter(imageAdapter);
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常，图片上传失败");
            }
        },map,false));
    }

}
