package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pririno.R;

import java.util.ArrayList;

/**
 * Thumbnails of an application's attached images (apply_img URLs). A tap is handled by the
 * grid's item click, which opens PhotoViewActivity at that position.
 */
public class ImageAdapter extends BaseAdapter {

    private ArrayList<String> data;
    private Context context;

    public ImageAdapter(ArrayList<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Glide loads asynchronously and replaces whatever a recycled cell showed.
        Glide.with(context).load(data.get(position)).centerCrop().into(holder.image);
        return convertView;
    }

    public static final class ImageViewHolder {
        ImageView image;
    }
}
