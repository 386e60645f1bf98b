/*
 * Binds correction records to list rows, each showing a title, an icon and a yyyy-MM-dd date.
 * getView reuses a recycled row's holder from its tag, turns the record's time from seconds into a
 * date string, and picks the icon and label from the record's view flag. The list passed in is
 * stored directly, so callers that change it must call notifyDataSetChanged.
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
import com.pririno.bean.InformationCorrection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InformationCorrectionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller; getCount, getItem and getView all read it by position.
     */
    private ArrayList<InformationCorrection> data;

    public InformationCorrectionAdapter(ArrayList<InformationCorrection> data, Context context) {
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
        InformationCorrectionViewHolder informationCorrectionViewHolder;
        if (convertView == null) {
            informationCorrectionViewHolder = new InformationCorrectionViewHolder();
            // Passing parent with false takes the parent's layout params without attaching the
            // row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_infromation_correction, parent, false);

            informationCorrectionViewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            informationCorrectionViewHolder.time = (TextView) convertView.findViewById(R.id.time);
            informationCorrectionViewHolder.title = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(informationCorrectionViewHolder);
        } else {
            informationCorrectionViewHolder = (InformationCorrectionViewHolder) convertView.getTag();
        }

        informationCorrectionViewHolder.title.setText(data.get(position).getReturn_title());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // correction_time holds whole seconds as a numeric string, and Long.valueOf throws
        // NumberFormatException on anything else; the times 1000 turns seconds into the
        // milliseconds Date expects, so 60 becomes 60000.
        long longTime = Long.valueOf(data.get(position).getCorrection_time());
        Date date = new Date(longTime * 1000);
        String stringTime = simpleDateFormat.format(date);
        // A flag of 0 shows the edit icon with the submission-time label; any other value shows
        // the PDF icon with the approval-time label.
        if (Integer.valueOf(data.get(position).getView()) == 0) {
            informationCorrectionViewHolder.iv.setImageResource(R.drawable.new_edit_logo);
            informationCorrectionViewHolder.time.setText("提交时间：" + stringTime);
        } else {
            informationCorrectionViewHolder.iv.setImageResource(R.drawable.new_pdf_logo);
            informationCorrectionViewHolder.time.setText("审批时间：" + stringTime);
        }

        return convertView;
    }

    public static final class InformationCorrectionViewHolder {
        ImageView iv;
        TextView title;
        TextView time;
    }
}
