/*
 * Builds a seal-use request form on top of a list: the header holds reason, date, file name, copy
 * count, seal type and a photo grid, the rows show the approval chain, and an optional footer
 * shows the copied persons. The approval chain is fetched when data loads, and each captured or
 * picked photo is uploaded at once, keeping only the path the server returns. Submit checks the
 * fields, copies the chain's auditors into a SealApply by level, turns it into JSON with Gson and
 * posts it. Submitting needs the chain response first, because approvalInfo stays null until it
 * arrives. selectImages is shared by the grid adapter, the upload callback and the submit step.
 */
package com.pririno.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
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
import com.pririno.bean.CCPerson;
import com.pririno.bean.NewApprovalInfo;
import com.pririno.bean.SealApply;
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

public class ApplyNewSealActivity extends BaseActivity {

    private View ApplySealHeader;
    private ListView approvalList;
    private Button submitApply;
    private Intent intent;
    private String approvalId;
    private String staff_id;
    private String name;
    private String companyId;
    private TextView headerSealType;
    private TextView headerSealDate;
    private NotEmojiEditText headerSealFileName;
    private NotEmojiEditText headerSealFileCount;
    private NotEmojiEditText headerSealReason;
    private MyGridView selPhotoApproval;
    private SelectImageAdapter imageAdapter;
    private TextView setApproval;
    private MyListView approvalListFooter;
    /**
     * Nothing in this class reads or fills this list.
     */
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Nothing in this class reads or fills this list either; the copied persons shown in the
     * footer come from approvalInfo instead.
     */
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    private ResignationApplyAdapter approvalAdapter;
    private ResignationApplyFooterAdapter footerAdapter;
    private View applySealFooter;
    /**
     * Filled only by a successful approval-list response. Index 0 of its view list is the
     * applicant when view_level is above 0, so the auditors start at index 1.
     */
    private NewApprovalInfo approvalInfo;
    /**
     * The popup most recently built by showPopUpWindow; setPop's delayed task dismisses this same
     * instance.
     */
    private PopupWindow window;
    private TimePickerView selTimeStart;
    /**
     * Labels offered by SelPaymentTypeDialog; the chosen label is sent as-is as seal_type.
     */
    private String[] type = {"公章", "合同章", "财务章", "法人章", "发票章", "其他"};
    /**
     * Grid entries: type 2 is the add-photo slot, type 1 is an uploaded image with its server path
     * and bitmap. It holds at most five entries once an upload succeeds.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    /**
     * Set by createImageFile before the camera starts, or from the gallery URI, and read back in
     * onActivityResult to compress and upload the image.
     */
    private String mCurrentPhotoPath;
    private Bitmap bitmap;
    private SealApply apply;
    private Gson gson;
    private String json;

    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("用章申请");
        intent = getIntent();
        approvalId = intent.getStringExtra("approval");
        staff_id = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        // Seed the grid with the add-photo slot so the user has something to tap before any
        // upload.
        selectImages.add(new SelectImage(2, "", null));
        approvalList = (ListView) findViewById(R.id.overtime_list);
        submitApply = (Button) findViewById(R.id.submit_apply);
        ApplySealHeader = View.inflate(context, R.layout.apply_seal_header, null);
        // The form fields live in a list header, so they scroll together with the approval rows
        // added later.
        approvalList.addHeaderView(ApplySealHeader);
        initHeaderView(ApplySealHeader);
        applySealFooter = View.inflate(context, R.layout.aproval_footer, null);
        // The footer is only inflated here; getApprovalList attaches it, and only when there are
        // copied persons.
        initFooter(applySealFooter);
    }

    private void initHeaderView(View header) {
        headerSealReason = header.findViewById(R.id.apply_seal_reason);
        headerSealType = header.findViewById(R.id.apply_seal_type);
        headerSealDate = header.findViewById(R.id.apply_seal_date);
        headerSealFileName = header.findViewById(R.id.apply_seal_file_name);
        headerSealFileCount = header.findViewById(R.id.apply_seal_file_count);
        setApproval = (TextView) header.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) header.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }


    @Override
    protected void initData() {
        // Starts the async chain request. Until its response arrives, approvalInfo is null and
        // submit is refused.
        getApprovalList();
        initDatePicker();

    }

    @Override
    protected void setClick() {
        headerSealType.setOnClickListener(this);
        headerSealDate.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add slot opens the source chooser. Tapping an uploaded image removes
                // it from the list.
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(position).getType() == 1) {
                    selectImages.remove(position);
                    // re-add the "add photo" placeholder if none is left
                    boolean flag = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2) {
                            flag = false;
                            break;
                        }
                    }
                    // Once five images filled the list, the slot was dropped, so removing one
                    // brings the slot back at the end. Example: five images, remove one, leaving
                    // four images plus the slot.
                    if (flag) {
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
                // Rapid repeat taps on submit are dropped, so the same request is not posted
                // twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                    // Fields are checked in this order, and the first empty one stops submission
                    // with its own prompt, so the user fixes one field at a time.
                    if (StringUtil.isEmpty(headerSealReason.getText().toString())) {
                        showToast("请输入用印事由");
                        return;
                    }
                    if (StringUtil.isEmpty(headerSealDate.getText().toString())) {
                        showToast("请选择用印日期");
                        return;
                    }
                    if (StringUtil.isEmpty(headerSealFileName.getText().toString())) {
                        showToast("请输入文件名称");
                        return;
                    }
                    if (StringUtil.isEmpty(headerSealFileCount.getText().toString())) {
                        showToast("请输入文件份数");
                        return;
                    }
                    if (StringUtil.isEmpty(headerSealType.getText().toString())) {
                        showToast("请选择用印类型");
                        return;
                    }
                    if (approvalInfo == null) {
                        showToast("审批流程获取失败，请稍后重试");
                        return;
                    }
                    // An empty view list means no approval flow is configured, so a notice is
                    // shown for a moment instead of posting.
                    if (approvalInfo.getView().size() > 0) {
                        setJson();
                    } else {
                        setPop(1);
                    }
                }
                break;
            case R.id.take_photo:
                // If the check returns false, the case stops here and onRequestPermissionsResult
                // with code 7 starts the camera once permission is granted.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The output URI points at a new file under picupload, handed over through the
                    // FileProvider authority, so the camera writes the full image where
                    // onActivityResult will read it. If file creation throws, the intent carries
                    // no output and the error is only printed.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                // A second permission pass covering storage and camera. The capture only starts
                // from the granted callback.
                MPermissionUtils.requestPermissionsResult(this, 1, permission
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
            case R.id.apply_seal_date:
                selTimeStart.show();
                break;
            case R.id.apply_seal_type:
                SelPaymentTypeDialog dialog1 = new SelPaymentTypeDialog(context);
                dialog1.show();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.sel_photo:
                // Same deferral as the camera: a false result hands the gallery launch to the
                // permission callback with code 8.
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                // GET_CONTENT is used below API 19 and PICK from API 19 on, both limited to images
                // in external media.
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

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String storageDir = Environment.getExternalStorageDirectory() + "/picupload";
        File dir = new File(storageDir);
        // Only the last folder level is created, so this relies on the external storage root
        // already existing.
        if (!dir.exists())
            dir.mkdir();

        File image = new File(storageDir + "/" + imageFileName + ".jpg");
        // Saved before returning, because the camera result carries no path and onActivityResult
        // reads this field.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void showAddPhoto() {
        View view = new View(context);
        // The three actions route back to onClick through their ids: sel_photo, take_photo and
        // cancel.
        view = showDialog(R.layout.dialog_selphoto, view, Gravity.BOTTOM);
        TextView sel_photo = view.findViewById(R.id.sel_photo);
        TextView take_photo = view.findViewById(R.id.take_photo);
        TextView cancel = view.findViewById(R.id.cancel);
        sel_photo.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void setPop(final int type) {
        showPopUpWindow(type);
        // The notice closes by itself after 1500 ms. A touch closes it sooner, in which case this
        // later dismiss acts on a popup that is no longer showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window != null) {
                    window.dismiss();
                }
            }
        }, 1500);
    }

    private void setJson() {
        apply = new SealApply();
        apply.setStaff_name(name);
        apply.setApproval_id(approvalId);
        apply.setSeal_reason(headerSealReason.getText().toString());
        apply.setSeal_date(headerSealDate.getText().toString());
        apply.setSeal_doc_name(headerSealFileName.getText().toString());
        apply.setSeal_doc_count(headerSealFileCount.getText().toString());
        apply.setSeal_type(headerSealType.getText().toString());
        // The level is sent as a string, and it also decides how many auditor slots the switch
        // below fills.
        apply.setAudit_view_level(approvalInfo.getView_level() + "");
        // Each level method calls the one below it first, so level N fills auditors 1..N from view
        // indices 1..N. Example: level 3 runs First, Second, then Third, reading indices 1, 2 and
        // 3. A level outside 1..5 fills no auditor.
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
        // Only uploaded images are sent; the add slot, built with an empty url, is skipped.
        for (int i = 0; i < selectImages.size(); i++) {
            if (!selectImages.get(i).getUrl().equals("")) {
                img.add(selectImages.get(i).getUrl());
            }
        }
        apply.setApply_img(img);
        // The copied persons come straight from the chain response, not from the footer adapter.
        apply.setCc_person(approvalInfo.getCcPersonses());
        gson = new Gson();
        json = gson.toJson(apply);
        submitSealApply(json);
    }

    private void setLevelFifth() {
        setLevelFourth();
        // Index 5 is the fifth auditor, because index 0 holds the applicant inserted by
        // getApprovalList.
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

    private void setLevelFirst() {
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * Bottom-anchored wheel dialog for picking a seal type. It writes the choice into
     * headerSealType only when confirmed.
     */
    class SelPaymentTypeDialog extends Dialog {

        public SelPaymentTypeDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = findViewById(R.id.tv);
            final ArrayList<String> list = new ArrayList<>();
            tv.setText("请选择印章类型");
            list.clear();
            for (int i = 0; i < type.length; i++) {
                list.add(type[i]);
            }
            // The wheel stops at the first and last labels instead of wrapping around.
            loopView.setNotLoop();
            // A one-element array, because the anonymous listener can only change a final holder.
            // It starts at 0, so confirming without scrolling picks the first label.
            final int[] selectedIndex = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectedIndex[0] = index;
                }
            });
            loopView.setItems(list);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerSealType.setText(list.get(selectedIndex[0]));
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves any earlier choice in headerSealType unchanged.
                    dismiss();
                }
            });
        }

    }

    private void submitSealApply(String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staff_id);
        // The whole SealApply JSON goes as one form field next to the company and staff ids.
        map.put("seal_info", json);
        queue.add(new JsonObjectPostRequest(context
                , Interfaces.APPLYSEALNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Code 200 closes the form before opening the success screen, so going back from
                // that screen does not return to a form that was already sent.
                if (jsonObject.optInt("code") == 200) {
                    finish();
                    jumpTo(SendSuccessActivity.class);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            // A network error shows nothing and keeps the form open, so the user can tap submit
            // again.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, true));

    }

    private void initDatePicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("CST"));
        final Calendar calendar = Calendar.getInstance();
        // The wheel starts at today's date. Its wheels wrap because isCyclic is true, and the
        // chosen date is written through getTimeDay.
        selTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                headerSealDate.setText(getTimeDay(date));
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


    private String getTimeDay(Date date) {
        // Uses the device's default time zone and pads month and day to two digits, giving the
        // year-month-day string that is submitted as seal_date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void getApprovalList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("approval_id", approvalId);
        queue.add(new JsonObjectPostRequest(context
                , Interfaces.APPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    approvalInfo = new NewApprovalInfo().getNewApprovalInfo(js);
                    // Puts the applicant at index 0 as the chain's first row. That is why auditor
                    // lookups in the setLevel methods start at index 1.
                    if (js.optInt("view_level") > 0) {
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staff_id, name);
                        approvalInfo.getView().add(0, views);
                    }
                    if (approvalInfo.getView().size() > 0) {
                        // The set-approval hint shows only when the chain is empty.
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        // The footer is added before setAdapter, which older platform versions
                        // require for header and footer views.
                        approvalList.addFooterView(applySealFooter);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    approvalAdapter = new ResignationApplyAdapter(context, approvalInfo.getView());
                    approvalList.setAdapter(approvalAdapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("审批流程获取失败，请稍后重试");
            }
        }, map, false));


    }

    private void showPopUpWindow(int type) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView statusImage = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup needs a background for outside touches to close it on older platform versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        statusImage.setBackgroundResource(R.drawable.fail_attendance);
        if (type == 1) {
            signOutPop.setText("管理员尚未预设用印的审批流，该功能暂不可用!");
        }else{
            signOutPop.setText("管理员尚未预设用印的协助流，该功能暂不可用!");
        }
        // Any touch on the full-screen content closes the notice. Returning false lets the event
        // keep going.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });

        // Anchored to the base title view at the top; since the popup fills the parent, the exact
        // offset hardly matters.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7:
                // Code 7 repeats the camera launch that onClick deferred, including creating a
                // fresh target file.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
                // Code 8 repeats the gallery launch that onClick deferred.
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
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                // The camera result code is not checked. A cancelled capture is caught only if
                // compressPixel yields null for the empty target file.
                bitmap = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bitmap != null) {
                    // The grid gets the pixel-compressed bitmap, while the server gets a Base64
                    // string read from the file that compressImage produces.
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bitmap);
                }
                break;

            case Constants.PHOTO_REQUEST_GALLERY:
                // A cancelled pick or missing data is ignored.
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    /**图片路径*/
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    bitmap = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if (bitmap != null) {
                        postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bitmap);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void postPhoto(final String imageData, final Bitmap bitmap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", companyId);
        map.put("apply_img", imageData);
        queue.add(new JsonObjectPostRequest(context
                , Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Logs the bitmap's size in bytes for each upload response, whether it succeeded
                // or not.
                Log.e("size", bitmap.getByteCount() + "BB");
                if (jsonObject.optInt("code") == 200) {
                    String path = jsonObject.optJSONObject("data").optString("path");
                    // New images go to the front. Example: with four images plus the slot, a fifth
                    // makes six entries, and removing index 5 drops the slot, so the grid shows
                    // five images and no add button.
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    if (selectImages.size() > 5)
                        selectImages.remove(5);
                    // The adapter is rebuilt and set again instead of being notified, which also
                    // replaces the one created in initHeaderView.
                    imageAdapter = new SelectImageAdapter(selectImages, context);
                    selPhotoApproval.setAdapter(imageAdapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed upload leaves selectImages unchanged, so the photo is not submitted and
                // must be picked again.
                showToast("网络异常，图片上传失败");
            }
        }, map, false));
    }
}
