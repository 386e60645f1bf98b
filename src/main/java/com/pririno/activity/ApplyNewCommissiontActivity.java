/*
 * Runs the screen where a staff member fills in and submits a commission request. A header inside
 * the outer ListView holds the reason, the typed total, a month picker, a swipe-deletable list of
 * detail rows and an image grid. initData fetches the approval flow into approvalInfo, and submit
 * is refused until that has loaded. On submit the detail rows are read back from their views, a
 * CommissionApply is built with one approver per view_level, serialized with Gson and posted with
 * the company and staff ids. Photos from the camera or gallery are compressed, Base64-encoded and
 * uploaded first, and the server paths kept in selectImages go out with the request.
 */
package com.pririno.activity;

import android.Manifest;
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.pririno.R;
import com.pririno.adapter.CommissionDetailsAdapter;
import com.pririno.adapter.ResignationApplyAdapter;
import com.pririno.adapter.ResignationApplyFooterAdapter;
import com.pririno.adapter.SelectImageAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.CCPerson;
import com.pririno.bean.CommissionApply;
import com.pririno.bean.CommissionDetails;
import com.pririno.bean.NewApprovalInfo;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 提成申请
 */
public class ApplyNewCommissiontActivity extends BaseActivity implements CommissionDetailsAdapter.DownClick {

    private SwipeMenuListView headerCommissionList;
    private CommissionDetailsAdapter adapter;
    /**
     * Detail rows shown by adapter. It starts with one empty row, and row 0 can never be swiped
     * away, so at least one row always remains.
     */
    private ArrayList<CommissionDetails> commissionData = new ArrayList<>();
    private SwipeMenuCreator creator;
    private TextView setApproval;
    /**
     * Not filled anywhere in this class; the carbon-copy list shown in the footer comes from
     * approvalInfo instead.
     */
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    private MyListView approvalListFooter;
    private ResignationApplyFooterAdapter footerAdapter;
    private ResignationApplyAdapter ad;
    private Button submitApply;
    private ListView approvalList;
    private PopupWindow window;
    private RelativeLayout addCommission;
    private NotEmojiEditText commissionCount, headerCommissionReason;
    private TimePickerView selTimeStart;
    private TextView commissionDate, commissionMoney;
    private ArrayList<String> data = new ArrayList<>();
    private String staff_id, approvalId, companyId, name, json;
    private CommissionApply apply;
    private String mCurrentPhotoPath;
    private SelectImageAdapter imageAdapter;
    /**
     * Grid entries: type 2 is the "add" tile with an empty url, and type 1 is an uploaded image
     * holding its server path. postPhoto caps the list at 5 entries.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    private Intent intent;
    private MyGridView selPhotoApproval;
    private View ApplyCommissionHeader, applyCommissionFooter;
    private Bitmap bm;
    private Gson gs;
    /**
     * Null until getApprovalList succeeds. When view_level > 0 the applicant is inserted at index
     * 0 of getView(), so approver n sits at index n.
     */
    private NewApprovalInfo approvalInfo;
    /**
     * Filled on each submit from the row views and cleared at the start of the next one, so
     * repeated submits don't pile up rows.
     */
    private ArrayList<CommissionApply.deduct_detail> deductDetails = new ArrayList<>();
    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("提成申请");
        intent = getIntent();
        approvalId = intent.getStringExtra("approval");
        staff_id = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        // Seeds the grid with the add tile so the user has something to tap. setJson skips it
        // because its url is empty.
        selectImages.add(new SelectImage(2, "", null));
        approvalList = (ListView) findViewById(R.id.overtime_list);
        submitApply = (Button) findViewById(R.id.submit_apply);
        ApplyCommissionHeader = View.inflate(context, R.layout.apply_commission_header, null);
        // The header must be added to approvalList before getApprovalList calls setAdapter on it.
        approvalList.addHeaderView(ApplyCommissionHeader);
        initHeaderView(ApplyCommissionHeader);
        // Only inflated here. It is attached in getApprovalList, and only when the flow has
        // carbon-copy persons.
        applyCommissionFooter = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(applyCommissionFooter);
    }

    private void initHeaderView(View applyCommissionHeader) {
        commissionMoney = (TextView) applyCommissionHeader.findViewById(R.id.commission_money);
        headerCommissionReason = (NotEmojiEditText) applyCommissionHeader.findViewById(R.id.apply_commission_reason);
        addCommission = (RelativeLayout) applyCommissionHeader.findViewById(R.id.add_commission);
        headerCommissionList = (SwipeMenuListView) applyCommissionHeader.findViewById(R.id.commission_list);
        commissionCount = (NotEmojiEditText) applyCommissionHeader.findViewById(R.id.apply_commission_count);
        commissionDate = (TextView) applyCommissionHeader.findViewById(R.id.apply_commission_date);
        // Gives the new form one blank detail row to fill in.
        commissionData.add(new CommissionDetails("", "", ""));
        adapter = new CommissionDetailsAdapter(context, commissionData,this);
        headerCommissionList.setAdapter(adapter);
        // Every row gets a single red "delete" item 90 dp wide, converted to pixels for the
        // current screen density.
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                deleteItem.setWidth(DensityUtil.dip2px(context, 90));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                deleteItem.setTitle("删除");
                menu.addMenuItem(deleteItem);
            }
        };
        headerCommissionList.setMenuCreator(creator);
        setApproval = (TextView) applyCommissionHeader.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) applyCommissionHeader.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
    }

    private void initFooter(View applyCommissionFooter) {
        approvalListFooter = (MyListView) applyCommissionFooter.findViewById(R.id.approval_footer);
    }

    @Override
    protected void initData() {
        getApprovalList();
        initDatePicker();
    }

    @Override
    protected void setClick() {
        addCommission.setOnClickListener(this);
        commissionDate.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        // Limits the keyboard to digits and a decimal point; the filter below adds the two-decimal
        // rule.
        commissionCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        commissionCount.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String result = null;
                // Returning null keeps the typed text unchanged. A lone "." typed into an empty
                // field becomes "0.", so the field never starts with a bare dot.
                if (source.equals(".") && dest.toString().length() == 0)
                {
                    result = "0.";
                }
                else if (dest.toString().contains("."))
                {
                    // The substring includes the dot, so length 3 means two decimals already
                    // exist, e.g. "12.34" gives ".34" and further input after the dot is rejected.
                    int index = dest.toString().indexOf(".");
                    String str = dest.toString().substring(index);
                    // 保留2位小数
                    if (str.length() == 3 && dstart > index)
                    {
                        return "";
                    }
                }
                return result;
            }
        }});
        headerCommissionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Closes the keyboard as soon as the user starts dragging the detail list, so an
                // open row editor doesn't cover the list.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    hideSoftInput(headerCommissionList);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The detail list sits inside the header of approvalList; this listener decides per
        // move whether the outer list may take over the gesture.
        headerCommissionList.setOnTouchListener(new View.OnTouchListener() {
            // Touch-down coordinates of the current gesture, kept across events by this listener
            // and reset to 0 on ACTION_UP.
            int localWigth = 0;
            int localHeigth = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        localWigth = (int) event.getX();
                        localHeigth = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int X = (int) event.getX();
                        int Y = (int) event.getY();
                        //判断是水平滑动还是垂直滑动
                        if (localWigth - X > 10 || localWigth - X < 10) {//滑动距离可根据自己要求调整
                            //水平滑动调用父类方法拦截防止侧滑
                            approvalList.requestDisallowInterceptTouchEvent(true);
                        } else {
                            approvalList.requestDisallowInterceptTouchEvent(false);
                        }
                        //解决上下滑动冲突
                        if (localHeigth - Y < 80 && localHeigth - Y >= -80) {//滑动距离可根据自己要求调整
                            //上下滑动调用父类方法拦截解决上下滑动冲突
                            approvalList.requestDisallowInterceptTouchEvent(true);
                        } else {
                            approvalList.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        localWigth = 0;
                        localHeigth = 0;
                        break;
                }
                // Returning false leaves the event to the list's own handling, so swiping rows and
                // scrolling still work.
                return false;
            }
        });
        headerCommissionList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Row 0 is the seed row and stays, so the list can never become empty.
                if (position > 0) {
                    commissionData.remove(position);
                    adapter.notifyDataSetChanged();
                    // The total is recalculated once the list has redrawn after the removal, so
                    // commissionMoney matches the remaining rows.
                    headerCommissionList.post(() -> setMoney());
                } else {
                    showToast("该条无法删除");
                }
                return false;
            }
        });
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the add tile opens the source dialog, and tapping an uploaded image
                // removes it. After a removal the add tile is put back if postPhoto had dropped it
                // at the 5-entry cap. Example: 5 images and no tile, remove one, leaves 4 images
                // plus the tile.
                if (selectImages.get(i).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(i).getType() == 1) {
                    selectImages.remove(i);
                    int noAddTile = 1;
                    for (int j = 0; j < selectImages.size(); j++) {
                        if (selectImages.get(j).getType() == 2) {
                            noAddTile = 0;
                            break;
                        }
                    }
                    if (noAddTile != 0) {
                        selectImages.add(new SelectImage(2, "", null));
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only builds the path; the camera app writes the file. The path is stored in
     * mCurrentPhotoPath so onActivityResult can read the photo back. mkdir creates only the last
     * folder level, under external storage.
     */
    private File createImageFile() throws IOException {

        // A timestamp down to the second keeps names distinct between shots.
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
     * Shows a bottom dialog whose three choices come back to onClick by id: sel_photo, take_photo
     * and cancel.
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
     * Hides the keyboard only when the input method reports it is active.
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(view.getContext().INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_apply:
                // Guards against a quick second tap sending the same request twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                    deductDetails.clear();
                    // The checks run in screen order, and the first empty field shows its message
                    // and stops the submit.
                    if (StringUtil.isEmpty(headerCommissionReason.getText().toString())) {
                        showToast("请填写提成说明");
                        break;
                    }
                    if (StringUtil.isEmpty(commissionCount.getText().toString())) {
                        showToast("请填写提成总额");
                        break;
                    }
                    if (StringUtil.isEmpty(commissionDate.getText().toString())) {
                        showToast("请选择提成月份");
                        break;
                    }
                    // Without the loaded flow there are no approvers to fill, and setJson would
                    // fail on approvalInfo.
                    if (approvalInfo == null) {
                        showToast("审批流程未加载，请稍后重试");
                        break;
                    }
                    // Set to 1 when a row has an empty field. It blocks setJson but not the popup
                    // shown for an empty flow.
                    int type = 0;
                    // Detail values are read from the row views, not from commissionData; one empty
                    // field in any row stops the submit.
                    for (int i = 0; i < headerCommissionList.getChildCount(); i++) {
                        LinearLayout ll = (LinearLayout) headerCommissionList.getChildAt(i);
                        NotEmojiEditText et = (NotEmojiEditText) ll.findViewById(R.id.goods_name);
                        NotEmojiEditText et2 = (NotEmojiEditText) ll.findViewById(R.id.goods_count);
                        TextView projectDate = (TextView) ll.findViewById(R.id.reimburse_type);
                        if (StringUtil.isEmpty(et.getText().toString()) || StringUtil.isEmpty(et2.getText().toString()) || StringUtil.isEmpty(projectDate.getText().toString())) {
                            type = 1;
                            showToast("内容为空无法提交");
                            break;
                        } else {
                            CommissionApply.deduct_detail s = new CommissionApply.deduct_detail();
                            s.setProject_name(et.getText().toString());
                            s.setProject_date(projectDate.getText().toString());
                            s.setProject_money(et2.getText().toString());
                            deductDetails.add(s);
                        }
                    }
                    // An empty approver list means no flow has been set up, so a popup says the
                    // feature is unavailable instead of sending.
                    if (approvalInfo.getView().size() > 0) {
                        if (type != 1) {
                            setJson(deductDetails);
                        }
                    } else {
                        setPop(1);
                    }
                }
                break;
            case R.id.apply_commission_date:
                selTimeStart.show();
                break;
            case R.id.add_commission:
                commissionData.add(new CommissionDetails("", "", ""));
                adapter.notifyDataSetChanged();
                break;
            case R.id.sel_photo:
                // When the check returns false the dialog stays open and this click stops here.
                // onRequestPermissionsResult handles codes 7 and 8 with the same intents once the
                // result arrives.
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                // 开启Pictures画面Type设定为image
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT); //api < 19
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // 取得相片后返回本画面
                startActivityForResult(intent, Constants.PHOTO_REQUEST_GALLERY);
                break;
            case R.id.take_photo:
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                // createImageFile runs before the camera starts so that mCurrentPhotoPath names
                // the file the camera will write. If it throws, the intent goes out without
                // EXTRA_OUTPUT.
                Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // 由文件得到uri
                    Uri imageUri = FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile());
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The camera starts only once storage and camera permissions are granted. A denial
                // shows the tips dialog instead.
                MPermissionUtils.requestPermissionsResult(ApplyNewCommissiontActivity.this, 1
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // 调用系统相机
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
            default:
                break;
        }
    }

    /**
     * Shows the notice popup and dismisses it after 1500 ms on the main thread. The null check
     * covers a window that was never made.
     */
    private void setPop(final int type) {
        showPopUpWindow(type);
        Handler handler = new Handler();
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
     * Copies the form into a new CommissionApply. deduct_total is the typed total, while
     * deduct_project_total is the sum of the rows shown in commissionMoney. Approvers are filled
     * by view_level, and levels outside 1 to 5 fill none. Image urls skip the add tile. The result
     * goes to submitCommissionApply as JSON.
     */
    private void setJson(ArrayList<CommissionApply.deduct_detail> deductDetails) {
        apply = new CommissionApply();
        apply.setStaff_name(name);
        apply.setApproval_id(approvalId);
        apply.setDeduct_instruction(headerCommissionReason.getText().toString());
        apply.setDeduct_detail(deductDetails);
        apply.setDeduct_total(commissionCount.getText().toString());
        apply.setDeduct_month(commissionDate.getText().toString());
        apply.setDeduct_project_total(commissionMoney.getText().toString());
        apply.setAudit_view_level(approvalInfo.getView_level() + "");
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
        for (int i = 0; i < selectImages.size(); i++) {
            if (!selectImages.get(i).getUrl().equals("")) {
                img.add(selectImages.get(i).getUrl());
            }
        }
        apply.setApply_img(img);
        apply.setCc_person(approvalInfo.getCcPersonses());
        gs = new Gson();
        json = gs.toJson(apply);
        submitCommissionApply(json);
    }

    /**
     * Each level first fills all lower levels, then its own from the same index of getView().
     * Example: view_level 3 calls third, second and first in turn and fills indexes 1, 2 and 3.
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
     * Starts at index 1 because index 0 holds the applicant inserted in getApprovalList.
     */
    private void setLevelFirst() {
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * Sends the JSON as deduct_info with the company and staff ids. Code 200 closes this screen
     * and opens the success screen; any other code shows the server's msg.
     */
    private void submitCommissionApply(String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staff_id);
        map.put("deduct_info", json);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYCOMMISSIONNEW, new Response.Listener<JSONObject>() {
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
                showToast("网络异常，提交失败");
            }
        }, map, true));
    }

    /**
     * A year-month picker with cyclic wheels that opens at the current month. The chosen date goes
     * into commissionDate as yyyy-MM, which setJson sends as deduct_month.
     */
    private void initDatePicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        format.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar calendar = Calendar.getInstance();
        selTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                commissionDate.setText(getTimeDay(date));
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setContentSize(20)
                .setLabel("年", "月", "", "", "", "")
                .setDate(calendar)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择")
                .build();

    }

    private String getTimeDay(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Fetches the flow for approvalId and builds approvalInfo. The applicant is added as step 0
     * when view_level > 0. The "set approval" hint shows only when there are no steps. The footer
     * is attached before setAdapter, because ListView on older platform versions accepts footers
     * only before an adapter is set. Non-200 codes and network errors just show a toast, leaving
     * approvalInfo null.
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
                    if (js.optInt("view_level") > 0) {
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staff_id, name);
                        approvalInfo.getView().add(0, views);
                    }
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        approvalList.addFooterView(applyCommissionFooter);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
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
                showToast("网络异常，审批流程获取失败");
            }
        }, map, false));
    }

    /**
     * A full-screen popup anchored at the top of the title bar with a failure icon. Type 1 reports
     * a missing approval flow and any other type a missing assistance flow. A touch anywhere on it
     * closes it, and setPop also closes it after 1500 ms.
     */
    private void showPopUpWindow(int type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.is_open, null);
        final TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        if (type == 1) {
            signOutPop.setText("管理员尚未预设提成的审批流，该功能暂不可用!");
        } else {
            signOutPop.setText("管理员尚未预设提成的协助流，该功能暂不可用!");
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
        window.showAtLocation((View) findViewById(R.id.baset_title_layout),
                Gravity.TOP, 0, 0);
    }

    /**
     * Callback from CommissionDetailsAdapter; pos and content are ignored and the whole total is
     * recomputed from the row views.
     */
    @Override
    public void downClick(int pos, String content) {
        setMoney();
    }

    /**
     * Running total reused by setMoney; it is reset to 0 at the start of every call.
     */
    private double count = 0;

    /**
     * Sums the amounts typed in the visible rows into commissionMoney. BigDecimal keeps decimal
     * sums exact: 0.1 and 0.2 give 0.3 rather than 0.30000000000000004. Empty fields are skipped,
     * as is text that fails to parse, through the caught NumberFormatException. With no amounts
     * the field shows "0.0".
     */
    private void setMoney() {
        count = 0;
        commissionMoney.setText("");
        for (int i = 0; i < headerCommissionList.getChildCount(); i++) {
            LinearLayout ll = (LinearLayout) headerCommissionList.getChildAt(i);
            NotEmojiEditText et2 = (NotEmojiEditText) ll.findViewById(R.id.goods_count);
            if (!StringUtil.isEmpty(et2.getText().toString())) {
                try {
                    count = BigDecimal.valueOf(count).add(new BigDecimal(et2.getText().toString())).doubleValue();
                } catch (NumberFormatException e) {
                }
            }
        }
        commissionMoney.setText(count + "");
    }

    /**
     * Code 7 repeats the camera intent and code 8 the gallery intent from onClick, but only when
     * the first result is granted; otherwise a toast says the permission was refused. The dialog
     * is closed before the intent starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7://请求相机
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 由文件得到uri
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
                    // 开启Pictures画面Type设定为image
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT); //api < 19
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                    }
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 取得相片后返回本画面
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
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result reads the file the camera wrote to mCurrentPhotoPath; the gallery
        // result resolves the picked URI to a file path first.
        switch (requestCode) {
            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                //选择相机
                //压缩提高效率
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                //选择相册
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // MiPictureHelper turns the content URI into a file path, which replaces
                    // mCurrentPhotoPath for this upload.
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    //压缩提高效率
                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if (bm != null) {
                        postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                    }
                }
                break;
        }
    }

    /**
     * Uploads one Base64 image. On code 200 the returned path goes in at the front of the grid. A
     * sixth entry is then dropped from the end, which removes the add tile once five images are
     * present. Example: 4 images plus the tile become 5 images and no tile.
     */
    private void postPhoto(String s, final Bitmap bitmap) {
        HashMap<String, String> postList = new HashMap<>();
        postList.put("staff_id", staff_id);
        postList.put("company_id", companyId);
        postList.put("apply_img", s);
        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("size", bitmap.getByteCount() + "BB");
                if (jsonObject.optInt("code") == 200) {
                    String path = jsonObject.optJSONObject("data").optString("path");
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A new adapter is set instead of calling notifyDataSetChanged, so the grid is
                    // rebuilt from the changed list.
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
        }, postList, false));
    }
}
