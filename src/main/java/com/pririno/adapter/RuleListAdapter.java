/*
 * Binds each UnsignedRules.Urules entry to a row with a fixed PDF icon, the rule's name and its
 * make time after a 制定时间： prefix. Row views are inflated once and found again through the
 * RuleListViewHolder tag. getItemId returns the position.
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
import com.pririno.bean.UnsignedRules;

import java.util.ArrayList;

/**
 * The company's rules in EmployeeRulesActivity (data type 1). A tap opens the rule's PDF, which
 * the activity handles.
 */
public class RuleListAdapter extends BaseAdapter {

    /**
     * The list is held as passed, so the row count follows its current size.
     */
    private ArrayList<UnsignedRules.Urules> data;
    private Context context;

    public RuleListAdapter(ArrayList<UnsignedRules.Urules> data, Context context) {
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
        RuleListViewHolder holder;
        // Only a newly inflated row looks up its views; recycled rows take them from the tag.
        if (convertView == null) {
            holder = new RuleListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rule_list, parent, false);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (RuleListViewHolder) convertView.getTag();
        }
        // Every row gets the same PDF icon, whatever the rule.
        holder.iv.setImageResource(R.drawable.new_pdf_logo);
        holder.title.setText(data.get(position).getRule_name());
        // make_time arrives already formatted and is shown as it is.
        holder.time.setText("制定时间：" + data.get(position).getMake_time());
        return convertView;
    }

    /**
     * Caches the row's three views so each bind skips findViewById.
     */
    public static final class RuleListViewHolder {
        ImageView iv;
        TextView title, time;
    }
}
