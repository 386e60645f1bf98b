/*
 * Collects an employee's supplementary personal details, posts them, then shows the contract HTML
 * the server returns so it can be signed, and uploads that signature. getInformation fills the
 * form from the server using the company_id and staff_id intent extras, and bottom-sheet dialogs
 * fill the pick-list fields. The marriage choice sets child_type, which decides whether a child
 * count is required. A successful postData swaps the form for a WebView holding the contract and
 * keeps correction_id. The signature result is inserted into that HTML and advances step, which is
 * persisted in preferences, and step2_submit_next then sends the image through postSign, which
 * needs that correction_id.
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
import android.widget.ScrollView;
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
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener for every view wired in initData and setClick; onClick lets
 * BaseActivity see each click first, then dispatches by view id.
 */
public class BasicInformationComplementaryActivity extends BaseActivity implements View.OnClickListener{

    private TextView back;
    private Button submit;
    private LinearLayout web_ll;
    private MyWebView step2_webview;
    private RelativeLayout step2_ll;
    private TimePickerView start_work,end_work,start_education,end_education;
    private TextView basic_education,basic_marriage,basic_child,basic_household,basic_healthy,basic_name;
    private NotEmojiEditText basic_tel,basic_adress;
    /**
     * correction_id comes from a successful postData response and is sent by postSign. url holds
     * the returned contract HTML, which is rewritten once a signature comes back. childs is the
     * child-count phrase posted to the server, which differs from the short label shown in
     * basic_child.
     */
    private String name,company_id,staff_id,card_num,title_type,url,childs,correction_id;
    /**
     * step numbers the signature image files and starts at 10 unless onResume finds a nonzero
     * saved value. child_type is 1 when the child count must be chosen and 0 otherwise. click_type
     * becomes 1 on the first upload attempt, so the upload path runs once per activity instance.
     */
    private int valueA=0,valueB=0,valueC=0,valueD=0,child_type=0,step=10,click_type=0;
    private LinearLayout ll;
    private ScrollView ssl;
    private RelativeLayout count;
    private Button step2_submit_table,step2_submit_next;
    /**
     * Profile returned by getInformation; postData reads name, card number and sex from it, so it
     * has to be loaded before submit succeeds.
     */
    private GetInformation data;
    /**
     * Set in getInformation from the parity of the card number's second-to-last character.
     */
    private String sex_type="";
    @Override
    protected void initView() {
        BaseApplication.getInstance().addActivity(this);
        addView(R.layout.activity_basic_information_complementary);

        back = (TextView) findViewById(R.id.back);

        submit = (Button) findViewById(R.id.submit);
        step2_ll = (RelativeLayout) findViewById(R.id.step2_ll);
        step2_webview = (MyWebView) findViewById(R.id.step2_webview);
        web_ll = (LinearLayout) findViewById(R.id.web_ll);
        // These settings prepare the WebView for the contract HTML that postData loads later;
        // zooming is enabled but the on-screen zoom buttons are hidden.
        step2_webview.getSettings().setJavaScriptEnabled(true);
        step2_webview.getSettings().setSupportZoom(true);
        step2_webview.getSettings().setBuiltInZoomControls(true);
        step2_webview.getSettings().setDisplayZoomControls(false);
        step2_webview.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        step2_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        step2_webview.getSettings().setLoadWithOverviewMode(true);
        step2_webview.setFocusable(false);
        step2_webview.setClickable(false);
        // company_id and staff_id key every request; name and type are sent with the signature
        // upload.
        Intent intent=getIntent();
        name=intent.getStringExtra("name");
        company_id=intent.getStringExtra("company_id");
        card_num=intent.getStringExtra("card_num");
        staff_id=intent.getStringExtra("staff_id");
        title_type=intent.getStringExtra("type");
        ll= (LinearLayout) findViewById(R.id.ll);
        ssl= (ScrollView) findViewById(R.id.ssl);
        count = (RelativeLayout) findViewById(R.id.count);
        step2_submit_table = (Button) findViewById(R.id.step2_submit_table);
        step2_submit_next = (Button) findViewById(R.id.step2_submit_next);
        basic_name = (TextView) findViewById(R.id.name);
        basic_education = (TextView) findViewById(R.id.education);
        basic_marriage = (TextView) findViewById(R.id.marriage);
        basic_child = (TextView) findViewById(R.id.children);
        basic_healthy = (TextView) findViewById(R.id.healthy);
        basic_household = (TextView) findViewById(R.id.housed);
        basic_tel = (NotEmojiEditText) findViewById(R.id.effective_tel);
        basic_adress = (NotEmojiEditText) findViewById(R.id.effective_address);
    }
    @Override
    protected void initData() {
        // Each pick-list field opens its own dialog through onClick, and the profile request goes
        // out here so the fields can be prefilled when it returns.
        basic_name.setOnClickListener(this);
        basic_education.setOnClickListener(this);
        basic_marriage.setOnClickListener(this);
        basic_child.setOnClickListener(this);
        basic_healthy.setOnClickListener(this);
        basic_household.setOnClickListener(this);
        getInformation();
    }
    @Override
    protected void setClick() {
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        ll.setOnClickListener(this);
        step2_submit_table.setOnClickListener(this);
        step2_submit_next.setOnClickListener(this);
        web_ll.setOnClickListener(this);
    }

    /**
     * Fetches the stored profile for company_id and staff_id and copies it into the form. On a
     * non-200 code it only shows the server message and leaves data unset.
     */
    private void getInformation() {

        HashMap<String,String> map=new HashMap<>();
        map.put("company_id",company_id);
        map.put("staff_id",staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETINJOINFORMATION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200) {
                    data=new GetInformation().getInformationData(jsonObject.optJSONObject("data"));
                    basic_name.setText(data.getName());
                    basic_marriage.setText(data.getMarried());
                    // For a card number ending "...1234", the substring from length-2 to length-1
                    // is "3", which is odd, so sex_type becomes "男". Integer.valueOf throws
                    // NumberFormatException if that character is not a digit, and substring throws
                    // for a number shorter than two characters.
                    String ss=data.getCard_number().substring(data.getCard_number().length()-2,data.getCard_number().length()-1);
                    if(Integer.valueOf(ss)%2==0){
                        sex_type="女";
                    }else
                    {
                        sex_type="男";
                    }
                    basic_education.setText(data.getEducation());
                    basic_healthy.setText(data.getHealth());
                    basic_household.setText(data.getHousehold());
                    basic_tel.setText(data.getEffective_mobile());
                    basic_adress.setText(data.getEffective_address());
                    // Maps the server's child phrase back to the short picker label. The checks
                    // are separate ifs run in order, so a later match overrides an earlier one.
                    // For "子女2人以上", neither "0" nor "1" is contained and the equals check fails,
                    // so the "以上" branch sets "2以上".
                    if (!data.getChildren().equals("")) {
                        count.setVisibility(View.VISIBLE);
                        if (data.getChildren().contains("0")) {
                            basic_child.setText("0");
                            childs="子女0人";
                        }if (data.getChildren().contains("1")) {
                            basic_child.setText("1");
                            childs="子女1人";
                        }if (data.getChildren().equals("子女2人")) {
                            basic_child.setText("2");
                            childs="子女2人";
                        }if (data.getChildren().contains("以上")) {
                            basic_child.setText("2以上");
                            childs="子女2人以上";
                        }
                    }else{
                        count.setVisibility(View.GONE);
                    }
                    // Marriage status overrides the visibility set just above and decides whether
                    // submit requires a child count. A value other than these two leaves
                    // child_type unchanged, which is 0 on first load.
                    if(data.getMarried().equals("已婚")){
                        count.setVisibility(View.VISIBLE);
                        child_type=1;
                    }else if(data.getMarried().equals("未婚")){
                        count.setVisibility(View.GONE);
                        childs="";
                        child_type=0;
                    }

                }else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The progress dialog is a static field on JsonObjectPostRequest, so every error
                // path in this class dismisses it directly if it is still showing.
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog!=null&&JsonObjectPostRequest.progressDialog.isShowing()){

                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        },map,false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.ll:
                // Tapping the outer layout hides the soft keyboard that the phone or address field
                // may have opened.
                InputMethodManager methodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(v.getWindowToken(),0);

                break;
            case R.id.education:
                //学历
                EducationDialog eg=new EducationDialog(context,1);
                eg.show();
                break;
            case R.id.marriage:
                //婚姻
                MarriageDialog mg=new MarriageDialog(context);
                mg.show();
                break;
            case R.id.children:
                //子女
                ChildrenDialog cg=new ChildrenDialog(context);
                cg.show();
                break;
            case R.id.healthy:
                //健康状况
                HealthyDialog hg=new HealthyDialog(context);
                hg.show();
                break;
            case R.id.housed:
                //户口性质
                HousedDialog hog=new HousedDialog(context);
                hog.show();
                break;
            case R.id.submit:
                //提交数据


                if  ( child_type==0){

                    if (StringUtil.isEmpty(basic_education.getText().toString())){
                        showToast("请选择学历");
                    }else if (StringUtil.isEmpty(basic_marriage.getText().toString())){
                        showToast("请选择婚姻状态");
                    }
                    else if (StringUtil.isEmpty(basic_household.getText().toString())){
                        showToast("请选择户口性质");
                    }else if (!StringUtil.isMobileNO(basic_tel.getText().toString())){
                        showToast("请填写有效联系电话");
                    }else if (StringUtil.isEmpty(basic_adress.getText().toString())){
                        showToast("请填写有效联系地址");
                    } else {
                        postData();
                    }

                }else   if  ( child_type==1){
                    if (StringUtil.isEmpty(basic_education.getText().toString())){
                        showToast("请选择学历");
                    }else if (StringUtil.isEmpty(basic_marriage.getText().toString())){
                        showToast("请选择婚姻状态");
                    }else if (StringUtil.isEmpty(basic_child.getText().toString())){
                        showToast("请选择子女数量");
                    }
                    else if (StringUtil.isEmpty(basic_household.getText().toString())){
                        showToast("请选择户口性质");
                    }else if (!StringUtil.isMobileNO(basic_tel.getText().toString())){
                        showToast("请填写有效联系电话");
                    }else if (StringUtil.isEmpty(basic_adress.getText().toString())){
                        showToast("请填写有效联系地址");

                    }else {
                        postData();
                    }
                }
                break;
            case R.id.web_ll:      //点击弹出画板
                // Request code 500 opens HandWriteActivity with the current step; onActivityResult
                // reacts to result code 500, not to this request code.
                startActivityForResult(new Intent(context,HandWriteActivity.class).putExtra("type",2).putExtra("step",step),500 );
                break;
            case R.id.step2_submit_table:      //重新签字
                //点击弹出画板
                startActivityForResult(new Intent(context,HandWriteActivity.class).putExtra("type",2).putExtra("step",step),500 );
                break;
            case R.id.step2_submit_next:      //提交当前页数据
                // Two guards limit this to one attempt: ButtonUtils filters rapid repeat taps, and
                // click_type stays 1 after the first pass, so later taps do nothing even when the
                // upload fails.
                if (!ButtonUtils.isFastDoubleClick(R.id.step2_submit_next)) {
                    if (click_type==0){
                        click_type=1;
                        // The file used is one below step because onActivityResult advances step
                        // after placing the image. With the default 10, the contract shows
                        // sign_name10.png and 11 is saved; onResume, which Android runs after
                        // onActivityResult, restores step to 11, so stepNo here is 10 and the same
                        // file is uploaded.
                        int stepNo=step-1;
                        File file1=new File("/sdcard/sign_name"+ (stepNo) +".png");
                        Uri uri1=Uri.fromFile(file1);

                        if(uri1!=null){
                            // Detaching the listener before the request keeps this button from
                            // sending a second upload while the first is pending.
                            step2_submit_next.setOnClickListener(null);
                            //获取的是图片的位图
                            Bitmap bm=ImageUtils.decodeUriAsBitmap(context,uri1);
                            // The bitmap goes to the server as a Base64 string, with step fixed at
                            // "2" and type taken from the intent's "type" extra.
                            postSign(Bitmap2StrByBase64.Bitmap2StrByBase64(bm),"2",title_type);
                        }else {
                            step2_submit_table.setVisibility(View.VISIBLE);
                            step2_submit_next.setVisibility(View.GONE);
                            showToast("上传失败，请重新签名");
                        }
                    }

                }
                break;
        }
    }

    /**
     * Uploads the signature with correction_id from postData. On code 200 it deletes the numbered
     * signature files from external storage and closes the activity. On any other code it only
     * shows the message, and step2_submit_next keeps no listener.
     */
    private void postSign(String photo, String step, String type) {
        HashMap<String,String> map=new HashMap<>();
        map.put("staff_id",staff_id);
        map.put("company_id",company_id);
        map.put("sign",photo);
        map.put("step",step);
        map.put("type",type);
        map.put("staff_name",name);
        map.put("correction_id", correction_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.CORRECTSIGN, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200){
                    // Loops over indices 0 to step-1 and deletes each sign_name file that exists;
                    // finish() is called within the same loop, once per index.
                    for (int i=0;i<BasicInformationComplementaryActivity.this.step;i++){
                        File file=new File("/sdcard/sign_name"+ i +".png");
                        if (file.exists()){
                            file.delete();
                        }
                        finish();
                    }
                }else {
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
        },map,true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==500){
            web_ll.setOnClickListener(null);
            step2_submit_table.setVisibility(View.GONE);
            step2_submit_next.setVisibility(View.VISIBLE);
            url=url.replace("<!--#sign#-->","<img style=\"position: absolute;top:20px;left:150px;\"width=220px;height=180px; src=\"file:///sdcard/sign_name"+step+".png\" alt=\"\">");
            // step is advanced twice: the saved value is one above the original step, and the
            // field ends two above it. For example, 10 saves 11 and leaves step at 12 until
            // onResume reloads 11.
            step++;
            SharedPreferences sharedPreferences=getSharedPreferences("AddEm",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt("aaa",step++);
            // commit() writes before returning, so the onResume that follows reads the new value.
            editor.commit();
            step2_webview.loadDataWithBaseURL(null,url,"text/html","utf-8",null);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences=getSharedPreferences("AddEm",Context.MODE_PRIVATE);
        if (sharedPreferences.getInt("aaa", 0)!=0){
            step=sharedPreferences.getInt("aaa",0);
        }
    }
    /**
     * Builds the correction request from the profile loaded by getInformation (name, card number,
     * sex) and the trimmed form values. On code 200 it hides the form, shows the signature step,
     * keeps correction_id for postSign and loads the returned contract into the WebView.
     */
    private void postData() {

        HashMap<String,String> map=new HashMap<>();
        map.put("staff_id",staff_id);
        map.put("name",data.getName());
        map.put("card_number",data.getCard_number());
        map.put("sex",data.getSex());
        map.put("married",basic_marriage.getText().toString().trim());
        map.put("education",basic_education.getText().toString().trim());
        map.put("health",basic_healthy.getText().toString().trim());
        map.put("household",basic_household.getText().toString().trim());
        map.put("effective_mobile",basic_tel.getText().toString().trim());
        map.put("effective_address",basic_adress.getText().toString().trim());
        map.put("company_id",company_id);
        // Unmarried submissions send an empty children value; the marriage dialog also clears
        // childs when "未婚" is chosen.
        if (child_type==1){
            map.put("children",childs);
        }else if (child_type==0){
            map.put("children","");
        }
        queue.add(new JsonObjectPostRequest(context, Interfaces.CORRECTINFORMATION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200){
                    step2_ll.setVisibility(View.VISIBLE);
                    ssl.setVisibility(View.GONE);
                    correction_id=jsonObject.optJSONObject("data").optString("correction_id");
                    step2_webview.getSettings().setJavaScriptEnabled(true);
                    step2_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
                    step2_webview.setWebChromeClient(new WebChromeClient());
                    // The "contract" value is HTML markup, loaded as page data; onActivityResult
                    // later edits this same string.
                    url = jsonObject.optJSONObject("data").optString("contract");
                    step2_webview.loadDataWithBaseURL(null,url,"text/html","utf-8",null);
                }else {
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
        },map,false));
    }

    /**
     * Writes strBuffer to the file at fileName, replacing any existing content; an IOException is
     * only printed.
     */
    private void saveDataToFile(Context context, String strBuffer, String fileName) {

        try {
            File fileText = new File(fileName);
            FileWriter fileWriter = new FileWriter(fileText);
            fileWriter.write(strBuffer);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Bottom-anchored picker for household type that writes the confirmed item into
     * basic_household. All five dialogs follow this pattern. selected is a one-element array so
     * the anonymous listener can update it, and it starts at 0, so confirming without scrolling
     * picks the first item.
     */
    class HousedDialog extends Dialog{

        public HousedDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Gravity on the window places the sheet at the bottom of the screen; the layout
            // params are read and set back unchanged.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView= (LoopView) findViewById(R.id.loopView);
            TextView cancel= (TextView) findViewById(R.id.cancel);
            TextView submit= (TextView) findViewById(R.id.submit);
            TextView tv= (TextView) findViewById(R.id.tv);
            tv.setText("请选户口性质");
            loopView.setNotLoop();
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] =index;
                }
            });
            final ArrayList<String> data=new ArrayList<>();
            data.add("城镇户口");
            data.add("农村户口");
            loopView.setItems(data);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basic_household.setText(data.get(selected[0]));
                    HousedDialog.this.dismiss();
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HousedDialog.this.dismiss();
                }
            });
        }
    }
    /**
     * Same picker pattern with three health options, written to basic_healthy on confirm.
     */
    class HealthyDialog extends Dialog{

        public HealthyDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView= (LoopView) findViewById(R.id.loopView);
            TextView cancel= (TextView) findViewById(R.id.cancel);
            TextView submit= (TextView) findViewById(R.id.submit);
            TextView tv= (TextView) findViewById(R.id.tv);
            tv.setText("请选择健康状况");
            loopView.setNotLoop();
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] =index;
                }
            });
            final ArrayList<String> data=new ArrayList<>();
            data.add("健康");
            data.add("曾有工伤");
            data.add("其他");
            loopView.setItems(data);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basic_healthy.setText(data.get(selected[0]));
                    HealthyDialog.this.dismiss();
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthyDialog.this.dismiss();
                }
            });
        }
    }
    /**
     * Education picker whose type argument gates the write; the only construction shown passes 1,
     * so the choice lands in basic_education.
     */
    class EducationDialog extends Dialog{
        public EducationDialog(@NonNull Context context, final int type) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView= (LoopView) findViewById(R.id.loopView);
            TextView cancel= (TextView) findViewById(R.id.cancel);
            TextView submit= (TextView) findViewById(R.id.submit);
            TextView tv= (TextView) findViewById(R.id.tv);
            tv.setText("请选择学历");

            loopView.setNotLoop();
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] =index;
                }
            });
            final ArrayList<String> data=new ArrayList<>();
            data.add("高中及以下");
            data.add("专科");
            data.add("本科");
            data.add("硕士及以上");
            loopView.setItems(data);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type==1){
                        basic_education.setText(data.get(selected[0]));
                    }

                    EducationDialog.this.dismiss();
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EducationDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * Child-count picker that sets two values: the short label shown in basic_child and the phrase
     * in childs that postData sends. For example, index 3 shows "2以上" and sends "子女2人以上", and
     * index 0 shows "0" and sends "子女0人".
     */
    class ChildrenDialog extends Dialog{

        public ChildrenDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView= (LoopView) findViewById(R.id.loopView);
            TextView cancel= (TextView) findViewById(R.id.cancel);
            TextView submit= (TextView) findViewById(R.id.submit);
            TextView tv= (TextView) findViewById(R.id.tv);
            tv.setText("请选择子女数量");
            loopView.setNotLoop();
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] =index;
                }
            });
            final ArrayList<String> data=new ArrayList<>();
            data.add("0");
            data.add("1");
            data.add("2");
            data.add("2以上");
            loopView.setItems(data);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basic_child.setText(data.get(selected[0]));
                    // The index checks are separate ifs, but each tests a distinct index, so at
                    // most one of them matches.
                    if (selected[0]==0){
                        childs="子女0人";
                    }if (selected[0]==1){
                        childs="子女1人";
                    }if (selected[0]==2){
                        childs="子女2人";
                    }if (selected[0]==3){
                        childs="子女2人以上";
                    }
                    ChildrenDialog.this.dismiss();
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChildrenDialog.this.dismiss();
                }
            });
        }
    }
    /**
     * Marriage picker that also drives the child fields. "已婚" shows the child row and makes submit
     * require a count. "未婚" hides the row, clears childs and lets submit skip the count.
     */
    class MarriageDialog extends Dialog{

        public MarriageDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView= (LoopView) findViewById(R.id.loopView);
            TextView cancel= (TextView) findViewById(R.id.cancel);
            TextView submit= (TextView) findViewById(R.id.submit);
            TextView tv= (TextView) findViewById(R.id.tv);
            tv.setText("请选择婚否");
            loopView.setNotLoop();
            final int[] selected = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[0] =index;
                }
            });
            final ArrayList<String> data=new ArrayList<>();
            data.add("已婚");
            data.add("未婚");
            loopView.setItems(data);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basic_marriage.setText(data.get(selected[0]));
                    if (data.get(selected[0]).equals("已婚")){
                        count.setVisibility(View.VISIBLE);
                        child_type=1;
                    }else if (data.get(selected[0]).equals("未婚")){

                        count.setVisibility(View.GONE);
                        childs="";
                        child_type=0;
                    }
                    MarriageDialog.this.dismiss();
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarriageDialog.this.dismiss();
                }
            });
        }
    }
}
