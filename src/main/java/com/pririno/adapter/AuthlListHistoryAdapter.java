/*
 * Binds a list of approval records to list rows, showing for each the applicant, a title built
 * from the request type, the apply day and a colored status line. The list view asks getCount for
 * the row total and getView for each row. getView inflates a row or reuses a recycled one, caches
 * its four text views in a ResignationListViewHolder kept as the row's tag, then fills them from
 * the record at that position. The status comes from walking the approval steps in order, stopping
 * at the first step that is pending or rejected. A private helper builds an assist status the same
 * way for the same text view.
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

public class AuthlListHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is stored as given, not copied, so every count and lookup reads it
     * directly; adding or removing items changes what the adapter reports on its next pass.
     */
    private ArrayList<ApprovalList> data;

    public AuthlListHistoryAdapter(Context context, ArrayList<ApprovalList> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The row count equals the list size, and an empty list gives zero rows, so getView is
        // then never asked for a position.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With a recycled row the holder skips the four findViewById lookups. With a new row it is
        // created and filled once, then kept for later reuse.
        ResignationListViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ResignationListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_resignation_name);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_resignation_title);
            viewHolder.type = (TextView) convertView.findViewById(R.id.item_resignation_type);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_resignation_time);
            // Storing the holder as the tag is what lets the else branch below recover it from a
            // recycled row. Without it, getTag would return null and every later field access
            // would fail.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResignationListViewHolder) convertView.getTag();
        }

        // 姓名超过两个字时只显示最后两个字
        if (data.get(position).getStaff_name().length() > 2) {
            // Two characters are kept from the end, so a name of length n keeps the characters at
            // indices n-2 and n-1. For a four-character name, substring(2, 4) keeps the third and
            // fourth characters.
            String staffname = data.get(position).getStaff_name();
            staffname = staffname.substring(staffname.length() - 2, staffname.length());
            viewHolder.name.setText(staffname);
        } else {
            // Names of one or two characters are shown whole; appending the empty string turns the
            // value into a String for setText.
            viewHolder.name.setText(data.get(position).getStaff_name() + "");
        }

        // The apply time is formatted as a day.
        viewHolder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));

        // Each request type code from 1 to 15 appends its own suffix to the full, unshortened
        // staff name to form the title. Any other code matches no case, so a reused row keeps the
        // title text it showed for an earlier record.
        switch (data.get(position).getType()){
            case 1:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的辞职申请");
                break;
            case 2:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的补卡申请");
                break;
            case 3:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的加班申请");
                break;
            case 4:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的请假申请");
                break;
            case 5:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的外勤申请");
                break;
            case 6:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的出差申请");
                break;
            case 7:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的支付申请");
                break;
            case 8:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的物品领用申请");
                break;
            case 9:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的用印申请");
                break;
            case 10:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的报销申请");
                break;
            case 11:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的招聘申请");
                break;
            case 12:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的采购申请");
                break;
            case 13:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的预支申请");
                break;
            case 14:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的提成申请");
                break;
            case 15:
                viewHolder.title.setText(data.get(position).getStaff_name()+"的自愿调岗申请");
                break;
        }

        // The view level is the number of approval steps, from 1 to 5. Each step value is read as
        // 0 for pending, 1 for approved and 2 for rejected, with each state given its own color
        // resource. A later step is only consulted once every earlier step is 1. A level outside 1
        // to 5, or a step value outside 0 to 2 in the nested switches, sets nothing, so a recycled
        // row keeps its previous status text and color.
        switch (data.get(position).getAudit_view_level()) {
            case 1:
                // With a single step, only 2 gives the rejected text and only 1 gives the approved
                // text.
                if(data.get(position).getAudit_first()==2){
                    viewHolder.type.setText("审批拒绝");
                    viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                }else{
                    if(data.get(position).getAudit_first()==1){
                        viewHolder.type.setText("审批通过");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                    }else{
                        // Unlike the deeper levels, this else branch shows the first approver's
                        // name as pending for any value other than 1 or 2, not just for 0.
                        viewHolder.type.setText(data.get(position).getAudit_first_name()+"审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                    }
                }

                break;
            // Two steps: the first step must be 1 before the second is checked. For example,
            // first=1 and second=2 shows the rejected text, while first=1 and second=0 shows the
            // second approver's name as pending.
            case 2:
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        viewHolder.type.setText(data.get(position).getAudit_first_name() + "审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        // The last step at this level decides between pending, approved and
                        // rejected.
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                viewHolder.type.setText(data.get(position).getAudit_second_name() + "审批中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                viewHolder.type.setText("审批通过");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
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
            // Three steps, the same chain one step deeper. For example, first=1, second=1 and
            // third=0 shows the third approver's name with the pending suffix. A 2 at any step
            // ends the walk as rejected.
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
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAudit_third_name() + "审批中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        viewHolder.type.setText("审批通过");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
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
            // Four steps: approved is shown only when all four step values are 1.
            case 4:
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
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAudit_third_name() + "审批中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        switch (data.get(position).getAudit_fourth()) {
                                            case 0:
                                                viewHolder.type.setText(data.get(position).getAudit_fourth_name() + "审批中");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
                                                viewHolder.type.setText("审批通过");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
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
                    case 2:
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            // Five steps, the deepest chain handled. The fifth step is read only after the first
            // four are all 1.
            case 5:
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
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAudit_third_name() + "审批中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        switch (data.get(position).getAudit_fourth()) {
                                            case 0:
                                                viewHolder.type.setText(data.get(position).getAudit_fourth_name() + "审批中");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
                                                switch (data.get(position).getAudit_fifth()){
                                                    case 0:
                                                        viewHolder.type.setText(data.get(position).getAudit_fifth_name() + "审批中");
                                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                        break;
                                                    case 1:
                                                        viewHolder.type.setText("审批通过");
                                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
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


        // The returned row is the same view that is passed back later as convertView, holder tag
        // included.
        return convertView;
    }


    /**
     * Writes an assist status into the same status text view that getView fills, so its text and
     * color would replace the approval status for that row. Like the approval walk, it reads a
     * level count and per-step values, 0 for in progress and 1 for done.
     */
    private void setAssist(int position, ResignationListViewHolder viewHolder){
        // A level of zero or below means there are no assist steps, and the else branch then shows
        // the approved text.
        if (data.get(position).getAssist_view_level() > 0){
            // A finished flag of 1 shows the done text regardless of the individual assist steps.
            if (data.get(position).getIs_finish() == 1){
                viewHolder.type.setText("协助完成");
                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            }else {
                // Handles assist levels 1 to 3. Any higher level matches no case and leaves the
                // status text unchanged.
                switch (data.get(position).getAssist_view_level()) {
                    case 1:
                        // With one assist step, any value other than 1 shows the first assistant's
                        // name with the in-progress suffix.
                        if(data.get(position).getAssist_first()==1){
                            viewHolder.type.setText("协助完成");
                            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        }else {
                            viewHolder.type.setText(data.get(position).getAssist_first_name() + "协助中");
                            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        }
                        break ;
                    case 2:
                        switch (data.get(position).getAssist_first()){
                            case 0:
                                viewHolder.type.setText(data.get(position).getAssist_first_name()+ "协助中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()){
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAssist_second_name()+"协助中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        viewHolder.type.setText("协助完成");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                        break;
                                    // A second-step value other than 0 or 1 writes nothing. At the
                                    // first step, values other than 0 or 1 reach no case at all.
                                    default:
                                        break;
                                }
                                break;
                        }
                        break;
                    case 3:
                        switch (data.get(position).getAssist_first()){
                            case 0:
                                viewHolder.type.setText(data.get(position).getAssist_first_name()+ "协助中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()){
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAssist_second_name()+"协助中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        // With three assist steps, the third is read only when the
                                        // first two are both 1. For example, 1, 1, 0 shows the
                                        // third assistant's name as in progress.
                                        switch (data.get(position).getAssist_third()){
                                            case 0:
                                                viewHolder.type.setText(data.get(position).getAssist_third_name()+"协助中");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
                                                viewHolder.type.setText("协助完成");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                        }
                        break;

                }
            }
        }else {
            // This branch uses the approved text and color, not the assist-done text.
            viewHolder.type.setText("审批通过");
            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }

    /**
     * A plain holder for one row's four text views. Its fields are filled once, when the row is
     * inflated, and read on every later bind.
     */
    public static final class ResignationListViewHolder {
        TextView title;
        TextView name;
        TextView type;
        TextView time;
    }
}
