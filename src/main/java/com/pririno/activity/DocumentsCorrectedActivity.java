/*
 * Lets the user photograph an identity document with CameraActivity, shows the processed image,
 * and uploads it on confirm. Photo and Confirm_information check the camera permission, build the
 * camera intent around a timestamped file and start CameraActivity with request code 100. A 200
 * result stores the returned file in mFile, sets step1_type to 1 and runs an RxJava chain off the
 * main thread that downscales, crops and rewrites the image. Comfirm only uploads once step1_type
 * is 1, Base64-encoding the image for postData. Back deletes the temporary sign_name images, up to
 * signNameCount, which onResume may override from preferences.
 */
package com.pririno.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.ImageUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MPermissionUtils;
import com.pririno.utils.NativeUtil;
import com.pririno.utils.PermissionUtils;
import com.pririno.utils.photo.util.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DocumentsCorrectedActivity extends BaseActivity {

    private TextView back;

    @BindView(R.id.photo)
    ImageView photo;
    boolean mHasSelectedOnce;
    /**
     * Starts as the file CameraActivity returned, then is replaced by the processed file once the
     * chain finishes; Comfirm uploads whatever it holds at click time.
     */
    File mFile;

    public static String path1;
    @BindView(R.id.confirm_information)
    Button confirm_information;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.iv)
    SimpleDraweeView mImageView;
    Unbinder unbinder;
    /**
     * Shared and overwritten by createImageFile and Comfirm, so it only ever holds the most
     * recently built URI.
     */
    private Uri uri;
    /**
     * Kept so onDestroy can stop the image chain before the views it updates are unbound.
     */
    private Subscription processSubscription;


    /**
     * Exclusive upper bound of the sign_name indices deleted on back or after a successful
     * resubmit; default 10, so sign_name0.png to sign_name9.png.
     */
    private int signNameCount = 10;

    private String title_type, company_id, staff_id, name;

    private int id_card_type = 0;
    private int click_type = 0;
    /**
     * Absolute path of the last file createImageFile built; the preview after processing is
     * decoded from this path, not from mFile.
     */
    private String mCurrentPhotoPath;
    private RelativeLayout step1_photo;

    /**
     * step1_type stays 0 until a 200 camera result sets it to 1, which unlocks Comfirm.
     */
    private int step1_type = 0, step1_sign_type = 0;

    /**
     * The layout must be added before ButterKnife.bind so the annotated views exist; the intent
     * extras read here are later sent with the upload.
     */
    @Override
    protected void initView() {
        addView(R.layout.activity_documents_corrected);
        BaseApplication.getInstance().addActivity(this);

        // back is not one of the bound fields, so it is looked up and wired by hand in setClick.
        back = findViewById(R.id.back);
        unbinder = ButterKnife.bind(this);
        step1_photo = (RelativeLayout) findViewById(R.id.step1_photo);
        step1_photo.setVisibility(View.GONE);
        Intent intent = getIntent();
        title_type = intent.getStringExtra("type");
        company_id = intent.getStringExtra("company_id");
        staff_id = intent.getStringExtra("staff_id");
        name = intent.getStringExtra("name");
        Log.e("infos", "onCreate");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("infos", "1111111");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                // Deletes /sdcard/sign_name0.png through sign_name(signNameCount-1).png; missing
                // files are skipped by the exists check.
                for (int j = 0; j < signNameCount; j++) {
                    File files = new File("/sdcard/sign_name" + j + ".png");
                    //如果文件存在就删除
                    if (files.exists()) {
                        files.delete();
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored value of 0 or a missing key keeps the current count, so only a non-zero "aaa"
        // entry replaces the default 10.
        SharedPreferences sharedPreferences = getSharedPreferences("AddEm", Context.MODE_PRIVATE);
        if (sharedPreferences.getInt("aaa", 0) != 0) {
            signNameCount = sharedPreferences.getInt("aaa", 0);
        }


        Log.e("infos", "onResume");
    }

   /**
    * Takes the camera photo. Without camera permission, isCameraPermission is given request code 7
    * and this returns; onRequestPermissionsResult then starts the camera if the user grants it.
    */
   @SuppressLint("InflateParams")
   @OnClick(R.id.photo)
    public void Photo(View view) {
        if (PermissionUtils.isCameraPermission(DocumentsCorrectedActivity.this, 7)) {
            dialog.dismiss();
        } else {
            return;
        }


        Intent cIntent = new Intent(context, CameraActivity.class);
        try {
            // This call to createImageFile also resets uri and mCurrentPhotoPath to the new file's
            // values.
            Uri photoURI = FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile());
            cIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Asks for storage and camera access under request code 1; only the grant callback starts
        // CameraActivity, and a denial shows the tips dialog instead.
        MPermissionUtils.requestPermissionsResult(this, 1,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {


                        try {
                            // createImageFile runs again here, so the "file" extra is named by the
                            // time of this callback; within the same second it matches the
                            // EXTRA_OUTPUT file.
                            cIntent.putExtra("file", createImageFile().toString());

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        cIntent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                        cIntent.putExtra("hideBounds", false);
                        // Pixel cap passed to CameraActivity; the same extras are set on every
                        // path that opens the camera.
                        cIntent.putExtra("maxPicturePixels", 8294400);
                        startActivityForResult(cIntent, 100);


                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
    }


    /**
     * Uploads the captured image. A fast double click is ignored, and without a 200 camera result
     * only a toast is shown.
     */
    @OnClick(R.id.confirm)
    public void Comfirm(View view) {
        if (step1_type == 1) {
            if (!ButtonUtils.isFastDoubleClick(R.id.confirm)) {

                try {
                    // Opening and closing the stream checks that mFile exists; if it is missing,
                    // FileNotFoundException skips the upload, though id_card_type is still set
                    // below.
                    FileInputStream fileInputStreamA = new FileInputStream(mFile.toString());
                    try {
                        fileInputStreamA.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File fileA = new File(mFile.toString());
                    // From API 24 (N) the image is addressed by a FileProvider content URI; older
                    // versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.pririno.FileProvider", fileA);
                    } else {
                        uri = Uri.fromFile(fileA);
                    }
                    if (uri != null) {
                        Bitmap bitmapA = ImageUtils.decodeUriAsBitmap(context, uri);
                        // Decodes, scales down with compressScale, Base64-encodes and posts the
                        // image.
                        postData(Bitmap2StrByBase64.Bitmap2StrByBase64(Bitmap2StrByBase64.compressScale(bitmapA)));
                    } else {
                        // This branch makes the retake button visible again in place of confirm.
                        showToast("上传失败，请重新拍摄");
                        confirm.setVisibility(View.GONE);
                        confirm_information.setVisibility(View.VISIBLE);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                id_card_type = 1;

            }
        } else {
            showToast("请拍摄身份证正面照");
        }
    }

    /**
     * Retake button; it follows the same permission and camera flow as Photo.
     */
    @OnClick(R.id.confirm_information)
    public void Confirm_information(View view) {
        if (PermissionUtils.isCameraPermission(DocumentsCorrectedActivity.this, 7)) {
            dialog.dismiss();
        } else {
            return;
        }


        Intent cIntent = new Intent(context, CameraActivity.class);
        try {
            Uri photoURI = FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile());
            cIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MPermissionUtils.requestPermissionsResult(this, 1,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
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
                        cIntent.putExtra("maxPicturePixels", 8294400);
                        startActivityForResult(cIntent, 100);


                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(context);
                    }
                });
    }

    /**
     * Builds the File object for picupload/JPEG_yyyyMMdd_HHmmss_.jpg under external storage. It
     * creates only the directory, not the file, and also sets uri and mCurrentPhotoPath. Two calls
     * within the same second return the same path.
     */
    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String storageDir = Environment.getExternalStorageDirectory() + "/picupload";
        File dir = new File(storageDir);
        // mkdir creates only the last path level, so the external storage root must already exist.
        if (!dir.exists()) {
            dir.mkdir();
        }
        File image = new File(storageDir + "/" + imageFileName + ".jpg");
        uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.pririno.FileProvider", image);


        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Several result codes pass this check, but only 200 is acted on; every other code leaves
        // the screen unchanged.
        if (resultCode == Activity.RESULT_OK || resultCode == 100 || resultCode == 200 || resultCode == 300 || resultCode == 500 || resultCode == 600 || resultCode == 400) {
            switch (resultCode) {
                case 200:
                    // Switches the screen to the confirm state: the photo area is hidden until
                    // processing ends, and confirm replaces the retake button.
                    step1_type = 1;
                    step1_photo.setVisibility(View.GONE);
                    photo.setVisibility(View.GONE);

                    mImageView.setVisibility(View.GONE);
                    confirm.setVisibility(View.VISIBLE);
                    confirm_information.setVisibility(View.GONE);
                    // CameraActivity reports the saved image path in the "file" extra.
                    mFile = new File(data.getStringExtra("file"));
                    // Reads the image within a 2073600-pixel budget, crops its edges and writes it
                    // back under the name "mFile"; the steps run on the io scheduler and the
                    // result arrives on the main thread.
                    processSubscription = Observable.just(mFile)
                            .map((file) -> {
                                //解析为合适大小的Bitmap
                                Bitmap bitmap = BitmapUtils.compressToResolution(file, 2073600L);

                                return bitmap;
                            })
                            .map((bitmap) -> {
                                //把多余的边剪掉
                                Bitmap newBitmap = BitmapUtils.crop(bitmap);

                                return newBitmap;
                            })
                            .map((bitmap) -> {
                                //将Bitmap保存成图片，并返回保存后的图片File
                                File newFile = BitmapUtils.writeBitmapToFile(bitmap, "mFile");

                                return newFile;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((file) -> {
                                // From here Comfirm uploads the processed file instead of the raw
                                // camera image.
                                mFile = file;

                                Uri uri = Uri.parse("file://" + mFile.toString());
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                // Clears the URI from Fresco's memory and disk caches, so an image
                                // rewritten at the same path is not served from a cached copy.
                                imagePipeline.evictFromMemoryCache(uri);
                                imagePipeline.evictFromDiskCache(uri);
                                photo.setVisibility(View.VISIBLE);
                                // The visible preview comes from mCurrentPhotoPath, decoded
                                // through NativeUtil.compressPixel.
                                Bitmap bm = NativeUtil.compressPixel(mCurrentPhotoPath);
                                photo.setImageBitmap(bm);

                            }, (throwable) -> Log.e("infos", "image processing failed", throwable));

                    break;
                default:
                    break;
            }

        }


    }


    private void postData1(final String photo, final String step, final String type) {


        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", this.staff_id);
        map.put("company_id", company_id);
        map.put("sign", photo);
        map.put("step", step);
        map.put("type", type);


        map.put("staff_name", name);


        JsonObjectPostRequest myJsonRequest = new JsonObjectPostRequest(context, Interfaces.RESUBMIT, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    for (int j = 0; j < signNameCount; j++) {
                        File files = new File("/sdcard/sign_name" + j + ".png");
                        //如果文件存在就删除
                        if (files.exists()) {
                            files.delete();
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
        }, map, true);
        queue.add(myJsonRequest);
    }


    /**
     * Posts the company and staff ids, name, type and Base64 image to REPOSTID. Any response
     * finishes the activity, whatever its content. A network error shows a toast and closes the
     * shared progress dialog if it is open.
     */
    private void postData(final String photo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", this.company_id);
        map.put("staff_id", this.staff_id);
        map.put("id_card", photo);
        map.put("staff_name", name);
        map.put("type", title_type);
        JsonObjectPostRequest myJsonRequest = new JsonObjectPostRequest(context, Interfaces.REPOSTID, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true);
        queue.add(myJsonRequest);
    }


    /**
     * Unsubscribing first stops a late chain result from touching views that unbind has just
     * nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (processSubscription != null) {
            processSubscription.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        Log.e("infos", "onDestroy");
    }

    /**
     * Handles request code 7 from isCameraPermission. On a grant it opens the camera directly,
     * with no EXTRA_OUTPUT and no MPermissionUtils storage request. A denial shows a toast. super
     * is called for every request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    dialog.dismiss();


                    Intent cIntent = new Intent(context, CameraActivity.class);
                    try {
                        cIntent.putExtra("file", createImageFile().toString());


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cIntent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                    cIntent.putExtra("hideBounds", false);
                    cIntent.putExtra("maxPicturePixels", 8294400);


                    startActivityForResult(cIntent, 100);

                } else {

                    showToast("拍照权限被拒绝");
                }
            }
            break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
