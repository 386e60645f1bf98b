/*
 * Binds the carbon-copy persons of a new approval to the same item layout used for approvers,
 * showing each full name and a short heading. The list is held by reference, and positions double
 * as item ids. Rows are recycled through a holder kept in the view tag.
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

public class ResignationApplyFooterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NewApprovalInfo.CCPersons> data;

    public ResignationApplyFooterAdapter(Context context, ArrayList<NewApprovalInfo.CCPersons> data) {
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
        // The heading keeps the last two characters of longer names. For example, "ABC" gives
        // substring(1, 3) = "BC". Shorter names are shown whole.
        if (data.get(position).getStaff_name().length() > 2) {
            String name = data.get(position).getStaff_name();
            holder.headingName.setText(name.substring(name.length() - 2, name.length()));
        } else {
            holder.headingName.setText(data.get(position).getStaff_name());
        }
        // Unlike the approver list, every row here hides its divider, the last one included.
        holder.line.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * A separate nested type from ResignationApplyAdapter's holder of the same name, though its
     * fields match. The tag cast in getView expects this class.
     */
    public static final class ResignationApplyViewHolder {
        TextView name;
        TextView headingName;
        View line;
    }
}
