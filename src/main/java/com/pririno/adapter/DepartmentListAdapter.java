/*
 * Shows each DepartmentList entry by its department name, one row per entry in list order. getItem
 * hands back the entry object itself rather than an id, so a click handler gets the full
 * department for the tapped row. The list is the caller's reference, so replacing its contents and
 * notifying changes the level shown.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.DepartmentList;

import java.util.ArrayList;

/**
 * Sub-departments of the current department in the organisation browser. A tap drills down;
 * the activity handles it.
 */
public class DepartmentListAdapter extends BaseAdapter {

    private ArrayList<DepartmentList> data;
    private Context context;

    public DepartmentListAdapter(ArrayList<DepartmentList> data, Context context) {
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
        DepartmentListViewHolder holder;
        if (convertView == null) {
            holder = new DepartmentListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_department_list, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentListViewHolder) convertView.getTag();
        }
        // The row reads department_name alone and rewrites it on each bind, so a recycled row
        // never shows the previous department.
        holder.name.setText(data.get(position).getDepartment_name());
        return convertView;
    }

    public static final class DepartmentListViewHolder {
        TextView name;
    }
}
