/*
 * Lists approval requests as rows showing a short applicant name, a title built from the staff
 * name and a request-type suffix, a status line, and the apply date from TimeTransform. The status
 * line reads the name given to the constructor plus a fixed suffix for audit levels 1 to 3. It is
 * replaced by a fixed label when audit_finish is 1. Rows are recycled through a cached view
 * holder, so every field that is bound has to be set on each call.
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

public class ApprovalListAdapter extends BaseAdapter {

    private ArrayList<ApprovalList> data;

    private Context context;

    /**
     * Text put in front of the status suffix for audit levels 1 to 3; the constructor stores it
     * and it is never changed.
     */
    private String name;

    public ApprovalListAdapter(Context context, ArrayList<ApprovalList> data, String name) {
        this.context = context;
        this.data = data;
        this.name = name;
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
    public View getView(int position, View view, ViewGroup parent) {
        ResignationListViewHolder viewHolder;
        // Inflates and caches the four text views on the first use of a row; recycled rows take
        // them from the tag.
        if (view == null) {
            viewHolder = new ResignationListViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, parent, false);
            viewHolder.name = (TextView) view.findViewById(R.id.item_resignation_name);
            viewHolder.title = (TextView) view.findViewById(R.id.item_resignation_title);
            viewHolder.type = (TextView) view.findViewById(R.id.item_resignation_type);
            viewHolder.time = (TextView) view.findViewById(R.id.item_resignation_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ResignationListViewHolder) view.getTag();
        }
        // Names longer than two characters are cut to their last two, so "ABCD" shows "CD";
        // shorter names are shown whole. The local name here hides the field of the same name only
        // inside this block.
        if (data.get(position).getStaff_name().length() > 2) {
            String name = data.get(position).getStaff_name();
            viewHolder.name.setText(name.substring(name.length() - 2, name.length()));
        } else {
            viewHolder.name.setText(data.get(position).getStaff_name());
        }
        // The apply time is passed to TimeTransform.transFormDay as stored in the record; its unit
        // and format are settled there.
        viewHolder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));
        // Each type from 1 to 15 appends its own fixed suffix to the staff name. A type outside
        // that range sets no title, so a recycled row keeps the title of the record it last
        // showed.
        switch (data.get(position).getType()) {
            case 1:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的辞职申请");
                break;
            case 2:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的补卡申请");
                break;
            case 3:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的加班申请");
                break;
            case 4:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的请假申请");
                break;
            case 5:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的外勤申请");
                break;
            case 6:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的出差申请");
                break;
            case 7:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的支付申请");
                break;
            case 8:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的物品领用申请");
                break;
            case 9:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的用印申请");
                break;
            case 10:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的报销申请");
                break;
            case 11:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的招聘申请");
                break;
            case 12:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的采购申请");
                break;
            case 13:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的预支申请");
                break;
            case 14:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的提成申请");
                break;
            case 15:
                viewHolder.title.setText(data.get(position).getStaff_name() + "的自愿调岗申请");
                break;
        }
        // All three levels give the same text, the constructor's name plus a fixed suffix; other
        // levels leave the previous text in place.
        switch (data.get(position).getAudit_view_level()) {
            case 1:
                viewHolder.type.setText(name + "审批中");
                break;
            case 2:
                viewHolder.type.setText(name + "审批中");
                break;
            case 3:
                viewHolder.type.setText(name + "审批中");
                break;
        }
        // The colour is reset on every bind, for finished and unfinished records alike, so the
        // status text never keeps a colour from earlier use.
        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
        // This check runs after the level switch, so for a finished record the fixed label
        // replaces the level text. Example: level 2 with audit_finish 1 shows only the fixed
        // label.
        if (data.get(position).getAudit_finish() == 1) {
            viewHolder.type.setText("抄送给我");
        }
        return view;
    }

    /**
     * Caches the name, title, status and time views of one row for reuse.
     */
    public static final class ResignationListViewHolder {
        TextView name, title, type, time;
    }
}
