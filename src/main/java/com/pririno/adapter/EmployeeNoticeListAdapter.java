/*
 * Renders each EmployeeNoticeList as a notice row: title, file label, sender prefixed with 发送人, a
 * formatted send time and an unread marker. getView fills all five views on every bind, and the
 * marker is shown or hidden per row, so a recycled row never inherits another notice's text or
 * read state.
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
import com.pririno.bean.EmployeeNoticeList;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

/**
 * 通知列表: title, file label, sender and send time of each notice, with a red dot while it is
 * unread. The activity appends pages to the same list and calls notifyDataSetChanged.
 */
public class EmployeeNoticeListAdapter extends BaseAdapter {

    private ArrayList<EmployeeNoticeList> data;
    private Context context;

    public EmployeeNoticeListAdapter(ArrayList<EmployeeNoticeList> data, Context context) {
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
        EmployeeNoticeViewHolder holder;
        if (convertView == null) {
            holder = new EmployeeNoticeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_employee_notice_list, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.file = (TextView) convertView.findViewById(R.id.file);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.point = (ImageView) convertView.findViewById(R.id.point);
            convertView.setTag(holder);
        } else {
            holder = (EmployeeNoticeViewHolder) convertView.getTag();
        }
        // The item is fetched once so every field in the row comes from the same entry.
        EmployeeNoticeList item = data.get(position);
        holder.title.setText(item.getReturn_title());
        holder.file.setText(item.getFile());
        holder.name.setText("发送人：" + item.getStaff_name());
        // sendtime is a string of seconds since the epoch.
        holder.time.setText(TimeTransform.transFormMin(Long.valueOf(item.getSendtime())));
        // is_read: 0 is unread.
        if (item.getIs_read() == 0) {
            // Visibility is set in both branches; otherwise a row recycled from a read notice
            // would keep its dot hidden, or one from an unread notice keep it shown.
            holder.point.setVisibility(View.VISIBLE);
            holder.point.setImageResource(R.drawable.no_read);
        } else {
            // GONE rather than INVISIBLE, so read notices give the dot's space back to the layout.
            holder.point.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static final class EmployeeNoticeViewHolder {
        TextView title, file, name, time;
        ImageView point;
    }
}
