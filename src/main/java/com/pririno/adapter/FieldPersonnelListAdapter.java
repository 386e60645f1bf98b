/*
 * Backs a list of field-work approval requests, turning each ApprovalList entry into one
 * item_resignation_list row that shows a two-character name badge, the application day, a title
 * and a colored status line. getView reuses recycled rows through the ResignationListViewHolder
 * kept in each row's tag. It then walks the approval levels in order, and once every configured
 * level has passed it hands the same holder to setAssist, which walks the assist levels the same
 * way. Both methods share one color scheme: new_color_f27 for a rejection, new_color_ed for a step
 * still waiting, and new_color_16 for a finished or approved request.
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

public class FieldPersonnelListAdapter extends BaseAdapter {
    /**
     * Backing list held by reference; getCount, getItem and getView all index straight into it, so
     * every position passed in must lie within its current size.
     */
    private ArrayList<ApprovalList> data;
    /**
     * Used both to inflate rows and to resolve the color resources for the status line.
     */
    private Context context;

    public FieldPersonnelListAdapter(Context context, ArrayList<ApprovalList> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Read fresh on each call, so the count follows whatever the shared list holds at that
        // moment.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id belongs to a slot in the list rather than to a
        // particular request.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResignationListViewHolder holder;
        // A null convertView means there is no row to recycle. Inflate one against parent for its
        // layout params without attaching it, and cache its four TextViews in a holder set as the
        // view's tag so reuse skips findViewById.
        if (convertView == null) {
            holder = new ResignationListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, parent, false);
            holder.name = convertView.findViewById(R.id.item_resignation_name);
            holder.title = convertView.findViewById(R.id.item_resignation_title);
            holder.type = convertView.findViewById(R.id.item_resignation_type);
            holder.time = convertView.findViewById(R.id.item_resignation_time);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was attached when it was first inflated
            // above.
            holder = (ResignationListViewHolder) convertView.getTag();
        }
        // Names longer than two characters show only their last two: a four-character name gives
        // substring(2, 4), its third and fourth characters. A name of two characters or fewer is
        // shown whole.
        if (data.get(position).getStaff_name().length() > 2) {
            String name = data.get(position).getStaff_name();
            holder.name.setText(name.substring(name.length() - 2, name.length()));
        } else
            holder.name.setText(data.get(position).getStaff_name());
        // applytime is formatted as a day.
        holder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));
        // The title uses the full, untrimmed staff name followed by the fixed suffix for a
        // field-work application.
        holder.title.setText(data.get(position).getStaff_name() + "的外勤申请");
        //按审批级数显示状态
        switch (data.get(position).getAudit_view_level()) {
            // Level 1 looks only at the first approver. A value of 2 means rejected and 1 means
            // approved, which moves on to the assist check. Any other value, not only 0, reads as
            // waiting on the first approver by name.
            case 1    //一级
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
            // Level 2 checks the statuses in order, so the first level not yet approved decides
            // the text: 0 is waiting and 2 is rejected. Only first=1 together with second=1
            // reaches setAssist. For example, first=1 and second=0 shows the second approver's
            // name followed by "审批中".
            case 2: //二级
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                holder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                setAssist(position, holder);
                                break;
                            case 2:
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2:
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            // Level 3 adds the third approver to the same chain. A 2 at any level ends it with
            // "审批拒绝", and all three statuses must be 1 before setAssist runs.
            case 3: //三级
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                holder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        holder.type.setText(data.get(position).getAudit_third_name() + "审批中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        setAssist(position, holder);
                                        break;
                                    case 2:
                                        holder.type.setText("审批拒绝");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                }
                                break;
                            case 2:
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2:
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
        }

        // The returned view may come back later as convertView for a different position.
        return convertView;
    }

    //判断是否配置协助
    private void setAssist(int position, ResignationListViewHolder holder) {
        // An assist level above zero means assist steps follow approval. Zero or less goes to the
        // else branch and shows the request as approved.
        if (data.get(position).getAssist_view_level() > 0) {
            // is_finish == 1 skips the per-level checks and marks assistance complete whatever the
            // individual assist statuses say.
            if (data.get(position).getIs_finish() == 1) {
                holder.type.setText("协助完成");
                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            } else {
                // Assist statuses use 0 for waiting and 1 for done, with no rejected state. The
                // first level still at 0 shows its assistant's name followed by "协助中". For
                // example, level 3 with first=1, second=1 and third=0 shows the third assistant's
                // name.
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
                    case 2: //2级
                        switch (data.get(position).getAssist_first()) {
                            case 0:
                                holder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()) {
                                    case 0:
                                        holder.type.setText(data.get(position).getAssist_second_name() + "协助中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        holder.type.setText("协助完成");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                        break;
                                }
                                break;
                        }
                        break;
                    case 3: //3级
                        switch (data.get(position).getAssist_first()) {
                            case 0:
                                holder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()) {
                                    case 0:
                                        holder.type.setText(data.get(position).getAssist_second_name() + "协助中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        switch (data.get(position).getAssist_third()) {
                                            case 0: //第三级待审核
                                                holder.type.setText(data.get(position).getAssist_third_name() + "协助中");
                                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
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
            // Reached only after approval has passed, when no assist levels are configured.
            holder.type.setText("审批通过");
            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }

    /**
     * Caches the four TextViews of one inflated row; its package-private fields are filled in
     * getView when the row is created.
     */
    public final static class ResignationListViewHolder {
        TextView title;
        TextView time;
        TextView name;
        TextView type;
    }
}
