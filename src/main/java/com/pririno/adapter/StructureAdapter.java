/*
 * Lists department members from StructureBean entries in item_structure_list rows. Each row has a
 * short title made from the end of the member's name and the full name beside it. The two text
 * views are found once and cached in a StructureViewHolder stored as the view's tag, and both
 * texts are rewritten on every call, so recycled rows show only current data.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.StructureBean;

import java.util.ArrayList;

/**
 * 部门成员
 */
public class StructureAdapter extends BaseAdapter {

    private ArrayList<StructureBean> data;
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;

    public StructureAdapter(ArrayList<StructureBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StructureViewHolder vi;
        if (view == null) {
            vi = new StructureViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_structure_list, viewGroup, false);

            vi.title = view.findViewById(R.id.structure_title);
            vi.name = view.findViewById(R.id.structure_name);

            view.setTag(vi);
        } else {
            vi = (StructureViewHolder) view.getTag();
        }

        // Needs a non-null name. A name longer than two characters keeps its last two, so "ABC"
        // gives "BC". Two characters or fewer are shown whole.
        if (data.get(i).getName().length() > 2) {
            String s = data.get(i).getName();
            vi.title.setText(s.substring(s.length() - 2, s.length()));
        } else
            vi.title.setText(data.get(i).getName());
        vi.name.setText(data.get(i).getName());

        return view;
    }

    /**
     * Caches the title and name views of one row.
     */
    public final static class StructureViewHolder {
        TextView title, name;
    }
}
