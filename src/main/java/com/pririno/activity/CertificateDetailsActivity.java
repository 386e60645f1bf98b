/*
 * Shows one certificate image. initView takes the title and the image URL from the starting
 * intent, sets the page title and finds the image view. initData then passes the URL to that
 * VolleyImage view.
 */
package com.pririno.activity;

import android.content.Intent;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.view.VolleyImage;

/**
 * 证件详情：标题为 "title"，显示 "url" 处的证件图片
 */
public class CertificateDetailsActivity extends BaseActivity {

    private VolleyImage certificateImage;
    private String title;
    private String url;

    @Override
    protected void initView() {
        addView(R.layout.activity_certificate_details);
        BaseApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        setTitle(title);
        certificateImage = (VolleyImage) findViewById(R.id.certificate_details_image);
    }

    @Override
    protected void initData() {
        // url is set in initView and is null if the "url" extra was not passed.
        certificateImage.setImageUrl(url);
    }

    @Override
    protected void setClick() {

    }
}
