/*
 * Renders ApprovalList entries as purchase-application rows in item_resignation_list. Each row has
 * a two-character name badge, the apply day, the title "<staff name>的采购申请" (purchase application)
 * and a coloured status line. getView walks the approval chain for audit_view_level steps. A step
 * still at 0 shows that approver's name with 审批中 (under approval), and a 2 shows 审批拒绝 (refused).
 * When the last required step is 1, control passes to setAssist, which walks the assist chain the
 * same way to choose between 协助中, 协助完成 and 审批通过. Rows are recycled through a holder kept in each
 * row's tag.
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

/**
 * 采购列表
 */

public class PurchaseListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference from the constructor. Every getView call reads the entry at its position
     * again, so the rows follow the caller's current list.
     */
    private ArrayList<ApprovalList> data;

    public PurchaseListAdapter(Context context, ArrayList<ApprovalList> data) {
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
        // Ids are positions, so the entry at position 2 has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResignationListViewHolder holder;
        // Only a newly inflated row needs findViewById. A recycled row gets its cached views back
        // from the tag set just below, so every inflated row must be tagged here before it can be
        // reused.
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
        // Long names are cut to their last two characters for the badge, for example "abcde"
        // becomes "de". Names of two or fewer characters are shown whole.
        if (data.get(position).getStaff_name().length() > 2) {
            String name = data.get(position).getStaff_name();
            holder.name.setText(name.substring(name.length() - 2, name.length()));
        } else {
            holder.name.setText(data.get(position).getStaff_name());
        }
        // applytime is formatted as a day.
        holder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));
        // The title always uses the full staff name, not the shortened badge text.
        holder.title.setText(data.get(position).getStaff_name() + "的采购申请");
        // audit_view_level is how many approval steps must all reach 1. Each audit_* step uses 0
        // for pending, 1 for agreed and 2 for refused, as the inline comments mark. The status
        // colour is new_color_ed while pending and new_color_f27 when refused, and setAssist uses
        // new_color_16 for finished states.
        switch (data.get(position).getAudit_view_level()) {
            case 1://对应的申请模式为1级审批
                // In one-step mode refusal is tested first. Any value other than 1 or 2, not only
                // 0, shows the first approver's name with 审批中.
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
            case 2://对应的申请模式为2级审批
                // In two-step mode the second step is consulted only once the first is 1. For
                // example, first 1 and second 0 show "<second approver>审批中", while first 2 shows
                // 审批拒绝 whatever the second step holds.
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        // Only an agreed second step hands the row to setAssist. This is the last
                        // step at this level.
                        switch (data.get(position).getAudit_second()) {
                            case 0://待审核
                                holder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1://同意
                                setAssist(position, holder);
                                break;
                            case 2://拒绝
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
            case 3://对应的申请模式为3级审批
                // The three-step walk nests once more. For example, 1,1,0 shows the third
                // approver's name with 审批中, 1,2 shows 审批拒绝, and 1,1,1 passes to setAssist.
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0://待审核
                                holder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                // The third step decides between in-progress, the assist chain and
                                // refusal.
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        holder.type.setText(data.get(position).getAudit_third_name() + "审批中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1://同意
                                        setAssist(position, holder);
                                        break;
                                    case 2://拒绝
                                        holder.type.setText("审批拒绝");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                }
                                break;
                            case 2://拒绝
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
        return convertView;
    }

    /**
     * Chooses the status line for an application whose approval chain is complete. If
     * assist_view_level is above 0, is_finish == 1 marks it 协助完成 (assistance finished). Otherwise
     * the assist steps are checked in order: a 0 shows that helper's name with 协助中 (assisting),
     * and a 1 moves on to the next step. With no assist steps the row shows 审批通过 (approved).
     */
    private void setAssist(int position, ResignationListViewHolder holder) {
        if (data.get(position).getAssist_view_level() > 0) {
            // is_finish wins over the per-step values. A row with is_finish 1 reads 协助完成 even if
            // some assist step is still 0.
            if (data.get(position).getIs_finish() == 1) {
                holder.type.setText("协助完成");
                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            } else {
                // Unlike the approval chain, the assist steps have no refusal value. 0 means in
                // progress and 1 means done.
                switch (data.get(position).getAssist_view_level()) {
                    case 1:
                        // With one assist step, any value other than 1 shows the first helper as
                        // still assisting.
                        if (data.get(position).getAssist_first() == 1) {
                            holder.type.setText("协助完成");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        } else {
                            holder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        }
                        break;
                    case 2:
                        // For example, with two assist steps, first 1 and second 0 show "<second
                        // helper>协助中", and 1,1 shows 协助完成.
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
                    case 3:
                        // With three assist steps, 1,1,0 names the third helper and 1,1,1
                        // finishes.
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
                                            case 0:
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
            // An assist level of 0 or below means no assist steps, so agreement alone is final.
            holder.type.setText("审批通过");
            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }

    /**
     * Caches the four views of one item_resignation_list row, so that rebinding a recycled row
     * skips findViewById.
     */
    public static final class ResignationListViewHolder {
        TextView title;
        TextView time;
        TextView type;
        TextView name;
    }
}
