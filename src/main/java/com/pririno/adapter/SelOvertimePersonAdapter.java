/*
 * Keeps each row's checked state in a map keyed by position, outside the views. List rows are
 * recycled, and a CheckBox's own state would follow the view rather than the staff member. getView
 * reads the map on every bind, so the caller updates the map and notifies the adapter.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.SelectStaff;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择加班人: staff rows with a check box. isSelected maps a row position to its checked state;
 * every row starts unchecked. The activity toggles the box through the row's
 * SelOvertimeViewHolder tag, writes the state into getIsSelected() and notifies.
 */
public class SelOvertimePersonAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SelectStaff> data;
    /**
     * Keys run from 0 to data.size() - 1 as data was at construction.
     */
    private HashMap<Integer, Boolean> isSelected;

    public SelOvertimePersonAdapter(Context context, ArrayList<SelectStaff> data) {
        this.context = context;
        this.data = data;
        // Fills one false entry per index; with three staff the keys are 0, 1 and 2, all false.
        // Positions added to data later get no entry, so isSelected.get returns null for them, and
        // unboxing it in setChecked throws NullPointerException.
        isSelected = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Returns the live map, not a copy, so the caller's writes show after the adapter is notified.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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
        SelOvertimeViewHolder holder;
        if (convertView == null) {
            holder = new SelOvertimeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sel_overtime_person, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (SelOvertimeViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getStaff_name());
        // The box is set from the map on each bind, so a recycled row shows the state of its new
        // position.
        holder.checkBox.setChecked(isSelected.get(position));
        return convertView;
    }

    public static final class SelOvertimeViewHolder {
        /**
         * This field is public so code outside the package can reach it through the row tag; name
         * stays package-private.
         */
        public CheckBox checkBox;
        TextView name;
    }
}
