/*
 * Builds and submits a reimbursement request. The header holds an expense description, a
 * swipe-deletable list of detail rows whose amounts are summed into a total, and a photo grid. The
 * approval chain and CC people are loaded from the server into the outer list and its footer.
 * Photos that are taken or picked come back through onActivityResult, are compressed and uploaded
 * by postPhoto, and the server path that comes back is kept in selectImages. On submit, onClick
 * reads the visible detail rows, setJson copies the form and the approver chain into a
 * ReimbursementApply and turns it into Gson JSON, and submitReimbursementApply posts it.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ReimburseDetailsAdapter;
import com.pririno.adapter.ResignationApplyAdapter;
import com.pririno.adapter.ResignationApplyFooterAdapter;
import com.pririno.adapter.SelectImageAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.CCPerson;
import com.pririno.bean.NewApprovalInfo;
import com.pririno.bean.ReimbursementApply;
import com.pririno.bean.ReimbursementDetails;
import com.pririno.bean.SelectImage;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.Constants;
import com.pririno.utils.DensityUtil;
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
import com.pririno.view.swipemenulistview.SwipeMenu;
import com.pririno.view.swipemenulistview.SwipeMenuCreator;
import com.pririno.view.swipemenulistview.SwipeMenuItem;
import com.pririno.view.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class ApplyNewReimbursementActivity extends BaseActivity implements ReimburseDetailsAdapter.DownClick {

    private ListView approvalList;
    private Button submitApply;
    private View ApplyReimbursementHeader,applyReimbursementFooter;
    private RelativeLayout addReimbursement;
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    /**
     * Backing list for the detail-row adapter; it starts with one blank row, and the swipe menu
     * refuses to delete position 0, so at least one row always stays.
     */
    private ArrayList<ReimbursementDetails> reimburseData = new ArrayList<>();
    /**
     * Rebuilt from the visible rows on each submit attempt and handed to setJson.
     */
    private ArrayList<ReimbursementApply.reimburse_detail> reimburseDetails = new ArrayList<>();
    private TextView setApproval;
    private Intent intent;
    private ResignationApplyFooterAdapter footerAdapter;
    private ResignationApplyAdapter ad;
    private String approvalId;
    private String staff_id;
    private String name;
    private String companyId;
    private NewApprovalInfo approvalInfo;
    private MyListView approvalListFooter;
    private SwipeMenuListView headerReimbursementList;
    /**
     * Coordinates of the last finger-down on the detail list, reset to 0 when the finger lifts;
     * the move handler compares against them.
     */
    private int localWigth = 0, localHeigth = 0;
    private TextView reimbursementMoney;
    /**
     * Running total rebuilt from zero by every setMoney call.
     */
    private double count = 0.00d;
    private MyGridView selPhotoApproval;
    private SelectImageAdapter imageAdapter;
    /**
     * Grid entries: type 2 is the add-photo tile with an empty URL, type 1 is an uploaded photo
     * holding its server path and bitmap; postPhoto keeps at most five entries.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    private Bitmap bm;
    private Gson gs;
    private String json;
    private ReimbursementApply apply;
    /**
     * Set by createImageFile before a capture or from the gallery URI, then read in
     * onActivityResult to compress and upload the image.
     */
    private String mCurrentPhotoPath;
    private NotEmojiEditText headerReimbursementReason;
    private ReimburseDetailsAdapter adapter;
    private SwipeMenuCreator creator;
    /**
     * Last popup from showPopUpWindow, dismissed by setPop's delayed task or by a touch.
     */
    private PopupWindow window;
    /**
     * Hides the keyboard only when the input method reports active, using the view's application
     * window token.
     */
    public static void hideSoftInput(View view) {//隐藏键盘
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("报销申请");
        intent = getIntent();
        // Approval id, staff id, name and company id come from the launching intent and are sent
        // with every request below.
        approvalId = intent.getStringExtra("approval");
        staff_id = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        // Seeds the add-photo tile; setJson skips entries with an empty URL, so this tile never
        // reaches the request.
        selectImages.add(new SelectImage(2,"",null));
        approvalList = (ListView) findViewById(R.id.overtime_list);
        submitApply = (Button) findViewById(R.id.submit_apply);
        ApplyReimbursementHeader = View.inflate(context, R.layout.apply_reimbursement_header, null);
        // The header is attached before any adapter is set; the adapter is only set later in
        // getApprovalList, and older Android releases require headers and footers to be added
        // before setAdapter.
        approvalList.addHeaderView(ApplyReimbursementHeader);
        initHeaderView(ApplyReimbursementHeader);
        applyReimbursementFooter = View.inflate(context, R.layout.aproval_footer, null);
        // The footer is only inflated here; getApprovalList attaches it only when the flow has CC
        // people.
        initFooter(applyReimbursementFooter);
    }

    private void initHeaderView(View header) {
        reimbursementMoney = (TextView) header.findViewById(R.id.reimbursement_money);
        headerReimbursementReason = (NotEmojiEditText) header.findViewById(R.id.apply_reimbursement_reason);
        addReimbursement = (RelativeLayout) header.findViewById(R.id.add_reimbursement);
        headerReimbursementList = (SwipeMenuListView) header.findViewById(R.id.reimbursement_list);
        // The first blank row; ReimburseDetailsAdapter calls back through downClick so the total
        // can be recomputed.
        reimburseData.add(new ReimbursementDetails("", "", ""));
        adapter = new ReimburseDetailsAdapter(context, reimburseData,this);
        headerReimbursementList.setAdapter(adapter);
        // Each detail row gets a single red delete item 90 dp wide; taps on it go to the
        // menu-click listener in setClick.
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(context, 90));
                // set item title
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                deleteItem.setTitle("删除");
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        headerReimbursementList.setMenuCreator(creator);
        setApproval = (TextView) header.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) header.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages,context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    private void initFooter(View footer){
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

    @Override
    protected void initData() {
        getApprovalList();
    }

    @Override
    protected void setClick() {
        addReimbursement.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the tile opens the photo chooser, and tapping a photo removes it. If the
                // grid then has no tile, one is appended again. Example: five photos fill the grid
                // with no tile; removing one leaves four photos and adds the tile back.
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(position).getType() == 1) {
                    selectImages.remove(position);
                    boolean noAddTile = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2){
                            noAddTile = false;
                            break;
                        }
                    }
                    if (noAddTile){
                        selectImages.add(new SelectImage(2,"",null));
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
        headerReimbursementList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden as soon as the user starts dragging the detail rows.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    hideSoftInput(headerReimbursementList);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Returns false, so the swipe list still gets every event. The vertical check runs last
        // and its decision wins: a move of 80 pixels or more up or down from the press lets the
        // outer list take the gesture, and a smaller move keeps the touch inside the detail list.
        headerReimbursementList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 手指按下
                        localWigth = (int) event.getX();//获取x坐标
                        localHeigth = (int) event.getY();//获取y坐标
                        break;
                    case MotionEvent.ACTION_UP: //手指抬起
                        localWigth = 0;
                        localHeigth = 0;
                        break;
                    case MotionEvent.ACTION_MOVE: //手指滑动
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        if (localWigth - x > 10 || localWigth - x < 10) { //左右滑动
                            approvalList.requestDisallowInterceptTouchEvent(true);
                        } else {
                            approvalList.requestDisallowInterceptTouchEvent(false);
                        }
                        if (localHeigth - y >= 80 || localHeigth - y < -80) {//上下滑动
                            approvalList.requestDisallowInterceptTouchEvent(false);
                        } else {
                            approvalList.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                }
                return false;
            }
        });
        headerReimbursementList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Row 0 is protected. After a removal the total is recomputed in a posted task, so
                // it runs after the current event, once the list has redrawn the remaining rows
                // that setMoney reads.
                if (position > 0) {
                    reimburseData.remove(position);
                    adapter.notifyDataSetChanged();
                    headerReimbursementList.post(() -> setMoney());
                } else {
                    showToast("该条无法删除");
                }
                return false;
            }
        });
    }
    /**
     * Builds a timestamped JPEG path under the external storage "picupload" folder and creates
     * that single folder if it is absent. It does not create the file itself. Two captures in the
     * same second get the same name.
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

        // Remember the path for handling the camera result
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Opens the bottom dialog from the base class; its three options route back to onClick by view
     * id.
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


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_apply:
                // The fast double-click guard keeps one tap from building and posting the request
                // twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)){
                    // Clearing first stops rows from an earlier failed attempt from being sent
                    // again.
                    reimburseDetails.clear();
                    boolean hasEmptyRow = false;
                    if (StringUtil.isEmpty(headerReimbursementReason.getText().toString())){
                        showToast("请填写费用描述");
                        break;
                    }
                    // Rows are read from the laid-out child views in order. The first row with an
                    // empty field stops the loop, shows a toast and sets hasEmptyRow, which blocks
                    // setJson. In that case reimburseDetails holds only the rows before it.
                    for (int i = 0;i < headerReimbursementList.getChildCount(); i++){
                        LinearLayout ll = (LinearLayout) headerReimbursementList.getChildAt(i);
                        TextView et = (TextView) ll.findViewById(R.id.reimburse_types);
                        NotEmojiEditText et2 = (NotEmojiEditText) ll.findViewById(R.id.goods_count);
                        TextView voucher = (TextView) ll.findViewById(R.id.reimburse_type);
                        if (StringUtil.isEmpty(et.getText().toString()) || StringUtil.isEmpty(et2.getText().toString()) || StringUtil.isEmpty(voucher.getText().toString())){
                            hasEmptyRow = true;
                            showToast("内容为空无法提交");
                            break;
                        }else{
                            ReimbursementApply.reimburse_detail s = new ReimbursementApply.reimburse_detail();
                            s.setReimburse_type(et.getText().toString());
                            s.setReimburse_money(et2.getText().toString());
                            s.setReimburse_voucher(voucher.getText().toString());
                            reimburseDetails.add(s);
                        }
                    }
                    // Submitting before getApprovalList has answered would leave approvalInfo null
                    // for setJson.
                    if (approvalInfo == null){
                        showToast("审批流尚未加载，请稍后再试");
                        break;
                    }
                    // An empty chain means no approval flow is set up, and the popup explains this
                    // instead of submitting.
                    if (approvalInfo.getView().size() > 0){
                        if (!hasEmptyRow){
                            setJson(reimburseDetails);
                        }
                    }else{
                        setPop(1);
                    }
                }
                break;
            case R.id.take_photo:
                // Request code 7 matches the case in onRequestPermissionsResult that repeats these
                // capture steps. When the check returns false, the flow stops here.
                if (PermissionUtils.isCameraPermission(this,7)){
                    dialog.dismiss();
                } else {
                    break;
                }
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA};
                Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try{
                    // If the file cannot be created, the intent is launched without an output URI.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,"com.pririno.FileProvider",createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The capture activity starts only after storage and camera permissions are
                // granted; a denial shows the tips dialog instead.
                MPermissionUtils.requestPermissionsResult(this,1,permissions,new MPermissionUtils.OnPermissionListener(){
                    @Override
                    public void onPermissionGranted() {
                        startActivityForResult(cIntent,Constants.PHOTO_REQUEST_TAKEPHOTO);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });

                break;
            case R.id.add_reimbursement:
                // A new row is blank, so the total does not change until an amount is entered.
                reimburseData.add(new ReimbursementDetails("", "", ""));
                adapter.notifyDataSetChanged();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.sel_photo:

                // Request code 8 matches the gallery case in onRequestPermissionsResult.
                if (PermissionUtils.isCameraPermission(this,8)){
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                // Below KitKat the picker uses GET_CONTENT, and from KitKat on it picks directly
                // from the external images collection.
                if (Build.VERSION.SDK_INT
                        < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent,Constants.PHOTO_REQUEST_GALLERY);
                break;
        }
    }

    /**
     * Shows the no-flow popup and closes it automatically after 1500 ms if it is still held in
     * window.
     */
    private void setPop(int type){
        showPopUpWindow(type);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window != null)
                    window.dismiss();
            }
        },1500);
    }


    /**
     * Only called when the chain is non-empty and every visible row is filled in. The total is
     * copied from the displayed text, not recomputed.
     */
    private void setJson(ArrayList<ReimbursementApply.reimburse_detail> reimburseDetails) {
        apply = new ReimbursementApply();
        apply.setStaff_name(name);
        apply.setApproval_id(approvalId);
        apply.setReimburse_instruction(headerReimbursementReason.getText().toString());
        apply.setReimburse_detail(reimburseDetails);
        apply.setReimburse_total(reimbursementMoney.getText().toString());
        apply.setAudit_view_level(approvalInfo.getView_level()+"");
        // For levels 1 to 5 this value is overwritten by setLevelFirst with the staff at chain
        // index 1.
        apply.setAudit_first_staff(approvalInfo.getView_first());
        // Each level method calls the one below it, so level n fills approver slots 1 through n.
        // Index 0 of the chain is the applicant inserted in getApprovalList, so approver k sits at
        // index k. Example: level 3 runs Third, Second and First, reading indices 1, 2 and 3, so
        // the chain must hold at least four entries. Any other level sets no approver names.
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
                break;
        }
        ArrayList<String> img = new ArrayList<>();
        // Only uploaded photos carry a server path; the tile's empty URL is filtered out.
        for (int i = 0; i<selectImages.size(); i++){
            if (!selectImages.get(i).getUrl().equals("")){
                img.add(selectImages.get(i).getUrl());
            }
        }
        apply.setApply_img(img);
        apply.setCc_person(approvalInfo.getCcPersonses());
        gs = new Gson();
        json = gs.toJson(apply);
        submitReimbursementApply(json);
    }
    /**
     * Fills slots 1–4 through setLevelFourth, then slot 5 from chain index 5.
     */
    private void setLevelFifth() {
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
     * The base of the chain; every higher level ends here and reads index 1, the first approver
     * after the applicant.
     */
    private void setLevelFirst(){
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }
    /**
     * Posts company id, staff id and the JSON form. A code of 200 closes this screen and opens the
     * success screen; any other code shows the server's message.
     */
    private void submitReimbursementApply(String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staff_id);
        map.put("reimburse_info", json);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYREIMBURSENEW, new Response.Listener<JSONObject>() {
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
                showToast("提交失败，请检查网络");
            }
        }, map, true));
    }
    /**
     * Fetches the approval flow for approvalId and builds approvalInfo, which the submit path
     * needs.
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
                    // A positive view level puts the applicant at index 0, which shifts every
                    // approver up one place; the setLevel methods depend on this offset.
                    if (js.optInt("view_level") > 0){
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staff_id,name);
                        approvalInfo.getView().add(0,views);
                    }
                    // The set-approval hint is shown only when the chain is empty.
                    if (approvalInfo.getView().size() > 0){
                        setApproval.setVisibility(View.GONE);
                    }
                    else{
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    // The footer is added before setAdapter below, and only when there are CC
                    // people to list.
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        approvalList.addFooterView(applyReimbursementFooter);
                        footerAdapter = new ResignationApplyFooterAdapter(context,approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    // The outer list shows the whole chain, including the applicant entry.
                    ad = new ResignationApplyAdapter(context,approvalInfo.getView());
                    approvalList.setAdapter(ad);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("获取审批流失败，请检查网络");
            }
        }, map, false));
    }

    /**
     * Builds a full-screen popup anchored at the top of the title layout. Type 1 shows the
     * approval-flow text and any other type shows the other text. Any touch on the popup closes
     * it.
     */
    private void showPopUpWindow(int type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        if (type == 1){
            signOutPop.setText("管理员尚未预设报销的审批流，该功能暂不可用!");
        }else{
            signOutPop.setText("管理员尚未预设报销的协助流，该功能暂不可用!");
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
    public void downClick(int pos, String content) {
        setMoney();
    }

    /**
     * Sums the amount fields of the laid-out detail rows. BigDecimal is used for each addition to
     * avoid binary rounding: 0.1 and 0.2 give 0.3, not 0.30000000000000004. Blank and unparsable
     * amounts are skipped. The result is shown as a double, so 100 appears as "100.0" and no rows
     * give "0.0".
     */
    private void setMoney(){
        count = 0.00d;
        reimbursementMoney.setText("");
        for (int i = 0;i < headerReimbursementList.getChildCount(); i++){
            LinearLayout ll = (LinearLayout) headerReimbursementList.getChildAt(i);
            NotEmojiEditText et2 = (NotEmojiEditText) ll.findViewById(R.id.goods_count);
            if (!StringUtil.isEmpty(et2.getText().toString())){
                try {
                    count = BigDecimal.valueOf(count).add(new BigDecimal(et2.getText().toString())).doubleValue();
                } catch (NumberFormatException e) {
                }
            }
        }
        reimbursementMoney.setText(count+"");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 7 and 8 match the checks in onClick. On a grant, each case repeats the capture or
        // gallery steps that onClick stopped short of; on a denial, it shows a toast.
        switch (requestCode){
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dialog.dismiss();
                    Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try{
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
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dialog.dismiss();
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT
                            < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                    }
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent,Constants.PHOTO_REQUEST_GALLERY);
                }else{
                    showToast("打开相册权限被拒绝");
                }
        }
        // The base class still receives every result after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera branch does not look at resultCode; it goes on only when compressPixel
            // returns a bitmap for the saved path.
            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if(bm != null) {
                    // The compressed file is uploaded as a Base64 string, and the bitmap is kept
                    // as the grid thumbnail.
                    postPhoto(Bitmap2StrByBase64
                            .GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)),bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                // A cancelled pick or a missing intent is ignored.
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The content URI is turned into a file path so the same compression steps as
                    // the camera branch can run on it.
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if(bm != null) {
                        postPhoto(Bitmap2StrByBase64
                                .GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)),bm);
                    }
                }
                break;
        }

    }
    /**
     * Uploads one image and, on code 200, adds its returned server path to the grid. The last
     * argument differs from the submit request's true; its meaning is not shown here.
     */
    private void postPhoto(String s,final Bitmap bitmap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id",staff_id);
        map.put("company_id",companyId);
        map.put("apply_img",s);
        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("size",bitmap.getByteCount()+"BB");
                if (jsonObject.optInt("code") == 200) {
                    String path = jsonObject.optJSONObject("data").optString("path");
                    // The new photo goes first. Removing index 5 drops the sixth entry: with four
                    // photos and the tile, adding a fifth pushes the tile out, so at most five
                    // photos are kept.
                    selectImages.add(0,new SelectImage(1,path,bitmap));
                    if (selectImages.size() > 5){
                        selectImages.remove(5);
                    }
                    // A fresh adapter is set over the same list, which redraws the grid with the
                    // new order.
                    imageAdapter = new SelectImageAdapter(selectImages,context);
                    selPhotoApproval.setAdapter(imageAdapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("图片上传失败，请检查网络");
            }
        }, map, false));
    }
}
