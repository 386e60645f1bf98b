/*
 * Shows an employee's stored personal details for correction, then collects a signature on a
 * contract, all on one screen in two stages. initView binds the views and fills the picker lists.
 * initData fetches the record and pre-fills the form. The bottom-sheet dialogs write their choices
 * back into the form and into the shared child_type and childs fields. Submit validates the form
 * and posts it; a successful reply hides the form and shows the returned contract HTML in a
 * WebView. HandWriteActivity is then opened, its result embeds sign_name<step>.png into that HTML,
 * and the next button uploads the image as Base64, deletes the local images and finishes.
 */
package com.pririno.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.GetInformation;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.ImageUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;
import com.pririno.view.MyWebView;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class InformationCollectionCorrectedActivity extends BaseActivity {

    private TextView back;
    private Button submit;
    private String company_id;
    private String staff_id;
    private NotEmojiEditText info_name;
    private TextView info_education;
    private NotEmojiEditText info_address;
    private NotEmojiEditText info_tel;
    private TextView info_marriage;
    private TextView info_healthy;
    private TextView info_household;
    private LinearLayout step2_lls;
    private LinearLayout web_ll;
    private RelativeLayout step2_ll;
    private RelativeLayout child_count;
    private MyWebView step2_webview;
    private Button step2_post;
    private Button step2_next;
    private String url;
    /**
     * Index used in the signature file names sign_name<n>.png. It starts at 10, is advanced in
     * onActivityResult, persisted under key "aaa" in the "AddEm" preferences and restored in
     * onResume.
     */
    private int step = 10;
    private ArrayList<String> sex_type = new ArrayList<>();
    private ArrayList<String> minzu = new ArrayList<>();
    private ArrayList<String> marriage_type = new ArrayList<>();
    /**
     * 0 when marriage is 未婚: the children row is hidden, not validated, and children is sent
     * empty. 1 when marriage is 已婚: the row is shown, a count is required and childs is sent. Set
     * from the fetched record and by MarriageDialog.
     */
    private int child_type = 0;
    /**
     * This array and the healthy and leave arrays are copied element by element into the matching
     * ArrayList in initView; the pickers receive those lists.
     */
    private String[] education = {"高中及以下", "专科", "本科", "硕士及以上"};
    private ArrayList<String> education_type = new ArrayList<>();
    private String[] healthy = {"健康", "曾有工伤", "其他"};
    private ArrayList<String> healthy_type = new ArrayList<>();
    private ArrayList<String> account_type = new ArrayList<>();
    private int sexIndex = 0;
    private int educationIndex = 0;
    private int householdIndex = 0;
    private int childIndex = 0;
    private String[] leave = {"个人辞职", "单位解雇", "合同终止"};
    private ArrayList<String> leave_type = new ArrayList<>();
    private NotEmojiEditText staff_name;
    private int click_type = 0;
    private TextView children_count;
    private NotEmojiEditText card_number;
    /**
     * Server form of the child count, such as 子女2人. The count view shows only the short label,
     * such as 2. Sent as children only when child_type is 1.
     */
    private String childs;
    private TimePickerView start_education;
    private TimePickerView end_education;
    private TimePickerView start_work;
    private TimePickerView end_work;
    /**
     * Record from the last successful fetch. It stays null until the fetch succeeds, and postData
     * refetches instead of submitting while it is null.
     */
    private GetInformation data;
    private String sex_types = "";
    private TextView count;
    /**
     * The intent's type extra, forwarded as the type parameter of the signature upload.
     */
    private String title_type;
    /**
     * Sent as staff_name with the signature, separately from the name shown in the form.
     */
    private String name;

    @Override
    protected void initView() {
        addView(R.layout.activity_information_collection_corrected);
        BaseApplication.getInstance().addActivity(this);
        back = (TextView) findViewById(R.id.back);
        step2_lls = (LinearLayout) findViewById(R.id.step2_lls);
        Intent intent = getIntent();
        this.title_type = intent.getStringExtra("type");
        this.company_id = intent.getStringExtra("company_id");
        this.staff_id = intent.getStringExtra("staff_id");
        this.name = intent.getStringExtra("name");
        // children_count and count are both bound to R.id.count, so they are the same view: one
        // gets the click listener, the other gets the text.
        children_count = (TextView) findViewById(R.id.count);

        sex_type.add("男");
        sex_type.add("女");
        minzu.add("汉族");
        minzu.add("少数民族");
        marriage_type.add("未婚");
        marriage_type.add("已婚");
        child_count = (RelativeLayout) findViewById(R.id.child_count);
        submit = (Button) findViewById(R.id.submit);
        count = (TextView) findViewById(R.id.count);

        for (int i = 0; i < education.length; i++) {
            education_type.add(education[i]);
        }
        for (int i = 0; i < healthy.length; i++) {
            healthy_type.add(healthy[i]);
        }

        for (int i = 0; i < leave.length; i++) {
            leave_type.add(leave[i]);
        }

        web_ll = (LinearLayout) findViewById(R.id.web_ll);
        info_name = (NotEmojiEditText) findViewById(R.id.name);
        info_name.setOnClickListener(null);
        info_education = (TextView) findViewById(R.id.education);
        info_marriage = (TextView) findViewById(R.id.marriage);
        info_healthy = (TextView) findViewById(R.id.healthy);
        info_household = (TextView) findViewById(R.id.account);
        info_tel = (NotEmojiEditText) findViewById(R.id.effective_tel);
        info_address = (NotEmojiEditText) findViewById(R.id.effective_address);
        account_type.add("城镇户口");
        account_type.add("农村户口");

        step2_ll = (RelativeLayout) findViewById(R.id.step2_ll);
        step2_webview = (MyWebView) findViewById(R.id.step2_webview);
        step2_post = (Button) findViewById(R.id.step2_submit_table);
        step2_next = (Button) findViewById(R.id.step2_submit_next);

        // Zoom, wide viewport and overview mode let the contract page fit the screen width and
        // stay pinch-zoomable, with the on-screen zoom buttons hidden.
        step2_webview.getSettings().setJavaScriptEnabled(true);
        step2_webview.getSettings().setSupportZoom(true); //支持缩放
        step2_webview.getSettings().setBuiltInZoomControls(true); //启用内置缩放装置
        step2_webview.getSettings().setDisplayZoomControls(false);  //是否显示放大缩小控件
        step2_webview.getSettings().setUseWideViewPort(true);
        step2_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        step2_webview.getSettings().setLoadWithOverviewMode(true);
        // The WebView takes no focus or clicks; opening the signature screen is left to web_ll and
        // the step2 submit button.
        step2_webview.setFocusable(false);
        step2_webview.setClickable(false);
    }

    @Override
    protected void initData() {
        getInformation();
    }

    /**
     * Posts company_id and staff_id to the fetch endpoint. On code 200 it stores the record in
     * data and pre-fills the form; otherwise it toasts the server msg. Called from initData, and
     * again from postData while data is null.
     */
    private void getInformation() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETINJOINFORMATION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    data = new GetInformation().getInformationData(jsonObject.optJSONObject("data"));
                    info_name.setText(data.getName());
                    info_tel.setText(data.getEffective_mobile());
                    info_address.setText(data.getEffective_address());
                    // The checks run in order, and a later match overrides an earlier one. 子女0人
                    // gives 0, 子女1人 gives 1, only the exact 子女2人 gives 2, and any value containing
                    // 以上, such as 子女2人以上, ends as 2以上. An empty value hides the row.
                    if (!data.getChildren().equals("")) {
                        child_count.setVisibility(View.VISIBLE);
                        if (data.getChildren().contains("0")) {
                            count.setText("0");
                            childs = "子女0人";
                        }
                        if (data.getChildren().contains("1")) {
                            count.setText("1");
                            childs = "子女1人";
                        }
                        if (data.getChildren().equals("子女2人")) {
                            count.setText("2");
                            childs = "子女2人";
                        }
                        if (data.getChildren().contains("以上")) {
                            count.setText("2以上");
                            childs = "子女2人以上";
                        }
                    } else {
                        child_count.setVisibility(View.GONE);
                    }
                    // The marriage value then overrides the visibility set above. 已婚 shows the row
                    // and sets child_type 1. 未婚 hides it, clears childs and sets 0. Any other text
                    // leaves both as the children check set them.
                    info_marriage.setText(data.getMarried());
                    if (data.getMarried().equals("已婚")) {
                        child_count.setVisibility(View.VISIBLE);
                        child_type = 1;
                    }else if (data.getMarried().equals("未婚")) {
                        child_count.setVisibility(View.GONE);
                        childs = "";
                        child_type = 0;
                    }
                    info_education.setText(data.getEducation());
                    info_healthy.setText(data.getHealth());
                    info_household.setText(data.getHousehold());
                    // Takes the second-to-last character of the ID number and reads sex from its
                    // parity. A number ending 3X gives 3, odd, so 男; one ending 42 gives 4, even,
                    // so 女. substring throws if the number has fewer than two characters, and
                    // Integer.valueOf throws if that character is not a digit.
                    String ss = data.getCard_number().substring(data.getCard_number().length() - 2, data.getCard_number().length() - 1);
                    int ii = Integer.valueOf(ss);
                    if (ii % 2 == 0) {
                        sex_types = "女";
                    } else {
                        sex_types = "男";
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // The static progress dialog on JsonObjectPostRequest is dismissed if it is
                // showing, so a failed request does not leave it open.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        // Every listener routes to onClick below. step2_lls is registered so that a tap on the
        // form background hides the keyboard.
        back.setOnClickListener(this);
        step2_lls.setOnClickListener(this);
        children_count.setOnClickListener(this);
        submit.setOnClickListener(this);
        step2_post.setOnClickListener(this);
        step2_next.setOnClickListener(this);
        info_education.setOnClickListener(this);
        info_marriage.setOnClickListener(this);
        info_healthy.setOnClickListener(this);
        info_household.setOnClickListener(this);
        web_ll.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:/*返回键*/
                finish();
                break;
            // The education field opens NationDialog, which lists education_type.
            case R.id.education:
                NationDialog nationDialog = new NationDialog(context);
                nationDialog.show();
                break;
            case R.id.marriage:
                MarriageDialog marriageDialog = new MarriageDialog(context);
                marriageDialog.show();
                break;
            case R.id.count:
                ChildCountDialog childCountDialog = new ChildCountDialog(context);
                childCountDialog.show();
                break;
            case R.id.healthy:
                HealthyDialog healthyDialog = new HealthyDialog(context);
                healthyDialog.show();
                break;
            case R.id.submit:
                // Validation stops at the first failing field and toasts it. The married branch
                // also requires a child count. The phone must pass StringUtil.isMobileNO, not
                // merely be non-empty.
                if (child_type == 0) {
                    if (StringUtil.isEmpty(info_name.getText().toString())) {
                        showToast("请填写姓名");
                    } else if (StringUtil.isEmpty(info_marriage.getText().toString())) {
                        showToast("请选择婚姻状态");
                    } else if (StringUtil.isEmpty(info_education.getText().toString())) {
                        showToast("请选择学历");
                    } else if (StringUtil.isEmpty(info_healthy.getText().toString())) {
                        showToast("请选择健康状况");
                    } else if (StringUtil.isEmpty(info_household.getText().toString())) {
                        showToast("请选择户口性质");
                    } else if (!StringUtil.isMobileNO(info_tel.getText().toString())) {
                        showToast("请填写有效联系电话");
                    } else if (StringUtil.isEmpty(info_address.getText().toString())) {
                        showToast("请填写有效联系地址");
                    } else {
                        postData();
                    }
                } else if (child_type == 1) {
                    if (StringUtil.isEmpty(info_name.getText().toString())) {
                        showToast("请填写姓名");
                    } else if (StringUtil.isEmpty(info_marriage.getText().toString())) {
                        showToast("请选择婚姻状况");
                    } else if (StringUtil.isEmpty(count.getText().toString())) {
                        showToast("请选子女数量");
                    } else if (StringUtil.isEmpty(info_education.getText().toString())) {
                        showToast("请选择学历");
                    } else if (StringUtil.isEmpty(info_healthy.getText().toString())) {
                        showToast("请选择健康状况");
                    } else if (StringUtil.isEmpty(info_household.getText().toString())) {
                        showToast("请选择户口性质");
                    } else if (!StringUtil.isMobileNO(info_tel.getText().toString())) {
                        showToast("请填写有效联系电话");
                    } else if (StringUtil.isEmpty(info_address.getText().toString())) {
                        showToast("请填写有效联系地址");
                    } else {
                        postData();
                    }
                }
                break;
            case R.id.web_ll:
                // Passes type 2 and the current step to HandWriteActivity. The reply is handled in
                // onActivityResult, which acts only on result code 500.
                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2).putExtra("step", step), 500);
                break;
            case R.id.step2_submit_table:
                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2).putExtra("step", step), 500);
                break;
            case R.id.step2_submit_next:
                // isFastDoubleClick, keyed by this button's id, drops a rapid repeat tap, so the
                // image is not uploaded twice.
                if (ButtonUtils.isFastDoubleClick(R.id.step2_submit_next)) {
                    return;
                }
                // Reads index step - 1 because step has moved past the embedded index by now.
                // Example: with step 10, onActivityResult embeds sign_name10.png and stores 11.
                // onResume, which runs after onActivityResult when the activity is returned to,
                // sets step to 11, so this reads sign_name10.png.
                url = "/sdcard/sign_name" + (step - 1) + ".png";
                Uri uri;
                File file = new File(url);
                uri = Uri.fromFile(file);
                if (uri != null) {
                    Bitmap bitmap = ImageUtils.decodeUriAsBitmap(context, uri);
                    // Uploads the decoded image as a Base64 string, with step "2" and the intent's
                    // type.
                    postSign(Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap), "2", title_type);
                } else {
                    showToast("上传失败，请重新签名");
                    step2_post.setVisibility(View.VISIBLE);
                    step2_next.setVisibility(View.GONE);
                }
                break;
            case R.id.step2_lls:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.account:
                AccountDialog accountDialog = new AccountDialog(context);
                accountDialog.show();
                break;
        }
    }

    /**
     * Bottom picker over the fixed choices 0, 1, 2 and 2以上. Confirming writes the label to count
     * and the matching server string to childs.
     */
    class ChildCountDialog extends Dialog {

        public ChildCountDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            final ArrayList<String> list = new ArrayList<>();
            tv.setText("请选择子女数量");
            list.clear();
            list.add("0");
            list.add("1");
            list.add("2");
            list.add("2以上");
            loopView.setNotLoop();
            // A one-element array lets the anonymous listener update the index. It starts at 0, so
            // confirming without scrolling picks the first item; the other dialogs work the same
            // way.
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] = index;
                }
            });
            loopView.setItems(list);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count.setText(list.get(selected[0]));
                    // Index maps to the server string: 0 to 子女0人, 1 to 子女1人, 2 to 子女2人, 3 to
                    // 子女2人以上.
                    if (selected[0] == 0) {
                        childs = "子女0人";
                    }
                    if (selected[0] == 1) {
                        childs = "子女1人";
                    }
                    if (selected[0] == 2) {
                        childs = "子女2人";
                    }
                    if (selected[0] == 3) {
                        childs = "子女2人以上";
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

    /**
     * Picker over marriage_type. Confirming applies the same visibility and child_type rules as
     * the fetched record, so 未婚 also clears childs.
     */
    class MarriageDialog extends Dialog {

        public MarriageDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            tv.setText("请选择是否结婚");
            loopView.setNotLoop();
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] = index;
                }
            });
            loopView.setItems(marriage_type);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info_marriage.setText(marriage_type.get(selected[0]));
                    if (marriage_type.get(selected[0]).equals("已婚")) {
                        child_count.setVisibility(View.VISIBLE);
                        child_type = 1;
                    } else if (marriage_type.get(selected[0]).equals("未婚")) {
                        child_count.setVisibility(View.GONE);
                        childs = "";
                        child_type = 0;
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

    /**
     * Picker over education_type; confirming writes the chosen entry to info_education.
     */
    class NationDialog extends Dialog {

        public NationDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            tv.setText("请选择学历");
            loopView.setNotLoop();
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] = index;
                }
            });
            loopView.setItems(education_type);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info_education.setText(education_type.get(selected[0]));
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

    /**
     * Picker over healthy_type; confirming writes the chosen entry to info_healthy.
     */
    class HealthyDialog extends Dialog {

        public HealthyDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            tv.setText("请选择健康状况");
            loopView.setNotLoop();
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] = index;
                }
            });
            loopView.setItems(healthy_type);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info_healthy.setText(healthy_type.get(selected[0]));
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

    /**
     * Picker over account_type; confirming writes to info_household, which is bound to
     * R.id.account.
     */
    class AccountDialog extends Dialog {

        public AccountDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            final LoopView loopView = (LoopView) findViewById(R.id.loopView);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            TextView submit = (TextView) findViewById(R.id.submit);
            TextView tv = (TextView) findViewById(R.id.tv);
            tv.setText("请选择户口性质");
            loopView.setNotLoop();
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] = index;
                }
            });
            loopView.setItems(account_type);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info_household.setText(account_type.get(selected[0]));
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

    /**
     * 启动页面请求码回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for result code 500. It disables web_ll and swaps the sign button for the next
        // button. It then replaces the <!--#sign#--> placeholder in the contract HTML held in url
        // with an absolutely placed 220 by 180 image of sign_name<step>.png.
        if (resultCode == 500) {
            web_ll.setOnClickListener(null);
            step2_post.setVisibility(View.GONE);
            step2_next.setVisibility(View.VISIBLE);
            // onselectstart returning false stops text selection in the page; the HTML gains
            // another wrapping anchor on each call.
            url = "<a onselectstart = \"return false\">" + url + "</a>";
            url = url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:150px;\"" + "width=" + "220px;" + "height=" + "180px;" + " " + "src=\"file:///sdcard/sign_name" + step + ".png\" alt=\"\">");
            // step rises by two here while the stored value rises by one. From 10: the image uses
            // 10, 11 is stored and step ends at 12, until onResume restores 11.
            step++;
            SharedPreferences makeMod2 = getSharedPreferences("AddEm", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = makeMod2.edit();
            editor2.putInt("aaa", step++);
            editor2.commit();
            // A null base URL with loadDataWithBaseURL renders the HTML string directly; the image
            // src is an absolute file URL.
            step2_webview.loadDataWithBaseURL(null, url, "text/html", "utf-8",  null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences shared = getSharedPreferences("AddEm", MODE_PRIVATE);
        if (shared.getInt("aaa", 0) != 0) {
            step = shared.getInt("aaa", 0);
        }
    }
    private void postData() {
        // If the fetch has not yet succeeded, it is retried and this submit is dropped, so the
        // user must tap submit again.
        if (data == null) {
            getInformation();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        // name, card_number and sex come from the fetched record, not from the form; the other
        // values are read from the views.
        map.put("name", data.getName());
        map.put("card_number", data.getCard_number());
        map.put("sex", data.getSex());
        map.put("married", info_marriage.getText().toString().trim());
        map.put("education", info_education.getText().toString().trim());
        map.put("health", info_healthy.getText().toString().trim());
        map.put("household", info_household.getText().toString().trim());
        map.put("effective_mobile", info_tel.getText().toString());
        map.put("effective_address", info_address.getText().toString());
        map.put("company_id",company_id);
        // children follows child_type: childs when married, an empty string when not.
        if (child_type == 1) {
            map.put("children", childs);
        } else if (child_type == 0) {
            map.put("children", "");
        }
        queue.add(new JsonObjectPostRequest(context, Interfaces.FILLINFORMATION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // On success the form is hidden and the contract HTML from data.contract is
                    // shown. url keeps that HTML so onActivityResult can later insert the
                    // signature into it.
                    step2_ll.setVisibility(View.VISIBLE);
                    step2_lls.setVisibility(View.GONE);
                    step2_webview.getSettings().setJavaScriptEnabled(true);
                    step2_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
                    step2_webview.setWebChromeClient(new WebChromeClient());
                    url = jsonObject.optJSONObject("data").optString("contract");
                    url = "<a onselectstart = \"return false\">" + url + "</a>";
                    step2_webview.loadDataWithBaseURL(null, url, "text/html", "utf-8",  null);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    /**
     * 员工确签
     */
    private void postSign(String photo, String step, String type) {
        // The step parameter shadows the field, so the cleanup loop reads
        // InformationCollectionCorrectedActivity.this.step instead.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("sign", photo);
        map.put("step", step);
        map.put("type", type);
        map.put("staff_name", name);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RESUBMIT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // On success it deletes each sign_name<i>.png from 0 up to step - 1 that
                    // exists, then closes the screen; on a server error it only toasts msg.
                    for (int i = 0; i < InformationCollectionCorrectedActivity.this.step; i++) {
                        File file2 = new File("/sdcard/sign_name" + i + ".png");
                        if (file2.exists()) {
                            file2.delete();
                        }
                    }
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }
}
