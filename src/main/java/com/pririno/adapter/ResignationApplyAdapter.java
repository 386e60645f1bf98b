/*
 * Binds the approvers of a new approval to rows showing each person's full name, a short heading
 * and a divider line. The list is held by reference, and positions double as item ids. getView
 * inflates the item_resignation_apply layout only for a fresh row, caches its three views in a
 * holder kept as the view tag, and rebinds them for every position.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.NewApprovalInfo;

import java.util.ArrayList;

public class ResignationApplyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NewApprovalInfo.View> data;

    public ResignationApplyAdapter(Context context, ArrayList<NewApprovalInfo.View> data) {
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
        ResignationApplyViewHolder holder;
        if (convertView == null) {
            holder = new ResignationApplyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resignation_apply, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.resignation_apply_name);
            holder.headingName = (TextView) convertView.findViewById(R.id.resignation_apply_heading);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ResignationApplyViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getStaff_name());
        // Names longer than two characters show only their last two in the heading. For example, a
        // four-character name "ABCD" gives substring(2, 4) = "CD". Names of two or fewer
        // characters are shown whole.
        if (data.get(position).getStaff_name().length() > 2) {
            String name = data.get(position).getStaff_name();
            holder.headingName.setText(name.substring(name.length() - 2, name.length()));
        } else {
            holder.headingName.setText(data.get(position).getStaff_name());
        }

        //最后一个的line
        if (position == data.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Filled once per inflated view and reused through the view tag.
     */
    public static final class ResignationApplyViewHolder {
        TextView name;
        TextView headingName;
        View line;
    }

}
