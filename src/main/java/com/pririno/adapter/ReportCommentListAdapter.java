/*
 * Binds each NewReporterList.Comments entry to a row that pairs the commenter's name with the
 * comment text. Rows are recycled through a ReportCommentViewHolder kept in the view tag. Both
 * texts are rewritten on every bind, so a reused row never shows another comment.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.NewReporterList;

import java.util.ArrayList;

/**
 * The comments under one report in NewReportListAdapter: who commented and what they wrote.
 */
public class ReportCommentListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The comment list is held as passed, not copied.
     */
    private ArrayList<NewReporterList.Comments> data;

    public ReportCommentListAdapter(Context context, ArrayList<NewReporterList.Comments> data) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportCommentViewHolder holder;
        if (convertView == null) {
            holder = new ReportCommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_comment_list, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (ReportCommentViewHolder) convertView.getTag();
        }
        // A full-width colon is appended to the name. A null staff name shows as "null：", because
        // string concatenation turns null into that text.
        holder.name.setText(data.get(position).getStaff_name() + "：");
        holder.comment.setText(data.get(position).getComment());
        return convertView;
    }

    public static final class ReportCommentViewHolder {
        TextView name, comment;
    }
}
