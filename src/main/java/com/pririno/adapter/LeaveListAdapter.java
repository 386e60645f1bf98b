/*
 * Shows leave requests as list rows with a short name badge, a title, an apply time and a coloured
 * status line. getView binds the simple fields first. It then walks the approval chain, up to the
 * number of levels in audit_view_level, to find the first level that is still waiting or has
 * refused. Only when the last approval level is approved does it hand off to setAssist, which
 * walks the assist chain the same way. Colours follow the outcome: new_color_ed for in progress,
 * new_color_f27 for refused and new_color_16 for passed or assisted.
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

public class LeaveListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as passed in; callers change it and then call notifyDataSetChanged.
     */
    private ArrayList<ApprovalList> data;

    public LeaveListAdapter(Context context, ArrayList<ApprovalList> data) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ResignationListViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ResignationListViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, viewGroup, false);

            viewHolder.name = (TextView) view.findViewById(R.id.item_resignation_name);
            viewHolder.title = (TextView) view.findViewById(R.id.item_resignation_title);
            viewHolder.type = (TextView) view.findViewById(R.id.item_resignation_type);
            viewHolder.time = (TextView) view.findViewById(R.id.item_resignation_time);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ResignationListViewHolder) view.getTag();
        }

        // Names longer than two characters show only their last two, so a three-character name
        // keeps indices 1 and 2 through substring(1, 3); names of two or fewer characters show
        // whole. getStaff_name must not return null here.
        if (data.get(position).getStaff_name().length() > 2) {
            String strPeopleName = data.get(position).getStaff_name();
            viewHolder.name.setText(strPeopleName.substring(strPeopleName.length() - 2, strPeopleName.length()));
        } else {
            viewHolder.name.setText(data.get(position).getStaff_name());
        }

        // The raw apply time is formatted by TimeTransform.transFormDay.
        viewHolder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));

        // The title reads as the staff name followed by "'s leave request".
        viewHolder.title.setText(data.get(position).getStaff_name() + "的请假申请");
        // Each audit status uses 0 for waiting, 1 for approved and 2 for refused. A level is read
        // only once every level before it is 1. The row shows "<approver> 审批中" (under approval)
        // for the first waiting level, or "审批拒绝" (refused) for the first refusal. For example,
        // audit_view_level 2, audit_first 1 and audit_second 0 give the second approver's name
        // plus 审批中 in new_color_ed. Levels outside 1 to 3 set no status.
        switch (data.get(position).getAudit_view_level()) {
            case 1:
                // With a single level, any value other than 1 or 2 is treated as waiting.
                if (data.get(position).getAudit_first() == 2) {
                    viewHolder.type.setText("审批拒绝");
                    viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                } else if (data.get(position).getAudit_first() == 1) {
                    // The only approval level has approved, so the assist chain decides the final
                    // status.
                    setAssist(position, viewHolder);

                } else {
                    viewHolder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                    viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                }
                break;
            case 2:
                // With two or three levels only 0, 1 and 2 are matched; any other value sets
                // nothing, leaving the text and colour already on the view.
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        viewHolder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                viewHolder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                // Second and last level approved, so the assist chain decides the
                                // status.
                                setAssist(position, viewHolder);
                                break;
                            case 2:
                                viewHolder.type.setText("审批拒绝");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2:
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            case 3:
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        viewHolder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                viewHolder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                // The third level is read only after the first two are both 1; its
                                // approval hands off to setAssist.
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAudit_third_name() + "审批中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        setAssist(position, viewHolder);
                                        break;
                                    case 2:
                                        viewHolder.type.setText("审批拒绝");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                }
                                break;
                            case 2:
                                viewHolder.type.setText("审批拒绝");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2:
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;

        }
        return view;
    }

    /**
     * 协助步骤
     */
    private void setAssist(int position, ResignationListViewHolder viewHolder) {
        // With no assist levels an approved request shows "审批通过" (approved) at once. With assist
        // levels, is_finish 1 overrides the whole assist chain and also shows 审批通过.
        if (data.get(position).getAssist_view_level() > 0) {
            if (data.get(position).getIs_finish() == 1) {
                viewHolder.type.setText("审批通过");
                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            } else {
                // Assist statuses use 0 for in progress and 1 for done. The first level still at 0
                // shows its assistant's name plus "协助中" (assisting). All levels at 1 show "协助完成"
                // (assistance complete) in new_color_16. For example, assist level 3 with first 1,
                // second 1 and third 0 shows the third assistant's name plus 协助中.
                switch (data.get(position).getAssist_view_level()) {
                    case 1:
                        // With one assist level anything but 1 counts as in progress; with two or
                        // three levels only 0 and 1 are matched, and other values set no text.
                        if (data.get(position).getAssist_first() == 1) {
                            viewHolder.type.setText("协助完成");
                            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        } else {
                            viewHolder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        }
                        break;
                    case 2:
                        switch (data.get(position).getAssist_first()) {
                            case 0:
                                viewHolder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()) {
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAssist_second_name() + "协助中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        viewHolder.type.setText("协助完成");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                        break;
                                }
                                break;
                        }
                        break;
                    case 3:
                        switch (data.get(position).getAssist_first()) {
                            case 0:
                                viewHolder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()) {
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAssist_second_name() + "协助中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        switch (data.get(position).getAssist_third()) {
                                            case 0:
                                                viewHolder.type.setText(data.get(position).getAssist_third_name() + "协助中");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
                                                viewHolder.type.setText("协助完成");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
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
            viewHolder.type.setText("审批通过");
            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }

    /**
     * Cached in the row's tag so a recycled row finds its four views without calling findViewById
     * again.
     */
    public static final class ResignationListViewHolder {
        TextView type;
        TextView title;
        TextView time;
        TextView name;
    }
}
