/*
 * Binds a list of ApprovalList requests to list rows. Each row shows the applicant name cut to its
 * last two characters, the apply time as a day string from TimeTransform, a title made of the name
 * plus a suffix chosen by the request's type code, and a status label in one of three colors. The
 * status comes from walking the approval stages in order, from the first up to audit_view_level,
 * and stopping at the first stage that is not yet approved. setAssist runs a similar walk over
 * assist stages and writes into the same status view. Rows are recycled through a
 * ResignationListViewHolder kept in each view's tag.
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
import com.google.gson.Gson;

import java.util.ArrayList;

public class DealWithAdapter extends BaseAdapter {

    /**
     * The list the caller passed in is held by reference, not copied. Each getView call reads the
     * item at the given position directly from it.
     */
    private ArrayList<ApprovalList> data;
    private Context context;
    private int type;
    private String staffId;
    private Gson gson;

    public DealWithAdapter(Context context, ArrayList<ApprovalList> data,int type,String staffId) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.staffId = staffId;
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
        // The position is used as the id, so an id follows the slot and not the request. It shifts
        // whenever the list is reordered or changed.
        return position;
    }

    /**
     * Rows are recycled, so any text or color not set below keeps the previous row's value.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ResignationListViewHolder holder;
        if (convertView == null) {
            // On the first use of a row view, the layout is inflated and its four TextViews are
            // looked up once and stored in the holder. A recycled view skips this and reads the
            // holder back from its tag.
            holder = new ResignationListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resignation_list,
                    parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_resignation_name);
            holder.title = (TextView) convertView.findViewById(R.id.item_resignation_title);
            holder.type = (TextView) convertView.findViewById(R.id.item_resignation_type);
            holder.time = (TextView) convertView.findViewById(R.id.item_resignation_time);
            convertView.setTag(holder);

        } else {
            holder = (ResignationListViewHolder) convertView.getTag();

        }
        //名字
        if (data.get(position).getStaff_name().length() > 2){
            // Only names longer than two characters reach this branch, and substring keeps the
            // last two. For example, ABCD is shown as CD, while a one- or two-character name is
            // shown whole. The length counts UTF-16 code units, not visible characters.
            String name = data.get(position).getStaff_name();
            holder.name.setText(name.substring(name.length()-2,name.length()));
        }else {
            holder.name.setText(data.get(position).getStaff_name());
        }
        //时间
        holder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));
        //标题
        switch (data.get(position).getType()){
            // Type codes 1 through 15 each add a fixed request-kind suffix after the applicant
            // name. There is no default branch, so any other code leaves the title TextView as it
            // was.
            case 1:
                holder.title.setText(data.get(position).getStaff_name()+"的辞职申请");
                break;
            case 2:
                holder.title.setText(data.get(position).getStaff_name()+"的补卡申请");
                break;
            case 3:
                holder.title.setText(data.get(position).getStaff_name()+"的加班申请");
                break;
            case 4:
                holder.title.setText(data.get(position).getStaff_name()+"的请假申请");
                break;
            case 5:
                holder.title.setText(data.get(position).getStaff_name()+"的外勤申请");
                break;
            case 6:
                holder.title.setText(data.get(position).getStaff_name()+"的出差申请");
                break;
            case 7:
                holder.title.setText(data.get(position).getStaff_name()+"的支付申请");
                break;
            case 8:
                holder.title.setText(data.get(position).getStaff_name()+"的物品领用申请");
                break;
            case 9:
                holder.title.setText(data.get(position).getStaff_name()+"的用印申请");
                break;
            case 10:
                holder.title.setText(data.get(position).getStaff_name()+"的报销申请");
                break;
            case 11:
                holder.title.setText(data.get(position).getStaff_name()+"的招聘申请");
                break;
            case 12:
                holder.title.setText(data.get(position).getStaff_name()+"的采购申请");
                break;
            case 13:
                holder.title.setText(data.get(position).getStaff_name()+"的预支申请");
                break;
            case 14:
                holder.title.setText(data.get(position).getStaff_name()+"的提成申请");
                break;
            case 15:
                holder.title.setText(data.get(position).getStaff_name()+"的自愿调岗申请");
                break;
        }

        //状态
        switch (data.get(position).getAudit_view_level()){
            // audit_view_level is the number of approval stages to check. Each level checks the
            // stages in order. A stage value of 0 shows that stage's approver name followed by 审批中
            // in new_color_ed. A value of 2 shows 审批拒绝 in new_color_f27. Only when every stage up
            // to the level is 1 does the approved label appear. A level outside 1 to 5 leaves the
            // status text and color untouched.
            case 1:
                //一级审批
                if (data.get(position).getAudit_first() == 2){
                    // At level 1, a first-stage rejection shows the rejection label immediately.
                    holder.type.setText("审批拒绝");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                }else if (data.get(position).getAudit_first() == 1){
                    //是不是完成
                    setApproved(holder);
                }else {
                    // Level 1 alone uses if/else rather than a switch. Any audit_first value other
                    // than 1 or 2, such as 3 or -1, therefore falls here and shows the first
                    // approver as still in progress.
                    holder.type.setText(data.get(position).getAudit_first_name()+"审批中");
                    holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                }
                break;
            // For two stages, the first stage is checked before the second. For example, first = 1
            // and second = 0 shows the second approver's name followed by 審批中, and first = 0 shows
            // the first approver's name whatever the second value is.
            case 2:
                switch (data.get(position).getAudit_first()){
                    case 0:
                        holder.type.setText(data.get(position).getAudit_first_name()+"审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        // The second stage is read only after the first has approved. A value
                        // outside 0 to 2 here leaves the status unchanged.
                        switch (data.get(position).getAudit_second()){
                            case 0:
                                holder.type.setText(data.get(position).getAudit_second_name()+"审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                //审批通过
                                setApproved(holder);
                                break;
                            case 2:
                                holder.type.setText("审批拒绝");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    // A rejection at the first stage ends the walk, so later stage values are
                    // never read.
                    case 2:
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            // For three stages, the walk goes one level deeper. For example, first = 1, second = 1
            // and third = 2 shows 审批拒绝, while first = 1 and second = 2 is rejected before the
            // third stage is looked at.
            case 3:
                switch (data.get(position).getAudit_first()){
                    case 0:
                        holder.type.setText(data.get(position).getAudit_first_name()+"审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()){
                            case 0:
                                holder.type.setText(data.get(position).getAudit_second_name()+"审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                // The third stage is reached only when the first two are both 1.
                                // Only a third value of 1 leads to setApproved.
                                switch (data.get(position).getAudit_third()){
                                    case 0:
                                        holder.type.setText(data.get(position).getAudit_third_name()+"审批中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        //审批通过
                                        setApproved(holder);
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
                    case 2:
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            // Levels 4 and 5 write the approved label and color inline rather than through
            // setApproved. Keep both in step if that label or color changes.
            case 4:
                // For four stages, a request counts as approved only when stages one through four
                // are all 1. For example, first = 1, second = 1, third = 1 and fourth = 0 shows
                // the fourth approver's name followed by 审批中.
                switch (data.get(position).getAudit_first()){
                    case 0:
                        holder.type.setText(data.get(position).getAudit_first_name()+"审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()){
                            case 0:
                                holder.type.setText(data.get(position).getAudit_second_name()+"审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAudit_third()){
                                    case 0:
                                        holder.type.setText(data.get(position).getAudit_third_name()+"审批中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        // The fourth stage is read only after three approvals. Its
                                        // 0, 1 and 2 cases match the shallower levels, and any
                                        // other value leaves the status unchanged.
                                        switch (data.get(position).getAudit_fourth()){
                                            case 0:
                                                holder.type.setText(data.get(position).getAudit_fourth_name()+"审批中");
                                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
                                                //审批通过
                                                holder.type.setText("审批通过");
                                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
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
            // For five stages, all five stage values must be 1 to reach the approved label. A 2 at
            // any stage shows the rejection label as soon as it is reached. For example, first = 2
            // is rejected no matter what the other four values hold.
            case 5:
                switch (data.get(position).getAudit_first()){
                    case 0:
                        holder.type.setText(data.get(position).getAudit_first_name()+"审批中");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()){
                            case 0:
                                holder.type.setText(data.get(position).getAudit_second_name()+"审批中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAudit_third()){
                                    case 0:
                                        holder.type.setText(data.get(position).getAudit_third_name()+"审批中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        switch (data.get(position).getAudit_fourth()){
                                            case 0:
                                                holder.type.setText(data.get(position).getAudit_fourth_name()+"审批中");
                                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
                                                // The fifth stage is the deepest one checked. Its
                                                // approver name is used only when the four earlier
                                                // stages are all 1 and this one is 0.
                                                switch (data.get(position).getAudit_fifth()){
                                                    case 0:
                                                        holder.type.setText(data.get(position).getAudit_fifth_name()+"审批中");
                                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                        break;
                                                    case 1:
                                                        //审批通过
                                                        holder.type.setText("审批通过");
                                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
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
                    // A rejection at the first stage of a five-stage request ends the walk here,
                    // just as it does at the shallower levels.
                    case 2:
                        holder.type.setText("审批拒绝");
                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
        }

        // The same recycled view is returned with whatever fields the branches above set. Any
        // field a branch skipped still holds the previous row's value.
        return convertView;
    }

    /**
     * Writes the approved label and the new_color_16 color into the status view. Levels 1 through
     * 3 call this helper to mark a request approved.
     */
    private void setApproved(ResignationListViewHolder holder){
        holder.type.setText("审批通过");
        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
    }

    /**
     * Computes an assist-stage status into the same status view that the approval walk uses.
     * Whichever of the two writes last decides what the row shows. It reads the assist fields of
     * the item at the given position.
     */
    private void setAssist(int position, ResignationListViewHolder holder){
        //协助审批有没有级别
        if (data.get(position).getAssist_view_level()>0){
            //有没有结束
            if (data.get(position).getIs_finish() == 1){
                // An is_finish value of 1 shows the assist as complete without looking at the
                // per-stage assist values.
                holder.type.setText("协助完成");
                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            }else {
                // Assist stages have no rejection state. Only 0, meaning in progress, and 1,
                // meaning done, are handled. An assist level above 3 writes nothing.
                switch (data.get(position).getAssist_view_level()){
                    case 1:
                        // At level 1, any assist_first value other than 1 shows the first
                        // assistant's name followed by 协助中 in new_color_ed.
                        if (data.get(position).getAssist_first() == 1){
                            holder.type.setText("协助完成");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        }else {
                            holder.type.setText(data.get(position).getAssist_first_name()+"协助中");
                            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        }
                        break;
                    case 2:
                        // For two assist stages, first = 1 and second = 0 shows the second
                        // assistant as in progress. A first value other than 0 or 1 leaves the
                        // status as it was.
                        switch (data.get(position).getAssist_first()){
                            case 0:
                                holder.type.setText(data.get(position).getAssist_first_name()+"协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()){
                                    case 0:
                                        holder.type.setText(data.get(position).getAssist_second_name()+"协助中");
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
                        // For three assist stages, all three must be 1 to show 协助完成. The first 0
                        // found names that stage's assistant.
                        switch (data.get(position).getAssist_first()){
                            case 0:
                                holder.type.setText(data.get(position).getAssist_first_name()+"协助中");
                                holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAssist_second()){
                                    case 0:
                                        holder.type.setText(data.get(position).getAssist_second_name()+"协助中");
                                        holder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        switch (data.get(position).getAssist_third()){
                                            case 0:
                                                holder.type.setText(data.get(position).getAssist_third_name()+"协助中");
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
        }else {
            // An assist level of 0 or below means there are no assist stages, so the approved
            // label and color are written, with the same text and color as setApproved.
            holder.type.setText("审批通过");
            holder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }
    }

    /**
     * Holds the four row views found once at inflation. getView reuses this holder through the
     * view's tag instead of calling findViewById again.
     */
    public static final class ResignationListViewHolder {
        TextView name;
        TextView time;
        TextView title;
        TextView type;
    }


}
