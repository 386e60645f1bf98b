/*
 * Builds a goods requisition form. A header holds the date, the reason, an editable list of goods
 * rows and a photo grid, and it sits above an approval list whose approvers and copied people come
 * from the server. initView inflates the header and footer, initData fetches the approval flow
 * into approvalInfo and builds the date picker, and setClick wires the taps. Photos go from the
 * camera or gallery through onActivityResult to postPhoto, which uploads each one and stores the
 * returned path in selectImages. On submit, onClick checks the fields and collects the rows into
 * goodsDetails; setJson then fills a GoodsApply from approvalInfo and selectImages, serialises it
 * with Gson and posts it through submitGoodsApply.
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
import com.pririno.adapter.GoodsDetailsAdapter;
import com.pririno.adapter.ResignationApplyAdapter;
import com.pririno.adapter.ResignationApplyFooterAdapter;
import com.pririno.adapter.SelectImageAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.CCPerson;
import com.pririno.bean.GoodsApply;
import com.pririno.bean.GoodsDetails;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 物品领用
 */
public class ApplyNewGoodsActivity extends BaseActivity {
    private ListView approvalList;
    private Button submitApply;
    private TimePickerView selTimeStart;
    private View ApplyGoodsHeader;
    private View applyGoodsFooter;
    private TextView HeaderGoodsDate;
    private RelativeLayout addGoods;
    private NotEmojiEditText headerGoodsReason;
    private SwipeMenuListView headerGoodsList;
    private Intent intent;
    private String approvalId;
    /**
     * Filled by the getApprovalList response and null until then; view holds the applicant at
     * index 0 followed by the approvers in level order.
     */
    private NewApprovalInfo approvalInfo;
    private ResignationApplyFooterAdapter footerAdapter;
    private MyListView approvalListFooter;
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<CCPerson> Footerdata = new ArrayList<>();
    /**
     * Backing rows for the goods list adapter. It starts with one empty row, and the swipe menu
     * refuses to delete position 0, so at least one row always remains.
     */
    private ArrayList<GoodsDetails> goodData = new ArrayList<>();
    private TextView setApproval;
    private String staff_id;
    private String name;
    private String companyId;
    private SelectImageAdapter imageAdapter;
    private MyGridView selPhotoApproval;
    private GoodsDetailsAdapter adapter;
    private SwipeMenuCreator creator;
    /**
     * Built fresh by setJson on each submit; the setLevel methods write approver fields into it,
     * so it must exist before they run.
     */
    private GoodsApply apply;
    private Gson gs;
    private String json;
    /**
     * Set by createImageFile before the camera opens, and by the gallery branch of
     * onActivityResult; read there when compressing and uploading the picture.
     */
    private String mCurrentPhotoPath;
    private Bitmap bm;
    /**
     * Grid items: type 2 is the add cell with an empty url, and type 1 is an uploaded image with
     * its server path. postPhoto trims the list to at most five entries after each upload.
     */
    private ArrayList<SelectImage> selectImages = new ArrayList<>();
    /**
     * Holds the most recent popup from showPopUpWindow; the delayed task in setPop dismisses
     * whatever window this field holds when it fires.
     */
    private PopupWindow window;
    /**
     * Cleared at each submit and refilled from the row views, so a second attempt never carries
     * rows from the first.
     */
    private ArrayList<GoodsApply.goods_apply_detail> goodsDetails = new ArrayList<>();
    private ResignationApplyAdapter ad;

    /**
     * Touch-down coordinates on the goods list, reset to zero on ACTION_UP; the ACTION_MOVE branch
     * measures the finger's travel against them.
     */
    private int localWigth = 0;
    private int localHeigth = 0;

    @Override
    protected void initView() {
        addView(R.layout.activity_apply_over_time);
        setTitle("物品领用申请");
        intent = getIntent();
        approvalId = intent.getStringExtra("approval");
        staff_id = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        companyId = intent.getStringExtra("companyId");

        // The grid starts with only the add cell, so its first tap opens the photo dialog.
        selectImages.add(new SelectImage(2, "", null));

        approvalList = (ListView) findViewById(R.id.overtime_list);
        submitApply = (Button) findViewById(R.id.submit_apply);

        ApplyGoodsHeader = View.inflate(context, R.layout.apply_goods_header, null);
        // The whole form is a header of the approval list, so the form and the approver rows
        // scroll as one list.
        approvalList.addHeaderView(ApplyGoodsHeader);
        initHeaderView(ApplyGoodsHeader);


        applyGoodsFooter = View.inflate(context, R.layout.aproval_footer, null);
        // The footer is only prepared here; getApprovalList attaches it once the server reports
        // people to copy.
        initFooter(applyGoodsFooter);


    }


    private void initHeaderView(View ApplyGoodsHeader) {
        HeaderGoodsDate = (TextView) ApplyGoodsHeader.findViewById(R.id.apply_goods_date);
        headerGoodsReason = (NotEmojiEditText) ApplyGoodsHeader.findViewById(R.id.apply_goods_reason);
        addGoods = (RelativeLayout) ApplyGoodsHeader.findViewById(R.id.add_goods);
        headerGoodsList = (SwipeMenuListView) ApplyGoodsHeader.findViewById(R.id.goods_list);
        // Gives the form one blank goods row to start with; it is the row the delete listener
        // protects.
        goodData.add(new GoodsDetails("", "", ""));
        adapter = new GoodsDetailsAdapter(context, goodData);
        headerGoodsList.setAdapter(adapter);

        // Every goods row gets a single red delete item 90 dp wide, revealed by swiping the row.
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
        headerGoodsList.setMenuCreator(creator);


        setApproval = (TextView) ApplyGoodsHeader.findViewById(R.id.set_approval);
        selPhotoApproval = (MyGridView) ApplyGoodsHeader.findViewById(R.id.sel_image_gv);
        imageAdapter = new SelectImageAdapter(selectImages, context);
        selPhotoApproval.setAdapter(imageAdapter);


    }


    private void initFooter(View applyGoodsFooter) {
        approvalListFooter = (MyListView) applyGoodsFooter.findViewById(R.id.approval_footer);

    }

    @Override
    protected void initData() {
        // The request is asynchronous, so approvalInfo stays null until the response arrives; a
        // submit before then shows the no-flow popup.
        getApprovalList();
        initDatePicker();

    }

    @Override
    protected void setClick() {
        addGoods.setOnClickListener(this);
        HeaderGoodsDate.setOnClickListener(this);
        submitApply.setOnClickListener(this);
        // Hides the keyboard as soon as the user starts dragging the goods list, so an open edit
        // field does not keep it up while rows scroll.
        headerGoodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    hideSoftInput(headerGoodsList);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The goods list is nested inside the outer approval list, so on each move this decides
        // whether the outer list may take over the gesture.
        headerGoodsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        localWigth = (int) motionEvent.getX();
                        localHeigth = (int) motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int sX = (int) motionEvent.getX();
                        int sY = (int) motionEvent.getY();
                        if (localWigth - sX > 10 || localWigth - sX < 10) {
                            approvalList.requestDisallowInterceptTouchEvent(true);
                        } else {
                            approvalList.requestDisallowInterceptTouchEvent(false);

                        }
                        // Because this vertical check runs last, its result is the one that
                        // stands. For example, with touch-down at y=300, a move to y=350 gives
                        // -50, which is in range, so the inner list keeps the gesture; a move to
                        // y=400 gives -100, so the outer list may scroll.
                        if (localHeigth - sY < 80 && localHeigth - sY >= -80) {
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
                // Returning false leaves the event to the list's own handling, so swipe menus and
                // row edits still work.
                return false;
            }
        });


        headerGoodsList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Position 0 is the first row and is refused. For example, with three rows, a
                // swipe on position 2 removes goodData index 2 and leaves two rows.
                if (position > 0) {
                    goodData.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("该条无法删除");
                }

                return false;
            }
        });

        selPhotoApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type 2 is the "add" cell, type 1 an uploaded image
                if (selectImages.get(position).getType() == 2) {
                    showAddPhoto();
                } else if (selectImages.get(position).getType() == 1) {
                    // Removing an image may leave the grid without an add cell, for example when
                    // it held five images. The loop checks for one and appends it again if none is
                    // found.
                    selectImages.remove(position);
                    boolean isShow = true;
                    for (int i = 0; i < selectImages.size(); i++) {
                        if (selectImages.get(i).getType() == 2) {
                            isShow = false;
                            break;
                        }
                    }
                    if (isShow) {
                        selectImages.add(new SelectImage(2, "", null));
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * Static, so any view can be passed in; it hides the keyboard for that view's window only
     * while the input method reports itself active.
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent cIntent;
        switch (v.getId()) {
            case R.id.submit_apply:
                // Taps that ButtonUtils.isFastDoubleClick reports as repeats are ignored, so a
                // double tap does not post the request twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_apply)) {
                    goodsDetails.clear();
                    boolean hasEmptyRow = false;
                    // The reason is checked first, then the date; only the first missing field
                    // gets a toast.
                    if (StringUtil.isEmpty(headerGoodsReason.getText().toString())) {
                        showToast("请填写物品领用说明");
                    } else if (StringUtil.isEmpty(HeaderGoodsDate.getText().toString())) {
                        showToast("请选择领用日期");
                    } else {
                        // Values are read from the row views currently attached to the list, not
                        // from goodData. The first row with any empty name, count or unit stops
                        // the loop and blocks the submit.
                        for (int i = 0; i < headerGoodsList.getChildCount(); i++) {
                            LinearLayout ll = (LinearLayout) headerGoodsList.getChildAt(i);
                            NotEmojiEditText et = (NotEmojiEditText) ll.findViewById(R.id.goods_name);
                            NotEmojiEditText et2 = (NotEmojiEditText) ll.findViewById(R.id.goods_count);
                            NotEmojiEditText et3 = (NotEmojiEditText) ll.findViewById(R.id.goods_unit);
                            if (StringUtil.isEmpty(et.getText().toString()) || StringUtil.isEmpty(et2.getText().toString()) || StringUtil.isEmpty(et3.getText().toString())) {
                                hasEmptyRow = true;
                                showToast("内容为空无法提交");
                                break;

                            } else {
                                GoodsApply.goods_apply_detail s = new GoodsApply.goods_apply_detail();
                                s.setGoods_name(et.getText().toString());
                                s.setGood_count(et2.getText().toString());
                                s.setUnit(et3.getText().toString());
                                goodsDetails.add(s);
                            }
                        }
                        // With no approvers, the "no approval flow" popup is shown instead of
                        // submitting. hasEmptyRow set means an empty row was found and its toast was
                        // already shown.
                        if (approvalInfo != null && approvalInfo.getView().size() > 0) {
                            if (!hasEmptyRow) {
                                setJson(goodsDetails);
                            }
                        } else {
                            setPop(1);
                        }
                    }
                }
                break;
            case R.id.take_photo:
                // When the camera permission check fails, the case stops here. The answer for
                // request code 7 then arrives in onRequestPermissionsResult, which opens the
                // camera itself.
                if (PermissionUtils.isCameraPermission(this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {//设置图片路径
                    // createImageFile also records mCurrentPhotoPath, which the
                    // PHOTO_REQUEST_TAKEPHOTO branch of onActivityResult later compresses and
                    // uploads. The authority string must match the FileProvider the app declares.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Storage and camera permissions are requested again through MPermissionUtils with
                // code 1. The capture starts only on a grant; a denial shows its tips dialog.
                MPermissionUtils.requestPermissionsResult(this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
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
            case R.id.apply_goods_date:
                selTimeStart.show();
                break;
            case R.id.add_goods:
                // Appends a blank row that shows at the end of the goods list; unlike the first
                // row, it can later be swiped away.
                goodData.add(new GoodsDetails("", "", ""));
                adapter.notifyDataSetChanged();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.sel_photo:
                // Same pattern as the camera: a failed check stops here, and request code 8
                // resumes the gallery launch in onRequestPermissionsResult.
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                // Before KitKat the picker uses ACTION_GET_CONTENT, and from KitKat on it uses
                // ACTION_PICK; both are limited to images on external media.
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
        if (!dir.exists()) {
            // mkdir creates only the last directory level, under the external storage root.
            dir.mkdir();
        }
        File image = new File(storageDir + "/" + imageFileName + ".jpg");
        // Remember the path for compressing and uploading the photo
        mCurrentPhotoPath = image.getAbsolutePath();

        return image;


    }

    private void showAddPhoto() {
        View view = new View(context);
        // Opens a bottom dialog whose three buttons route back to onClick through the sel_photo,
        // take_photo and cancel cases.
        view = showDialog(R.layout.dialog_selphoto, view, Gravity.BOTTOM);
        TextView sel_photo = (TextView) view.findViewById(R.id.sel_photo);
        TextView take_photo = (TextView) view.findViewById(R.id.take_photo);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        sel_photo.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void setPop(int type) {
        showPopUpWindow(type);
        // The popup closes itself after 1500 ms, or earlier if it is touched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window!=null){
                    window.dismiss();
                }
            }
        },1500);
    }

    private void setJson(ArrayList<GoodsApply.goods_apply_detail> goodsDetails) {
        apply = new GoodsApply();
        apply.setStaff_name(name);
        apply.setApproval_id(approvalId);
        apply.setGoods_apply_reason(headerGoodsReason.getText().toString());
        apply.setGoods_apply_detail(goodsDetails);
        // view_level is stored as text by appending an empty string, so 3 becomes "3".
        apply.setAudit_view_level(approvalInfo.getView_level() + "");
        // Each level method first calls the one below it. Level 3 therefore fills the first,
        // second and third approvers from view entries 1, 2 and 3, while entry 0 is the applicant.
        // A level outside 1 to 5 leaves all approver fields unset.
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

        ArrayList<String> img = new ArrayList<>();
        // Only uploaded images have a url, so the add cell with its empty url is skipped.
        for (int i = 0; i < selectImages.size(); i++) {
            if (!selectImages.get(i).getUrl().equals("")) {
                img.add(selectImages.get(i).getUrl());
            }
        }
        apply.setApply_img(img);

        // The copied people are sent as the server returned them in the approval flow.
        apply.setCc_person(approvalInfo.getCcPersonses());

        gs = new Gson();
        json = gs.toJson(apply);
        submitGoodsApply(json);

    }

    /**
     * Index 5 is the fifth approver because index 0 holds the applicant, so the view list needs at
     * least six entries at this level.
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
     * The first approver is view entry 1; entry 0 is the applicant that getApprovalList inserted.
     */
    private void setLevelFirst() {
        apply.setAudit_first_staff(approvalInfo.getView().get(1).getStaff_id());
        apply.setAudit_first_name(approvalInfo.getView().get(1).getStaff_name());
    }

    private void submitGoodsApply(String json) {
        // The goods JSON travels as one form field, alongside the company, the staff member and
        // the date text in yyyy-MM-dd form.
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staff_id);
        map.put("goods_info", json);
        map.put("goods_apply_date", HeaderGoodsDate.getText().toString());
        queue.add(new JsonObjectPostRequest(context, Interfaces.GOODSAPPLYNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Code 200 closes the form and opens the success screen; any other code shows the
                // server's msg.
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

            }
        }, map, true));
    }


    private void initDatePicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("CST"));
        Calendar calendar = Calendar.getInstance();
        // Each selected date is written to the date field through getTimeDay. The picker opens at
        // the current date, and isCyclic lets each wheel wrap around.
        selTimeStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                HeaderGoodsDate.setText(getTimeDay(date));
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
                .setTitleText("请选择时间")
                .build();
    }

    /**
     * Formats in the device's default time zone, giving text of the form yyyy-MM-dd that
     * submitGoodsApply sends unchanged.
     */
    private String getTimeDay(Date date) {
        SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd");
        return sdfParse.format(date);
    }


    private void getApprovalList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("approval_id", approvalId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    approvalInfo = new NewApprovalInfo().getNewApprovalInfo(js);
                    // When the flow has approval levels, the applicant is inserted at index 0 so
                    // the list shows them first; this is why the setLevel methods start at index
                    // 1.
                    if (js.optInt("view_level") > 0) {
                        NewApprovalInfo.View views = new NewApprovalInfo.View(staff_id, name);
                        approvalInfo.getView().add(0, views);
                    }
                    // The set_approval hint shows only when the flow has no entries at all.
                    if (approvalInfo.getView().size() > 0) {
                        setApproval.setVisibility(View.GONE);
                    } else {
                        setApproval.setVisibility(View.VISIBLE);
                    }
                    // The footer is attached only when there are people to copy, so no empty copy
                    // section appears.
                    if (approvalInfo.getCcPersonses().size() > 0) {
                        approvalList.addFooterView(applyGoodsFooter);
                        footerAdapter = new ResignationApplyFooterAdapter(context, approvalInfo.getCcPersonses());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    // The approval list gets its adapter here, after the header was added in
                    // initView.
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
     * Type 1 reports a missing approval flow and any other value a missing assist flow; setPop(1)
     * is the only call in this class.
     */
    private void showPopUpWindow(int type) {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.is_open, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        ss.setBackgroundResource(R.drawable.fail_attendance);
        if (type==1){
            signOutPop.setText("管理员尚未预设物品领用的审批流，该功能暂不可用!");
        }else {
            signOutPop.setText("管理员尚未预设物品领用的协助流，该功能暂不可用!");
        }
        // Any touch on the full-screen popup closes it before the 1500 ms timer does.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // The popup covers the screen and is anchored at the top of the title layout.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Intent intent;
        switch (requestCode) {
            // Codes 7 and 8 match the isCameraPermission calls in onClick; a grant repeats the
            // camera or gallery launch that was skipped there.
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // As in onClick, this records mCurrentPhotoPath for the later camera
                        // result.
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
                    intent = new Intent();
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
                // The camera branch does not check resultCode; when compressPixel returns null,
                // the upload is skipped.
                bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                if (bm != null) {
                    // The upload string is Base64 built from a compressed copy of the file, while
                    // bm is kept as the grid thumbnail.
                    postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                }
                break;
            case Constants.PHOTO_REQUEST_GALLERY:
                // Cancelled picks or picks with no data are ignored.
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The gallery uri is resolved to a file path first, so the same compress and
                    // upload steps as the camera branch apply.
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                    if (bm != null) {
                        postPhoto(Bitmap2StrByBase64.GetImageStrFromPath(NativeUtil.compressImage(mCurrentPhotoPath)), bm);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void postPhoto(final String imageData, final Bitmap bm) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", companyId);
        // The image travels as one Base64 form field together with the staff and company ids.
        map.put("apply_img", imageData);
        queue.add(new JsonObjectPostRequest(context, Interfaces.UPLOADIMG, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("size", bm.getByteCount() + "BB");
                if (jsonObject.optInt("code") == 200) {
                    String path = jsonObject.optJSONObject("data").optString("path");
                    // New images go to the front, and trimming index 5 caps the grid at five
                    // items. For example, four images plus the add cell make five items; a fifth
                    // upload makes six, and removing index 5 drops the add cell, leaving five
                    // images.
                    selectImages.add(0, new SelectImage(1, path, bm));
                    if (selectImages.size() > 5) {
                        selectImages.remove(5);
                    }
                    // A new adapter is built on the updated list and set on the grid, replacing
                    // the one from initHeaderView.
                    imageAdapter = new SelectImageAdapter(selectImages, context);
                    selPhotoApproval.setAdapter(imageAdapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only the toast is shown, and the grid is left as it was.
                showToast("网络异常，图片上传失败");
            }
        }, map, false));
    }
}
