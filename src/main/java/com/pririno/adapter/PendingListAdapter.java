/*
 * Binds ApprovalList records to item_pending_list rows. The title label comes from the record's
 * type code 1 to 15, for example 1 for resignation or 10 for reimbursement. Unlike the other
 * adapters, the status ignores the per-stage audit values: every row whose audit_view_level is 1
 * to 5 shows the one name given to the constructor plus 审批中, always coloured new_color_ed. A row
 * whose audit_finish is 1 shows 抄送给我 instead. Row views are recycled through a tag-stored holder.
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

public class PendingListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ApprovalList> data;
    /**
     * This one name is shown as the current approver on every row, whichever record the row holds.
     */
    private String name;

    public PendingListAdapter(Context context, ArrayList<ApprovalList> data, String name) {
        this.context = context;
        this.data = data;
        this.name = name;
    }

    @Override
    public int getCount() {
        // The count and items come live from the caller's list, and ids equal positions.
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
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        ResignationListViewHolder holder = null;
        if (convertView == null) {
            holder = new ResignationListViewHolder();
            // The layout is item_pending_list, but the view ids share the item_resignation prefix.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pending_list, viewGroup, false);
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
            // This local name shadows the name field only inside this block. The status text below
            // still uses the constructor's name.
            String name = data.get(index).getStaff_name();
            holder.name.setText(name.substring(name.length() - 2, name.length()));
        } else {
            holder.name.setText(data.get(index).getStaff_name());
        }
        holder.time.setText(TimeTransform.transFormDay(data.get(index).getApplytime()));
        // The type code chooses the application kind, e.g. 3 gives overtime and 7 payment. Any
        // code outside 1 to 15 leaves the title text unchanged.
        switch (data.get(index).getType()) {
            case 1:
                holder.title.setText(data.get(index).getStaff_name() + "的辞职申请");
                break;
            case 2:
                holder.title.setText(data.get(index).getStaff_name() + "的补卡申请");
                break;
            case 3:
                holder.title.setText(data.get(index).getStaff_name() + "的加班申请");
                break;
            case 4:
                holder.title.setText(data.get(index).getStaff_name() + "的请假申请");
                break;
            case 5:
                holder.title.setText(data.get(index).getStaff_name() + "的外勤申请");
                break;
            case 6:
                holder.title.setText(data.get(index).getStaff_name() + "的出差申请");
                break;
            case 7:
                holder.title.setText(data.get(index).getStaff_name() + "的支付申请");
                break;
            case 8:
                holder.title.setText(data.get(index).getStaff_name() + "的物品领用申请");
                break;
            case 9:
                holder.title.setText(data.get(index).getStaff_name() + "的用印申请");
                break;
            case 10:
                holder.title.setText(data.get(index).getStaff_name() + "的报销申请");
                break;
            case 11:
                holder.title.setText(data.get(index).getStaff_name() + "的招聘申请");
                break;
            case 12:
                holder.title.setText(data.get(index).getStaff_name() + "的采购申请");
                break;
            case 13:
                holder.title.setText(data.get(index).getStaff_name() + "的预支申请");
                break;
            case 14:
                holder.title.setText(data.get(index).getStaff_name() + "的提成申请");
                break;
            case 15:
                holder.title.setText(data.get(index).getStaff_name() + "的自愿调岗申请");
                break;
        }

        // All five levels write the same text. A level outside 1 to 5 leaves the text untouched,
        // though the colour below is still applied.
        switch (data.get(index).getAudit_view_level()) {
            case 1:
                holder.type.setText(name + "审批中");
                break;
            case 2:
                holder.type.setText(name + "审批中");
                break;
            case 3:
                holder.type.setText(name + "审批中");
                break;
            case 4:
                holder.type.setText(name + "审批中");
                break;
            case 5:
                holder.type.setText(name + "审批中");
                break;
        }
        // The colour is set for every row, whichever branch ran.
        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));

        // Checked last so it overrides the status text set above, while the colour stays
        // new_color_ed.
        if(data.get(index).getAudit_finish() == 1){
            holder.type.setText("抄送给我");
        }

        return convertView;
    }

    private void setdata(int index, ResignationListViewHolder holder) {
    }


    /**
     * Caches the row's four TextViews so recycled rows skip the view lookups.
     */
    public static final class ResignationListViewHolder {
        TextView name;
        TextView title;
        TextView type;
        TextView time;
    }
}
