/*
 * Runs a four-step onboarding flow in one screen: an ID card photo, a personal information form
 * with a signature, a labour contract signature, and a rules list. setStep shows the panel for the
 * current step, and each step's upload result writes the next step number to the "STEPS"
 * preferences so a later launch resumes there. Camera and handwriting screens are started for a
 * result, and onActivityResult switches on the returned result code, not the request code.
 * onResume then reads the signature path from the "SIGN" preferences into url, which the submit
 * buttons of steps 2 and 3 decode and upload as Base64 through the Volley queue.
 */
package com.pririno.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.pririno.R;
import com.pririno.adapter.RulesAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.Rules;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.ImageUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MPermissionUtils;
import com.pririno.utils.NativeUtil;
import com.pririno.utils.PermissionUtils;
import com.pririno.utils.StringUtil;
import com.pririno.utils.photo.util.BitmapUtils;
import com.pririno.view.ContractSign;
import com.pririno.view.EntryTitle;
import com.pririno.view.InformationCollection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each server success handler writes "steps" into "STEPS", resets "SIGN", and then calls setStep,
 * so the preferences and the visible panel move together.
 */
public class EmployeeEntryActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.photo)
    ImageView selPhoto;
    @Nullable
    @BindView(R.id.take_photo)
    Button takePhoto;
    @Nullable
    @BindView(R.id.iv)
    SimpleDraweeView mImageView;
    /**
     * ID card image that the confirm button uploads. Case 200 of onActivityResult sets it from the
     * "file" extra. The case 100 pipeline replaces it with the processed file that
     * writeBitmapToFile returns.
     */
    private File mFile;
    private boolean mHasSelectedOnce;
    private EntryTitle employeeEntryTitle;
    /**
     * Absolute path of the last file built by createImageFile. Each call overwrites it, and case
     * 200 shows the image at this path.
     */
    private String mCurrentPhotoPath;
    /**
     * Content URI for the last file built by createImageFile. It is kept in step with
     * mCurrentPhotoPath.
     */
    private Uri uri;
    private String id;
    private String staffId;
    private String name;
    private String titleType;
    private String sexType;
    /**
     * steps starts as the value stored in "EmployeeData". stepRecord is the value in "STEPS",
     * which the upload handlers advance, and a nonzero stepRecord takes priority.
     */
    private int steps, stepRecord;
    /**
     * Container for the step 1 photo controls. It is the only step 1 view that setStep toggles.
     */
    private RelativeLayout step1Rl;
    private RelativeLayout step1Photo;
    private Button nextStep;
    private String companyCode;
    private String companyId;
    private InformationCollection informationCollection;
    /**
     * Contract HTML address returned by postInformation. It stays empty until that request
     * succeeds, and onResume checks it for the signing marker before it restores a signature.
     */
    private String informationUrl = "";
    /**
     * Contract address returned by getContractContent. onResume checks it the same way, and case
     * 400 reloads it after a signature.
     */
    private String contractUrl = "";
    private ContractSign contractSign;
    private Unbinder unbinder;
    /**
     * Static handle to the live screen, set in initView. onDestroy clears it only when it still
     * points at this object.
     */
    public static EmployeeEntryActivity instance;
    private LinearLayout step4Ll;
    private ListView step4ListView;
    private Button step4Button;
    /**
     * Rules shown in step 4. getRulesList refills it in place, and item clicks index into it, so
     * it must stay in step with the adapter built from it.
     */
    private ArrayList<Rules> data = new ArrayList<>();

    @Override
    protected void initView() {
        // The layout must be added before ButterKnife.bind and the findViewById calls below, or
        // the bindings and lookups find nothing.
        addView(R.layout.activity_employee_entry);
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        unbinder = ButterKnife.bind(this);
        setTitle("入职");
        // "EmployeeData" supplies the identity and company fields sent with every request in this
        // screen. Missing keys become empty strings, except "type", which falls back to "1".
        SharedPreferences sharedPreferences = getSharedPreferences("EmployeeData", MODE_PRIVATE);
        id = sharedPreferences.getString("id", "");
        name = sharedPreferences.getString("name", "");
        companyCode = sharedPreferences.getString("company_code", "");
        staffId = sharedPreferences.getString("staff_id", "");
        companyId = sharedPreferences.getString("company_id", "");
        titleType = sharedPreferences.getString("type", "1");
        // Needs a numeric string under "steps". Integer.valueOf throws NumberFormatException for
        // any other value.
        steps = Integer.valueOf(sharedPreferences.getString("steps", ""));
        SharedPreferences stepPreferences = getSharedPreferences("STEPS", MODE_PRIVATE);
        // The "STEPS" store defaults to "0", which means no progress has been saved. Any other
        // value overrides the starting step.
        stepRecord = Integer.valueOf(stepPreferences.getString("steps", "0"));
        if (stepRecord != 0) {
            steps = stepRecord;
        }
        // Takes the second-to-last character of the ID number, and its parity picks the sex sent
        // in postInformation. An id ending "…1234" gives "3", which is odd, so sexType becomes
        // "男". The id needs at least two characters and a digit in that position, or substring or
        // Integer.valueOf throws.
        String ss = id.substring(id.length() - 2, id.length() - 1);
        if (Integer.valueOf(ss) % 2 == 0) {
            sexType = "女";
        } else {
            sexType = "男";
        }
        employeeEntryTitle = findViewById(R.id.employee_entry_title);
        // The title bar gets the step and titleType as an int, so "type" must also hold a numeric
        // string.
        employeeEntryTitle.setStep(steps, Integer.valueOf(titleType));
        step1Rl = findViewById(R.id.step1_rl);
        step1Photo = findViewById(R.id.step1_photo);
        nextStep = findViewById(R.id.confirm);

        informationCollection = findViewById(R.id.information_collection);
        contractSign = findViewById(R.id.contract_sign);
        step4Ll = findViewById(R.id.step4_ll);
        step4ListView = findViewById(R.id.step4s_rules_lv);
        step4Button = findViewById(R.id.step4_rules_submit);

        // Fills the form with the stored name before the panel for the current step is chosen.
        informationCollection.setName(name);
        setStep(steps);
        // The confirm button stays hidden until a photo comes back in case 100 or 200 of
        // onActivityResult.
        nextStep.setVisibility(View.GONE);
    }

    /**
     * Shows exactly one panel for steps 1 to 4, and any other value changes nothing. Steps 3 and 4
     * also start their network loads, so every call with 3 or 4 sends a new request.
     */
    private void setStep(int step) {
        switch (step) {
            case 1:
                step1Rl.setVisibility(View.VISIBLE);
                informationCollection.setVisibility(View.GONE);
                contractSign.setVisibility(View.GONE);
                step4Ll.setVisibility(View.GONE);
                break;
            case 2:
                step1Rl.setVisibility(View.GONE);
                informationCollection.setVisibility(View.VISIBLE);
                contractSign.setVisibility(View.GONE);
                step4Ll.setVisibility(View.GONE);
                break;
            case 3:
                step1Rl.setVisibility(View.GONE);
                informationCollection.setVisibility(View.GONE);
                contractSign.setVisibility(View.VISIBLE);
                // Opening step 3 requests the contract content, whose response loads contractUrl
                // into the contract view.
                getContractContent();
                step4Ll.setVisibility(View.GONE);
                break;
            case 4:
                step1Rl.setVisibility(View.GONE);
                informationCollection.setVisibility(View.GONE);
                contractSign.setVisibility(View.GONE);
                step4Ll.setVisibility(View.VISIBLE);
                // Opening step 4 requests the rules list, and its response replaces the ListView
                // adapter.
                getRulesList();
                break;
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * signIndex is passed as the "step" extra to HandWriteActivity. It also bounds the sign_name
     * file cleanup in postContractSign. It starts at 10, is advanced by the 500/400 results, and is
     * restored from "AddEm"/"aaa" in onResume whenever the stored value is nonzero. savedSignIndex
     * only carries the value being stored.
     */
    private int signIndex = 10, savedSignIndex;

    @Override
    public void onResume() {
        super.onResume();
        // A nonzero "aaa" value saved by the 500 and 400 result cases replaces signIndex. Zero,
        // the default, keeps the current value.
        SharedPreferences sharedPreferences = getSharedPreferences("AddEm", MODE_PRIVATE);
        if (sharedPreferences.getInt("aaa", 0) != 0) {
            signIndex = sharedPreferences.getInt("aaa", 0);
        }
        SharedPreferences signPreference = getSharedPreferences("SIGN", MODE_PRIVATE);
        // "type" in "SIGN" picks which panel gets the stored signature: 500 is the information
        // form, 400 is the contract. The upload success handlers reset it to 0, so nothing is
        // restored after a step completes.
        int type = signPreference.getInt("type", 0);
        if (type == 500) {
            // Restores the signature only after postInformation has returned a contract that
            // contains the "<!--#sign#-->" marker. An empty informationUrl skips it.
            if (!informationUrl.equals("") && informationUrl.contains("<!--#sign#-->")) {
                Thread background = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // url becomes the signature image path that the step2_submit_next handler later
                // reads and uploads.
                url = signPreference.getString("sign", "");
                informationCollection.setViewVisiblityButton();
                // Passing null removes the click listener from the web area, so a second tap does
                // not open the signing screen again.
                informationCollection.signWebView(null);
                String imgFile = signPreference.getString("sign", "");
                // Decodes the stored signature file into a bitmap so the form can show it before
                // the upload.
                Bitmap bm = NativeUtil.compressPixel(imgFile);
                informationCollection.setSignName(bm);
            }
        } else if (type == 400) {
            // Same guard as the 500 branch, applied to the contract address from
            // getContractContent.
            if (!contractUrl.equals("") && contractUrl.contains("<!--#sign#-->")) {
                Thread background = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Detaches the contract web area's listener, then shows the signature and stores
                // its path in url for the labor_next upload.
                contractSign.setWebLl(null);
                contractSign.setVisibly();
                url = signPreference.getString("sign", "");
                String imgFile = signPreference.getString("sign", "");
                Bitmap bm = NativeUtil.compressPixel(imgFile);
                contractSign.setSignName(bm);
            }
        }
    }

    @Override
    protected void setClick() {
        nextStep.setOnClickListener(this);
        // Checks the form fields in a fixed order and shows a toast for the first one that fails.
        // The child count is required only when the marriage choice equals "已婚". The phone number
        // must pass StringUtil.isMobileNO, and postInformation runs only when every check passes.
        informationCollection.confirmInformartion(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(informationCollection.getEducation())) {
                    showToast("请选择学历");
                    return;
                }
                if (StringUtil.isEmpty(informationCollection.getMarriage())) {
                    showToast("请选择婚否");
                    return;
                }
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
        // The position indexes data, which holds the same list the adapter was built from. The
        // rule page opens with type 0.
        step4ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, RegulatoryFrameworkActivity.class);
                intent.putExtra("name", data.get(position).getRule_name());
                intent.putExtra("url", data.get(position).getRule_url());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        // This screen is the shared click listener for the form, the contract view and the rules
        // button. onClick tells them apart by view id.
        informationCollection.signButton(this);
        informationCollection.signWebView(this);
        informationCollection.nextStep(this);
        contractSign.setContractSign(this);
        contractSign.setWebLl(this);
        contractSign.nextStep(this);
        step4Button.setOnClickListener(this);
    }

    /**
     * Signature image path read from "SIGN" in onResume. It stays null until a restore happens,
     * and the step 2 and step 3 submit handlers build their File from it.
     */
    private String url;

    /**
     * Dispatches every view that uses this screen as its listener. The signing buttons open
     * HandWriteActivity, the submit buttons decode an image file and upload it as Base64, and the
     * rules button opens RuleSignActivity.
     */
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.web_ll:
                // When the camera check fails the case stops here. Request code 500 is the branch
                // in onRequestPermissionsResult that opens the signing screen once permission is
                // granted.
                if (PermissionUtils.isCameraPermission(EmployeeEntryActivity.this, 500)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                // After the camera check, storage permission is also needed before the signing
                // screen opens. Type 2 and result 500 mark an information-form signature, and
                // signIndex goes along as "step".
                MPermissionUtils.requestPermissionsResult(EmployeeEntryActivity.this, 1
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2).putExtra("step", signIndex), 500);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(context);
                            }
                        });
                break;
            // Does the same as the web_ll case: a second entry point to the information-form
            // signature.
            case R.id.step2_submit_table:
                if (PermissionUtils.isCameraPermission(EmployeeEntryActivity.this, 500)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent(context, HandWriteActivity.class);
                MPermissionUtils.requestPermissionsResult(EmployeeEntryActivity.this, 1
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2).putExtra("step", signIndex), 500);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(context);
                            }
                        });
                break;
            case R.id.step2_submit_next:
                // isFastDoubleClick filters repeated taps on the same id, so one tap starts at
                // most one upload.
                if (!ButtonUtils.isFastDoubleClick(R.id.step2_submit_next)) {
                    InputStream stream = null;
                    try {
                        // Opening and closing a stream only checks that the signature file exists.
                        // A missing file throws FileNotFoundException, which is caught and
                        // printed, and the code continues to the decode step.
                        stream = new FileInputStream(url);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File files1 = new File(url);
                    Uri uri = Uri.fromFile(files1);
                    if (uri != null) {
                        Bitmap bitmap = ImageUtils.decodeUriAsBitmap(context, uri);
                        if (bitmap != null) {
                            // Removes the button listener before the request so a second upload
                            // cannot start. postInformationSign restores it through signButton
                            // when the upload fails.
                            informationCollection.nextStep(null);
                            String photo = Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap);
                            // Step "2" and the titleType are sent with the signature, and a
                            // success moves the flow to step 3.
                            postInformationSign(photo, "2", titleType);
                        }
                    } else {
                        showToast("上传失败，请重新签名");
                    }
                }
                break;
            case R.id.web_ll2:
                // Contract signing uses request code 400. The dialog is dismissed only if it is
                // showing, while the 500 branches dismiss it without checking.
                if (PermissionUtils.isCameraPermission(EmployeeEntryActivity.this, 400)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    break;
                }
                MPermissionUtils.requestPermissionsResult(EmployeeEntryActivity.this, 1
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Type 3 and result 400 mark a contract signature. The 400 case of
                                // onActivityResult then reloads the contract view.
                                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 3).putExtra("step", signIndex), 400);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(context);
                            }
                        });
                break;
            case R.id.confirm:
                // Uploads the ID card photo from mFile. On API 24 and up the URI comes from the
                // "com.pririno.FileProvider" authority, and older versions use a plain file URI.
                if (!ButtonUtils.isFastDoubleClick(R.id.confirm)) {
                    try {
                        File idCardFile = new File(mFile.toString());
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.pririno.FileProvider", idCardFile);
                        } else {
                            uri = Uri.fromFile(idCardFile);
                        }
                        if (uri != null) {
                            Bitmap bitmap = ImageUtils.decodeUriAsBitmap(context, uri);
                            if (bitmap != null) {
                                // The listener is removed while the upload runs. postIdCardPhoto
                                // reattaches it on a non-200 code or a network error.
                                nextStep.setOnClickListener(null);
                                // The bitmap is scaled down by compressScale before the Base64
                                // encoding, so the request body stays smaller.
                                bitmap = Bitmap2StrByBase64.compressScale(bitmap);
                                String photo = Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap);
                                postIdCardPhoto(photo);
                            }
                        } else {
                            showToast("上传失败，请重新拍摄");
                            nextStep.setVisibility(View.GONE);
                            takePhoto.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Uploads the contract signature from url. If the file cannot be decoded,
            // setVisiblyFail runs and a toast asks for a new signature.
            case R.id.labor_next:
                if (!ButtonUtils.isFastDoubleClick(R.id.labor_next)) {
                    try {
                        File files1 = new File(url);
                        Uri uri = Uri.fromFile(files1);
                        if (uri != null) {
                            Bitmap bitmap = ImageUtils.decodeUriAsBitmap(context, uri);
                            if (bitmap != null) {
                                // Detaches the contract next button during the upload.
                                // postContractSign reattaches it if the server or network fails.
                                contractSign.nextStep(null);
                                String photo = Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap);
                                postContractSign(photo, titleType);
                            } else {
                                showToast("签名失败，请重新签名");
                                contractSign.setVisiblyFail();
                            }
                        } else {
                            showToast("上传失败，请重新签名");
                            contractSign.setVisiblyFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.step4_rules_submit:
                // Opens the rule signing screen. It only starts the screen, and any later step
                // change happens elsewhere.
                Intent intent1 = new Intent(context, RuleSignActivity.class);
                startActivity(intent1);
                break;
            // Another entry point to the contract signature, the same as the web_ll2 case.
            case R.id.contract_signs:
                if (PermissionUtils.isCameraPermission(EmployeeEntryActivity.this, 400)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    break;
                }
                MPermissionUtils.requestPermissionsResult(EmployeeEntryActivity.this, 1
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 3).putExtra("step", signIndex), 400);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(context);
                            }
                        });
                break;
        }
    }

    /**
     * Releases the ButterKnife bindings and destroys the contract WebView. The WebView is
     * destroyed only when binding happened, which initView always does.
     */
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            contractSign.webView.destroy();
        }
        // Clears the static handle only if no newer screen has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The two photo buttons share this flow. A failed camera check returns early, and request code
     * 7 in onRequestPermissionsResult opens the camera once permission is granted.
     */
    @OnClick(R.id.photo)
    public void Confirm_information(View view) {
        if (PermissionUtils.isCameraPermission(EmployeeEntryActivity.this, 7)) {
            dialog.dismiss();
        } else {
            return;
        }
        final Intent cIntent = new Intent(context, CameraActivity.class);
        try {
            // Builds one file for EXTRA_OUTPUT, and the granted callback builds another for the
            // "file" extra. Each createImageFile call updates mCurrentPhotoPath and uri, so both
            // keep the last file created.
            cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        MPermissionUtils.requestPermissionsResult(EmployeeEntryActivity.this, 1
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        try {
                            cIntent.putExtra("file", createImageFile().toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // CameraActivity is told to keep the frame visible and to limit pictures
                        // to 3840 * 2160 = 8,294,400 pixels. Its result comes back under request
                        // code 100.
                        cIntent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                        cIntent.putExtra("hideBounds", false);
                        cIntent.putExtra("maxPicturePixels", 3840 * 2160);
                        startActivityForResult(cIntent, 100);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
    }

    @SuppressLint("InflateParams")
    @OnClick(R.id.take_photo)
    public void Photo(View view) {
        if (PermissionUtils.isCameraPermission(EmployeeEntryActivity.this, 7)) {
            dialog.dismiss();
        } else {
            return;
        }
        final Intent cIntent = new Intent(context, CameraActivity.class);
        try {
            cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        MPermissionUtils.requestPermissionsResult(EmployeeEntryActivity.this, 1
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        try {
                            cIntent.putExtra("file", createImageFile().toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        cIntent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                        cIntent.putExtra("hideBounds", false);
                        cIntent.putExtra("maxPicturePixels", 3840 * 2160);
                        startActivityForResult(cIntent, 100);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || resultCode == 100 || resultCode == 200 || resultCode == 300 || resultCode == 500 || resultCode == 600 || resultCode == 400) {
            switch (resultCode) {
                case 100:
                    if (data != null) {
                        // Result 100 means a cropped photo. The confirm button appears at once,
                        // and the image is processed off the main thread.
                        step1Photo.setVisibility(View.VISIBLE);
                        selPhoto.setVisibility(View.GONE);
                        takePhoto.setVisibility(View.GONE);
                        nextStep.setVisibility(View.VISIBLE);
                        // mFile is scaled to at most 1920 * 1080 = 2,073,600 pixels, cropped, and
                        // written back through writeBitmapToFile on the IO scheduler. The
                        // subscriber then runs on the main thread.
                        Observable.just(mFile)
                                .map(file -> BitmapUtils.compressToResolution(file, 1920 * 1080))
                                .map(bitmap -> BitmapUtils.crop(bitmap))
                                .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, "mFile"))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(file -> {
                                    // mFile now points at the processed file, and this is the file
                                    // the confirm button uploads.
                                    mFile = file;
                                    Uri.parse("file://" + mFile.toString());
                                    Uri uri;
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.pririno.FileProvider", mFile);
                                    } else {
                                        uri = Uri.parse("file://" + mFile.toString());
                                    }
                                    // The same URI can hold a new image each time, so Fresco's
                                    // memory and disk entries are evicted before setImageURI.
                                    // Otherwise a cached older photo would show.
                                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                    imagePipeline.evictFromMemoryCache(uri);
                                    imagePipeline.evictFromDiskCache(uri);
                                    mImageView.setImageURI(uri);
                                    mHasSelectedOnce = true;
                                }, throwable -> {
                                    showToast("上传失败，请重新拍摄");
                                    nextStep.setVisibility(View.GONE);
                                    takePhoto.setVisibility(View.VISIBLE);
                                });
                    }
                    break;
                case 200:
                    // Result 200 returns the picture path in the "file" extra, which must be
                    // present, and checks storage permission first.
                    myPermission();
                    step1Photo.setVisibility(View.GONE);
                    selPhoto.setOnClickListener(null);
                    takePhoto.setVisibility(View.GONE);
                    nextStep.setVisibility(View.VISIBLE);
                    mFile = new File(data.getStringExtra("file"));
                    // Same pipeline as case 100 but with rotate instead of crop.
                    Observable.just(mFile)
                            .map(file -> BitmapUtils.compressToResolution(file, 1920 * 1080))
                            .map(bitmap -> BitmapUtils.rotate(bitmap))
                            .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, "mFile"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(file -> {
                                Uri uri = Uri.parse("file://" + mFile.toString());
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                imagePipeline.evictFromMemoryCache(uri);
                                imagePipeline.evictFromDiskCache(uri);
                                try {
                                    Thread background = new Thread(new Runnable() {
                                        public void run() {
                                            try {
                                                Thread.sleep(500);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    selPhoto.setVisibility(View.VISIBLE);
                                    // The preview is decoded from mCurrentPhotoPath, the last file
                                    // createImageFile built, and not from mFile. Any decode error
                                    // is swallowed.
                                    Bitmap bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                                    selPhoto.setImageBitmap(bm);
                                } catch (Exception e) {
                                }
                                mHasSelectedOnce = true;
                            }, throwable -> {
                                showToast("上传失败，请重新拍摄");
                                nextStep.setVisibility(View.GONE);
                                takePhoto.setVisibility(View.VISIBLE);
                            });
                    break;
                case 500:
                    // Result 500 comes back after an information-form signature. It removes the
                    // web area's listener and advances the counter.
                    informationCollection.setViewVisiblityButton();
                    informationCollection.signWebView(null);
                    // Each signing result moves the counter by two and stores the middle value.
                    // With signIndex = 10, signIndex becomes 12 and 11 is stored under "aaa".
                    // onActivityResult runs just before onResume, so onResume then sets signIndex
                    // back to 11, a net step of one per signature.
                    signIndex++;
                    savedSignIndex = signIndex++;
                    SharedPreferences sharedPreference2 = getSharedPreferences("AddEm", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPreference2.edit();
                    editor2.putInt("aaa", savedSignIndex);
                    editor2.commit();
                    Thread background1 = new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    Log.e("infos", mCurrentPhotoPath + "path");
                    String imgFile = "/storage/emulated/0/picupload/JPEG_20181017_015521_.jpg";
                    Bitmap bm = NativeUtil.compressPixel(imgFile);
                    break;
                case 400:
                    // Result 400 comes back after a contract signature and uses the same counter
                    // step as case 500.
                    contractSign.setWebLl(null);
                    contractSign.setVisibly();
                    signIndex++;
                    savedSignIndex = signIndex++;
                    SharedPreferences sharedPreference3 = getSharedPreferences("AddEm", MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = sharedPreference3.edit();
                    editor3.putInt("aaa", savedSignIndex);
                    editor3.commit();
                    // Reloads the contract page so it shows again after the signing screen
                    // returns.
                    contractSign.setWebView(contractUrl);
                    break;
            }
        }
    }

    /**
     * Storage permissions requested by myPermission when write access has not been granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Request code 1 has no case in onRequestPermissionsResult, so its result only reaches the
     * super call.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Checks only write access but requests both storage permissions when it is missing. It does
     * nothing when write access is already granted.
     */
    public void myPermission() {
        int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Builds a path under external storage named with a second-resolution timestamp. Two calls in
     * the same second give the same file. mkdir creates only the "picupload" folder, so its parent
     * must exist. The file itself is not created.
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
        // Side effect: the uri and mCurrentPhotoPath fields always describe the file returned
        // last.
        uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.pririno.FileProvider", image);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Sends the Base64 ID image with the company, staff, name and titleType. A code of 200 moves
     * the flow to step 2, and any other code or a network error makes the confirm button clickable
     * again.
     */
    private void postIdCardPhoto(String photo) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        map.put("id_card", photo);
        map.put("staff_name", name);
        map.put("type", titleType);
        queue.add(new JsonObjectPostRequest(context, Interfaces.POSTID, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    nextStep.setOnClickListener(null);
                    SharedPreferences stepPreference = EmployeeEntryActivity.this.getSharedPreferences("STEPS", MODE_PRIVATE);
                    SharedPreferences.Editor editor = stepPreference.edit();
                    // Saves step 2 so a later launch reopens the form, and resets "SIGN" so
                    // onResume restores no old signature.
                    editor.putString("steps", "2");
                    editor.putString("status", "0");
                    editor.commit();
                    setStep(2);
                    employeeEntryTitle.setStep(2, Integer.valueOf(titleType));
                    SharedPreferences signPreference = EmployeeEntryActivity.this.getSharedPreferences("SIGN", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = signPreference.edit();
                    editor1.putString("sign", "");
                    editor1.putInt("type", 0);
                    editor1.commit();
                } else
                    nextStep.setOnClickListener(EmployeeEntryActivity.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                nextStep.setOnClickListener(EmployeeEntryActivity.this);
                showToast("网络异常");
                // Hides the progress dialog held by JsonObjectPostRequest when the request fails.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }

    /**
     * Posts the form fields together with the identity fields and the sex derived in initView. A
     * code of 200 gives a contract address in data.contract, which is loaded into the form's web
     * view.
     */
    private void postInformation() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("name", name);
        map.put("card_number", id);
        map.put("sex", sexType);
        map.put("married", informationCollection.getMarriage());
        map.put("education", informationCollection.getEducation());
        map.put("health", informationCollection.getHealthy());
        map.put("household", informationCollection.getHouseHold());
        map.put("effective_mobile", informationCollection.getMobile());
        map.put("effective_address", informationCollection.getAddress());
        map.put("company_id", companyId);
        map.put("children", informationCollection.getChildCout());
        queue.add(new JsonObjectPostRequest(context, Interfaces.FILLINFORMATION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // informationUrl decides whether onResume restores a form signature, so it
                    // must be set before the signing screen returns.
                    informationUrl = jsonObject.optJSONObject("data").optString("contract");
                    informationCollection.setViewVisiblity();
                    informationCollection.setWebView(informationUrl);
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
     * Uploads the form signature image. step and type go to the server as given, and a success
     * saves step 3 and opens the contract panel.
     */
    private void postInformationSign(String photo, String step, String type) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("sign", photo);
        map.put("step", step);
        map.put("type", type);
        map.put("staff_name", name);
        queue.add(new JsonObjectPostRequest(context, Interfaces.POSTPHOTO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    SharedPreferences stepPreference = EmployeeEntryActivity.this.getSharedPreferences("STEPS", MODE_PRIVATE);
                    SharedPreferences.Editor editor = stepPreference.edit();
                    editor.putString("steps", "3");
                    editor.putString("status", "0");
                    editor.commit();
                    employeeEntryTitle.setStep(3, Integer.valueOf(titleType));
                    // setStep(3) also calls getContractContent, so this path queues two contract
                    // requests.
                    getContractContent();
                    setStep(3);
                    SharedPreferences signPreference = EmployeeEntryActivity.this.getSharedPreferences("SIGN", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = signPreference.edit();
                    editor1.putString("sign", "");
                    editor1.putInt("type", 0);
                    editor1.commit();
                } else {
                    showToast(jsonObject.optString("msg"));
                    // Reattaches the sign button so the user can sign and submit again.
                    informationCollection.signButton(EmployeeEntryActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                informationCollection.signButton(EmployeeEntryActivity.this);
                showToast("网络异常");
                JsonObjectPostRequest.progressDialog.dismiss();
            }
        }, map, true));
    }

    /**
     * Requests the contract for this staff member and type. On code 200 it stores data.contract in
     * contractUrl and loads it into the contract view.
     */
    private void getContractContent() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("type", titleType);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETLABORCONTRACT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    contractUrl = jsonObject.optJSONObject("data").optString("contract");
                    contractSign.setWebView(contractUrl);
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
     * Uploads the contract signature with step "3". A success saves step 4, deletes the old
     * signature files, and opens the rules panel.
     */
    private void postContractSign(String sign, String type) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("step", "3");
        map.put("sign", sign);
        map.put("staff_name", name);
        queue.add(new JsonObjectPostRequest(context, Interfaces.POSTPHOTO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    contractSign.nextStep(null);
                    SharedPreferences stepPreference = EmployeeEntryActivity.this.getSharedPreferences("STEPS", MODE_PRIVATE);
                    SharedPreferences.Editor editor = stepPreference.edit();
                    editor.putString("steps", "4");
                    editor.putString("status", "0");
                    editor.commit();
                    // Deletes sign_name0.png up to sign_name(signIndex - 1).png under /sdcard. With
                    // signIndex = 12 that is indices 0 to 11. The bound depends on the counter
                    // field, so changing how signIndex advances changes which files are removed.
                    for (int j = 0; j < signIndex; j++) {
                        File files = new File("/sdcard/" + "sign_name" + j + ".png");
                        if (files.exists()) {
                            files.delete();
                        }
                    }
                    // Moves the title to step 4 and loads the rules. setStep(4) below requests the
                    // list again.
                    employeeEntryTitle.setStep(4, Integer.valueOf(titleType));
                    getRulesList();
                    setStep(4);
                    SharedPreferences signPreference = EmployeeEntryActivity.this.getSharedPreferences("SIGN", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = signPreference.edit();
                    editor1.putString("sign", "");
                    editor1.putInt("type", 0);
                    editor1.commit();
                } else {
                    showToast(jsonObject.optString("msg"));
                    // Reattaches the contract next button so the signature can be submitted again.
                    contractSign.nextStep(EmployeeEntryActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                contractSign.nextStep(EmployeeEntryActivity.this);
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }

    /**
     * Fetches the company rules and rebuilds the list from data. It clears data first, so repeated
     * calls do not duplicate entries.
     */
    private void getRulesList() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.RULESREGULATIONS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    data.clear();
                    // Each element of the "data" array becomes a Rules item through getRulesData.
                    // A missing array makes optJSONArray return null, and the length call then
                    // throws.
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        data.add(new Rules().getRulesData(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    RulesAdapter adapter = new RulesAdapter(context, data);
                    step4ListView.setAdapter(adapter);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    final Intent cIntent = new Intent(context, CameraActivity.class);
                    try {
                        // This path sets only the "file" extra and no EXTRA_OUTPUT, and it skips
                        // the storage request that the button handlers make.
                        cIntent.putExtra("file", createImageFile().toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cIntent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                    cIntent.putExtra("hideBounds", false);
                    cIntent.putExtra("maxPicturePixels", 3840 * 2160);
                    startActivityForResult(cIntent, 100);
                } else {
                    showToast("拍照权限被拒绝");
                }
                break;
            case 400:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    try {
                        // Opens the signing screen as the onClick branches do, and also passes a
                        // fresh createImageFile path as "sign".
                        startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 3).putExtra("step", signIndex).putExtra("sign", createImageFile().getAbsolutePath()), 400);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("读取内存卡被拒绝");
                }
                break;
            case 500:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    try {
                        startActivityForResult(new Intent(context, HandWriteActivity.class).putExtra("type", 2).putExtra("step", signIndex).putExtra("sign", createImageFile().getAbsolutePath()), 500);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("读取内存卡被拒绝");
                }
                break;
        }
        // The super call runs after the switch for every code, including the unhandled ones.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
