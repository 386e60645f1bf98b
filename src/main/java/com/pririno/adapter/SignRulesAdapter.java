/*
 * Binds each UnsignedRules2.UnsignList entry to a row with the person's name and a status word.
 * The status is derived from the raw is_agreed string. Rows are recycled through a
 * SignRulesViewHolder tag, and the status is rewritten on every bind.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.UnsignedRules2;

import java.util.ArrayList;

/**
 * The staff asked for their opinion on the draft rule shown in EmployeeRulesActivity, with the
 * opinion each gave.
 */
public class SignRulesAdapter extends BaseAdapter {

    /**
     * The list is held as passed, not copied.
     */
    private ArrayList<UnsignedRules2.UnsignList> data;
    private Context context;

    public SignRulesAdapter(ArrayList<UnsignedRules2.UnsignList> data, Context context) {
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
        SignRulesViewHolder holder;
        if (convertView == null) {
            holder = new SignRulesViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_rules, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (SignRulesViewHolder) convertView.getTag();
        }
        // The name is set first; the status below depends only on is_agreed.
        holder.name.setText(data.get(position).getName());
        // is_agreed is kept as the raw string here: "1" 同意, "2" 不同意, "3" 弃权; anything else
        // means no opinion yet.
        String agreed = data.get(position).getIs_agreed();
        // The constant sits on the left of equals, so a null is_agreed falls through to 未填写
        // instead of throwing. For example, null, "" and "0" all show 未填写.
        if ("1".equals(agreed)) {
            holder.status.setText("同意");
        } else if ("2".equals(agreed)) {
            holder.status.setText("不同意");
        } else if ("3".equals(agreed)) {
            holder.status.setText("弃权");
        } else {
            holder.status.setText("未填写");
        }
        return convertView;
    }

    /**
     * Caches the name and status views of one row.
     */
    public static final class SignRulesViewHolder {
        TextView name, status;
    }
}
