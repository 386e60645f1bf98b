/*
 * Lets an employee fill in and submit a voluntary transfer request with a new department, title or
 * station, an effective date, a reason and up to five uploaded photos. initData starts two
 * independent Volley requests. One loads the approval chain and CC persons into approvalInfo. The
 * other loads the current assignment and the departments, titles and stations that can be chosen.
 * The pickers write into shared fields (departmentId, positionId, newStationId, time), and setJson
 * copies those fields into a TransferApply, serializes it with Gson and posts it; only server
 * paths returned by the photo uploads go into the request.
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
import com.pririno.bean.ApprovalList;
import com.pririno.bean.CCPerson;
import com.pririno.bean.NewApprovalInfo;
import com.pririno.bean.SelectImage;
import com.pririno.bean.TransferApply;
import com.pririno.bean.TransferDepartment;
import com.pririno.bean.TransferPosition;
import com.pririno.bean.TransferStation;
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

/**
 * queue, context, dialog, showDialog, showToast and jumpTo are not declared in this class and come
 * from BaseActivity. onClick is shared by the header rows, the photo chooser buttons and the
 * submit button, and it dispatches on the view id.
 */
public class ApplyNewTransferActivity extends BaseActivity {

    private Intent intent;

    private ListView applyTransferList;

    private View ApplyTransferHeader;

    private View applyTransferFooter;

    private ArrayList<String> data = new ArrayList<>();

    private ArrayList<CCPerson> Footerdata = new ArrayList<>();

    /**
     * Approval template id taken from the launching intent; it is sent to load the approval chain
     * and is copied into the submitted request.
     */
    private String approvalId;

    private String staff_id;

    private String companyId;

    private String name;

    private PopupWindow window;

    /**
     * Name of the current department from the info request; it stays empty until that response
     * arrives and is sent as the original value.
     */
    private String oldDepartment = "";

    private String oldPosition = "";

    /**
     * Id of the department chosen in SelPaymentTypeDialog; it stays empty when the user does not
     * change the department, and the same holds for positionId with titles.
     */
    private String departmentId = "";

    private String positionId = "";

    /**
     * Candidate departments and titles with the current ones removed. Their order matches the
     * picker wheel, so a wheel index is also an index into these lists.
     */
    private ArrayList<TransferDepartment> departmentData = new ArrayList<>();

    private ArrayList<TransferPosition> positionData = new ArrayList<>();

    private MyGridView selPhotoApproval;

    /**
     * Backs the photo grid. Type 1 entries are uploaded photos that carry a server path and a
     * bitmap. The type 2 entry is the add tile that opens the source chooser. postPhoto and the
     * grid click handler keep the list at five entries or fewer.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();

    private SelectImageAdapter imageAdapter;

    private TextView headerTransferOldDepartment;
    private TextView headerTransferOldPosition;
    private TextView headerTransferNewDepartment;
    private TextView headerTransferNewPosition;
    private TextView headerTransferDate;
    private NotEmojiEditText headerTransferReason;
    private Button submitApply;

    private TextView oldStation;
    private TextView newStation;
    private TextView setApproval;
    /**
     * Stations offered by the info request; the current station is removed just before
     * NewTransferStationActivity is launched.
     */
    private ArrayList<TransferStation> transferStations = new ArrayList<>();

    /**
     * Station chosen in NewTransferStationActivity and delivered through onActivityResult; both
     * fields stay empty when no station is picked.
     */
    private String newStationId = "";
    private String newStationName = "";
    /**
     * Ids of the current department and title. They are used to filter the candidate lists and are
     * sent as the original ids.
     */
    private String departmentOldId = "";
    private String titleOldId = "";

    /**
     * Current station id and name. The id is compared with TransferStation position ids and is
     * sent as a string.
     */
    private int stationId;
    private String stationName;

    private SelPaymentTypeDialog dialog1;

    /**
     * Approval chain and CC persons built by getApprovalList. It is null until that request
     * succeeds, and the submit handler checks for that.
     */
    private NewApprovalInfo approvalInfo;

    private TimePickerView selTimeStart;

    /**
     * Existing applications passed in by the caller. They are used to refuse a second pending
     * request and to refuse dates that do not come after a processed one.
     */
    private ArrayList<ApprovalList> approvalLists = new ArrayList<>();

    /**
     * Chosen transfer date as converted by TimeTransform.timeConversion; it stays 0 until a date
     * is picked.
     */
    private long time;

    private ResignationApplyFooterAdapter footerAdapter;

    private ResignationApplyAdapter ad;

    private MyListView approvalListFooter;

    private String json;

    private TransferApply apply;

    private Gson gs;

    private Bitmap bm;

    /**
     * Path of the image being handled. It is set by createImageFile before the camera starts, or
     * resolved from the gallery URI, and read back in onActivityResult.
     */
    private String mCurrentPhotoPath;

    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("自愿调岗申请");
        intent = getIntent();
        approvalId = intent.getStringExtra("approval");
        staff_id = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        // Replaces the empty default list with the caller's existing applications.
        approvalLists = (ArrayList<ApprovalList>) intent.getSerializableExtra("list");
        // Seeds the grid with the add tile, so the first cell the user sees opens the photo
        // chooser.
        selectImages.add(new SelectImage(2,"",null));
        applyTransferList = (ListView) findViewById(R.id.overtime_list);
        submitApply = (Button) findViewById(R.id.submit_apply);
        ApplyTransferHeader = View.inflate(context, R.layout.apply_transfer_header, null);
        // The header is attached here, and the footer, if there is one, is attached in
        // getApprovalList. Both are added before setAdapter runs in that callback, because
        // ListView before API 19 rejects headers and footers added after an adapter is set.
        applyTransferList.addHeaderView(ApplyTransferHeader);
        initHeaderView(ApplyTransferHeader);
        // Inflated now but attached only when the approval chain has CC persons.
        applyTransferFooter = View.inflate(context,R.layout.aproval_footer,null);
        initFooter(applyTransferFooter);
    }

    private void initHeaderView(View ApplyTransferHeader) {
        headerTransferOldDepartment = (TextView) ApplyTransferHeader.findViewById(R.id.apply_transfer_old_department);
        headerTransferOldPosition = (TextView) ApplyTransferHeader.findViewById(R.id.apply_transfer_old_position);
        headerTransferNewDepartment = (TextView) ApplyTransferHeader.findViewById(R.id.apply_transfer_new_department);
        headerTransferNewPosition = (TextView) ApplyTransferHeader.findViewById(R.id.apply_transfer_new_position);
        headerTransferDate = (TextView) ApplyTransferHeader.findViewById(R.id.apply_transfer_date);
        headerTransferReason = (NotEmojiEditText) ApplyTransferHeader.findViewById(R.id.apply_transfer_reason);
        setApproval = (TextView) ApplyTransferHeader.findViewById(R.id.set_approval);
        oldStation = (TextView) ApplyTransferHeader.findViewById(R.id.apply_transfer_old_station);
        newStation = (TextView) ApplyTransferHeader.findViewById(R.id.apply_transfer_new_station);
        selPhotoApproval = (MyGridView) ApplyTransferHeader.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    private void initFooter(View applyTransferFooter) {
        approvalListFooter = (MyListView) applyTransferFooter.findViewById(R.id.approval_footer);
    }

    @Override
    protected void initData() {
        // The requests finish in no fixed order. The header shows what getTransferInfo returns,
        // and the list adapter comes from getApprovalList. initDatePicker must run before the date
        // row can be tapped, because onClick calls selTimeStart.show().
        getApprovalList();
        initDatePicker();
        getTransferInfo();
    }

    /**
     * Loads the current assignment under data.original and the selectable departments, titles and
     * stations. The original values fill the header and the fields that setJson later sends. The
     * candidate lists are appended to and not cleared, so every successful call adds to them.
     */
    private void getTransferInfo() {
        HashMap<String,String> map = new HashMap<>();
        map.put("staff_id",staff_id);
        map.put("company_id",companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETSELFINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A code other than 200 shows the server's msg. Network errors get no feedback in
                // this request.
                if(jsonObject.optInt("code") == 200){
                    JSONObject js = jsonObject.optJSONObject("data");
                    oldDepartment = js.optJSONObject("original").optString("department_name");
                    oldPosition = js.optJSONObject("original").optString("title");
                    stationName = js.optJSONObject("original").optString("position_name");
                    stationId = js.optJSONObject("original").optInt("position_id");
                    departmentOldId = js.optJSONObject("original").optString("department_id");
                    titleOldId = js.optJSONObject("original").optString("title_id");
                    headerTransferOldDepartment.setText(oldDepartment);
                    headerTransferOldPosition.setText(oldPosition);
                    oldStation.setText(stationName);
                    for(int i = 0 ; i < js.optJSONArray("departments").length() ; i ++){
                        departmentData.add(new TransferDepartment().getTransferDepartment(js.optJSONArray("departments").optJSONObject(i)));
                    }
                    for(int i = 0 ; i < js.optJSONArray("titles").length() ; i ++){
                        positionData.add(new TransferPosition().getTransferPosition(js.optJSONArray("titles").optJSONObject(i)));
                    }
                    for(int i = 0 ; i < js.optJSONArray("positions").length() ; i ++){
                        transferStations.add(new TransferStation().getTransferStation(js.optJSONArray("positions").optJSONObject(i)));
                    }
                    // Removes the employee's current title from the choices, so the picker offers
                    // only a change. Matching compares title_id strings against titleOldId.
                    for(int i = 0 ; i < positionData.size() ; i ++){
                        if(positionData.get(i).getTitle_id().equals(titleOldId)){
                            positionData.remove(i);
                        }
                    }
                    // Does the same for departments: the entry whose department_id equals the
                    // current one is dropped from the picker.
                    for(int i = 0 ; i < departmentData.size() ; i ++){
                        if(departmentData.get(i).getDepartment_id().equals(departmentOldId)){
                            departmentData.remove(i);
                        }
                    }
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        },map,false));
    }

    /**
     * The header rows, the station row and the submit button go through onClick; the photo grid
     * has its own item handler.
     */
    @Override
    protected void setClick() {
        headerTransferNewDepartment.setOnClickListener(this);
        headerTransferNewPosition.setOnClickListener(this);
        headerTransferDate.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        newStation.setOnClickListener(this);
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the add tile opens the source chooser, and tapping an uploaded photo
                // deletes it from the grid.
                if (selectImages.get(i).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(i).getType() == 1) {
                    selectImages.remove(i);
                    // After a deletion the grid may hold five photos and no add tile, because
                    // postPhoto trims the tile away at the limit. The tile is therefore put back
                    // at the end. Example: five photos, one removed, leaves four photos plus the
                    // add tile.
                    boolean noAddTile = true;
                    for (int p = 0; p < selectImages.size(); p++) {
                        if (selectImages.get(p).getType() == 2) {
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Each picker opens only when getTransferInfo has produced at least one candidate;
            // otherwise a toast says there is none to choose.
            case R.id.apply_transfer_new_department:
                if(departmentData.size() > 0){
                    dialog1 = new SelPaymentTypeDialog(context,1);
                    dialog1.show();
                }else{
                    showToast("暂无变更后部门");
                }
                break;
            case R.id.apply_transfer_new_position:
                if(positionData.size() > 0){
                    dialog1 = new SelPaymentTypeDialog(context,2);
                    dialog1.show();
                }else{
                    showToast("暂无变更后职务");
                }
                break;
            case R.id.apply_transfer_date:
                selTimeStart.show();
                break;
            // Gallery pick. Request code 8 is also handled in onRequestPermissionsResult, so when
            // permission is not yet granted the same launch happens there after the user allows
            // it.
            case R.id.sel_photo: {
                if(PermissionUtils.isCameraPermission(this,8)){
                    dialog.dismiss();
                Intent intent = new Intent();
                // Below KitKat ACTION_GET_CONTENT is used, and from KitKat on ACTION_PICK; both
                // target image content on external storage.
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
            case R.id.take_photo:
                // Camera. When PermissionUtils reports the permission missing under code 7, the
                // break leaves the launch to onRequestPermissionsResult.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // createImageFile records mCurrentPhotoPath, which onActivityResult reads
                    // after capture. The FileProvider URI lets the camera app write the picture
                    // into that file.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Storage and camera permissions are requested together, and the capture starts
                // only from onPermissionGranted.
                String[] permissionItems = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                MPermissionUtils.requestPermissionsResult(this, 1, permissionItems, new MPermissionUtils.OnPermissionListener() {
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
            case R.id.submit_apply:
                // isFastDoubleClick drops quick repeat taps. The checks then run in order: at
                // least one change, a date, no pending application, a date after processed
                // applications, and finally a loaded approval chain.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)){
                    // The check passes when any one of the three rows has text, so a title change
                    // alone is enough.
                    if(StringUtil.isEmpty(headerTransferNewDepartment.getText().toString()) && StringUtil.isEmpty(headerTransferNewPosition.getText().toString()) && StringUtil.isEmpty(newStation.getText().toString())){
                        showToast("至少有一种调岗变动");
                    }else  if(StringUtil.isEmpty(headerTransferDate.getText().toString())){
                        showToast("请选择调岗日期");
                    }else if(getPendingApply(0) == 1){
                        showToast("你已经有调岗申请，无法重复申请");
                    }else {
                        // Only applications with at least one audit step equal to 1 take part.
                        // Example: if such an entry converts to T and the chosen date also
                        // converts to T, time <= T holds and the submission is refused; only a
                        // strictly later date passes.
                        boolean notAfterExisting = false;
                        for(int i = 0 ; i < approvalLists.size() ; i ++){
                            if(approvalLists.get(i).getAudit_first() == 1 || approvalLists.get(i).getAudit_second() == 1 || approvalLists.get(i).getAudit_third() == 1
                                    || approvalLists.get(i).getAudit_fourth() == 1 || approvalLists.get(i).getAudit_fifth() == 1){
                                long transferData = TimeTransform.timeConversion(approvalLists.get(i).getSelf_transfer_date());
                                if(time <= transferData){
                                    notAfterExisting = true;
                                    break;
                                }
                            }
                        }
                        if(notAfterExisting){
                            showToast("当前调岗日期不得早于原调岗日期");
                        }else{
                            // An empty chain means no approval flow is configured, so setPop(1)
                            // shows the unavailable notice instead of submitting.
                            if(approvalInfo == null){
                                showToast("审批流程尚未加载，请稍后重试");
                            }else if(approvalInfo.getView().size() > 0){
                                setJson();
                            }else{
                                setPop(1);
                            }
                        }
                    }
                }
                break;
            case R.id.apply_transfer_new_station: {
                // The current station is dropped from transferStations before the list is passed
                // as an extra, so the other activity never offers it. The field itself is changed,
                // and later clicks reuse it.
                Intent intent = new Intent(context,NewTransferStationActivity.class);
                for(int i = 0 ; i < transferStations.size() ; i ++){
                    if(stationId == transferStations.get(i).getPosition_id()) {
                        transferStations.remove(i);
                    }
                }
                intent.putExtra("data",transferStations);
                // The choice comes back in onActivityResult, which reads the station id and name
                // when the result code is 100.
                startActivityForResult(intent,100);
                break;
            }
            // cancel belongs to the photo chooser opened by showAddPhoto.
            case R.id.cancel:
                dialog.dismiss();
                break;
            default:break;
        }
    }

    /**
     * Returns 1 as soon as one entry has a step equal to 0 among its first N steps, where N is its
     * audit_view_level; otherwise it returns the type passed in. Example: level 3 with first=1,
     * second=1, third=0 gives 1, while level 2 with both steps at 1 does not match. Levels outside
     * 1 to 5 never match.
     */
    private int getPendingApply(int type) {
        for(int i = 0 ; i < approvalLists.size() ; i ++){
            if(approvalLists.get(i).getAudit_view_level() == 1){
                if(approvalLists.get(i).getAudit_first() == 0){
                    type = 1;
                    break;
                }
            }else if(approvalLists.get(i).getAudit_view_level() == 2){
                if(approvalLists.get(i).getAudit_first() == 0 || approvalLists.get(i).getAudit_second() == 0){
                    type = 1;
                    break;
                }
            }else if(approvalLists.get(i).getAudit_view_level() == 3){
                if(approvalLists.get(i).getAudit_first() == 0 || approvalLists.get(i).getAudit_second() == 0 || approvalLists.get(i).getAudit_third() == 0){
                    type = 1;
                    break;
                }
            }else if(approvalLists.get(i).getAudit_view_level() == 4){
                if(approvalLists.get(i).getAudit_first() == 0 || approvalLists.get(i).getAudit_second() == 0 || approvalLists.get(i).getAudit_third() == 0
                || approvalLists.get(i).getAudit_fourth() == 0){
                    type = 1;
                    break;
                }
            }else if(approvalLists.get(i).getAudit_view_level() == 5){
                if(approvalLists.get(i).getAudit_first() == 0 || approvalLists.get(i).getAudit_second() == 0 || approvalLists.get(i).getAudit_third() == 0
                        || approvalLists.get(i).getAudit_fourth() == 0 || approvalLists.get(i).getAudit_fifth() == 0){
                    type = 1;
                    break;
                }
            }
        }
        return type;
    }


    /**
     * Builds a timestamped .jpg path under picupload on external storage, creating that single
     * folder when it is absent, and stores the path in mCurrentPhotoPath. Only the File object is
     * made here; the camera app writes the content.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String path = Environment.getExternalStorageDirectory() + "/picupload";
        File file = new File(path);
        if(!file.exists()){
            file.mkdir();
        }
        File image = new File(path + "/" +
                imageFileName + ".jpg"
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Opens the bottom chooser through showDialog and routes its three buttons to onClick, where
     * they are handled by id.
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
     * Shows the notice popup and closes it 1500 ms later. A touch on the popup can close it
     * earlier, through the listener set in showPopUpWindow.
     */
    private void setPop(final int type){
        showPopUpWindow(type);
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (window != null) {
                    window.dismiss();
                }
            }
        };
        handler.postDelayed(runnable, 1500);
    }

    /**
     * Unchosen department, title or station rows leave their names and ids empty in the request,
     * since the fields start as empty strings.
     */
    private void setJson(){
        apply = new TransferApply();
        apply.setStaff_name(name);
        apply.setApproval_id(approvalId);
        apply.setSelf_transfer_ori_department(oldDepartment);
        apply.setSelf_transfer_ori_title(oldPosition);
        apply.setSelf_transfer_ori_department_id(departmentOldId);
        apply.setSelf_transfer_ori_title_id(titleOldId);
        apply.setSelf_transfer_ori_position_id(stationId + "");
        apply.setSelf_transfer_ori_position_name(stationName);
        apply.setSelf_transfer_position_id(newStationId);
        apply.setSelf_transfer_position_name(newStationName);
        apply.setSelf_transfer_date(headerTransferDate.getText().toString());
        apply.setSelf_transfer_department(headerTransferNewDepartment.getText().toString());
        apply.setSelf_transfer_department_id(departmentId);
        apply.setSelf_transfer_title(headerTransferNewPosition.getText().toString());
        apply.setSelf_transfer_title_id(positionId);
        apply.setSelf_transfer_note(headerTransferReason.getText().toString());

        // The level is sent as a string. The switch below fills that many approver slots, and each
        // setLevelN first calls the one below it, so level 3 sets the first, second and third
        // slots.
        apply.setAudit_view_level(approvalInfo.getView_level() + "");

        switch (approvalInfo.getView_level()){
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
            default:break;
        }

        // Only uploaded photos contribute their server paths; the add tile is built with an empty
        // URL and is skipped.
        ArrayList<String> img = new ArrayList<>();
        for (int i = 0; i < selectImages.size(); i++) {
            if(!selectImages.get(i).getUrl().equals("")){
                img.add(selectImages.get(i).getUrl());
            }
        }
        apply.setApply_img(img);

        apply.setCc_person(approvalInfo.getCcPersonses());

        gs = new Gson();
        json = gs.toJson(apply);
        submitTransferApply(json);
    }

    /**
     * Fills slot five after slots one to four, with the same index offset as setLevelFirst, so it
     * needs six entries in the view list.
     */
    private void setLevelFifth(){
        setLevelFourth();
        apply.setAudit_fifth_staff(approvalInfo.getView().get(5).getStaff_id());
        apply.setAudit_fifth_name(approvalInfo.getView().get(5).getStaff_name());
    }

    private void setLevelFourth(){
        setLevelThird();
        apply.setAudit_fourth_staff(approvalInfo.getView().get(4).getStaff_id());
        apply.setAudit_fourth_name(approvalInfo.getView().get(4).getStaff_name());
    }

    private void setLevelThird(){
        setLevelSecond();
        apply.setAudit_third_staff(approvalInfo.getView().get(3).getStaff_id());
        apply.setAudit_third_name(approvalInfo.getView().get(3).getStaff_name());
    }

    private void setLevelSecond(){
        setLevelFirst();
        apply.setAudit_second_staff(approvalInfo.getView().get(2).getStaff_id());
        apply.setAudit_second_name(approvalInfo.getView().get(2).getStaff_name());
    }

    /**
     * Approver n is read from view index n, because getApprovalList inserted the applicant at
     * index 0 whenever view_level is above zero.
     */
    private void setLevelFirst(){
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * Posts the JSON string as the self_transfer_info form field. On code 200 the activity
     * finishes and SendSuccessActivity opens. Any other code shows the server message, and a
     * network failure shows a toast, so the form stays filled in for another try.
     */
    private void submitTransferApply(String json) {
        HashMap<String,String> map = new HashMap<>();
        map.put("company_id",companyId);
        map.put("staff_id",staff_id);
        map.put("self_transfer_info",json);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYTRANSFERNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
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
                showToast("网络异常，申请未提交");
            }
        },map,true));
    }

    /**
     * Builds a year-month-day picker that starts at today. On selection the visible text and time
     * are both set from the same yyyy-MM-dd string, so the submit comparison and the date that is
     * sent agree.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar selectedDate = Calendar.getInstance();
        selTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                headerTransferDate.setText(getTimeDay(date));
                time = TimeTransform.timeConversion(getTimeDay(date));
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年", "月", "日", "", "", "")
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择")
                .build();
    }

    /**
     * Formats the date in the device's default time zone as yyyy-MM-dd; this string is both
     * displayed and sent.
     */
    private String getTimeDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Loads the approval chain for approvalId, builds approvalInfo, and sets up the list adapter
     * and the CC footer.
     */
    private void getApprovalList() {
        HashMap<String,String> map = new HashMap<>();
        map.put("approval_id",approvalId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(jsonObject.optInt("code") == 200){
                    JSONObject js = jsonObject.optJSONObject("data");

                    approvalInfo = new NewApprovalInfo().getNewApprovalInfo(js);
                    // When the chain has levels, the applicant is inserted at index 0, so the list
                    // shows them first; this shift is why setLevelFirst reads index 1.
                    if(js.optInt("view_level") > 0){
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staff_id,name);
                        approvalInfo.getView().add(0,views);
                    }

                    // The hint row is shown only when the chain is empty, which matches the submit
                    // path that then shows the notice popup.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }

                    // The footer is attached only when CC persons exist, and this happens before
                    // setAdapter below.
                    if(approvalInfo.getCcPersonses().size() > 0){
                        applyTransferList.addFooterView(applyTransferFooter);
                        footerAdapter = new ResignationApplyFooterAdapter(context,approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }

                    ad = new ResignationApplyAdapter(context,approvalInfo.getView());
                    applyTransferList.setAdapter(ad);

                }else{
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("审批流程加载失败");
            }
        },map,false));
    }

    /**
     * Builds a full-screen popup with a failure icon. Type 1 reports a missing approval flow, and
     * any other value reports a missing assist flow. A touch anywhere dismisses it, and returning
     * false lets the touch event continue. The popup is anchored at the top of the base title
     * layout.
     */
    private void showPopUpWindow(final int type){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // PopupWindow on older releases honours outside touches only when a background drawable is
        // set, which is why the empty BitmapDrawable is used.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        if(type == 1){
            signOutPop.setText("管理员尚未预设自愿调岗的审批流，该功能暂不可用!");
        }else{
            signOutPop.setText("管理员尚未预设自愿调岗的协助流，该功能暂不可用!");
        }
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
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
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // Gallery URIs are resolved to a file path by MiPictureHelper, so the same
                    // compression steps as for the camera apply.
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if(bm != null){
                        postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)),bm);
                    }
                }
                break;
            default:
                break;
        }
        if(data != null){
            if(resultCode == 100){
                newStationId = data.getStringExtra("stationId");
                newStationName = data.getStringExtra("stationName");
                newStation.setText(newStationName);
            }
        }
    }


    /**
     * Uploads one base64 image as apply_img. On success the returned path and the local bitmap go
     * to the front of the grid, and the list is cut back to five entries. Example: four photos
     * plus the add tile make five; a fifth upload makes six, and removing index 5 drops the add
     * tile, leaving five photos. A new adapter is set after each success.
     */
    private void postPhoto(final String s,final Bitmap bitmap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id",companyId);
        map.put("apply_img", s);

        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("size", bitmap.getByteCount() + "BB");
                if (jsonObject.optInt("code") == 200) {
                    String path = jsonObject.optJSONObject("data").optString("path");
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    if(selectImages.size()>5){
                        selectImages.remove(5);
                    }
                    imageAdapter = new SelectImageAdapter(selectImages,context);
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
     * Bottom wheel picker. Type 1 lists departmentData names, and any other type lists
     * positionData titles. Because list is built in the same order as its source, the wheel index
     * s[0] selects both the text shown and the stored id. s[0] starts at 0, so confirming without
     * scrolling takes the first entry.
     */
    class SelPaymentTypeDialog extends Dialog {


        public SelPaymentTypeDialog(@NonNull Context context,final int type) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
                /*set dialog position*/
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);

            LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            final ArrayList<String> list = new ArrayList<>();
            list.clear();
            if(type == 1){
                tv.setText("请选择调整后部门");
                for(int i = 0 ; i < departmentData.size() ; i ++){
                    list.add(departmentData.get(i).getDepartment_name());
                }
            }else{
                tv.setText("请选择调整后职务");
                list.clear();
                for(int i = 0 ; i < positionData.size() ; i ++){
                    list.add(positionData.get(i).getTitle());
                }
            }
            loopView.setNotLoop();
            // A one-element array, so the anonymous listener can update the index that the submit
            // handler reads.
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
                public void onClick(View view) {
                    if(type == 1){
                        headerTransferNewDepartment.setText(list.get(s[0]));
                        departmentId = departmentData.get(s[0]).getDepartment_id();
                    }else{
                        headerTransferNewPosition.setText(list.get(s[0]));
                        positionId = positionData.get(s[0]).getTitle_id();
                    }
                    dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
