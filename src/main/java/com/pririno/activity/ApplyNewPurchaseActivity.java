/*
 * Runs a purchase-request form: the applicant enters a reason, a delivery date, one or more goods
 * rows and optional photos, then submits. initView builds a list whose header holds the form and
 * whose footer, added only when copied persons exist, lists them. initData fetches the approval
 * flow asynchronously into approvalInfo, fills the list with approvers and builds the date picker.
 * setClick wires listeners onto views found in initView, so those views must exist first. Photos
 * come from a camera or gallery intent and are uploaded one at a time, and submitting turns the
 * form plus approvers into a PurchaseApply serialized with Gson and posts it.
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
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.pririno.R;
import com.pririno.adapter.PurchaseDetailsAdapter;
import com.pririno.adapter.ResignationApplyAdapter;
import com.pririno.adapter.ResignationApplyFooterAdapter;
import com.pririno.adapter.SelectImageAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.CCPerson;
import com.pririno.bean.NewApprovalInfo;
import com.pririno.bean.PurchaseApply;
import com.pririno.bean.PurchaseDetails;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class ApplyNewPurchaseActivity extends BaseActivity {
    private Intent intent;
    private MyListView approvalListFooter;
    private ListView approvalList;
    private ArrayList<String> data = new ArrayList<String>();
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    /**
     * Backing rows for the goods list. It starts with one blank row, and the row at index 0 can
     * never be removed through the swipe menu.
     */
    private ArrayList<PurchaseDetails> goodData = new ArrayList<PurchaseDetails>();
    private TextView setApproval;
    private ResignationApplyAdapter ad;
    private ResignationApplyFooterAdapter footerAdapter;
    private NewApprovalInfo approvalInfo;
    private String approvalId;
    private String staff_id;
    private String name;
    private String companyId;
    private PurchaseDetailsAdapter adapter;
    private RelativeLayout addGoods;
    private TextView HeaderGoodsDate;
    private SwipeMenuListView headerGoodsList;
    private SwipeMenuCreator creator;
    private NotEmojiEditText headerGoodsReason;
    private Button submitApply;
    private TimePickerView selTimeStart;
    /**
     * Holds the image file path between launching the camera or gallery and handling the result in
     * onActivityResult. createImageFile sets it for the camera; the gallery branch sets it from
     * the returned Uri.
     */
    private String mCurrentPhotoPath;
    private Bitmap bm;

    private MyGridView selPhotoApproval;
    private SelectImageAdapter imageAdapter;
    /**
     * Grid entries: type 2 is the single "add photo" tile with an empty url, and type 1 is an
     * uploaded image carrying its server path and preview bitmap. postPhoto caps the list at five
     * entries.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    private PopupWindow window;
    private PurchaseApply apply;
    /**
     * Rebuilt from the row views on every submit attempt, then handed to PurchaseApply.
     */
    private ArrayList<PurchaseApply.buy_detail> buyDetails = new ArrayList<>();
    private Gson gs;
    private String json;
    /**
     * Touch-down coordinates used by the goods-list touch listener to measure drag distance; they
     * are reset to 0 on ACTION_UP.
     */
    private int localWigth = 0;
    private int localHeigth = 0;
    private View ApplyGoodsHeader;
    private View applyGoodsFooter;

    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("采购申请");
        intent = getIntent();
        approvalId = intent.getStringExtra("approval");
        staff_id = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");
        // Seeds the grid with the add tile so there is something to tap before any photo is
        // uploaded.
        selectImages.add(new SelectImage(2, "", null));
        approvalList = (ListView) findViewById(R.id.overtime_list);
        submitApply = (Button) findViewById(R.id.submit_apply);
        ApplyGoodsHeader = View.inflate(context, R.layout.apply_purchase_header, null);
        // The header is added here, while no adapter is set yet; older ListView versions reject
        // addHeaderView after setAdapter. The adapter arrives later, in getApprovalList.
        approvalList.addHeaderView(ApplyGoodsHeader);
        initHeaderView(ApplyGoodsHeader);
        // The footer is inflated now but attached in getApprovalList only when the flow has copied
        // persons.
        applyGoodsFooter = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(applyGoodsFooter);
    }

    private void initHeaderView(View applyGoodsHeader) {
        HeaderGoodsDate = (TextView) applyGoodsHeader.findViewById(R.id.apply_goods_date);
        headerGoodsReason = (NotEmojiEditText) applyGoodsHeader.findViewById(R.id.apply_goods_reason);
        addGoods = (RelativeLayout) applyGoodsHeader.findViewById(R.id.add_goods);
        headerGoodsList = (SwipeMenuListView) applyGoodsHeader.findViewById(R.id.goods_list);
        setApproval = (TextView) applyGoodsHeader.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) applyGoodsHeader.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);
        // One blank row makes the form open with a single goods entry ready to fill.
        goodData.add(new PurchaseDetails("", "", "", "", ""));
        adapter = new PurchaseDetailsAdapter(context, goodData);
        headerGoodsList.setAdapter(adapter);
        // Every row gets one red delete item, 90dp wide. Taps on it are handled by the menu click
        // listener set in setClick.
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(DensityUtil.dip2px(context, 90));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                deleteItem.setTitle("删除");
                menu.addMenuItem(deleteItem);
            }
        };
        headerGoodsList.setMenuCreator(creator);
    }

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
        addGoods.setOnClickListener(this);
        HeaderGoodsDate.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        // Starting a finger drag on the goods list closes the soft keyboard left open by a row's
        // text field.
        headerGoodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    hideSoftInput(headerGoodsList);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Tapping the add tile opens the photo dialog; tapping an image removes it, then puts the
        // add tile back if none is left. With five images [E,D,C,B,A] and no tile, tapping A gives
        // [E,D,C,B], and a tile is appended to make [E,D,C,B,tile].
        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(position).getType() == 1) {
                    selectImages.remove(position);
                    boolean isHas = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2) {
                            isHas = false;
                            break;
                        }
                    }
                    if (isHas) {
                        selectImages.add(new SelectImage(2, "", null));
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
        // Keep short vertical drags inside the goods list instead of the outer list
        headerGoodsList.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        localWigth = (int) event.getX();
                        localHeigth = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        localWigth = 0;
                        localHeigth = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        if (localWigth - x <= 10 && localWigth - x >= 10) {
                            approvalList.requestDisallowInterceptTouchEvent(false);
                        } else {
                            approvalList.requestDisallowInterceptTouchEvent(true);

                        }
                        // This vertical check always runs after the horizontal one, so its call is
                        // the one that takes effect. With a touch-down at y=300, a move to y=250
                        // gives 50, which is inside -80..79, so the outer list may not intercept.
                        // A move to y=200 gives 100, which releases the gesture to the outer list.
                        if (localHeigth - y < 80 && localHeigth - y >= -80) {
                            approvalList.requestDisallowInterceptTouchEvent(true);
                        } else {
                            approvalList.requestDisallowInterceptTouchEvent(false);
                        }
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event to the goods list's own handling; the listener
                // only adjusts interception.
                return false;
            }
        });
        headerGoodsList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Position 0 is the seeded first row and is refused, so at least one goods row
                // always remains.
                if (position > 0) {
                    goodData.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("该条无法删除");
                }
                return false;
            }
        });
    }

    /**
     * Hides the keyboard using the window token of the given view, and only when the input method
     * manager reports itself active.
     */
    public static void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_apply:
                // Repeat taps that ButtonUtils.isFastDoubleClick reports for this id are ignored,
                // which keeps one tap from posting twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                    // Clearing first stops rows collected on an earlier, rejected attempt from
                    // being sent again.
                    buyDetails.clear();
                    boolean isEmpty = false;
                    if (StringUtil.isEmpty(headerGoodsReason.getText().toString())) {
                        showToast("请填写采购说明");
                        // break leaves the switch, so a missing reason or date stops the submit
                        // before any rows are read.
                        break;
                    }
                    if (StringUtil.isEmpty(HeaderGoodsDate.getText().toString())) {
                        showToast("请选择交付日期");
                        break;
                    }
                    // Values are read from the row views currently attached to the list, not from
                    // goodData, so every child must be a LinearLayout holding all five fields. The
                    // first row with any empty field sets isEmpty and ends the loop.
                    for (int i = 0; i < headerGoodsList.getChildCount(); i++) {
                        LinearLayout ll = (LinearLayout) headerGoodsList.getChildAt(i);
                        NotEmojiEditText et = (NotEmojiEditText) ll.findViewById(R.id.goods_name);
                        NotEmojiEditText et2 = (NotEmojiEditText) ll.findViewById(R.id.goods_count);
                        NotEmojiEditText et3 = (NotEmojiEditText) ll.findViewById(R.id.goods_standard);
                        NotEmojiEditText et4 = (NotEmojiEditText) ll.findViewById(R.id.goods_price);
                        NotEmojiEditText et5 = (NotEmojiEditText) ll.findViewById(R.id.goods_unit);
                        if (StringUtil.isEmpty(et.getText().toString()) || StringUtil.isEmpty(et2.getText().toString()) || StringUtil.isEmpty(et3.getText().toString())
                                || StringUtil.isEmpty(et4.getText().toString()) || StringUtil.isEmpty(et5.getText().toString())) {
                            isEmpty = true;
                            showToast("内容为空无法提交");
                            break;
                        }
                        PurchaseApply.buy_detail s = new PurchaseApply.buy_detail();
                        s.setProject_name(et.getText().toString());
                        s.setAmount(et2.getText().toString());
                        s.setSpecifications(et3.getText().toString());
                        s.setNit_price(et4.getText().toString());
                        s.setUnit(et5.getText().toString());
                        buyDetails.add(s);
                    }
                    // approvalInfo stays null until getApprovalList succeeds. The goods check
                    // above has already run, so an empty row and a missing flow can each show a
                    // toast on the same tap.
                    if (approvalInfo == null) {
                        showToast("审批流加载失败，请稍后重试");
                    } else if (approvalInfo.getView().size() > 0) {
                        if (!isEmpty) {
                            setJson(buyDetails);
                        }
                    } else {
                        setPop(1);
                    }
                }
                break;
            case R.id.take_photo:
                // Request code 7 matches the case in onRequestPermissionsResult that repeats this
                // capture once permission is granted. When the check returns false, the flow stops
                // here and that callback continues it.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The authority string must match the FileProvider declared for the app, or
                    // getUriForFile throws. On IOException only the trace is printed and the
                    // intent is sent without an output location.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The camera is launched only from the granted callback. A denial shows the tips
                // dialog instead.
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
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
            case R.id.apply_goods_date:
                // selTimeStart is built in initDatePicker, so this click needs initData to have
                // run.
                selTimeStart.show();
                break;
            case R.id.add_goods:
                // Appends a blank row; the header list shows it after the adapter refresh.
                goodData.add(new PurchaseDetails("", "", "", "", ""));
                adapter.notifyDataSetChanged();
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
                // Before KitKat the generic content chooser is used; later versions pick directly
                // from the external image store.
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
     * Builds the camera target as JPEG_yyyyMMdd_HHmmss_.jpg inside a picupload folder on external
     * storage, and records the path in mCurrentPhotoPath. Two shots in the same second map to the
     * same file name. mkdir creates only the last folder level.
     */
    private File createImageFile() throws IOException {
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
     * The dialog's three options are routed back through onClick by their ids.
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
     * Shows the full-screen notice and closes it after 1500 ms. The null check covers the case
     * where window was never created.
     */
    private void setPop(int type) {
        showPopUpWindow(type);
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
     * Fills a PurchaseApply from the form and approvalInfo, serializes it with Gson and passes it
     * to submitPurchaseApply. Called only once the rows are complete and approvers exist.
     */
    private void setJson(ArrayList<PurchaseApply.buy_detail> buyDetails) {
        apply = new PurchaseApply();
        apply.setStaff_name(name);
        apply.setApproval_id(approvalId);
        apply.setBuy_instruction(headerGoodsReason.getText().toString());
        apply.setBuy_detail(buyDetails);
        apply.setAudit_view_level(approvalInfo.getView_level() + "");
        // Each setLevel method first calls the one below it, so level N fills approvers 1 through
        // N. For example, view_level 3 runs setLevelThird, then setLevelSecond, then
        // setLevelFirst, reading view entries 1, 2 and 3. Any level outside 1..5 sets no approver
        // fields.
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
            default:
                break;
        }

        // The add tile has an empty url, so only uploaded images' server paths are collected.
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

        submitPurchaseApply(json);
    }

    /**
     * Like the other level setters, this reads view.get(level). Index 0 is the applicant entry
     * inserted in getApprovalList, so the view list must hold at least view_level + 1 entries or
     * get throws IndexOutOfBoundsException.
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
     * Approvers start at index 1 because index 0 is the applicant.
     */
    private void setLevelFirst() {
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    /**
     * Posts the serialized apply under buy_info, together with company, staff and the delivery
     * date text. A code of 200 closes this screen before opening SendSuccessActivity.
     */
    private void submitPurchaseApply(String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staff_id);
        map.put("buy_info", json);
        map.put("delivery_date", HeaderGoodsDate.getText().toString());
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYPURCHASENEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    finish();
                    jumpTo(SendSuccessActivity.class);
                } else {
                    // Network errors show a toast, and the form stays as it is.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures land here and leave the form as it is, so the user can tap
                // submit again.
                showToast("提交失败，请检查网络");
            }
        }, map, true));
    }

    /**
     * The picker opens on the current date and is set to year, month and day only. A chosen day is
     * written into the date field through getTimeDay.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar calendar = Calendar.getInstance();
        selTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                HeaderGoodsDate.setText(getTimeDay(date));
            }
        })
                .setDividerType(WheelView.DividerType.FILL)//显示分割线和颜色
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//选中年月日
                .setContentSize(20)
                .setLabel("年", "月", "日", "", "", "")
                .setDate(calendar)//初始为当前时间
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)//是否允许循环滚动
                .setTitleSize(16)
                .setTitleText("请选择时间")
                .build();
    }

    /**
     * Uses the device's default time zone and zero-pads month and day, so the 5th of March of any
     * year renders as yyyy-03-05.
     */
    private String getTimeDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Loads the flow for approvalId and, on code 200, stores it in approvalInfo, the object submit
     * depends on.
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
                    // A positive view_level puts the applicant, built from this screen's staff_id
                    // and name, at the head of the approver list. That is why the list shows the
                    // applicant first and why the setLevel methods begin at index 1.
                    if (js.optInt("view_level") > 0) {
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staff_id, name);
                        approvalInfo.getView().add(0, views);
                    }
                    // The "set approval" hint is shown only when no approver entries exist.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        // The footer is added before setAdapter on the next lines, so the list
                        // includes it from the start.
                        approvalList.addFooterView(applyGoodsFooter);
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
                showToast("审批流加载失败，请检查网络");
            }
        }, map, false));
    }

    /**
     * Builds a full-screen notice anchored at the top of the title layout; any touch on it
     * dismisses it. Type 1 shows the approval-flow message, and any other value shows the
     * alternative message.
     */
    private void showPopUpWindow(int type) {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        if (type == 1) {
            signOutPop.setText("管理员尚未预设采购的审批流，该功能暂不可用!");
        } else {
            signOutPop.setText("管理员尚未预设采购的协助流，该功能暂不可用!");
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

    /**
     * Cases 7 and 8 repeat the camera and gallery launches from onClick once permission is
     * granted. super is always called afterwards, whatever the code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera branch does not look at resultCode. It proceeds whenever compressPixel
            // returns a bitmap for the path prepared in createImageFile.
            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    // The string made by Bitmap2StrByBase64 from the compressed file is what gets
                    // uploaded; the bitmap is kept only as the grid preview.
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // Turns the picked Uri into a file path, so the same compress-and-upload steps
                    // as the camera branch can run.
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
     * Uploads one image and, on code 200, puts it first in the grid using the returned path.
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
                    String path = jsonObject.optJSONObject("data").optString("path");
                    // New images go to the front, with the add tile staying last until the cap is
                    // hit. Starting from four images plus the tile, a fifth upload makes six
                    // entries, and removing index 5 drops the tile, leaving five images and no add
                    // tile.
                    selectImages.add(0, new SelectImage(1, path, bitmap));
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // The adapter is recreated over the same list rather than refreshed.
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
