/*
 * Binds ApprovalList records to item_resignation_list rows for payment applications, using the
 * same row layout and status logic as the overtime list but a different title label. getView fills
 * the shortened name, the apply time and the title, then reads audit_view_level (1 to 3) and the
 * per-stage audit values in order: 0 leads to in progress, 1 moves on and 2 means rejected. When
 * every stage holds 1, setAssist takes over and walks the assist stages, or shows approved when
 * there are none. Each status is written into the type view with new_color_ed for waiting,
 * new_color_f27 for rejected or new_color_16 for done.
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
 * 支付申请记录适配器
 */

public class PaymentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's own list rather than a copy, so size and contents are read live at each
     * call.
     */
    private ArrayList<ApprovalList> data;

    public PaymentListAdapter(Context context, ArrayList<ApprovalList> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids move with the items.
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        ResignationListViewHolder holder = null;
        // The holder is built only when there is no view to recycle. Otherwise the holder stored
        // in the tag is reused, which is why setTag must run on every freshly inflated row.
        if (convertView == null) {
            holder = new ResignationListViewHolder();
            // The parent is given for layout params, but attachToRoot is false because the list
            // view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, viewGroup, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_resignation_name);
            holder.title = (TextView) convertView.findViewById(R.id.item_resignation_title);
            holder.type = (TextView) convertView.findViewById(R.id.item_resignation_type);
            holder.time = (TextView) convertView.findViewById(R.id.item_resignation_time);
            convertView.setTag(holder);
        } else {
            holder = (ResignationListViewHolder) convertView.getTag();
        }
        // Only the last two characters of the staff name are shown
        if (data.get(index).getStaff_name().length() > 2) {
            // Example: for a four-character name, substring(2, 4) keeps the last two characters.
            String name = data.get(index).getStaff_name();
            holder.name.setText(name.substring(name.length() - 2, name.length()));
        } else {
            holder.name.setText(data.get(index).getStaff_name());
        }
        // TimeTransform.transFormDay turns the apply time into the shown day.
        holder.time.setText(TimeTransform.transFormDay(data.get(index).getApplytime()));
        holder.title.setText(data.get(index).getStaff_name() + "的支付申请");

        // The number of approval stages picks the branch. Levels other than 1, 2 or 3 set no
        // status text or colour.
        switch (data.get(index).getAudit_view_level()) {
            case 1:
                // With one stage, 2 shows 审批拒绝 in new_color_f27, and 1 defers to setAssist. Every
                // other value shows the first approver's name plus 审批中.
                if(data.get(index).getAudit_first() == 2){
                    holder.type.setText("审批拒绝");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                }else if(data.get(index).getAudit_first() == 1){
                    setAssist(index, holder);
                }else{
                    holder.type.setText(data.get(index).getAudit_first_name() + "审批中");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                }
                break;
            case 2:
                // Two stages: the second approver is consulted only after the first shows 1.
                // Unmatched values at either stage leave the type view as it was.
                switch (data.get(index).getAudit_first()) {
                    case 0:
                        holder.type.setText(data.get(index).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(index).getAudit_second()) {
                            case 0:
                                holder.type.setText(data.get(index).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 2:
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                            case 1:
                                // Both stages passed, so the assist chain decides the label. No
                                // break is needed as this is the final case.
                                setAssist(index, holder);
                        }
                        break;
                    case 2:
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            case 3:
                // Three stages add audit_third to the chain. For example, values 1, 0 for first
                // and second show the second approver's name plus 审批中, whatever audit_third holds.
                switch (data.get(index).getAudit_first()) {
                    case 0:
                        holder.type.setText(data.get(index).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(index).getAudit_second()) {
                            case 0:
                                holder.type.setText(data.get(index).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(index).getAudit_third()) {
                                    case 0:
                                        holder.type.setText(data.get(index).getAudit_third_name() + "审批中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 2:
                                        holder.type.setText("审批拒绝");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                    case 1:
                                        setAssist(index, holder);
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

        return convertView;
    }

    // Shows the assist status once all approval levels have passed
    private void setAssist(int index, ResignationListViewHolder holder) {
        // No assist stages (level 0 or negative) means the record is fully approved, and the else
        // branch shows 审批通过.
        if (data.get(index).getAssist_view_level() > 0) {
            // is_finish equal to 1 short-circuits the stage walk and marks assistance complete.
            if (data.get(index).getIs_finish() == 1) {
                holder.type.setText("协助完成");
                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            } else {
                // Each assist stage up to assist_view_level is read in order. 0 shows that
                // helper's name with 协助中, and 1 at the final stage shows 协助完成. There is no
                // rejection state, and unmatched values or levels above 3 set nothing.
                switch (data.get(index).getAssist_view_level()) {
                    case 1:
                        // One stage: only the value 1 is complete, and anything else counts as in
                        // progress.
                        if (data.get(index).getAssist_first() == 1) {
                            holder.type.setText("协助完成");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        } else {
                            holder.type.setText(data.get(index).getAssist_first_name() + "协助中");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        }
                        break;
                    case 2:
                        switch (data.get(index).getAssist_first()) {
                            case 0:
                                holder.type.setText(data.get(index).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                // The second helper's value matters only after the first has
                                // finished with 1.
                                switch (data.get(index).getAssist_second()) {
                                    case 0:
                                        holder.type.setText(data.get(index).getAssist_second_name() + "协助中");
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
                        switch (data.get(index).getAssist_first()) {
                            case 0:
                                holder.type.setText(data.get(index).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(index).getAssist_second()) {
                                    case 0:
                                        holder.type.setText(data.get(index).getAssist_second_name() + "协助中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        // Example: assist values 1, 1, 1 at level 3 end here with
                                        // 协助完成 in new_color_16.
                                        switch (data.get(index).getAssist_third()) {
                                            case 0:
                                                holder.type.setText(data.get(index).getAssist_third_name() + "协助中");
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
                }
            }
        } else {
            holder.type.setText("审批通过");
            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }

    /**
     * The four cached row views, attached to each row through setTag and fetched back with getTag.
     */
    public static final class ResignationListViewHolder {
        TextView name;
        TextView title;
        TextView type;
        TextView time;
    }
}
