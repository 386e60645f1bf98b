package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.NameData;

import java.util.ArrayList;

/**
 * Breadcrumb of the organisation browser: the company, then each department opened, joined by
 * ">". The last entry is the department shown and is drawn grey; the earlier ones can be tapped
 * to go back (the activity handles the tap and notifies).
 */
public class NameAdapter extends BaseAdapter {

    private ArrayList<NameData> data;
    private Context context;

    public NameAdapter(ArrayList<NameData> data, Context context) {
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
        NameViewHolder holder;
        if (convertView == null) {
            holder = new NameViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.arrow = (TextView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
            holder = (NameViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getName());
        if (position == data.size() - 1) {
            holder.name.setTextColor(0xff666666);
            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.name.setTextColor(0xff2f7de1);
            holder.arrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static final class NameViewHolder {
        TextView name, arrow;
    }
}
