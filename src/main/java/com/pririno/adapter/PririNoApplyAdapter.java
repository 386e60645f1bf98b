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
 * 审批 tiles on the workbench: at most seven application types plus an 其他 tile, each with its
 * logo and name. The grid's item click opens the list by the tile's type.
 */
public class PririNoApplyAdapter extends BaseAdapter {

    private ArrayList<ApplyLogo> data;
    private Context context;

    public PririNoApplyAdapter(ArrayList<ApplyLogo> data, Context context) {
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
        PririNoApplyViewHolder holder;
        if (convertView == null) {
            holder = new PririNoApplyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pririno_apply, parent, false);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (PririNoApplyViewHolder) convertView.getTag();
        }
        // getLogo is a drawable resource id.
        holder.logo.setImageResource(data.get(position).getLogo());
        holder.name.setText(data.get(position).getName());
        return convertView;
    }

    public static final class PririNoApplyViewHolder {
        ImageView logo;
        TextView name;
    }
}
