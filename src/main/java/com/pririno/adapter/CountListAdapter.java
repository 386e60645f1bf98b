/*
 * Binds CountList entries to rows showing each statistic's name and its count, in list order. The
 * adapter only displays; both the list contents and tap handling belong to the caller, which gets
 * the tapped entry from getItem.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.CountList;

import java.util.ArrayList;

/**
 * The month's attendance totals (出勤, 加班, 请假 ... 旷工), one row per statistic with its count.
 * A tap opens the days behind it; the activity handles it.
 */
public class CountListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CountList> data;

    public CountListAdapter(Context context, ArrayList<CountList> data) {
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
        CountListViewHolder holder;
        if (convertView == null) {
            holder = new CountListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_count_list, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (CountListViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getName());
        // String.valueOf turns the number into display text, because setText with an int argument
        // looks up a string resource instead of printing the number; a count of 3 shows as the
        // text 3.
        holder.count.setText(String.valueOf(data.get(position).getCount()));
        return convertView;
    }

    public static final class CountListViewHolder {
        TextView name, count;
    }
}
