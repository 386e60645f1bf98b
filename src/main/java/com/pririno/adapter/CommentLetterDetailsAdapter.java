/*
 * Lists each CommentLetterDetails entry as a name with a status label derived from its is_agreed
 * code. The switch in getView turns the code into one of four fixed labels, so the raw number is
 * never shown. Rows appear in the order of the caller's list; the adapter neither sorts nor
 * filters, and it reads the list reference it was given rather than a copy.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.CommentLetterDetails;

import java.util.ArrayList;

/**
 * 征询意见稿 details: the staff asked for their opinion on the rule, with the opinion each gave.
 */
public class CommentLetterDetailsAdapter extends BaseAdapter {

    private ArrayList<CommentLetterDetails> data;
    private Context context;

    public CommentLetterDetailsAdapter(ArrayList<CommentLetterDetails> data, Context context) {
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

    /**
     * Both text views are written on every bind, and every switch branch sets the status, so a
     * recycled row cannot keep an earlier label.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentLetterDetailsViewHolder holder;
        if (convertView == null) {
            holder = new CommentLetterDetailsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_letter_details, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (CommentLetterDetailsViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getName());
        // is_agreed carries the opinion sent with the sheet: 1 同意, 2 不同意, 3 弃权; anything
        // else means no opinion yet.
        switch (data.get(position).getIs_agreed()) {
            case 1:
                holder.status.setText("同意");
                break;
            case 2:
                holder.status.setText("不同意");
                break;
            case 3:
                holder.status.setText("弃权");
                break;
            default:
                // Covers 0, negative codes and anything above 3; for example an is_agreed of 4
                // still shows 未填写.
                holder.status.setText("未填写");
                break;
        }
        return convertView;
    }

    public static final class CommentLetterDetailsViewHolder {
        TextView name, status;
    }
}
