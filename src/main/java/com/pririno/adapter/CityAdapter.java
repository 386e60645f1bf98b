/*
 * Shows a list of City objects by name, one row per entry in list order. It holds the caller's
 * list directly, so refreshing a picker level means changing that list and calling
 * notifyDataSetChanged.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.City;

import java.util.ArrayList;

/**
 * One level of the province / city picker; the activity fills the list and notifies.
 */
public class CityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<City> data;

    public CityAdapter(Context context, ArrayList<City> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The size is read from the shared list on each call, so after the list is refilled the
        // count matches the new level.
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
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        // The name is rewritten on each bind so a recycled row never keeps the previous city.
        holder.name.setText(data.get(position).getName());
        return convertView;
    }

    public static final class CityViewHolder {
        TextView name;
    }
}
