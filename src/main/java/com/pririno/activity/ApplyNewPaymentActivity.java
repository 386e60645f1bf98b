/*
 * Collects a payment request in a form, attaches up to five uploaded images and submits it with
 * its approval chain. On start the screen fetches the approval flow for the approval id from its
 * intent. The response fills approvalInfo, which the submit path later reads to fill the audit
 * levels and copy recipients. Images come from the camera or the gallery, are compressed,
 * Base64-encoded and uploaded one at a time, and only the server paths they return are kept and
 * sent. The payment-method dialog sets selType, which decides whether the account name and account
 * fields must be filled before submitting.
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
import android.widget.RelativeLayout;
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
import com.pririno.bean.PaymentApply;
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

public class ApplyNewPaymentActivity extends BaseActivity {

    private ListView applyPaymentList;
    private View ApplyPaymentHeader;
    private Button submitApply;
    private TextView headerPaymentType, headerPaymentDate;
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    /**
     * Order matters: SelPaymentTypeDialog maps wheel positions to form layouts by index, so index
     * 4 hides the account rows and sets selType to 1, while 0, 1 and 5 use the generic account
     * labels.
     */
    private String[] type = new String[]{"银行转账", "支票", "微信支付", "支付宝", "现金", "其他"};
    private PopupWindow window;
    private Gson gs;
    private String json;
    private PaymentApply apply;
    private Intent intent;
    private String staff_id, name, companyId;
    private Bitmap bm;
    /**
     * Written by createImageFile or by the gallery branch of onActivityResult, then read in
     * onActivityResult to compress and upload that image.
     */
    private String mCurrentPhotoPath;
    private SelectImageAdapter imageAdapter;
    private MyGridView selPhotoApproval;
    private TextView headerPaymentAccountName,headerPaymentAccount;
    private NotEmojiEditText headerPaymentReason, headerPaymentAmount, headerPaymentAccountNames, headerPaymentAccounts;
    private TimePickerView selTimeStart;
    /**
     * 0 means the account name and account fields are required on submit; 1 means they are hidden
     * and skipped. The payment-type dialog sets it, and it starts at 0.
     */
    private int selType = 0;
    /**
     * Grid slots: type 1 entries hold an uploaded server path and its bitmap, and the single type
     * 2 entry with an empty path is the add-photo tile. initView seeds the tile, postPhoto inserts
     * uploads at the front, and the list is capped at five entries.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    private String approvalId;
    private View applyPaymentFooter;
    private MyListView approvalListFooter;
    private TextView setApproval;


    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("支付申请");
        intent = getIntent();
        // The approval id drives the approval-flow request and is sent with the payment; staffId,
        // name and companyId go with every request this screen makes.
        approvalId = intent.getStringExtra("approval");
        staff_id = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId= intent.getStringExtra("companyId");
        // Start with only the add-photo tile, so the grid offers one slot for adding an image.
        selectImages.add(new SelectImage(2, "", null));
        applyPaymentList = (ListView) findViewById(R.id.overtime_list);
        submitApply = (Button) findViewById(R.id.submit_apply);
        ApplyPaymentHeader = View.inflate(context, R.layout.apply_payment_header, null);
        // The header holds the whole form; adding it as a list header lets the approver rows from
        // getApprovalList scroll beneath it.
        applyPaymentList.addHeaderView(ApplyPaymentHeader);
        initHeaderView(ApplyPaymentHeader);
        // The copy-recipient footer is only inflated here; getApprovalList attaches it when the
        // flow has at least one recipient.
        applyPaymentFooter = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(applyPaymentFooter);
    }

    private void initHeaderView(View applyPaymentHeader) {
        headerPaymentReason = (NotEmojiEditText) applyPaymentHeader.findViewById(R.id.apply_payment_reason);
        headerPaymentAmount = (NotEmojiEditText) applyPaymentHeader.findViewById(R.id.apply_payment_amount);
        headerPaymentType = (TextView) applyPaymentHeader.findViewById(R.id.apply_payment_type);
        headerPaymentDate = (TextView) applyPaymentHeader.findViewById(R.id.apply_payment_date);
        headerPaymentAccountName = (TextView) applyPaymentHeader.findViewById(R.id.apply_payment_account_name);
        headerPaymentAccountNames = (NotEmojiEditText ) applyPaymentHeader.findViewById(R.id.apply_payment_account_names);
        headerPaymentAccount = (TextView) applyPaymentHeader.findViewById(R.id.apply_payment_account);
        headerPaymentAccounts = (NotEmojiEditText) applyPaymentHeader.findViewById(R.id.apply_payment_accounts);
        // Rows holding the two account fields; the payment-type dialog hides them for index 4 and
        // shows them for every other choice.
        rl1 = (RelativeLayout) applyPaymentHeader.findViewById(R.id.rl1);
        rl2 = (RelativeLayout) applyPaymentHeader.findViewById(R.id.rl2);
        setApproval= (TextView) applyPaymentHeader.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) applyPaymentHeader.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    private void initFooter(View footer) {
        approvalListFooter= (MyListView) footer.findViewById(R.id.approval_footer);
    }
    private RelativeLayout  rl1,rl2;
    @Override
    protected void initData() {
        // The flow is fetched asynchronously; until its response arrives approvalInfo stays null,
        // and submitting shows a retry toast.
        getApprovalList();
        initSelPaymentDte();
    }
    @Override
    protected void setClick() {
        headerPaymentType.setOnClickListener(this);
        headerPaymentDate.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped slot's type decides the action: the add tile opens the photo-source
                // dialog, and tapping an uploaded image removes it.
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(position).getType() == 1) {
                    // Example: five images fill the list with no tile; removing one leaves four,
                    // so the loop below finds no type 2 entry and appends the tile again.
                    selectImages.remove(position);
                    // re-add the "add photo" placeholder if it was pushed out
                    boolean hava = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2) {
                            hava = false;
                            break;
                        }
                    }
                    if (hava) selectImages.add(new SelectImage(2, "", null));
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
                // Checks run in this order and stop at the first empty field, each with its own
                // toast; the payment type and date are TextViews filled only by the dialog and the
                // date picker.
                if (StringUtil.isEmpty(headerPaymentReason.getText().toString())){
                    showToast("请输入付款事由");
                }else if (StringUtil.isEmpty(headerPaymentAmount.getText().toString())){
                    showToast("请输入付款总额");
                }else if (StringUtil.isEmpty(headerPaymentType.getText().toString())){
                    showToast("请选择付款方式");
                }else if (StringUtil.isEmpty(headerPaymentDate.getText().toString())){
                    showToast("请选择付款日期");
                }else {
                    // Submission continues only when ButtonUtils.isFastDoubleClick returns false
                    // for the submit button id, and only after the common fields have passed.
                    if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)){
                        // Non-cash methods (selType 0) also need both account fields, while cash
                        // skips them. In both branches a non-empty approver list leads to setJson,
                        // and an empty one shows the missing-flow popup for 1.5 seconds instead.
                        if (selType == 0) {
                            if (StringUtil.isEmpty(headerPaymentAccountNames.getText().toString())){
                                showToast("请填写账户名称");
                            }else if (StringUtil.isEmpty(headerPaymentAccounts.getText().toString())){
                                showToast("请填写账户");
                            }else if (approvalInfo == null){
                                showToast("审批流程未加载，请稍后重试");
                            }else if (approvalInfo.getView().size()>0){
                                setJson();
                            }else {
                                setPop(1);
                            }
                        } else {
                            if (approvalInfo == null){
                                showToast("审批流程未加载，请稍后重试");
                            }else if (approvalInfo.getView().size()>0){
                                setJson();
                            }else {
                                setPop(1);
                            }
                        }
                    }

                }
                break;
            case R.id.take_photo:
                // When the check returns true, the capture proceeds here. Otherwise this click
                // ends, and request code 7 is answered in onRequestPermissionsResult, which
                // repeats this capture setup.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // createImageFile also records mCurrentPhotoPath for onActivityResult, and the
                    // authority string must match the FileProvider declared for the app. If the
                    // file cannot be created, the extra is not set and the intent is still used.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A second request covers storage and camera together; only its granted callback
                // starts the camera activity.
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivityForResult(cIntent, Constants.PHOTO_REQUEST_TAKEPHOTO);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(ApplyNewPaymentActivity.this.context);
                    }
                });
                break;
            case R.id.sel_photo:
                // Same pattern as the camera branch, with request code 8, which
                // onRequestPermissionsResult answers by opening the gallery.
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                // Before KitKat the picker uses ACTION_GET_CONTENT, and from KitKat on
                // ACTION_PICK; both are limited to images in external media.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                break;
            case R.id.apply_payment_type:
                // The dialog writes its choice back into headerPaymentType and updates the account
                // rows itself.
                SelPaymentTypeDialog paymentTypeDialog = new SelPaymentTypeDialog(context);
                paymentTypeDialog.show();
                break;
            case R.id.apply_payment_date:
                // selTimeStart is built in initSelPaymentDte, which initData calls.
                selTimeStart.show();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }


    /**
     * The name is JPEG_ plus a timestamp to the second, so two captures in the same second get the
     * same file name. mkdir creates only the single picupload directory under external storage
     * when it is missing.
     */
    private File createImageFile() throws IOException {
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
     * Opens the bottom sheet for choosing a photo source; its three buttons route back to onClick
     * through their ids, and those branches dismiss dialog.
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
     * Shows the notice popup and closes it 1500 ms later through a Handler on the current thread's
     * looper, if window is set by then.
     */
    private  void setPop( int type){
        showPopUpWindow(type);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window != null)
                    window.dismiss();
            }
        }, 1500);
    }
    /**
     * Builds the PaymentApply from the form, the loaded approval flow and the uploaded images,
     * serializes it with Gson and hands the JSON to submitPaymentApply. The account fields are
     * copied even for cash, where the dialog cleared them to empty strings.
     */
    private  void setJson(){
        apply = new PaymentApply();
        apply.setStaff_name(name);
        apply.setApproval_id(approvalId);
        apply.setPay_reason(headerPaymentReason.getText().toString());
        apply.setPay_money(headerPaymentAmount.getText().toString());
        apply.setPay_type(headerPaymentType.getText().toString());
        apply.setPay_date(headerPaymentDate.getText().toString());
        apply.setPay_account_name(headerPaymentAccountNames.getText().toString());
        apply.setPay_account(headerPaymentAccounts.getText().toString());
        apply.setAudit_view_level(approvalInfo.getView_level()+"");
        // view_level picks how many audit levels to fill. Each setLevel method first calls the one
        // below it, so level 3 fills the first, second and third approvers; values outside 1 to 5
        // fill none.
        switch (approvalInfo.getView_level()) {
            case 1:
                setLevelFirst();
                break;
            case 2:
                setLevelSecond();
                break;
            case 3:setLevelThird();
                break;
            case 4:setLevelFourth();
                break;
            case 5:
                setLevelFifth();
                break;
        }
        ArrayList<String> img= new ArrayList<>();
        // Only uploaded images carry a non-empty server path, so the add tile's empty path keeps
        // it out of the list.
        for (int i = 0; i <selectImages.size() ; i++) {
            if (!selectImages.get(i).getUrl().equals(""))
                img.add(selectImages.get(i).getUrl());
        }
        apply.setApply_img(img);
        // Copy recipients come straight from the loaded flow, not from the form.
        apply.setCc_person(approvalInfo.getCcPersonses());
        gs = new Gson();
        json = gs.toJson(apply);
        submitPaymentApply(json);
    }

    /**
     * Fills levels one to four through the chain, then reads approver index 5.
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
     * Level N reads approver index N, not N-1, because getApprovalList inserts the applicant at
     * index 0 whenever view_level is positive. The list therefore needs at least view_level + 1
     * entries for the chain to find every approver.
     */
    private void setLevelFirst() {
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * Posts company_id, staff_id and the serialized apply as pay_info. Code 200 closes this screen
     * and opens SendSuccessActivity; any other code shows the server's msg and leaves the form
     * untouched.
     */
    private void  submitPaymentApply( final String json){
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staff_id);
        map.put("pay_info",json);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYPAYMENTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200){
                    finish();
                    jumpTo(SendSuccessActivity.class);
                }else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常，提交失败");
            }
        }, map, true));
    }
        /**
         * Null until getApprovalList succeeds; its view list holds the approvers and, when
         * view_level is positive, the applicant at index 0.
         */
        private  NewApprovalInfo approvalInfo;
        private void initSelPaymentDte() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the current date from Calendar.getInstance and writes the chosen day
        // into headerPaymentDate. Its wheels are cyclic, so scrolling past the last value wraps
        // around.
        selTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                headerPaymentDate.setText(getTimeDay(date));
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
                .setTitleText("请选择时间").build();
    }

    /**
     * Formats as year-month-day in the device's default time zone; the result is the pay_date sent
     * in setJson.
     */
    private String getTimeDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
private ResignationApplyAdapter adapter;
    private ResignationApplyFooterAdapter footerAdapter;
        /**
         * Loads the approval flow for approvalId and builds both lists from it; a non-200 code
         * shows the server message and leaves approvalInfo as it was.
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
                    if (js.optInt("view_level")>0){//如果审批人类型不为空
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staff_id, name);
                        // Putting the applicant first makes the list start with the applicant and
                        // shifts the approvers, so index N is audit level N in setJson.
                        approvalInfo.getView().add(0, views);
                    }
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    if (approvalInfo.getCcPersonses().size()>0){
                        // The footer is attached before setAdapter below, which older ListView
                        // versions require for a footer to appear.
                        applyPaymentList.addFooterView(applyPaymentFooter);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    adapter = new ResignationApplyAdapter(context, approvalInfo.getView());
                    applyPaymentList.setAdapter(adapter);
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
    /**
     * Inflates a full-screen popup with the failure icon and one of two messages: type 1 for a
     * missing approval flow, and any other value for the second notice.
     */
    private void showPopUpWindow( int type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.is_open, null);
        TextView signOutPop = view.findViewById(R.id.attendance_work_type);
        ImageView ss = view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that setOutsideTouchable takes effect on older
        // platforms.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        if (type==1)
        signOutPop.setText("管理员尚未预设支付的审批流，该功能暂不可用!");
        else
            signOutPop.setText("管理员尚未预设支付的协助流，该功能暂不可用!");
        // Any touch on the content closes the popup early; returning false lets the touch continue
        // to other handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // Anchored to the base title layout at the top of the window.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes 7 and 8 are the ones passed to PermissionUtils in onClick. When the first
        // result is granted, they repeat the camera or gallery launch that onClick skipped.
        switch (requestCode) {
            case 7:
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
    /**
     * Camera results are read from mCurrentPhotoPath, which createImageFile set before launch.
     * Gallery results need RESULT_OK and data, and their Uri is first resolved to a path through
     * MiPictureHelper. In both cases the image is uploaded only when compressPixel returns a
     * bitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null)
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if (bm != null)
                        postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
        }
    }

    /**
     * Uploads one image as a Base64 string. On code 200, the server path from data plus the local
     * bitmap become a type 1 slot at the front of the grid.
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
                if (jsonObject.optInt("code")==200){
                    String path= jsonObject.optJSONObject("data").optString("path");
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    // Caps the list at five entries. Example: four images plus the tile make five;
                    // a new upload makes six, and removing index 5 drops the tile, leaving five
                    // images and no add slot.
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A fresh adapter is built on each upload rather than notifying the existing
                    // one, so imageAdapter always points at the adapter the grid is using.
                    imageAdapter = new SelectImageAdapter(selectImages, context);
                    selPhotoApproval.setAdapter(imageAdapter);
                }else {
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
      * Bottom dialog with a non-looping wheel of the methods in type; confirming copies the chosen
      * method into the form and reconfigures the account rows.
      */
     class SelPaymentTypeDialog extends Dialog {
        public SelPaymentTypeDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            final ArrayList<String> list = new ArrayList<>();
            tv.setText("请选择付款方式");
            list.clear();
            for (int i = 0; i < type.length; i++) {
                list.add(type[i]);
            }
            loopView.setNotLoop();
            // A one-element array lets the anonymous listener update it. It starts at 0, so
            // confirming without scrolling selects type[0].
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
                    headerPaymentType.setText(list.get(selectedIndex[0]));
                    // Every branch clears both account fields, so switching methods never carries
                    // an old account over. Indices 0, 1 and 5 use generic labels, 2 and 3 use
                    // method-specific labels, and 4 hides both rows and sets selType to 1 so
                    // submit skips them.
                    if (selectedIndex[0]==0||selectedIndex[0]==1||selectedIndex[0]==5){
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.VISIBLE);
                        headerPaymentAccountName.setText("账户名称：");
                        headerPaymentAccount.setText("账户：");
                        headerPaymentAccountNames.setText("");
                        headerPaymentAccounts.setText("");
                        selType = 0;
                    }else if (selectedIndex[0]==2){
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.VISIBLE);
                        headerPaymentAccountName.setText("用户名：");
                        headerPaymentAccount.setText("微信号：");
                        headerPaymentAccountNames.setText("");
                        headerPaymentAccounts.setText("");
                        selType = 0;
                    }else if (selectedIndex[0]==3){
                        rl1.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.VISIBLE);
                        headerPaymentAccountName.setText("支付宝名称：");
                        headerPaymentAccount.setText("支付宝账号：");
                        headerPaymentAccountNames.setText("");
                        headerPaymentAccounts.setText("");
                        selType = 0;
                    }else if (selectedIndex[0]==4){
                        rl1.setVisibility(View.GONE);
                        rl2.setVisibility(View.GONE);
                        headerPaymentAccountNames.setText("");
                        headerPaymentAccounts.setText("");
                        selType = 1;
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
}
