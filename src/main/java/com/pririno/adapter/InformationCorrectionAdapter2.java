package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.InformationCorrection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reviewed correction records (the second list of InformationCorrectedActivity). Unlike
 * InformationCorrectionAdapter it does not look at the view flag: rows taken from the "audit"
 * array carry none, yet all of them are reviewed, so every row gets the PDF icon and the 审批时间
 * label. A tap opens the record's PDF; the activity handles it.
 */
public class InformationCorrectionAdapter2 extends BaseAdapter {
    private Context context;
    private ArrayList<InformationCorrection> data;

    public InformationCorrectionAdapter2(ArrayList<InformationCorrection> data, Context context) {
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
        InformationCorrectionViewHolder holder;
        if (convertView == null) {
            holder = new InformationCorrectionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_information_correction2, parent, false);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (InformationCorrectionViewHolder) convertView.getTag();
        }
        holder.title.setText(data.get(position).getReturn_title());
        // correction_time counts seconds, so it is multiplied by 1000 for Date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long longTime = Long.valueOf(data.get(position).getCorrection_time());
        holder.iv.setImageResource(R.drawable.new_pdf_logo);
        holder.time.setText("审批时间：" + simpleDateFormat.format(new Date(longTime * 1000)));
        return convertView;
    }

    public static final class InformationCorrectionViewHolder {
        ImageView iv;
        TextView title;
        TextView time;
    }
}
