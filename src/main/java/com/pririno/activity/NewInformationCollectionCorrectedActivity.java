/*
 * Lets a staff member correct their basic personal details and then sign the correction.
 * getInformation loads the current record into the InformationCollection view. The confirm button
 * validates the fields and calls postInformation, which returns contract HTML and a correction_id.
 * Signing runs through HandWriteActivity (request 500), and onActivityResult puts an image tag for
 * the signature file into that HTML. The next button decodes the file at url and sends it through
 * postInformationSign, which clears the saved signature state and finishes. The calls must come in
 * order: data must be loaded before postInformation, and correction_id must be set before the
 * signature upload.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.GetInformation;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.ImageUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MPermissionUtils;
import com.pririno.utils.NativeUtil;
import com.pririno.utils.PermissionUtils;
import com.pririno.utils.StringUtil;
import com.pririno.view.InformationCollection;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class NewInformationCollectionCorrectedActivity extends BaseActivity{
    private InformationCollection informationCollection;
    /**
     * titleType comes from the "type" extra and is sent as the "type" of the signature upload.
     */
    private String companyId,staffId,titleType,name;
    /**
     * informationUrl holds the contract HTML returned by postInformation, including its sign
     * placeholder; url holds the signature file path read from the SIGN preferences in onResume.
     */
    private  String informationUrl="",url="";
    /**
     * Null until getInformation succeeds; postInformation reads name, card number and sex from it.
     */
    private GetInformation data;
    /**
     * signCount starts at 10 unless AddEm/"aaa" holds a non-zero value. It is the "step" extra for
     * HandWriteActivity, the index in the signature file name and the bound of the file clean-up
     * loop.
     */
    private int signCount = 10,nextIndex;
    /**
     * Set from the correction response; it links the signature upload to that correction.
     */
    private String correction_id;

    @Override
    protected void initView() {
        addView(R.layout.activity_information_collection);
        BaseApplication.getInstance().addActivity(this);
        setTitle("基本信息补正");
        informationCollection = (InformationCollection) findViewById(R.id.information_collection);
        Intent intent = getIntent();
        titleType = intent.getStringExtra("type");
        companyId = intent.getStringExtra("company_id");
        staffId = intent.getStringExtra("staff_id");
        name = intent.getStringExtra("name");
    }

    @Override
    protected void initData() {
        getInformation();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A stored 0, which is also the default when the key is absent, leaves signCount as it is.
        SharedPreferences sharedPreferences3 = getSharedPreferences("AddEm",MODE_PRIVATE);
        if(sharedPreferences3.getInt("aaa",0)!=0){
            signCount = sharedPreferences3.getInt("aaa",0);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("SIGN",MODE_PRIVATE);
        // Type 500 in SIGN means a signature path was saved. It is used only once contract HTML is
        // loaded and still contains the placeholder.
        if (sharedPreferences.getInt("type",0)==500){
            if (!informationUrl.equals("")){
                if (informationUrl.contains("<!--#sign#-->")) {
                    Thread thread=new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // This path is the file the next button decodes and uploads.
                    url = sharedPreferences.getString("sign","");
                    informationCollection.setViewVisiblityButton();
                    informationCollection.signWebView(null);
                    String absolutePath = sharedPreferences.getString("sign","");
                    // Builds a Bitmap from the saved path and hands it to the view as the
                    // signature image.
                    Bitmap bmp = NativeUtil.compressPixel(absolutePath);
                    informationCollection.setSignName(bmp);

                }
            }
        }
    }

    @Override
    protected void setClick() {
        // The sign button, the web view area and the next button all report to this activity's
        // onClick, which switches on the view id.
        informationCollection.signButton(this);
        informationCollection.signWebView(this);
        informationCollection.nextStep(this);
        informationCollection.confirmInformartion(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with its own toast. The child
                // count is required only when the marriage value is "已婚".
                if (StringUtil.isEmpty(informationCollection.getEducation())){
                    showToast("请选择学历");
                }else if (StringUtil.isEmpty(informationCollection.getMarriage())){
                    showToast("请选择婚否");
                }else if (informationCollection.getMarriage().equals("已婚")&&StringUtil.isEmpty(informationCollection.getChildCout())){
                    showToast("请选择子女数量");
                }else if (StringUtil.isEmpty(informationCollection.getHealthy())){
                    showToast("请选择健康状况");
                }else if (StringUtil.isEmpty(informationCollection.getHouseHold())) {
                    showToast("请选择户口性质");
                }else if (!StringUtil.isMobileNO(informationCollection.getMobile())){
                    showToast("请填写有效联系电话");
                }else if (StringUtil.isEmpty(informationCollection.getAddress())){
                    showToast("请填写有效联系地址");
                }else {
                       postInformation();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Both ids start the signing flow.
            case R.id.web_ll:
            case R.id.step2_submit_table:
                // Request code 500 matches the case handled in onRequestPermissionsResult; when
                // the check already passes, the inherited dialog is dismissed here.
                if(PermissionUtils.isCameraPermission(this, 500)) {
                    dialog.dismiss();
                }
                // The storage request uses code 1; when granted, HandWriteActivity is started for
                // result 500 with type 2 and the current signCount.
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type",2).putExtra("step",signCount),500);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);

                    }
                });

                break;
            case R.id.step2_submit_next:
                // Guards against repeated taps, keyed on this button's id.
                if (!ButtonUtils.isFastDoubleClick(R.id.step2_submit_next)) {
                    File file = new File(url);
                    Uri uri = Uri.fromFile(file);
                    if (uri  != null) {
                        // A null bitmap means the file at url could not be read, so the user is
                        // asked to sign again.
                        Bitmap bitmap = ImageUtils.decodeUriAsBitmap(context, uri);
                        if (bitmap != null) {
                            informationCollection.nextStep(null);
                            // Sends the image as Base64 with step "2" and the type taken from the
                            // intent.
                            postInformationSign(Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap),"2",titleType );
                        } else {
                            showToast("上传失败，请重新签名");
                        }
                    }
                    else {
                        showToast("上传失败，请重新签名");
                    }
                }

                break;
        }
    }


    /**
     * 获取信息
     */
    private void getInformation() {
        HashMap<String, String> params = new HashMap<>();
        params.put("company_id",companyId);
        params.put("staff_id",staffId);

        queue.add(new JsonObjectPostRequest(context, Interfaces.GETINJOINFORMATION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only code 200 fills the form; any other code shows the server's msg.
                if(response.optInt("code")==200){
                    data = new GetInformation().getInformationData(response.optJSONObject("data"));
                    informationCollection.setName(name);
                    informationCollection.setEducation(data.getEducation());
                    informationCollection.setMarriage(data.getMarried());
                    // "已婚" shows the child-count row (1) and "未婚" hides it (2); other values leave
                    // it unchanged.
                    if (data.getMarried().equals("已婚")){
                        informationCollection.setChildCountVisibility(1);
                    }else if (data.getMarried().equals("未婚")){
                        informationCollection.setChildCountVisibility(2);
                    }
                    // A non-empty children value always shows the row. The checks below all run,
                    // so a later match overwrites an earlier one. "子女2人" matches only the exact
                    // test and gives "2"; "子女2人以上" matches only "以上" and gives "2以上".
                    if (!data.getChildren().equals("")){
                        informationCollection.setChildCountVisibility(1);
                        if (data.getChildren().contains("0")){
                            informationCollection.setChildCount("0",1,"子女0人");
                        }
                        if (data.getChildren().contains("1")){
                            informationCollection.setChildCount("1",1,"子女1人");
                        }
                        if (data.getChildren().equals("子女2人")){
                            informationCollection.setChildCount("2",1,"子女2人");
                        }
                        if (data.getChildren().contains("以上")){
                            informationCollection.setChildCount("2以上",1,"子女2人以上");
                        }
                    }else{
                        // An empty children value hides the row even when married.
                        informationCollection.setChildCountVisibility(2);
                    }
                    informationCollection.setHealthy(data.getHealth());
                    informationCollection.setHousehold(data.getHousehold());
                    informationCollection.setMobile(data.getEffective_mobile());
                    informationCollection.setAddress(data.getEffective_address());
                }else{
                    showToast(response.optString("msg"));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                // The progress dialog is a static field on JsonObjectPostRequest, so the error
                // path closes it here.
                if (JsonObjectPostRequest.progressDialog!=null&&JsonObjectPostRequest.progressDialog.isShowing()){
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        },params,false));
    }

    private void postInformation() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id",staffId);
        // Without a loaded record the post is skipped and the record is fetched again; the user
        // must confirm again.
        if (data == null) {
            showToast("网络异常");
            getInformation();
            return;
        }
        // Name, card number and sex come from the fetched record; the other fields come from what
        // the user selected.
        params.put("name",data.getName());
        params.put("card_number",data.getCard_number());
        params.put("sex",data.getSex());
        params.put("married",informationCollection.getMarriage());
        params.put("education",informationCollection.getEducation());
        params.put("health",informationCollection.getHealthy());
        params.put("household",informationCollection.getHouseHold());
        params.put("effective_mobile",informationCollection.getMobile());
        params.put("effective_address",informationCollection.getAddress());
        params.put("company_id",companyId);
        params.put("children",informationCollection.getChildCout());

        queue.add(new JsonObjectPostRequest(context, Interfaces.CORRECTINFORMATION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response.optInt("code")==200){
                    // Stores the contract HTML, which the sign flow later edits, and the
                    // correction id needed by postInformationSign.
                    informationUrl=response.optJSONObject("data").optString("contract");
                    correction_id = response.optJSONObject("data").optString("correction_id");
                    // Switches the view from the form to the contract display.
                    informationCollection.setViewVisiblity();
                    informationCollection.setWebView(informationUrl);
                }else{
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog!=null&&JsonObjectPostRequest.progressDialog.isShowing()){
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        },params,false));
    }

    /**
     * 签名
     */
    private void postInformationSign(String photo,String step,String type) {

        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id",staffId);
        params.put("company_id",companyId);
        params.put("sign",photo);
        params.put("step",step);
        params.put("type",type);
        params.put("staff_name", name);
        params.put("correction_id", correction_id);

        queue.add(new JsonObjectPostRequest(context, Interfaces.CORRECTSIGN, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code")==200){
                    // Resetting type to 0 stops onResume from reloading the old signature.
                    SharedPreferences sharedPreferences = getSharedPreferences("SIGN", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("sign","");
                    editor.putInt("type",0);
                    editor.commit();
                    // Deletes /sdcard/sign_name0.png up to sign_name(signCount-1).png; with
                    // signCount 12 that is indices 0 to 11.
                    for (int i = 0; i < signCount; i++) {
                        String filePath = "/sdcard/" + "sign_name" + i + ".png";
                        File f = new File(filePath);
                        if (f.exists()){
                            f.delete();
                        }
                    }
                    finish();
                }
                else{
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog!=null&&JsonObjectPostRequest.progressDialog.isShowing()){
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        },params,true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch runs on result code 500, whatever the request code.
        if (resultCode==500){
            switch (resultCode){
                case 500:
                    informationCollection.setViewVisiblityButton();
                    informationCollection.signWebView(null);
                    // Swaps every placeholder for an absolutely positioned img tag that points at
                    // /sdcard/sign_name<signCount>.png, using the value before the increments
                    // below.
                    informationUrl = informationUrl.replace("<!--#sign#-->", "<img style=\"position: absolute;" +
                            "top:20px;left:150px;\"width=220px;height=180px; " +
                            "src=\"file:///sdcard/sign_name" + signCount + ".png\" alt=\"\">");
                    // Starting from 10: the tag uses 10, signCount becomes 11, nextIndex takes 11
                    // and signCount then becomes 12.
                    signCount++;
                    nextIndex = signCount++;
                    // Saving nextIndex under AddEm/"aaa" lets onResume restore the counter.
                    SharedPreferences sharedPreferences = getSharedPreferences("AddEm", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("aaa",nextIndex);
                    editor.commit();

                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode){
            // Only the first grant result is checked. On success the flow is the same as the
            // storage-permission path: dismiss the dialog and open HandWriteActivity.
            case 500:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dialog.dismiss();
                    startActivityForResult(new Intent(context,HandWriteActivity.class).putExtra("type",2).putExtra("step",signCount),500);
                }else
                {
                    showToast("读取内存卡被拒绝");
                }
                break;
        }


        // The superclass handler runs after the local handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
