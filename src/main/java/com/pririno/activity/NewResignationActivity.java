/*
 * Collects a resignation request: the applicant's name and number from the launching intent, a
 * reason picked on a two-item wheel (with free text for the second item), a leave date later than
 * now, and up to five uploaded images. On start it builds the date picker and sends two requests:
 * one fetches the approval chain, which fills the list adapter and the carbon-copy footer, and one
 * fetches an html template. Each captured or picked photo is compressed, base64-encoded and
 * uploaded, and only the path the server returns is kept. Submit validates the form, serializes a
 * ResignationInfo with Gson in setJson and passes it with the template to ResignationSignActivity,
 * or, when the chain is empty, shows a notice and closes.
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
import com.pririno.base.BaseApplication;
import com.pririno.bean.CCPerson;
import com.pririno.bean.NewApprovalInfo;
import com.pririno.bean.ResignationInfo;
import com.pririno.bean.SelectImage;
import com.pririno.utils.Bitmap2StrByBase64;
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

/**
 * Relies on members inherited through BaseActivity (context, queue, dialog, showDialog, showToast,
 * addView); initView, initData and setClick are its override hooks, and the network callbacks
 * share this class's fields with the click handlers.
 */
public class NewResignationActivity extends BaseActivity {

    private TextView resignationName;
    private TextView resignationNumber;
    private TextView resignationReason;
    private NotEmojiEditText resignationReasonEdit;
    private TextView line;
    private TextView resignationTime;
    private TimePickerView resignationTimes;
    private ListView resignationList;
    private Button submitResignation;
    private View listHeader;
    private TextView setApproval;
    private Intent intent;
    private ResignationApplyAdapter ad;
    private View footer;
    private MyListView approvalListFooter;
    private ResignationApplyFooterAdapter footerAdapter;
    private Gson gs;
    /**
     * Html template from getWeb; it stays null until that request succeeds and is forwarded
     * unchanged as the "html" extra.
     */
    private String html;
    /**
     * Set by showPopUpWindow; the delayed close in onClick checks it before dismissing and
     * finishing.
     */
    private PopupWindow window;
    private ArrayList<String> data = new ArrayList<>();
    private int reasonType = 0;//0为默认，1为自定义
    private ResignationInfo resignationInfo;
    /**
     * Gson output of setJson, sent as the "json" extra; rebuilt on each successful submit.
     */
    private String resignInfo;
    private String name;
    private String companyId;
    private String staffId;
    private String id;
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy.
     */
    public static NewResignationActivity instance;
    /**
     * Sent as approval_id when fetching the chain and copied into ResignationInfo.
     */
    private String approvalId;
    //获取层级
    private NewApprovalInfo approvalInfo;
    private MyGridView selPhotoApproval;
    /**
     * Backs the image grid: type 2 is the add-photo cell (empty url, no bitmap) and type 1 is an
     * uploaded image holding its server path and preview bitmap.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    private SelectImageAdapter imageAdapter;
    /**
     * Written by createImageFile or by the gallery result, then read in onActivityResult to
     * compress and upload that file.
     */
    private String mCurrentPhotoPath;
    private Bitmap bm;

    @Override
    protected void onDestroy() {
        // Clears the static only when it still refers to this screen, so destroying an older
        // screen does not wipe a newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        addView(R.layout.activity_new_resignation);
        setTitle("辞职申请");
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        Intent intent = getIntent();
        approvalId = intent.getStringExtra("approvalId");
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        // Seeds the grid with the add-photo cell; without it the first tap could not open the
        // photo dialog.
        selectImages.add(new SelectImage(2, "", null));
        resignationList = (ListView) findViewById(R.id.resignation_list);
        listHeader = View.inflate(context, R.layout.resignation_header, null);
        initHeaderView(listHeader);
        // The header is added before any adapter; the adapter is set only later, in
        // getApprovalList.
        resignationList.addHeaderView(listHeader);
        submitResignation = (Button) findViewById(R.id.submit_resignation);
        footer = View.inflate(context, R.layout.aproval_footer, null);
        // The footer is inflated now but attached to the list only if the chain response has
        // carbon-copy persons.
        initFooter(footer);

    }

    private void initHeaderView(View listHeader) {
        resignationName = (TextView) listHeader.findViewById(R.id.resignation_name);
        resignationNumber = (TextView) listHeader.findViewById(R.id.resignation_number);
        resignationReason = (TextView) listHeader.findViewById(R.id.resignation_reason);
        resignationReasonEdit = (NotEmojiEditText) listHeader.findViewById(R.id.resignation_reason_edit);
        line = (TextView) listHeader.findViewById(R.id.line1);
        resignationTime = (TextView) listHeader.findViewById(R.id.resignation_time);
        resignationName.setText(name);
        resignationNumber.setText(id);
        setApproval = (TextView) listHeader.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) listHeader.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

    @Override
    protected void initData() {
        // The picker is built first so the time field works at once; the two requests answer
        // asynchronously and fill approvalInfo and html.
        initResignationtime();
        getApprovalList();
        getWeb();
    }

    private void getWeb() {
        final HashMap<String, String> map = new HashMap<>();
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETRESIGNTEMPLATE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Stored for submit; a non-200 code leaves html as it was and shows the server
                    // message.
                    html = jsonObject.optJSONObject("data").optString("html");
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // The progress dialog is static on the request class; it is closed here so a
                // failed call does not leave it on screen.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    private void getApprovalList() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("approval_id", approvalId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    // Example: if the parsed view list holds approvers A and B and view_level is
                    // 2, inserting the applicant makes it [applicant, A, B], so setLevelFirst
                    // reads A at index 1 and setLevelSecond reads B at index 2.
                    approvalInfo = new NewApprovalInfo().getNewApprovalInfo(js);
                    if (js.optInt("view_level") > 0) {
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staffId, name);
                        approvalInfo.getView().add(0, views);
                    }
                    // An empty chain leaves the set-approval prompt visible, and submit then takes
                    // the notice-and-close branch.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        // Added before setAdapter below; on platform versions before KitKat a
                        // ListView accepts footers only before its adapter is set.
                        resignationList.addFooterView(footer);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    ad = new ResignationApplyAdapter(context, approvalInfo.getView());
                    resignationList.setAdapter(ad);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常，审批流程获取失败");
            }
        }, map, false));

    }

    @Override
    protected void setClick() {
        resignationReason.setOnClickListener(this);
        resignationTime.setOnClickListener(this);
        submitResignation.setOnClickListener(this);
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add cell opens the photo dialog; tapping an uploaded image removes
                // it.
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto(); //添加图片
                } else if (selectImages.get(position).getType() == 1) {
                    // Example: five images and no add cell; removing one leaves four, the loop
                    // finds no type 2 entry, and the add cell is appended at the end again.
                    selectImages.remove(position);
                    boolean flag = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2) {
                            flag = false;
                            break;
                        }
                    }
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
            case R.id.take_photo: {
                // Request code 7 is the one handled in onRequestPermissionsResult; on the false
                // branch the capture is not started here.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // createImageFile also records mCurrentPhotoPath for onActivityResult; on
                    // IOException the intent is sent without EXTRA_OUTPUT.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider",
                            createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The capture result is handled in onActivityResult. It starts only after
                // storage and camera permissions are all granted.
                MPermissionUtils.requestPermissionsResult(this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        new MPermissionUtils.OnPermissionListener() {
                            // Runs the capture built above only once every listed permission is
                            // granted.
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
            case R.id.submit_resignation: {
                // approvalInfo stays null until getApprovalList succeeds, so a submit before that
                // answers or after it fails stops here.
                if (approvalInfo == null) {
                    showToast("网络异常");
                    return;
                }
                // The free-text field is required only when the second wheel item is shown; the
                // date is required in both branches.
                if (resignationReason.getText().toString().trim().equals("其他原因")) {
                    if (StringUtil.isEmpty(resignationReasonEdit.getText().toString().trim())) {
                        showToast("请填写具体原因");
                        return;
                    }
                    if (StringUtil.isEmpty(resignationTime.getText().toString().trim())) {
                        showToast("请选择预定离职时间");
                        return;
                    }
                    // A non-empty chain goes on to signing; in this branch the "reason" extra is
                    // the typed text rather than the wheel label.
                    if (approvalInfo.getView().size() > 0) {
                        setJson(reasonType);
                        intent = new Intent(context, ResignationSignActivity.class);
                        intent.putExtra("html", html);
                        intent.putExtra("company_id", companyId);
                        intent.putExtra("staff_id", staffId);
                        intent.putExtra("time", resignationTime.getText().toString());
                        intent.putExtra("card_num", id);
                        intent.putExtra("name", name);
                        intent.putExtra("reason", resignationReasonEdit.getText().toString());
                        intent.putExtra("json", resignInfo);
                        startActivity(intent);
                    } else {
                        // With no approvers the notice is shown and the screen closes 1500 ms
                        // later; window was just set by showPopUpWindow, so the check passes.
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
                } else {
                    if (StringUtil.isEmpty(resignationTime.getText().toString().trim())) {
                        showToast("请选择预定离职时间");
                        return;
                    }
                    // Same hand-off as above, but "reason" carries the first wheel label.
                    if (approvalInfo.getView().size() > 0) {
                        setJson(reasonType);
                        intent = new Intent(context, ResignationSignActivity.class);
                        intent.putExtra("html", html);
                        intent.putExtra("company_id", companyId);
                        intent.putExtra("staff_id", staffId);
                        intent.putExtra("time", resignationTime.getText().toString());
                        intent.putExtra("card_num", id);
                        intent.putExtra("name", name);
                        intent.putExtra("reason", resignationReason.getText().toString());
                        intent.putExtra("json", resignInfo);
                        startActivity(intent);
                    } else {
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
            }
            case R.id.cancel: {
                dialog.dismiss();
                break;
            }
            case R.id.sel_photo: {
                // Request code 8 matches the gallery branch of onRequestPermissionsResult; on the
                // false branch no picker opens here.
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                break;
            }
            case R.id.resignation_reason:
                // A new wheel dialog is built on every tap; this local hides the inherited dialog
                // field only from here to the end of the switch.
                final ResignationReasonsDialog dialog = new ResignationReasonsDialog(context);
                dialog.show();
                break;
            case R.id.resignation_time:
                // Picker built in initResignationtime; its callback writes the chosen date into
                // resignationTime.
                resignationTimes.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds resignInfo from the form and the chain. reasonType 0 takes the wheel label and 1
     * takes the typed text, matching the choice made in ResignationReasonsDialog.
     */
    private void setJson(int reasonType) {
        this.resignationInfo = new ResignationInfo();
        resignationInfo.setStaff_name(name);
        resignationInfo.setCard_number(id);
        resignationInfo.setApproval_id(approvalId);
        if (reasonType == 0) {
            resignationInfo.setResign_reason(resignationReason.getText().toString().trim());
        } else {
            resignationInfo.setResign_reason(resignationReasonEdit.getText().toString().trim());
        }
        resignationInfo.setResign_time(resignationTime.getText().toString().trim());
        // view_level is stored as a string; the switch below uses the integer to decide how many
        // approver slots to fill.
        resignationInfo.setAudit_view_level(approvalInfo.getView_level() + "");
        // Levels 1 to 5 fill that many approver slots from view indices 1 to level; any other
        // level leaves every slot unset. The view list must then hold at least level + 1 entries,
        // or get throws IndexOutOfBoundsException.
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
        // Collects uploaded paths only; the add cell, created with an empty url, is skipped.
        for (int i = 0; i < selectImages.size(); i++) {
            if (!selectImages.get(i).getUrl().equals("")) {
                img.add(selectImages.get(i).getUrl());
            }
        }
        resignationInfo.setCc_person(approvalInfo.getCcPersonses());
        resignationInfo.setApply_img(img);
        gs = new Gson();
        // This JSON string reaches the signing screen as the "json" extra.
        resignInfo = gs.toJson(resignationInfo);
    }

    /**
     * Each setter calls the one below it first, so level 5 fills the first through fifth slots
     * from view indices 1 to 5.
     */
    private void setLevelFifth() {
        setLevelFourth();
        resignationInfo.setAudit_fifth_staff(approvalInfo.getView().get(5).getStaff_id());
        resignationInfo.setAudit_fifth_name(approvalInfo.getView().get(5).getStaff_name());
    }

    private void setLevelFourth() {
        setLevelThird();
        resignationInfo.setAudit_fourth_staff(approvalInfo.getView().get(4).getStaff_id());
        resignationInfo.setAudit_fourth_name(approvalInfo.getView().get(4).getStaff_name());
    }

    private void setLevelThird() {
        setLevelSecond();
        resignationInfo.setAudit_third_staff(approvalInfo.getView().get(3).getStaff_id());
        resignationInfo.setAudit_third_name(approvalInfo.getView().get(3).getStaff_name());
    }

    private void setLevelSecond() {
        setLevelFirst();
        resignationInfo.setAudit_second_staff(approvalInfo.getView().get(2).getStaff_id());
        resignationInfo.setAudit_second_name(approvalInfo.getView().get(2).getStaff_name());
    }

    /**
     * Starts at index 1 because index 0 holds the applicant inserted in getApprovalList when
     * view_level is above 0.
     */
    private void setLevelFirst() {
        resignationInfo.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        resignationInfo.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * Returns a path under the external storage root's picupload folder for the camera to write
     * into; the file itself is not created here.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The stamp has second resolution, so two captures in the same second get the same file
        // name.
        String imageFileName = "JPEG_" + timeStamp + "_";
        String fileName = Environment.getExternalStorageDirectory() + "/picupload";
        File file = new File(fileName);
        if (!file.exists()) {
            // mkdir creates just one folder level and its result is ignored.
            file.mkdir();
        }
        File image = new File(fileName + "/" + imageFileName + ".jpg");
        // Saved so onActivityResult knows which file the camera wrote.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The bottom dialog's three options route to this activity's onClick by id (sel_photo,
     * take_photo, cancel).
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
     * Shows a full-screen notice with a failure icon saying the resignation approval chain is not
     * set up; it is stored in window for the delayed close in onClick.
     */
    private void showPopUpWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so the popup reacts to outside touches on older platform
        // versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        signOutPop.setText("管理员尚未预设辞职的审批流，该功能暂不可用!");
        // Any touch on the notice dismisses it; returning false lets the event continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // Anchored to the base title layout at the top, filling the screen because of the
        // MATCH_PARENT size.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }

    /**
     * Bottom wheel offering two reasons; confirming writes the label, the free-text field's
     * visibility and reasonType straight into the outer activity.
     */
    class ResignationReasonsDialog extends Dialog {

        public ResignationReasonsDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            // 设置原始数据
            final ArrayList<String> list = new ArrayList<>();
            tv.setText("请选择辞职原因");
            list.clear();
            list.add("个人原因，非因公司原因");
            list.add("其他原因");
            loopView.setNotLoop();
            //滚动监听
            final int[] selectedIndex = new int[1];
            // A one-element array lets the anonymous listener store the index; it starts at 0, so
            // confirming without scrolling selects the first item.
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectedIndex[0] = index;
                }
            });
            // 设置原始数据
            loopView.setItems(list);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 hides the free-text field and its divider and sets reasonType 0;
                    // index 1 shows them and sets 1. Submit and setJson both depend on this
                    // pairing.
                    if (selectedIndex[0] == 0) {
                        resignationReason.setText(list.get(selectedIndex[0]));
                        resignationReasonEdit.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        reasonType = 0;
                    }
                    if (selectedIndex[0] == 1) {
                        resignationReason.setText(list.get(selectedIndex[0]));
                        resignationReasonEdit.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        reasonType = 1;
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

    private void initResignationtime() {
        final long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The date is formatted in the device's default zone, so the preset day matches the local
        // day.
        format.setTimeZone(TimeZone.getDefault());
        // Splitting on "-" gives year, month and day; the month is reduced by one because Calendar
        // months start at 0, so "07" becomes 6. The time of day stays as getInstance set it.
        String content = format.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(content.split("-")[0]), Integer.parseInt(content.split("-")[1]) - 1, (Integer.parseInt(content
                .split("-")[2])));
        // Builds a year-month-day picker preset to today, with cyclic wheels and Chinese unit
        // labels.
        resignationTimes = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long timeStamp = System.currentTimeMillis();
                // Accepts a date only if its instant is later than the moment of selection;
                // otherwise a toast appears and the field keeps its earlier value.
                if (date.getTime() > timeStamp) {
                    resignationTime.setText(getTime(date));
                } else {
                    showToast("离职时间应晚于当天时间");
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
                .setTitleSize(16)//标题文字大小
                .setTitleText("请选择离职日期")
                .build();
    }

    //日期转化
    private String getTime(Date date) {
        // Uses the device's default zone, like the formatting used for the preset date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Gives the yyyy-MM-dd text stored in resignationTime, which later becomes resign_time and
        // the "time" extra.
        return format.format(date);
    }

    //权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 7 and 8 repeat the take_photo and sel_photo steps after a grant; only the first
        // result is checked, and any other code goes straight to super.
        switch (requestCode) {
            case 7: {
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
            }
            case 8: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                    }
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                } else {
                    showToast("打开相册权限被拒绝");
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reads whatever file mCurrentPhotoPath names; when compressPixel returns null nothing
            // is uploaded.
            case Constants.PHOTO_REQUEST_TAKEPHOTO: {
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    // Two outputs are used: compressPixel's bitmap becomes the grid preview, and
                    // compressImage's result is read as a path and base64-encoded for upload.
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            }
            case Constants.PHOTO_REQUEST_GALLERY: {
                // A cancelled pick or missing data ends here with no change.
                if (data == null || resultCode != RESULT_OK) {
                    return;
                } else {
                    Uri uri = data.getData();
                    // The picked uri is resolved to a file path and replaces mCurrentPhotoPath
                    // before compressing.
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if (bm != null) {
                        postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                    }
                }
                break;
            }
        }
    }

    /**
     * Uploads one image with the staff and company ids; on success the returned path and the
     * preview bitmap go into selectImages, and on failure the grid is unchanged.
     */
    private void postPhoto(final String base64, final Bitmap bitmap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("apply_img", base64);
        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("size", bitmap.getByteCount() + "BB");
                if (jsonObject.optInt("code") == 200) {
                    String path = jsonObject.optJSONObject("data").optString("path");
                    // New images go first, so the add cell stays last.
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    // Caps the grid at five cells. Example: four images and the add cell, plus a
                    // new one, make six; removing index 5 drops the add cell, leaving five images
                    // and no way to add more until one is removed.
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A fresh adapter replaces the old one; the grid's click listener reads
                    // selectImages directly, so it stays in step.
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
