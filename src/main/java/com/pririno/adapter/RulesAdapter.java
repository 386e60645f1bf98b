/*
 * Binds each Rules entry to a row showing a fixed PDF icon, the rule's name and its make time.
 * Views are found once per inflated row and cached in a RulesViewHolder tag. getItemId returns the
 * position.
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
import com.pririno.bean.Rules;

import java.util.ArrayList;

/**
 * The company rules a new employee has to read before signing (entry step 4). A tap opens the
 * rule, which the activities handle.
 */
public class RulesAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held, not copied; the row count tracks its size.
     */
    private ArrayList<Rules> data;

    public RulesAdapter(Context context, ArrayList<Rules> data) {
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
        RulesViewHolder holder;
        if (convertView == null) {
            holder = new RulesViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rules, parent, false);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (RulesViewHolder) convertView.getTag();
        }
        // The icon is the same for every rule.
        holder.iv.setImageResource(R.drawable.new_pdf_logo);
        holder.title.setText(data.get(position).getRule_name());
        // make_time is shown unchanged after the 制定时间： prefix; a null value would appear as
        // "null".
        holder.time.setText("制定时间：" + data.get(position).getMake_time());
        return convertView;
    }

    /**
     * Caches the icon, title and time views of one row.
     */
    public static final class RulesViewHolder {
        ImageView iv;
        TextView title, time;
    }
}
