/*
 * Fills a list with resignation approval records from a caller-owned ArrayList<ApprovalList>, one
 * row per record. getView reuses recycled row views through a holder kept in the view tag. It then
 * shows a two-character name badge and the formatted apply time. Finally it walks the audit stages
 * in order (first, then second, then third) to choose the title, status text and status colour.
 * The adapter keeps the same list object it was given, so getCount and getView always read the
 * caller's current contents.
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

public class ApprovalListHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Same list object the caller passed in; positions passed to getView index straight into it.
     */
    private ArrayList<ApprovalList> data;

    public ApprovalListHistoryAdapter(Context context, ArrayList<ApprovalList> data) {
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
        // The position doubles as the id, so an id refers to a slot, not to a particular record,
        // once the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ResignationListViewHolder viewHolder;
        // A fresh row is inflated and its four TextViews are cached in a holder stored as the
        // view's tag. A recycled row hands back that holder, so findViewById runs once per row
        // view rather than once per bind.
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
        // The badge keeps only the last two characters of longer names, e.g. a four-character name
        // "ABCD" shows "CD". Names of one or two characters are shown whole.
        if (data.get(i).getStaff_name().length() > 2) {
            String name = data.get(i).getStaff_name();
            viewHolder.name.setText(name.substring(name.length() - 2, name.length()));
        } else {
            viewHolder.name.setText(data.get(i).getStaff_name());
        }
        // applytime is passed unchanged to TimeTransform.transFormDay, which produces the
        // displayed text.
        viewHolder.time.setText(TimeTransform.transFormDay(data.get(i).getApplytime()));
        // The view level says how many audit stages apply (1 to 3). Each stage value is read as 0
        // = pending (审批中), 1 = passed and 2 = rejected (审批拒绝). A later stage is only examined when
        // every earlier stage passed.
        switch (data.get(i).getAudit_view_level()) {
            case 1:
                switch (data.get(i).getAudit_first()) {
                    // For a single-stage flow, any first-stage value other than 1 or 2 (including
                    // 0) is shown as pending with the first approver's name.
                    default:
                        viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                        viewHolder.type.setText(data.get(i).getAudit_first_name() + "审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        // Full approval uses the fixed title 辞职申请书 without the staff name. Every
                        // other outcome titles the row with the staff name plus 的辞职申请.
                        viewHolder.title.setText("辞职申请书");
                        viewHolder.type.setText("审批通过");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        break;
                    case 2:
                        viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            case 2:
                switch (data.get(i).getAudit_first()) {
                    case 0:
                        viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                        viewHolder.type.setText(data.get(i).getAudit_first_name() + "审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        // Second stage is only consulted after the first passed. For example,
                        // first = 1 and second = 0 shows the second approver's name followed by
                        // 审批中.
                        switch (data.get(i).getAudit_second()) {
                            case 0:
                                viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                                viewHolder.type.setText(data.get(i).getAudit_second_name() + "审批中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                viewHolder.title.setText("辞职申请书");
                                viewHolder.type.setText("审批通过");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                break;
                            case 2:
                                viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                                viewHolder.type.setText("审批拒绝");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    // A rejection at the first stage ends the chain; later stages are not looked
                    // at.
                    case 2:
                        viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            case 3:
                switch (data.get(i).getAudit_first()) {
                    case 0:
                        viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                        viewHolder.type.setText(data.get(i).getAudit_first_name() + "审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(i).getAudit_second()) {
                            case 0:
                                viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                                viewHolder.type.setText(data.get(i).getAudit_second_name() + "审批中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                // Three-stage flow: approval needs first, second and third all
                                // equal to 1. For example, 1/1/2 shows 审批拒绝, and 1/1/0 shows the
                                // third approver as pending.
                                switch (data.get(i).getAudit_third()) {
                                    case 0:
                                        viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                                        viewHolder.type.setText(data.get(i).getAudit_third_name() + "审批中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        viewHolder.title.setText("辞职申请书");
                                        viewHolder.type.setText("审批通过");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                        break;
                                    case 2:
                                        viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                                        viewHolder.type.setText("审批拒绝");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                }
                                break;
                            case 2:
                                viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                                viewHolder.type.setText("审批拒绝");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2:
                        viewHolder.title.setText(data.get(i).getStaff_name() + "的辞职申请");
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
        }

        return view;
    }


    /**
     * Holder cached in each row's tag. It holds the badge, title, status and time views bound in
     * getView.
     */
    public static final class ResignationListViewHolder {
        TextView name;
        TextView title;
        TextView type;
        TextView time;
    }
}
