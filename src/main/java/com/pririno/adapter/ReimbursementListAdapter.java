/*
 * Lists reimbursement applications and works out each row's status label from the approval chain.
 * getView fills the name badge, the title and the date, then walks audit_view_level approvers in
 * order, reading each approver's state as 0 for pending, 1 for approved and 2 for rejected. A
 * rejection ends the walk with a refusal label, and a pending approver is shown by name as in
 * progress. When the last approver passes, setAssist walks the assistant chain in the same way.
 * The colours mark the outcome: new_color_f27 for refused, new_color_ed for in progress and
 * new_color_16 for done.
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

public class ReimbursementListAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<ApprovalList> data;

    public ReimbursementListAdapter(Context context, ArrayList<ApprovalList> data) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ResignationListViewHolder holder;
        // Inflate and look up views only for a fresh row; recycled rows bring their holder in the
        // tag.
        if (view == null) {
            holder = new ResignationListViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.item_resignation_name);
            holder.title = (TextView) view.findViewById(R.id.item_resignation_title);
            holder.type = (TextView) view.findViewById(R.id.item_resignation_type);
            holder.time = (TextView) view.findViewById(R.id.item_resignation_time);
            view.setTag(holder);
        } else {
            holder = (ResignationListViewHolder) view.getTag();
        }
        // The badge shows only the last two characters of longer names, so a three-character name
        // loses its first character; names of one or two characters are shown whole.
        if (data.get(i).getStaff_name().length() > 2) {
            String name = data.get(i).getStaff_name();
            holder.name.setText(name.substring(name.length() - 2, name.length()));
        } else {
            holder.name.setText(data.get(i).getStaff_name());
        }
        holder.time.setText(TimeTransform.transFormDay(data.get(i).getApplytime()));
        // The title always uses the full staff name, even when the badge is shortened.
        holder.title.setText(data.get(i).getStaff_name() + "的报销申请");
        /**
         * 判断审核流程中的几级审核
         */
        switch (data.get(i).getAudit_view_level()) {
            // With a single approver, any audit_first value other than 1 or 2 counts as pending
            // and shows that approver's name followed by "审批中".
            case 1://一个人审核
                if (data.get(i).getAudit_first() == 2) {//第一个人不同意
                    holder.type.setText("审批拒绝");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                    return view;
                } else if (data.get(i).getAudit_first() == 1) {//第一个人同意后进入协助审批流程
                    setAssist(i, holder);
                    return view;
                } else {//第一个人尚未审核
                    holder.type.setText(data.get(i).getAudit_first_name() + "审批中");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                    return view;
                }
            // At this level and in each nested switch, an unlisted value reaches default and
            // returns without setting the status label, so the row keeps whatever text and colour
            // the view already had.
            case 2://两个人审核
                switch (data.get(i).getAudit_first()) {
                    case 0://第一个人尚未审核
                        holder.type.setText(data.get(i).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        return view;
                    case 1://第一个人审核通过
                        // The second approver is read only after the first has approved. Example:
                        // first=1 and second=0 shows the second approver's name followed by "审批中".
                        switch (data.get(i).getAudit_second()) {
                            case 0://第二个人尚未审核
                                holder.type.setText(data.get(i).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                return view;
                            case 1://第二个人审核通过
                                // Approval is complete for a two-step chain, so the result now
                                // depends on the assistant chain.
                                setAssist(i, holder);
                                return view;
                            case 2://第二个人审核拒绝
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                return view;
                            default:
                                return view;
                        }
                    case 2://第一个人不同意
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        return view;
                    default:
                        return view;
                }
            // Three approvers chain the same way one level deeper; only first=1, second=1 and
            // third=1 reach setAssist.
            case 3://三个人审核
                switch (data.get(i).getAudit_first()) {
                    case 0://第一个人尚未审核
                        holder.type.setText(data.get(i).getAudit_first_name() + "审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        return view;
                    case 1://第一个人审核通过
                        switch (data.get(i).getAudit_second()) {
                            case 0://第二个人尚未审核
                                holder.type.setText(data.get(i).getAudit_second_name() + "审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                return view;
                            case 1://第二个人审核通过
                                // Checked only when both earlier approvers have passed; a value of
                                // 2 at any level stops the walk with "审批拒绝".
                                switch (data.get(i).getAudit_third()) {
                                    case 0://第三个人尚未审核
                                        holder.type.setText(data.get(i).getAudit_third_name() + "审批中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        return view;
                                    case 1://第三个人审核通过
                                        setAssist(i, holder);
                                        return view;
                                    case 2://第三个人审核拒绝
                                        holder.type.setText("审批拒绝");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        return view;
                                    default:
                                        return view;
                                }
                            case 2://第二个人审核拒绝
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                return view;
                            default:
                                return view;
                        }
                    case 2://第一个人审核拒绝
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        return view;
                    default:
                        return view;
                }
            // Levels outside 1 to 3 leave the status label unset.
            default:
                return view;
        }
    }

    /**
     * 用于判断审核流程里面是否有协助审批
     */
    private void setAssist(int i, ResignationListViewHolder holder) {
        // Called only after the approval chain has fully passed. A positive assist_view_level
        // means assistants follow; otherwise the row is final and shows "审批通过".
        if (data.get(i).getAssist_view_level() > 0) {
            // is_finish == 1 marks the whole assist step as done and takes priority over each
            // assistant's own state.
            if (data.get(i).getIs_finish() == 1) {
                holder.type.setText("协助完成");
                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            } else {
                // Assistants are walked like approvers, but only 0 (still assisting) and 1 (done)
                // are matched; any other value leaves the label as it was.
                switch (data.get(i).getAssist_view_level()) {
                    case 1://一个人协助
                        // With one assistant, any value other than 1 counts as still assisting.
                        if (data.get(i).getAssist_first() == 1) {//协助人同意
                            holder.type.setText("协助完成");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        } else {//协助人尚未审核
                            holder.type.setText(data.get(i).getAssist_first_name() + "协助中");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        }
                        break;
                    case 2://两个人审核
                        // Example: for two assistants, assist_first=1 and assist_second=0 shows
                        // the second assistant's name followed by "协助中".
                        switch (data.get(i).getAssist_first()) {
                            case 0://第一个人尚未审核
                                holder.type.setText(data.get(i).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1://第一个人审核通过
                                switch (data.get(i).getAssist_second()) {
                                    case 0://第二个人尚未审核
                                        holder.type.setText(data.get(i).getAssist_second_name() + "协助中");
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
                    case 3://三个人审核
                        switch (data.get(i).getAssist_first()) {
                            case 0://第一个人尚未审核
                                holder.type.setText(data.get(i).getAssist_first_name() + "协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1://第一个人审核通过
                                switch (data.get(i).getAssist_second()) {
                                    case 0://第二个人尚未审核
                                        holder.type.setText(data.get(i).getAssist_second_name() + "协助中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        // Example: assist_first=1, assist_second=1 and
                                        // assist_third=0 shows the third assistant's name followed
                                        // by "协助中"; all three at 1 gives "协助完成".
                                        switch (data.get(i).getAssist_third()) {
                                            case 0: //第三个人尚未审核
                                                holder.type.setText(data.get(i).getAssist_third_name() + "协助中");
                                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1: //第三个人审核通过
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
            holder.type.setText("审批通过");
            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }

    /**
     * Caches the four labels of item_resignation_list so recycled rows skip the lookups.
     */
    public static final class ResignationListViewHolder {
        TextView name;
        TextView title;
        TextView type;
        TextView time;
    }
}
