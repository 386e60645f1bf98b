/*
 * Supplies the pager with one inflated photo page per URL and loads each image asynchronously with
 * Glide. The pager creates pages through instantiateItem, matches them in isViewFromObject and
 * drops them in destroyItem, so the page view itself serves as the page's key object.
 */
package com.pririno.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pririno.R;

import java.util.ArrayList;

/**
 * Pages of the full-screen image viewer, one image URL per page. Tapping an image closes the
 * viewer.
 */
public class MyImageAdapter extends PagerAdapter {

    /**
     * The list is held as passed, so getCount always follows its current size.
     */
    private ArrayList<String> imageUrls;
    private Activity activity;

    public MyImageAdapter(ArrayList<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_page, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).load(imageUrls.get(position)).into(photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        container.addView(view);
        // Returning the view itself keeps view == object true in isViewFromObject and lets
        // destroyItem cast the key back to a View.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
