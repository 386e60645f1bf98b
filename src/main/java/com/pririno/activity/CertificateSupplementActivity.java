/*
 * Lists the certificates a staff member still has to supply and the ones already submitted, and
 * uploads a photo for a chosen outstanding item. Each resume triggers onRefresh, whose request
 * splits the reply into the main list of needed items and two footer lists of submitted ones.
 * Tapping a needed item stores its doc_id and opens a bottom dialog; its buttons reach onClick,
 * which starts the camera or gallery, directly or after a permission grant in
 * onRequestPermissionsResult. onActivityResult then calls setPic, which decodes the file at
 * mCurrentPhotoPath and hands it to postCertificate, which uploads it and reloads the lists, so
 * doc_id and mCurrentPhotoPath must both be set before a picture comes back.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.CertificateAdapter;
import com.pririno.adapter.CertificateSupplementAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.CertificateSupplement;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.Constants;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MPermissionUtils;
import com.pririno.utils.MiPictureHelper;
import com.pririno.utils.PermissionUtils;
import com.pririno.view.MyListView;
import com.pririno.view.RefreshView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class CertificateSupplementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Main list of outstanding items; the footer holding lv1 and lv2 is attached below them.
     */
    private MyListView listView;
    /**
     * Inflated once in initView and reattached on each successful load rather than recreated.
     */
    private View footer;
    private RefreshView refreshView;
    /**
     * company_id and staff_id come from the launching intent and go with both the list and upload
     * requests.
     */
    private String company_id;
    private String staff_id;
    private RelativeLayout noMessage;
    /**
     * Set when an outstanding item is tapped, cleared by the dialog's cancel button, and sent with
     * the upload.
     */
    private String doc_id;
    /**
     * Items from the reply's "needs" array, shown in listView.
     */
    private ArrayList<CertificateSupplement> data = new ArrayList<>();
    private CertificateSupplementAdapter ad;
    private LinearLayout ll1, ll2;
    private MyListView lv1, lv2;
    /**
     * Submitted items whose status is 0, shown in lv1, where a tap only shows an under-review
     * toast.
     */
    private ArrayList<CertificateSupplement> data2 = new ArrayList<>();
    private CertificateAdapter ad2;
    /**
     * Submitted items with any other status, shown in lv2, where a tap opens the detail screen.
     */
    private ArrayList<CertificateSupplement> data3 = new ArrayList<>();
    private CertificateAdapter ad3;
    /**
     * File the picture is read from: createImageFile sets it for the camera, and onActivityResult
     * sets it from the gallery URI.
     */
    private String mCurrentPhotoPath;

    @Override
    protected void initView() {
        addView(R.layout.activity_certificate_supplement);
        BaseApplication.getInstance().addActivity(this);
        setTitle("证书证明");
        listView = ((MyListView) findViewById(R.id.certificate_supplement_list));
        Intent intent = getIntent();
        company_id = intent.getStringExtra("company_id");
        staff_id = intent.getStringExtra("staff_id");
        footer = View.inflate(context, R.layout.certificate_footer, null);
        initFooter(footer);
        refreshView = (RefreshView) findViewById(R.id.refresh);
        noMessage = (RelativeLayout) findViewById(R.id.no_message);
    }

    private void initFooter(View footer) {
        lv1 = ((MyListView) footer.findViewById(R.id.lv1));
        lv2 = ((MyListView) footer.findViewById(R.id.lv2));
        ll1 = ((LinearLayout) footer.findViewById(R.id.ll1));
        ll2 = ((LinearLayout) footer.findViewById(R.id.ll2));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);

    }

    /**
     * Posts company_id and staff_id, then rebuilds all three lists from the reply and hands each
     * one a new adapter.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.SUPPLEMENTLIST,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Only code 200 counts as success; any other code stops the spinner and
                        // shows the server's msg.
                        if (jsonObject.optInt("code") == 200) {
                            refreshView.setRefreshing(false);
                            // Removed here and added again below so that repeated loads never
                            // leave two copies of the footer on the list.
                            listView.removeFooterView(footer);
                            data.clear();
                            data2.clear();
                            data3.clear();
                            // Every entry in "needs" becomes a row of the main list, whatever its
                            // status.
                            for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("needs").length(); i++) {
                                data.add(new CertificateSupplement().getCertificateSupplement(jsonObject.optJSONObject("data").optJSONArray("needs").optJSONObject(i)));
                            }
                            for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("submitted").length(); i++) {
                                // Example: submitted statuses 0, 2, 0 put two items in data2 and
                                // one in data3.
                                if (jsonObject.optJSONObject("data").optJSONArray("submitted").optJSONObject(i).optInt("status") == 0) {
                                    data2.add(new CertificateSupplement().getCertificateSupplement(jsonObject.optJSONObject("data").optJSONArray("submitted").optJSONObject(i)));
                                } else {
                                    data3.add(new CertificateSupplement().getCertificateSupplement(jsonObject.optJSONObject("data").optJSONArray("submitted").optJSONObject(i)));
                                }
                            }
                            // The empty view appears only when all three lists are empty; hiding
                            // listView also hides the footer lists.
                            if (data.size() == 0 && data2.size() == 0 && data3.size() == 0) {
                                noMessage.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                noMessage.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                            // Each footer section is shown only when it has rows, so an empty
                            // heading is never displayed.
                            if (data2.size() > 0) {
                                ll1.setVisibility(View.VISIBLE);
                            } else {
                                ll1.setVisibility(View.GONE);
                            }
                            if (data3.size() > 0) {
                                ll2.setVisibility(View.VISIBLE);
                            } else {
                                ll2.setVisibility(View.GONE);
                            }
                            listView.addFooterView(footer);
                            // New adapters are made on each load instead of notifying the old
                            // ones, since the lists were cleared and refilled above.
                            ad = new CertificateSupplementAdapter(data, context);
                            listView.setAdapter(ad);
                            ad2 = new CertificateAdapter(data2, context);
                            lv1.setAdapter(ad2);
                            ad3 = new CertificateAdapter(data3, context);
                            lv2.setAdapter(ad3);
                        } else {
                            refreshView.setRefreshing(false);
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error the shared static progress dialog is closed if it is
                        // open, and the refresh spinner stops.
                        showToast("网络异常");
                        if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                            JsonObjectPostRequest.progressDialog.dismiss();
                        }
                        refreshView.setRefreshing(false);
                    }
                }, map, false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.take_photo://拍照
                // Request code 7 matches the camera branch of onRequestPermissionsResult; when
                // this check returns false, the camera is started only from there after a grant.
                if (PermissionUtils.isCameraPermission(CertificateSupplementActivity.this, 7)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                final Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // createImageFile also sets mCurrentPhotoPath to this file, which setPic reads
                    // once the camera returns; the authority string must match a FileProvider
                    // declared for the app.
                    cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A second check for storage and camera with request code 1; the camera starts
                // only on a grant, and a denial shows the tips dialog.
                MPermissionUtils.requestPermissionsResult(CertificateSupplementActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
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
            case R.id.cancel:
                dialog.dismiss();
                // Clears the selection so that no item is tied to the dialog after it is
                // dismissed.
                doc_id = "";
                break;
            case R.id.sel_photo://打开相册选择照片
                // Same gate as the camera branch but with request code 8, which
                // onRequestPermissionsResult answers by opening the gallery.
                if (PermissionUtils.isCameraPermission(this, 8)) {
                    dialog.dismiss();
                } else {
                    break;
                }
                Intent intent = new Intent();
                // Below API 19 the picker uses ACTION_GET_CONTENT, otherwise ACTION_PICK. Both
                // results come back as PHOTO_REQUEST_GALLERY.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 7://硬件权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        cIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pririno.FileProvider", createImageFile()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Started here without the MPermissionUtils storage check that the onClick
                    // branch goes through.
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
        // The superclass is called for every request code, including the 1 used by the
        // MPermissionUtils request in onClick.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // With EXTRA_OUTPUT the camera writes to the file from createImageFile instead of
            // returning the image in the intent, so mCurrentPhotoPath already points at it.
            case Constants.PHOTO_REQUEST_TAKEPHOTO:
                setPic();
                break;
            case Constants.PHOTO_REQUEST_GALLERY://选择照片
                // The gallery path needs both a returned intent and RESULT_OK; the chosen URI is
                // turned into a file path for setPic.
                if (data != null && resultCode == RESULT_OK) {
                    //获取选中文件的uri
                    Uri uri = data.getData();
                    mCurrentPhotoPath = MiPictureHelper.getPath(context, uri);
                    setPic();
                }
                break;
        }
    }

    @Override
    protected void setClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions from data.size() upward belong to the footer row, so tapping the
                // submitted sections here does nothing.
                if (i >= data.size()) {
                    return;
                }
                // doc_id is stored right after the dialog opens, before any of its buttons can be
                // pressed, so the upload is tied to this item.
                showAddPhoto();
                doc_id = data.get(i).getDoc_id();
            }
        });
        refreshView.setOnRefreshListener(this);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The detail screen receives the item's title and url.
                Intent intent = new Intent(context, CertificateDetailsActivity.class);
                intent.putExtra("title", data3.get(i).getTitle());
                intent.putExtra("url", data3.get(i).getUrl());
                startActivity(intent);
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showToast("正在审核中，请稍后......");
            }
        });
    }

    /**
     * Sends the Base64 image as "certificate" together with the doc_id chosen earlier; on success
     * getData reloads all three lists.
     */
    private void postCertificate(String certificate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        map.put("certificate", certificate);
        map.put("doc_id", doc_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.SUBMITCERTIFICATE,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 200) {
                            showToast("上传成功 ");
                            getData();
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showToast("网络异常");
                        if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                            JsonObjectPostRequest.progressDialog.dismiss();
                        }
                    }
                }, map, true));
    }

    /**
     * showDialog returns the inflated dialog view; its three buttons use this activity as their
     * listener, so their taps arrive in onClick.
     */
    private void showAddPhoto() {
        View view = new View(context);
        view = showDialog(R.layout.dialog_selphoto, view, Gravity.BOTTOM);
        TextView sel_photo = (TextView) view.findViewById(R.id.sel_photo);//触发选择照片按钮
        TextView take_photo = (TextView) view.findViewById(R.id.take_photo);//触发拍照按钮
        TextView cancel = (TextView) view.findViewById(R.id.cancel);//弹窗取消按钮

        sel_photo.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Quoting IMG keeps it literal, giving names of the form IMG_yyyyMMdd_HHmmss.jpg.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 长图处理
     */
    private void setPic() {
        /* There isn't enough memory to open up more than a few camera photos,
     * so pre-scale the target bitmap into which the file is decoded */

        /* Target size */
        int targetW = 720;
        int targetH = 1080;

        /* Get the size of the image */
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and allocates no pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        /* Figure out which way needs to be reduced less */
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        /* Set bitmap options to scale the image decode target */
        bmOptions.inJustDecodeBounds = false;
        // Example: a 4000x3000 photo gives min(5, 2) = 2, so the sample size is 4 and the bitmap
        // decodes at 1000x750; a photo smaller than 720x1080 gives 0, which the decoder treats as
        // 1, and a value like 6 is rounded down to the power of two 4.
        bmOptions.inSampleSize = scaleFactor * 2;
        bmOptions.inPurgeable = true;

        /* Decode the JPEG file into a Bitmap */
        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

        Matrix matrix = new Matrix();
        //旋转角度，正时针旋转
        float rotate = 0;
        matrix.postRotate(rotate);
        /* Upload the decoded bitmap as Base64 */
        if (bitmap != null) {
            // Nothing is uploaded when decoding returns null, for example when the path does not
            // point to a readable image.
            postCertificate(Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap));
            dialog.dismiss();
        }
    }

    /**
     * Names the file JPEG_ plus a yyyyMMdd_HHmmss stamp plus _.jpg in the picupload folder at the
     * external storage root, so two captures in the same second share one file.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String path = Environment.getExternalStorageDirectory() + "/picupload";
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdir creates only this last folder, relying on the storage root already existing.
            dir.mkdir();
        }
        File currentPic = new File(path + "/" + imageFileName + ".jpg");
        // Stored as a side effect because the camera returns no path and setPic needs one.
        mCurrentPhotoPath = currentPic.getAbsolutePath();
        return currentPic;
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off when the list request completes.
        refreshView.setRefreshing(true);
        getData();
    }

}
