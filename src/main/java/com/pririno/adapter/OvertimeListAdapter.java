/*
 * Binds ApprovalList records to rows of item_resignation_list and fills four fields: a short name,
 * a formatted apply time, a title made of the staff name plus the overtime-application label, and
 * a coloured status line. getView fills the first three directly. It then walks the audit chain:
 * audit_view_level gives the number of approval stages (1 to 3), and audit_first, audit_second and
 * audit_third are read in that order, where 0 leads to an in-progress label, 1 moves on and 2
 * shows rejected. Only when every stage up to that level holds 1 does control pass to setAssist,
 * which walks the assist stages the same way and shows approved when there are none. All status
 * text goes into the holder's type view with one of three colours: new_color_ed for in progress,
 * new_color_f27 for rejected, and new_color_16 for passed or finished.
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
 * Row count, items and ids all come straight from the data list, and rows are recycled through
 * ResignationListViewHolder.
 */
public class OvertimeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter keeps the caller's list object itself, so getCount and getView read whatever
     * that list holds at the moment the list view asks.
     */
    private ArrayList<ApprovalList> data;

    public OvertimeListAdapter(Context context, ArrayList<ApprovalList> data) {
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
        // The id is simply the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        ResignationListViewHolder holder = null;
        // The view is inflated and the four TextViews looked up only for a brand-new row, and the
        // holder is then cached in the tag. A recycled convertView already carries its holder, so
        // the lookups are skipped.
        if (convertView == null) {
            holder = new ResignationListViewHolder();
            // Passing the parent with attachToRoot false applies the parent's layout params but
            // leaves adding the row to the list view.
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
            // Example: a three-character name goes through substring(1, 3) and keeps characters 1
            // and 2. A name of two characters or fewer is shown whole.
            String name = data.get(index).getStaff_name();
            holder.name.setText(name.substring(name.length() - 2, name.length()));
        } else {
            holder.name.setText(data.get(index).getStaff_name());
        }
        // TimeTransform.transFormDay formats the apply time.
        holder.time.setText(TimeTransform.transFormDay(data.get(index).getApplytime()));
        holder.title.setText(data.get(index).getStaff_name() + "的加班申请");

        // The status is chosen by the number of approval stages. A level outside 1 to 3 matches no
        // case and leaves the type view untouched.
        switch (data.get(index).getAudit_view_level()) {
            case 1:
                // With one stage, 2 means rejected (审批拒绝) and 1 hands over to setAssist. Any other
                // value, 0 included, shows the first approver's name followed by 审批中.
                if (data.get(index).getAudit_first() == 2) {
                    holder.type.setText("审批拒绝");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                } else if (data.get(index).getAudit_first() == 1) {
                    setAssist(index, holder);
                } else {
                    holder.type.setText(data.get(index).getAudit_first_name() + "审批中");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                }
                break;
            case 2:
                // With two stages, stage two is read only after stage one is 1. A value other than
                // 0, 1 or 2 at either stage writes nothing.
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
                                // Reached only when both stages are 1. As the last case it needs
                                // no break.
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
                // Three stages extend the same chain with audit_third. Example: first 1, second 1,
                // third 0 shows the third approver's name plus 审批中 in new_color_ed, while third 1
                // hands over to setAssist.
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
        // An assist_view_level of 0 or below means there are no assist stages, so the row goes
        // straight to the approved label (审批通过) in the else branch.
        if (data.get(index).getAssist_view_level() > 0) {
            // An is_finish of 1 wins over the per-stage walk and shows 协助完成 whatever the
            // individual assist values are.
            if (data.get(index).getIs_finish() == 1) {
                holder.type.setText("协助完成");
                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            } else {
                // Otherwise assist_first, assist_second and assist_third are walked up to
                // assist_view_level. A 0 shows that helper's name plus 协助中, a 1 moves on, and a 1
                // at the last stage shows complete. There is no rejected outcome here, other
                // values write nothing, and a level above 3 matches no case.
                switch (data.get(index).getAssist_view_level()) {
                    case 1:
                        // With a single assist stage only the value 1 counts as done. Anything
                        // else shows the first helper as in progress.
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
                                // The second helper is read only once the first shows 1.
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
                                        // Example: level 3 with first 1, second 1, third 0 shows
                                        // the third helper's name plus 协助中 in new_color_ed.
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
     * Holds the four row TextViews. getView stores it on the row with setTag, so recycled rows
     * skip findViewById.
     */
    public static final class ResignationListViewHolder {
        TextView name;
        TextView title;
        TextView type;
        TextView time;
    }
}
