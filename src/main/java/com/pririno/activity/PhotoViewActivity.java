/*
 * Shows a full-screen, swipeable set of images. The launching intent supplies a list of image URL
 * strings under "json" and a start index under "pos", which defaults to 0. MyImageAdapter displays
 * the list, the pager jumps straight to the start page and records later page changes, and a tap
 * on ll closes the screen. The static instance field exposes the live activity until it is
 * destroyed.
 */
package com.pririno.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.pririno.R;
import com.pririno.adapter.MyImageAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.utils.PhotoViewPager;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity {

    /**
     * Static reference to the live screen, set in initView and cleared in onDestroy.
     */
    public static PhotoViewActivity instance;
    private LinearLayout ll;
    private PhotoViewPager view_pager;
    private MyImageAdapter adapter;
    private int currentPosition;
    //图片资源
    private ArrayList<String> url = new ArrayList<>();

    @Override
    protected void initView() {
        addView(R.layout.activity_photo_view);
        view_pager = (PhotoViewPager) findViewById(R.id.view_pager);
        ll = (LinearLayout) findViewById(R.id.ll);
        Intent intent = getIntent();
        // Unchecked cast, so the extra must have been put as an ArrayList of strings.
        url = (ArrayList<String>) intent.getSerializableExtra("json");
        currentPosition = intent.getIntExtra("pos", 0);
        // 赋值实例
        instance = this;
        // 适配器
        adapter = new MyImageAdapter(url, this);
        view_pager.setAdapter(adapter);
        // Passing false skips the scroll animation, so the screen opens directly on the chosen
        // image.
        view_pager.setCurrentItem(currentPosition, false);
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so a newer instance created first is not
        // wiped out.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
