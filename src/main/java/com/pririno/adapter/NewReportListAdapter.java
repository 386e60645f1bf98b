/*
 * Renders daily, weekly and monthly report cards. Each card shows the author's short name, a title
 * and section labels chosen by report type, the add time, three content blocks and a nested
 * comment list. Taps on the more icon and on the comment view go to the setClick callback with a
 * code, 1 or 2, and the row position. The adapter-wide type value decides whether the more icon
 * appears.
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
import com.pririno.bean.NewReporterList;
import com.pririno.utils.TimeTransform;
import com.pririno.view.MyListView;

import java.util.ArrayList;

public class NewReportListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NewReporterList> data;
    /**
     * Receives code 1 for taps on reportMore and code 2 for taps on reportComment.
     */
    setClick click;
    /**
     * A value of 1 or 2 shows the more icon on every row; any other value hides it.
     */
    private int type;
    /**
     * Holds only the comment adapter made by the latest getView call; each row's list keeps its
     * own.
     */
    private ReportCommentListAdapter adapter;

    public NewReportListAdapter(Context context, ArrayList<NewReporterList> data, setClick click,int type) {
        this.context = context;
        this.data = data;
        this.click = click;
        this.type=type;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReportListViewHolder holder = null;
        if (convertView == null) {
            holder = new ReportListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_report_list, parent, false);
            holder.headerName = convertView.findViewById(R.id.header_name);
            holder.reportType = convertView.findViewById(R.id.report_type);
            holder.reportTime = convertView.findViewById(R.id.report_date);
            holder.reportMore = convertView.findViewById(R.id.report_more);
            holder.reportFinish = convertView.findViewById(R.id.report_finish_content);
            holder.reportNoFinish = convertView.findViewById(R.id.report_nofinish_content);
            holder.reportTomorrow = convertView.findViewById(R.id.report_tomorrow_content);
            holder.reportComment = convertView.findViewById(R.id.report_comment);
            holder.reportCommentList = convertView.findViewById(R.id.comment_list);
            holder.finishType = convertView.findViewById(R.id.finish_type);
            holder.planType = convertView.findViewById(R.id.plan_type);
            convertView.setTag(holder);
        } else {
            holder = (ReportListViewHolder) convertView.getTag();
        }
        // Names longer than two characters show only their last two, so a five-character name
        // shows its 4th and 5th characters. staff_name must be non-null.
        if (data.get(position).getStaff_name().length() > 2) {
            String name = data.get(position).getStaff_name();
            holder.headerName.setText( name.substring(name.length() - 2, name.length()));
        } else {
            holder.headerName.setText(data.get(position).getStaff_name());
        }
        // Report types 1, 2 and 3 set the title suffix and the completed and plan labels; other
        // values leave whatever text a recycled view already had.
        if (data.get(position).getType() == 1) {
            holder.reportType.setText(data.get(position).getStaff_name() + "的日报");
            holder.finishType.setText("今日完成");
            holder.planType.setText("明日计划");
        } else if (data.get(position).getType() == 2) {
            holder.reportType.setText(data.get(position).getStaff_name() + "的周报");
            holder.finishType.setText("本周完成");
            holder.planType.setText("下周计划");
        } else if (data.get(position).getType() == 3) {
            holder.reportType.setText(data.get(position).getStaff_name() + "的月报");
            holder.finishType.setText("本月完成");
            holder.planType.setText("下月计划");
        }
        // transFormDay takes seconds.
        holder.reportTime.setText(TimeTransform.transFormDay(data.get(position).getAddtime()));
        holder.reportFinish.setText(data.get(position).getFinish());
        holder.reportNoFinish.setText(data.get(position).getNot_finish());
        holder.reportTomorrow.setText(data.get(position).getPlan());
        if (type==2||type==1) {
            holder.reportMore.setVisibility(View.VISIBLE);
        } else {
            holder.reportMore.setVisibility(View.GONE);
        }
        // getComments must be non-null. An empty list hides the nested view, but an adapter is
        // still attached below.
        if (data.get(position).getComments().size()>0) {
            holder.reportCommentList.setVisibility(View.VISIBLE);
        } else {
            holder.reportCommentList.setVisibility(View.GONE);
        }
        // A fresh comment adapter on each bind keeps a recycled row from showing another report's
        // comments.
        adapter = new ReportCommentListAdapter(context, data.get(position).getComments());
        holder.reportCommentList.setAdapter(adapter);
        // Both listeners are reset on each bind, so the position they report matches the row now
        // shown.
        holder.reportMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(1, position);
            }
        });
        holder.reportComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(2, position);
            }
        });
        return convertView;
    }

    /**
     * state tells which view was tapped and position gives the row index into the constructor's
     * list.
     */
    public interface setClick {
        void click(int state, int position);
    }

    public static final class ReportListViewHolder {
        TextView headerName;
        TextView reportType;
        TextView reportTime;
        TextView reportFinish;
        TextView reportNoFinish;
        TextView reportTomorrow;
        TextView reportComment;
        ImageView reportMore;
        TextView planType;
        TextView finishType;
        MyListView reportCommentList;
    }

}
