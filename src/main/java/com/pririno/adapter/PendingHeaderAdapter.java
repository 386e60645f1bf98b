/*
 * Fills a grid from PendingHeader items. Each tile's icon is chosen by the item's id and its label
 * comes from the item's name. Rows are recycled through a PendingHeaderViewHolder kept in the view
 * tag. getItemId returns the position, not the PendingHeader id, so code that needs the id must
 * read it from the item.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.PendingHeader;

import java.util.ArrayList;

/**
 * Shortcut tiles above the pending approvals: 发审批 (id 0) and, when the company has the tools,
 * 写日报 / 写周报 / 写月报 (ids 1 to 3). The grid's item click dispatches on the id.
 */
public class PendingHeaderAdapter extends BaseAdapter {

    /**
     * The list is held as passed, so the grid's order and tile count follow it.
     */
    private ArrayList<PendingHeader> data;
    private Context context;

    public PendingHeaderAdapter(ArrayList<PendingHeader> data, Context context) {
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
        // This is the position, not PendingHeader.getId().
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PendingHeaderViewHolder holder;
        if (convertView == null) {
            holder = new PendingHeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pending_header, parent, false);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (PendingHeaderViewHolder) convertView.getTag();
        }
        // The switch reads the item's id rather than its position, so a tile keeps its icon in any
        // order. Every id other than 1 to 3, 0 included, takes the default icon. An icon is set on
        // every pass, so a recycled tile never keeps an old one.
        switch (data.get(position).getId()) {
            case 1://写日报
                holder.logo.setImageResource(R.drawable.report_logo);
                break;
            case 2://写周报
                holder.logo.setImageResource(R.drawable.week_reporter_logo);
                break;
            case 3://写月报
                holder.logo.setImageResource(R.drawable.month_reporter_logo);
                break;
            default://发审批
                holder.logo.setImageResource(R.drawable.attendance_approval);
                break;
        }
        holder.name.setText(data.get(position).getName());
        return convertView;
    }

    public static final class PendingHeaderViewHolder {
        ImageView logo;
        TextView name;
    }
}
