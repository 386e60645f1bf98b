/*
 * Runs a screen where an employee corrects collected personal details and then signs a contract.
 * initView reads the company, staff, name and type extras, and initData calls getInformation,
 * which loads the stored details into the InformationCollection view. The confirm button checks
 * the fields and calls postInformation; on success the server returns contract HTML, which is kept
 * in informationUrl and shown. Tapping the contract area or the table opens HandWriteActivity with
 * request 500 once storage permission is granted. onActivityResult swaps the sign marker for an
 * image tag and saves a file counter, and onResume shows the signature named in the "SIGN"
 * preferences. The next button uploads that image as Base64 through postInformationSign, which
 * deletes the numbered signature files and finishes on success.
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

/**
 * Keeps one view wrapper and the request parameters for the whole flow; the same activity is
 * registered as click listener for the signing and next-step controls.
 */
public class InformationCollectionActivity extends BaseActivity {
    private InformationCollection informationCollection;
    private String staffId;
    private String companyId;
    private String  name;
    /**
     * Null until getInformation succeeds; postInformation relies on it for name, card number and
     * sex, and fetches again instead of posting while it is null.
     */
    private GetInformation  data;
    /**
     * Contract HTML returned by the fill request; onResume skips the signature display while it is
     * still the empty initial value.
     */
    private String  informationUrl="";
    /**
     * Path of the signature image, taken from the "sign" entry of the "SIGN" preferences in
     * onResume and opened as a file by the next-step button.
     */
    private String url;
    /**
     * Number used in signature file names; starts at 10, is replaced by the nonzero "aaa" value
     * from "AddEm" on resume, and is also the loop bound when the files are deleted.
     */
    private int signCount=10;
    private int nextIndex;
    /**
     * Comes from the "type" intent extra and is sent unchanged as the "type" parameter of the
     * resubmit request.
     */
    private String titleType;
    @Override
    protected void initView() {
        addView(R.layout.activity_information_collection);
        // Registers the activity with the application object, which holds a collection of open
        // activities.
        BaseApplication.getInstance().addActivity(this);
        setTitle("信息采集补正");
        informationCollection = (InformationCollection) findViewById(R.id.information_collection);
        Intent intent = getIntent();
        titleType = intent.getStringExtra("type");
        companyId = intent.getStringExtra("company_id");
        staffId = intent.getStringExtra("staff_id");
        name = intent.getStringExtra("name");
    }
    /**
     * Runs after returning from HandWriteActivity as well as on first start, so it reloads the
     * stored counter and signature each time.
     */
    public void onResume() {
        super.onResume();
        SharedPreferences sp1 = this.getSharedPreferences("AddEm", MODE_PRIVATE);
        // Zero is the default when "aaa" is missing, so the counter changes only after
        // onActivityResult has stored a value.
        if (sp1.getInt("aaa", 0)!=0) {
            signCount =  sp1.getInt("aaa", 0);
        }
        SharedPreferences preferencesSign =
                getSharedPreferences("SIGN", MODE_PRIVATE);
        // The signature is shown only when the "SIGN" preferences hold a type of 500 and the
        // contract HTML contains the sign marker; postInformation resets that type to 0 on each
        // successful fill.
        if (preferencesSign.getInt("type", 0) == 500) {
                if (!informationUrl.equals("")) {
                    if (informationUrl.contains("<!--#sign#-->")) {
                        // The Runnable is created but start is never called, so no sleep happens
                        // and the following lines run at once on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        url = preferencesSign.getString("sign", "");
                        // Passing null to signWebView removes the click listener, so the signed
                        // contract cannot open the signing screen again.
                        informationCollection.setViewVisiblityButton();
                        informationCollection.signWebView(null);
                        String name = preferencesSign.getString("sign", "");
                        // The same stored path is compressed into a bitmap and shown as the
                        // signature preview.
                        Bitmap bm = NativeUtil.compressPixel(name);
                        informationCollection.setSignName(bm);
                    }
                }
            }
    }

    @Override
    protected void initData() {
        getInformation();
    }

    @Override
    protected void setClick() {
        // The activity handles these three controls in onClick; confirmation gets its own listener
        // below.
        informationCollection.signButton(this);
        informationCollection.signWebView(this);
        informationCollection.nextStep(this);
        informationCollection.confirmInformartion(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast, so only one
                // message appears per tap.
                if (StringUtil.isEmpty(informationCollection.getEducation())) {
                    showToast("请选择学历");
                    return;
                }
                if (StringUtil.isEmpty(informationCollection.getMarriage())) {
                    showToast("请选择婚否");
                    return;
                }
                // The child count is required only when the marriage value equals this literal;
                // other values skip the check.
                if (informationCollection.getMarriage().equals("已婚")) {
                    if (StringUtil.isEmpty(informationCollection.getChildCout())) {
                        showToast("请选择子女数量");
                        return;
                    }
                }
                if (StringUtil.isEmpty(informationCollection.getHealthy())) {
                    showToast("请选择健康状况");
                    return;
                }
                if (StringUtil.isEmpty(informationCollection.getHouseHold())) {
                    showToast("请选择户口性质");
                    return;
                }
                // The mobile number must pass StringUtil.isMobileNO rather than only being
                // non-empty.
                if (!StringUtil.isMobileNO(informationCollection.getMobile())) {
                    showToast("请填写有效联系电话");
                    return;
                }
                if (StringUtil.isEmpty(informationCollection.getAddress())) {
                    showToast("请填写有效联系地址");
                    return;
                }
                postInformation();

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both signing entry points run the same sequence: close the dialog if the camera
            // check for request 500 passes, then ask for storage permission and start
            // HandWriteActivity with type 2 and the current signCount as "step".
            case R.id.web_ll:
                if (PermissionUtils.isCameraPermission(this, 500)) {
                    dialog.dismiss();
                }
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2).putExtra("step", signCount), 500);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
                break;
            case R.id.step2_submit_table:
                if (PermissionUtils.isCameraPermission(this, 500)) {
                    dialog.dismiss();
                }
                MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2).putExtra("step", signCount), 500);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
                break;
            case R.id.step2_submit_next:
                // isFastDoubleClick filters repeated taps on this button so one signature is not
                // uploaded twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.step2_submit_next)) {
                    File imgFile = new File(url);
                    Uri uri = Uri.fromFile(imgFile);
                    if (uri != null) {
                        // Decoding failure gives a null bitmap, which shows the re-sign toast
                        // instead of uploading.
                        Bitmap bmp = ImageUtils.decodeUriAsBitmap(context, uri);
                        if (bmp != null) {
                            // Removes the next-step listener before the upload starts; the
                            // listener is not set again in this class.
                            informationCollection.nextStep(null);
                            // Uploads the signature as step "2" with the type taken from the
                            // intent.
                            postInformationSign(Bitmap2StrByBase64.Bitmap2StrByBase64(bmp), "2",titleType);
                        } else {
                            showToast("上传失败，请重新签名");
                        }
                    }else {
                        showToast("上传失败，请重新签名");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the stored details for companyId and staffId and fills every field of the view; the
     * request is built with false as its last argument, unlike the signature upload.
     */
    private void getInformation() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("company_id", companyId);
        param.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(
                context,
                Interfaces.GETINJOINFORMATION,
                new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Any code other than 200 shows the server's "msg" and leaves data null.
                if (jsonObject.optInt("code") == 200) {
                    data = new GetInformation().getInformationData(jsonObject.optJSONObject("data"));
                    informationCollection.setName(name);
                    informationCollection.setEducation(data.getEducation());
                    informationCollection.setMarriage(data.getMarried());
                    // Passes 1 or 2 to setChildCountVisibility depending on which literal the
                    // married value equals; other values leave it unchanged.
                    if (data.getMarried().equals("已婚")) {
                        informationCollection.setChildCountVisibility(1);
                    }else if (data.getMarried().equals("未婚")){
                        informationCollection.setChildCountVisibility(2);
                    }
                    // A non-empty children value shows the child field and overrides the
                    // marriage-based choice; an empty one passes 2.
                    if (!data.getChildren().equals("")) {
                        informationCollection.setChildCountVisibility(1);
                        // Checks run in sequence, so when several match, the last matching
                        // setChildCount call wins; "子女2人以上" matches only the "以上" check and
                        // becomes "2以上".
                        if (data.getChildren().contains("0")) {
                            informationCollection.setChildCount("0", 1,"子女0人");
                        }
                        if (data.getChildren().contains("1")) {
                            informationCollection.setChildCount("1", 1,"子女1人");
                        }
                        if (data.getChildren().equals("子女2人")) {
                            informationCollection.setChildCount("2",1,"子女2人");
                        }
                        if (data.getChildren().contains("以上") ) {
                            informationCollection.setChildCount("2以上",1,"子女2人以上");
                        }
                    }else {
                        informationCollection.setChildCountVisibility(2);
                    }
                    informationCollection.setHealthy(data.getHealth());
                    informationCollection.setHousehold(data.getHousehold());
                    informationCollection.setMobile(data.getEffective_mobile());
                    informationCollection.setAddress(data.getEffective_address());

                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                // The request class holds the progress dialog in a static field, so each error
                // handler closes it here.
                if (JsonObjectPostRequest.progressDialog != null
                        && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, param, false));
    }
    /**
     * Sends identity fields from the fetched data and editable fields from the view, so the name,
     * card number and sex shown on screen cannot be changed here.
     */
    private void postInformation() {
        if (data == null) {
            showToast("网络异常");
            getInformation();
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("staff_id", staffId);
        param.put("name", data.getName());
        param.put("card_number", data.getCard_number());
        param.put("sex", data.getSex());
        param.put("married", informationCollection.getMarriage());
        param.put("education", informationCollection.getEducation());
        param.put("health", informationCollection.getHealthy());
        param.put("household", informationCollection.getHouseHold());
        param.put("effective_mobile", informationCollection.getMobile());
        param.put("effective_address", informationCollection.getAddress());
        param.put("company_id", companyId);
        param.put("children", informationCollection.getChildCout());
        queue.add(new JsonObjectPostRequest(
                context,
                Interfaces.FILLINFORMATION,
                new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Clears the saved signature path and type before the new contract is shown,
                    // so onResume does not show an earlier signature on it.
                    SharedPreferences preferences =
                            getSharedPreferences("SIGN", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("sign", "");
                    editor.putInt("type", 0);
                    editor.commit();
                    // Expects a "data" object with a "contract" string; that HTML becomes the page
                    // that signing edits.
                    informationUrl= jsonObject.optJSONObject("data").optString("contract");
                    informationCollection.setViewVisiblity();
                    informationCollection.setWebView(informationUrl);
                } else {
                    showToast(jsonObject.optString("msg"));

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null
                        && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, param, false));
    }
    /**
     * Posts the Base64 signature with the staff and company ids and the name from the intent; this
     * request passes true as its last argument.
     */
    private void postInformationSign(String photo, String step,String type) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("staff_id", staffId);
        param.put("company_id", companyId);
        param.put("sign", photo);
        param.put("step", step);
        param.put("type", type);
        param.put("staff_name", name);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RESUBMIT, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Removes /sdcard/sign_name0.png up to sign_name(signCount-1).png; with
                    // signCount 12 that is indices 0 to 11, and missing files are skipped.
                    for (int i = 0; i < signCount; i++) {
                        String path = "/sdcard/" + "sign_name" + i + ".png";
                        File foo = new File(path);
                        if (foo.exists()) {
                            foo.delete();
                        }
                    }
                    // The activity finishes only after the server accepts the signature; on
                    // failure it stays open with the server message.
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null
                        && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, param, true));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, so any returned request with result 500 takes this path,
        // and the switch has a single real case.
        if (resultCode == 500) {
            switch (resultCode) {
                case 500:
                    informationCollection.setViewVisiblityButton();
                    informationCollection.signWebView(null);
                    // The marker is replaced using the counter before it is incremented, then
                    // nextIndex takes the incremented value and signCount is incremented again.
                    // Starting from 10, the tag points to sign_name10.png, nextIndex is 11,
                    // signCount becomes 12, and 11 is saved.
                    informationUrl = informationUrl.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:150px;\"" +
                            "width=220px;height=180px; src=\"file:///sdcard/sign_name" + signCount++ + ".png\" alt=\"\">");
                    nextIndex=signCount++;
                    // The saved "aaa" value is read back in onResume and replaces signCount after
                    // the return.
                    SharedPreferences sp1 = this.getSharedPreferences("AddEm", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putInt("aaa", nextIndex);
                    editor.commit();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 运行时权限处理
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 500 handles the camera request made in onClick; grant closes the dialog
            // and opens HandWriteActivity, denial only shows a toast.
            case 500:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2).putExtra("step", signCount), 500);
                } else {
                    showToast("读取内存卡被拒绝");
                    // 否则提示用户
                }
                break;
            default:
                break;
        }
        // The super call runs after the switch, so the base class also receives every permission
        // result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
