/*
 * Binds ContractUnsigned items to rows that show a title and a received date, reusing row views
 * through UnSignedViewHolder tags.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ContractUnsigned;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Each row index maps directly into data, and getItemId returns the index itself.
 */
public class UnSignedAdapter extends BaseAdapter {
    private ArrayList<ContractUnsigned> data;
    private Context context;

    public UnSignedAdapter(ArrayList<ContractUnsigned> data,Context context){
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
        UnSignedViewHolder holer;
        if (convertView == null){
            holer = new UnSignedViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_unsigned_lv,parent,false);
            holer.textView = (TextView) convertView.findViewById(R.id.title);
            holer.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holer);
        }else {
            holer = (UnSignedViewHolder) convertView.getTag();
        }
        holer.textView.setText(data.get(position).getTitle());
        // Send time is text holding whole seconds. It is parsed to a long and multiplied by 1000
        // because Date takes milliseconds, so "60" becomes 60000. Non-numeric text makes
        // Long.valueOf throw NumberFormatException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long time = Long.valueOf(data.get(position).getSendtime());
        // The date is formatted as year-month-day in the device's default time zone, so the time
        // of day is dropped.
        String strin = format.format(new Date(time*1000));
        holer.time.setText("接收时间："+strin);
        return convertView;
    }

    public static final  class UnSignedViewHolder {
        TextView textView;
        TextView time;
    }
}
