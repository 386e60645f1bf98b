/*
 * Lists report entries, each row showing a two-character name badge, the full name, the content
 * text and a formatted time. getView reuses recycled rows through the tagged holder and reads each
 * value straight from the current data element.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ReporterDetails;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

public class ReporterDetailsAdapter extends BaseAdapter {
    private ArrayList<ReporterDetails> data;
    private Context context;

    public ReporterDetailsAdapter(ArrayList<ReporterDetails> data, Context context) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ReporterDetailsViewHolder holder;
        // A fresh row is inflated and its labels looked up only when no recycled view is supplied;
        // the holder rides on the view's tag.
        if (view == null){
            holder = new ReporterDetailsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_reporter ,viewGroup,false);
            holder.heading = (TextView) view.findViewById(R.id.item_reporter_heading);
            holder.name = (TextView) view.findViewById(R.id.item_reporter_name);
            holder.content = (TextView) view.findViewById(R.id.item_reporter_content);
            holder.time = (TextView) view.findViewById(R.id.item_reporter_time);
            view.setTag(holder);
        }else {
            holder = (ReporterDetailsViewHolder) view.getTag();
        }
        String name = data.get(i).getName();
        // Names longer than two characters are cut to their last two for the badge. Shorter names
        // appear whole, so the badge and the name label then show the same text.
        if (name.length() > 2){
            holder.heading.setText(name.substring(name.length()-2,name.length()));
        }else {
            holder.heading.setText(data.get(i).getName());
        }
        holder.name.setText(data.get(i).getName());
        holder.content.setText(data.get(i).getContent());
        // The time is formatted with TimeTransform.transFormmm, not the day format that the list
        // adapters use.
        holder.time.setText(TimeTransform.transFormmm(data.get(i).getTime()));
        return view;
    }

    public static final class ReporterDetailsViewHolder{
        TextView heading;
        TextView name;
        TextView content;
        TextView time;
    }
}
