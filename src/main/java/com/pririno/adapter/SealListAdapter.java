/*
 * Binds ApprovalList records to item_resignation_list rows for seal-use requests, showing a
 * two-character name label, a title, the apply day and a colored status text. getView first walks
 * the audit chain, whose length is audit_view_level, checking each step's flag in order. A flag of
 * 2 shows 审批拒绝 in new_color_f27, a flag of 0 shows that step's approver name plus 审批中 in
 * new_color_ed, and a flag of 1 moves on to the next step. When the last step is 1, setAssist
 * walks the assist chain the same way, with no refusal state. Rows are recycled through a
 * ResignationListViewHolder kept in the view tag.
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
 * 用印申请列表
 */
public class SealListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference from the caller and read on every getView call.
     */
    private ArrayList<ApprovalList> data;

    public SealListAdapter(Context context, ArrayList<ApprovalList> data) {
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
        ResignationListViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ResignationListViewHolder();
            // The row layout and holder type are shared with the resignation list, so both lists
            // have the same row structure.
            view = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, viewGroup, false);
            viewHolder.name = view.findViewById(R.id.item_resignation_name);
            viewHolder.title = view.findViewById(R.id.item_resignation_title);
            viewHolder.type = view.findViewById(R.id.item_resignation_type);
            viewHolder.time = view.findViewById(R.id.item_resignation_time);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ResignationListViewHolder) view.getTag();
        }

        // Needs a non-null staff name. A name longer than two characters is cut to its last two,
        // so "ABCD" shows as "CD". Length counts UTF-16 units.
        if (data.get(i).getStaff_name().length() > 2) {
            String s = data.get(i).getStaff_name();
            viewHolder.name.setText(s.substring(s.length() - 2, s.length()));
        } else {
            viewHolder.name.setText(data.get(i).getStaff_name());
        }
        // The apply time is formatted by TimeTransform.transFormDay.
        viewHolder.time.setText(TimeTransform.transFormDay(data.get(i).getApplytime()));
        viewHolder.title.setText(data.get(i).getStaff_name() + "的用印申请");


        // The status is written only inside the branches below. An audit_view_level outside 1 to
        // 3, or an unmatched flag value at level 2 or 3, leaves a recycled row showing its
        // previous status and color.
        switch (data.get(i).getAudit_view_level()) {
            case 1:
                // At level 1 the default branch treats every flag other than 1 and 2 as pending,
                // while the deeper levels match only 0.
                switch (data.get(i).getAudit_first()){
                    case 2:
//                            审核拒绝
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;

                    case 1:
                        setAssist(i, viewHolder);
                        break;

                        default:
                            viewHolder.type.setText(data.get(i).getAudit_first_name() + "审批中");
                            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                            break;
                }
                break;

            case 2:
                switch (data.get(i).getAudit_first()){
                    case 2:
//                            审核拒绝
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;

                    case 1:
                        // The second approver is consulted only after the first has a flag of 1,
                        // so an earlier refusal or pending step always takes precedence.
                        switch (data.get(i).getAudit_second()){
                            case 2:
//                                    审核拒绝
                                viewHolder.type.setText("审批拒绝");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;

                            case 1:
                                setAssist(i, viewHolder);
                                break;

                                case 0:
                                    viewHolder.type.setText(data.get(i).getAudit_second_name() + "审批中");
                                    viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                    break;
                        }
                        break;

                        case 0:
                            viewHolder.type.setText(data.get(i).getAudit_first_name() + "审批中");
                            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                            break;
                }
                break;

            case 3:
                switch (data.get(i).getAudit_first()){
                    case 2:
//                            审核拒绝
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;

                    case 1:
                        switch (data.get(i).getAudit_second()){
                            case 2:
//                                    审核拒绝
                                viewHolder.type.setText("审批拒绝");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;

                            case 1:
                                // Three-level chain example: first 1, second 1, third 0 shows the
                                // third approver's name plus 审批中. Third 1 hands over to setAssist.
                                switch (data.get(i).getAudit_third()){
                                    case 2:
//                                    审核拒绝
                                        viewHolder.type.setText("审批拒绝");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;

                                    case 1:
                                        setAssist(i, viewHolder);
                                        break;

                                    case 0:
                                        viewHolder.type.setText(data.get(i).getAudit_third_name() + "审批中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                }
                                break;

                            case 0:
                                viewHolder.type.setText(data.get(i).getAudit_second_name() + "审批中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                        }
                        break;

                    case 0:
                        viewHolder.type.setText(data.get(i).getAudit_first_name() + "审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                }
                break;
        }
        return view;
    }

    /**
     * Called only after every audit step has a flag of 1. An assist_view_level of 0 or less means
     * no assist chain, and the row shows 审批通过 in new_color_16.
     */
    private void setAssist(int i, ResignationListViewHolder viewHolder) {
        if (data.get(i).getAssist_view_level() > 0) {
            // An is_finish value of 1 shows 协助完成 straight away, before any individual assist flag
            // is looked at.
            if (data.get(i).getIs_finish() == 1) {
                viewHolder.type.setText("协助完成");
                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            } else {
                // The same stepwise walk as the audit chain. A flag of 1 moves on, and the first
                // unfinished step shows its assistant's name plus 协助中. Example: level 2 with first
                // 1 and second 0 shows the second assistant's name. At level 1 any flag other than
                // 1 counts as in progress. Levels above 3, or unmatched flags at levels 2 and 3,
                // leave the status untouched.
                switch (data.get(i).getAssist_view_level()) {
                    case 1:
                        switch (data.get(i).getAssist_first()) {
                            case 1:
                                viewHolder.type.setText("协助完成");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                break;

                            default:
                                viewHolder.type.setText(data.get(i).getAssist_first_name() + "协助中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                        }
                        break;

                    case 2:
                        switch (data.get(i).getAssist_first()) {
                            case 1:
                                switch (data.get(i).getAssist_second()) {
                                    case 1:
                                        viewHolder.type.setText("协助完成");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                        break;

                                    case 0:
                                        viewHolder.type.setText(data.get(i).getAssist_second_name() + "协助中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                }
                                break;

                            case 0:
                                viewHolder.type.setText(data.get(i).getAssist_first_name() + "协助中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                        }
                        break;

                    case 3:
                        switch (data.get(i).getAssist_first()) {
                            case 1:
                                switch (data.get(i).getAssist_second()) {
                                    case 1:
                                        switch (data.get(i).getAssist_third()) {
                                            case 1:
                                                viewHolder.type.setText("协助完成");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                                break;

                                            case 0:
                                                viewHolder.type.setText(data.get(i).getAssist_third_name() + "协助中");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                        }
                                        break;

                                    case 0:
                                        viewHolder.type.setText(data.get(i).getAssist_second_name() + "协助中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                }
                                break;

                            case 0:
                                viewHolder.type.setText(data.get(i).getAssist_first_name() + "协助中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                        }
                        break;
                }
            }
        } else {
            viewHolder.type.setText("审批通过");
            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }

    /**
     * Caches the four text views of one row and is stored as that row's tag.
     */
    public final static class ResignationListViewHolder {
        TextView name, title;
        TextView type, time;
    }
}
