/*
 * Binds each RulesRegulation to a row with its title and make time. Its data_type decides the icon
 * and whether the status label shows. Views are cached in a RulesRegulationViewHolder tag, and
 * getItemId returns the position.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.RulesRegulation;

import java.util.ArrayList;

/**
 * 规章制度: drafts still open for opinions (data_type 2) and finished rules. Drafts carry the
 * 征询中 label and the edit icon; finished rules the PDF icon.
 */
public class RulesRegulationAdapter extends BaseAdapter {

    /**
     * The list is held as passed, so the adapter shows its current contents.
     */
    private ArrayList<RulesRegulation> data;
    private Context context;

    public RulesRegulationAdapter(ArrayList<RulesRegulation> data, Context context) {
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
        RulesRegulationViewHolder holder;
        if (convertView == null) {
            holder = new RulesRegulationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rules_regulation, parent, false);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (RulesRegulationViewHolder) convertView.getTag();
        }
        // The item is fetched once and used for every field.
        RulesRegulation item = data.get(position);
        holder.title.setText(item.getRule_name());
        holder.time.setText("制定时间：" + item.getMake_time());
        // Only data_type 2 counts as a draft; any other value is drawn as a finished rule. Both
        // branches set the icon and the label's visibility, so a recycled row never keeps a draft
        // label on a finished rule.
        if (item.getData_type() == 2) {
            holder.iv.setImageResource(R.drawable.new_edit_logo);
            holder.status.setVisibility(View.VISIBLE);
            // The label text is set on each draft bind, so the layout's default text never shows.
            holder.status.setText("征询中");
        } else {
            holder.iv.setImageResource(R.drawable.new_pdf_logo);
            holder.status.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static final class RulesRegulationViewHolder {
        ImageView iv;
        TextView title, time, status;
    }
}
