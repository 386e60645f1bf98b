/*
 * Renders ApprovalList entries as resignation rows showing a short name, a title, a status text
 * and the apply time. getView recycles rows through a holder tag, then walks the audit chain.
 * audit_view_level gives the number of approval levels, 1 to 3, and each level's value is checked
 * in order: 0 shows that level's approver as in progress, 2 shows a rejection, and 1 moves on to
 * the next level. When the last level holds 1, setAssist decides the row by walking the assist
 * levels the same way.
 */
package com.pririno.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ApprovalList;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

public class ResignationListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ApprovalList> data;

    public ResignationListAdapter(Context context, ArrayList<ApprovalList> data) {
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
        ResignationListViewHolder holder;
        if (convertView == null) {
            holder = new ResignationListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_resignation_name);
            holder.title = (TextView) convertView.findViewById(R.id.item_resignation_title);
            holder.type = (TextView) convertView.findViewById(R.id.item_resignation_type);
            holder.time = (TextView) convertView.findViewById(R.id.item_resignation_time);
            convertView.setTag(holder);
        } else {
            holder = (ResignationListViewHolder) convertView.getTag();
        }
        // The name field shows only the last two characters of names longer than two. For example,
        // a four-character name gives substring(2, 4). Shorter names are shown whole.
        if(data.get(position).getStaff_name().length()>2){
            String name=data.get(position).getStaff_name();
            holder.name.setText(name.substring(name.length()-2,name.length()));
        }else{
            holder.name.setText(data.get(position).getStaff_name());
        }
        holder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));
        // audit_view_level values other than 1, 2 or 3 match no case, so title and type are not
        // written for that row.
        switch (data.get(position).getAudit_view_level()) {
            case 1:
                // With one level, 2 is a rejection and 1 means approval is done, so the assist
                // state decides the row. Any other value, 0 included, shows the first approver's
                // name followed by "审批中" (under approval).
                if(data.get(position).getAudit_first()==2){
                    holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                    holder.type.setText("审批拒绝");
                    // Throughout the class, new_color_f27 marks a rejection, new_color_ed marks a
                    // step in progress, and new_color_16 marks completion.
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                    break;
                }
                else if(data.get(position).getAudit_first()==1){
                    setAssist(position, holder);
                }else{
                    holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                    holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                    break;
                }
                // Ends case 1 for the setAssist branch. The other branches leave the switch
                // through their own breaks.
                break;
            case 2:
                // With two levels the first is checked before the second. For example, audit_first
                // 1 with audit_second 0 gives the title "<staff name>的辞职申请" (resignation
                // application) and the second approver's name with "审批中". In this switch, only
                // values 0, 1 and 2 write anything.
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                        holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        // The second level is read only after the first has approved. Here 1 is
                        // the final approval and hands off to setAssist.
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                holder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                setAssist(position, holder);
                                break;
                            case 2:
                                holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        // Without this break, control would fall through into case 2 and overwrite
                        // the row with the rejection text.
                        break;
                    case 2:
                        holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                // Keeps case 2 from falling into the three-level handling below.
                break;
            case 3:
                // Three levels follow the same pattern one step deeper. For example, 1, 1, 2 shows
                // "审批拒绝" (approval rejected) from the third approver, and 1, 0 shows the second
                // approver's name in progress.
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                        holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                holder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                // The third level is read only after the first two have approved.
                                // Its 1 is the final approval and passes the row to setAssist.
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                        holder.type.setText(data.get(position).getAudit_third_name() + "审批中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        setAssist(position, holder);
                                        break;
                                    case 2:
                                        holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                        holder.type.setText("审批拒绝");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                }
                                // Stops the approved second level from falling through into its
                                // rejection case.
                                break;
                            case 2:
                                holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        // Stops the approved first level from falling through into its rejection
                        // case.
                        break;
                    case 2:
                        holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
        }
        return convertView;
    }

    /**
     * Decides rows whose approval chain has fully passed. With assist_view_level 0 or below there
     * is no assist step, and the row reads "审批通过" (approval passed). Otherwise each assist level
     * is walked in order like the audit levels. A value of 0 shows that helper's name with "协助中"
     * (assisting), 1 moves on, and 1 at the last level shows "协助完成" (assistance complete) under
     * the title "辞职申请书" (resignation letter).
     */
    private void setAssist( int position, ResignationListViewHolder holder) {
        if (data.get(position).getAssist_view_level() > 0) {
            // is_finish is checked before any single level, so a value of 1 marks the assist chain
            // complete whatever the per-level values hold.
            if (data.get(position).getIs_finish() == 1) {
                holder.title.setText("辞职申请书");
                holder.type.setText("协助完成");
                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            } else {
                // assist_view_level values above 3 match no case and write nothing.
                switch (data.get(position).getAssist_view_level()) {
                    case 1:
                        // With one assist level, 1 is completion and any other value shows the
                        // first helper as assisting.
                        if (data.get(position).getAssist_first() == 1) {
                            holder.title.setText("辞职申请书");
                            holder.type.setText("协助完成");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        } else {
                            holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                            holder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                            break;
                        }
                        break;
                    case 2:
                        // With two assist levels, only 0 and 1 are handled at each level, and
                        // other values write nothing. For example, assist_first 1 with
                        // assist_second 0 shows the second helper's name with "协助中".
                        switch (data.get(position).getAssist_first()) {
                            case 0:
                                holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                holder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()) {
                                    case 0:
                                        Log.e("infos", "3333");
                                        holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                        holder.type.setText(data.get(position).getAssist_second_name() + "协助中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        holder.title.setText("辞职申请书");
                                        holder.type.setText("协助完成");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                        break;
                                }
                                // Without this break, the approved first level would fall into
                                // nothing further, but the break keeps the nesting explicit and
                                // ends this inner switch cleanly.
                                break;
                        }
                        break;
                    case 3:
                        // Three assist levels nest one step deeper. For example, 1, 1, 0 shows the
                        // third helper's name with "协助中", and 1, 1, 1 shows completion.
                        switch (data.get(position).getAssist_first()) {
                            case 0:
                                holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                holder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()) {
                                    case 0:
                                        holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                        holder.type.setText(data.get(position).getAssist_second_name() + "协助中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        switch (data.get(position).getAssist_third()) {
                                            case 0:
                                                holder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                                                holder.type.setText(data.get(position).getAssist_third_name() + "协助中");
                                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
                                                holder.title.setText("辞职申请书");
                                                holder.type.setText("协助完成");
                                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
            }
        } else {
            // No assist levels are set, so the finished approval alone decides the row.
            holder.title.setText("辞职申请书");
            holder.type.setText("审批通过");
            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }

    /**
     * Caches the four text views of an inflated row so recycled rows skip findViewById.
     */
    public static final class ResignationListViewHolder {
        TextView name;
        TextView title;
        TextView type;
        TextView time;
    }
}
