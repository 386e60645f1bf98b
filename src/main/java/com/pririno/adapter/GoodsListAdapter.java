/*
 * Backs a list of goods-requisition approval requests, turning each ApprovalList entry into an
 * item_resignation_list row with a shortened name, the application day, a title and a colored
 * status. getView recycles rows through a tag-held holder and resolves the status by walking the
 * configured approval levels in order. Only after every approval level has passed does it call
 * setAssist on the same holder, which then walks the assist levels. Text for a waiting step names
 * the responsible person; rejections and completions use fixed labels, colored new_color_f27,
 * new_color_ed or new_color_16 respectively for rejected, waiting and done.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ApprovalList;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference; entries are only read here, never changed.
     */
    private ArrayList<ApprovalList> data;
    /**
     * Supplies both the layout inflater and the color lookups used by getView and setAssist.
     */
    private Context context;

    public GoodsListAdapter(Context context, ArrayList<ApprovalList> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Reflects the list's size at the time of the call.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids identify slots rather than particular
        // requests.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResignationListViewHolder holder;
        // No recycled row is available, so inflate one, look up its four TextViews once, and store
        // them in a holder set as the view's tag.
        if (convertView == null) {
            holder = new ResignationListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, parent, false);
            holder.name = convertView.findViewById(R.id.item_resignation_name);
            holder.title = convertView.findViewById(R.id.item_resignation_title);
            holder.type = convertView.findViewById(R.id.item_resignation_type);
            holder.time = convertView.findViewById(R.id.item_resignation_time);
            convertView.setTag(holder);
        } else {
            // Reuses the holder attached when this recycled row was first created.
            holder = (ResignationListViewHolder) convertView.getTag();
        }
        // Keeps only the last two characters of a longer name: a five-character name gives
        // substring(3, 5). Names of length two or less are shown as they are.
        if (data.get(position).getStaff_name().length() > 2) {
            String name = data.get(position).getStaff_name();
            holder.name.setText(name.substring(name.length() - 2, name.length()));
        } else
            holder.name.setText(data.get(position).getStaff_name());
        // applytime is formatted as a day.
        holder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));
        // The title joins the full staff name with the fixed goods-requisition suffix.
        holder.title.setText(data.get(position).getStaff_name() + "的物品领用申请");
        switch (data.get(position).getAudit_view_level()) {
            // With one level, 2 means rejected, 1 passes on to setAssist, and every other value is
            // treated as waiting on the first approver.
            case 1      //一级
                    :
                if (data.get(position).getAudit_first() == 2) {
                    holder.type.setText("审批拒绝");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                } else if (data.get(position).getAudit_first() == 1) {
                    setAssist(position, holder);
                } else {
                    holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                }
                break;
            // Levels are checked from the first down, so the earliest level without approval
            // decides the text. Status values outside 0 to 2 match no case and leave the status
            // view untouched.
            case 2: //二级
                switch (data.get(position).getAudit_first()) {
                    case 0 //第一级待审核
                            :
                        holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1 //第一级通过
                            :
                        switch (data.get(position).getAudit_second()) {
                            case 0 //第二级待审核
                                    :
                                holder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1 //第二级通过
                                    :
                                setAssist(position, holder);
                                break;
                            case 2:
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2 //第一级拒绝
                            :
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            // All three statuses must be 1 before setAssist runs. For example, first=1, second=1
            // and third=2 stops at the third level's rejection.
            case 3 //三级
                    :
                switch (data.get(position).getAudit_first()) {
                    case 0 //第一级待审核
                            :
                        holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1 //第一级通过
                            :
                        switch (data.get(position).getAudit_second()) {
                            case 0 //第二级待审核
                                    :
                                holder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1 //第二级通过
                                    :
                                switch (data.get(position).getAudit_third()) {
                                    case 0 //第三级待审核
                                            :
                                        holder.type.setText(data.get(position).getAudit_third_name() + "审批中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1 //第三级通过
                                            :
                                        setAssist(position, holder);
                                        break;
                                    case 2 //第三级拒绝
                                            :
                                        holder.type.setText("审批拒绝");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                }
                                break;
                            case 2 //第二级拒绝
                                    :
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2 //第一级拒绝
                            :
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
        }

        // The same row object may be reused for a different position on a later call.
        return convertView;
    }

    //判断是否配置协助
    private void setAssist(int position, ResignationListViewHolder holder) {
        // A positive assist level means assist steps are configured. Otherwise the request is
        // shown as approved in new_color_16.
        if (data.get(position).getAssist_view_level() > 0) {
            // The overall finished flag takes precedence over the individual assist statuses and
            // shows completion at once.
            if (data.get(position).getIs_finish() == 1) {
                holder.type.setText("协助完成");
                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            } else {
                // Assist levels follow the same chain as approval, but with only 0 (waiting) and 1
                // (done). Each waiting level shows its assistant's name followed by "协助中".
                switch (data.get(position).getAssist_view_level()) {
                    case 1 //1级
                            :
                        if (data.get(position).getAssist_first() == 1) {
                            holder.type.setText("协助完成");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        } else {
                            holder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        }
                        break;
                    case 2 //2级
                            :
                        switch (data.get(position).getAssist_first()) {
                            case 0: //第一级待审核
                                holder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1: //第一级通过
                                switch (data.get(position).getAssist_second()) {
                                    case 0://第二级待审核
                                        holder.type.setText(data.get(position).getAssist_second_name() + "协助中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1: //第二级通过
                                        holder.type.setText("协助完成");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                        break;
                                }
                                break;
                        }
                        break;
                    case 3                 //3级
                            :
                        switch (data.get(position).getAssist_first()) {
                            case 0: //第一级待审核
                                holder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1: //第一级通过
                                switch (data.get(position).getAssist_second()) {
                                    case 0://第二级待审核
                                        holder.type.setText(data.get(position).getAssist_second_name() + "协助中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1: //第二级通过
                                        switch (data.get(position).getAssist_third()) {
                                            case 0 //第三级待审核
                                                    :
                                                holder.type.setText(data.get(position).getAssist_third_name() + "协助中");
                                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1 //第三级通过
                                                    :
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
            // Reached once approval has fully passed and no assist level is configured.
            holder.type.setText("审批通过");
            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }


    /**
     * Holds the four TextViews of one row; getView fills it in when the row is inflated and reads
     * it back from the tag on reuse.
     */
    public final static class ResignationListViewHolder {
        TextView title;
        TextView time;
        TextView name;
        TextView type;
    }
}
