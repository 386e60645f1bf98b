/*
 * Binds a list of SelectMonth items to single-line rows, one row per entry in list order, each
 * showing the item's title. The adapter stores the caller's list reference rather than a copy, so
 * changes the caller makes to that list appear after notifyDataSetChanged.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.SelectMonth;

import java.util.ArrayList;

/**
 * Month choices in the attendance history pop-up (the current month and the two before it).
 * The list view's item click applies the chosen month.
 */
public class AskSelectTypeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SelectMonth> data;

    public AskSelectTypeAdapter(Context context, ArrayList<SelectMonth> data) {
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

    /**
     * Inflates a row only when no recycled view is passed in; otherwise it takes the holder from
     * the tag set at inflation, so findViewById runs once per inflated row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskSelectTypeViewHolder holder;
        if (convertView == null) {
            holder = new AskSelectTypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ask_select_type, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (AskSelectTypeViewHolder) convertView.getTag();
        }
        // The title is set on every bind because a recycled row still shows the text of the
        // position it last displayed.
        holder.title.setText(data.get(position).getTitle());
        return convertView;
    }

    public static final class AskSelectTypeViewHolder {
        TextView title;
    }
}
