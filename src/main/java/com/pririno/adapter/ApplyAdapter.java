package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ApplyLogo;

import java.util.ArrayList;

/**
 * 审批 grid: one tile per application type the company and staff have switched on, with its
 * logo and name. The grid's item click opens the application list by the tile's type.
 */
public class ApplyAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ApplyLogo> data;

    public ApplyAdapter(Context context, ArrayList<ApplyLogo> data) {
        this.context = context;
        this.data = data;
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
        ApplyViewHolder holder;
        if (convertView == null) {
            holder = new ApplyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_grid, parent, false);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ApplyViewHolder) convertView.getTag();
        }
        // getLogo is a drawable resource id.
        holder.logo.setImageResource(data.get(position).getLogo());
        holder.name.setText(data.get(position).getName());
        return convertView;
    }

    public static final class ApplyViewHolder {
        ImageView logo;
        TextView name;
    }
}
