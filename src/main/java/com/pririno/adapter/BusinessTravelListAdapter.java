/*
 * Feeds a ListView of business-trip approval requests, one ApprovalList per row, showing a short
 * name, a title built from the staff name, a converted apply time and a coloured status line.
 * getView inflates item_resignation_list only when no recycled row is offered and keeps its four
 * TextViews in a ResignationListViewHolder stored as the view's tag. The status comes from walking
 * the audit stages from the first up to audit_view_level and stopping at the first refused or
 * pending one. Only when every audit stage has approved does setAssist take over and walk the
 * assist stages the same way.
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

public class BusinessTravelListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, not copied, and getCount and getView read it on each
     * call, so rows follow later changes made to that same list once the list view redraws.
     */
    private ArrayList<ApprovalList> data;

    public BusinessTravelListAdapter(Context context, ArrayList<ApprovalList> data) {
        this.context = context;
        this.data = data;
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
        // The position doubles as the id, so an entry's id changes if entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResignationListViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once; otherwise the holder saved in the tag skips the findViewById
        // calls.
        if (convertView == null) {
            viewHolder = new ResignationListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_resignation_name);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_resignation_title);
            viewHolder.type = (TextView) convertView.findViewById(R.id.item_resignation_type);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_resignation_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResignationListViewHolder) convertView.getTag();
        }
        // Names longer than two characters are cut to their last two, e.g. a four-character name
        // ABCD shows CD; names of two characters or fewer are shown whole.
        if (data.get(position).getStaff_name().length()>2){
            String name =data.get(position).getStaff_name();
            viewHolder.name.setText(name.substring(name.length()-2,name.length()));
        }else {
            viewHolder.name.setText(data.get(position).getStaff_name());
        }

        viewHolder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));
        viewHolder.title.setText(data.get(position).getStaff_name()+"的出差申请");
        // Each branch checks the stages in order, so the earliest refusal (2) or pending stage (0)
        // decides the text; a level outside 1 to 3 writes nothing, and type keeps whatever text
        // and colour the view already had.
        switch (data.get(position).getAudit_view_level()){//获取是哪个审批级别
            case 1:
                if (data.get(position).getAudit_first()==2){//本级别审批有拒绝，
                    viewHolder.type.setText("审批拒绝");
                    viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                }else if (data.get(position).getAudit_first()==1){//本级别全部同意  看协助有没有
                    viewHolder.type.setText("审批通过");
                    viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                    // The approved text is set first, but setAssist overwrites it whenever it
                    // writes a status, so it remains only when setAssist writes nothing, e.g. for
                    // an assist level above 3.
                    setAssist(position,viewHolder);
                }else {//本级别没有拒绝，有待审批
                    viewHolder.type.setText(data.get(position).getAudit_first_name()+"审批中");
                    viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                }
                break;
            case 2:
                switch (data.get(position).getAudit_first()){
                    case 2:
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                    case 1:
                        // Reached only after stage one approved; e.g. audit_second 0 shows the
                        // second approver's name followed by 审批中 in new_color_ed.
                        switch (data.get(position).getAudit_second()){
                            case 2:
                                viewHolder.type.setText("审批拒绝");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                            case 1://本级别全部同意  看协助有没有
                                // Unlike level 1, no approved text is set here first; setAssist
                                // writes it itself when there is no assist stage.
                                setAssist(position,viewHolder);
                                break;
                            case 0:
                                viewHolder.type.setText(data.get(position).getAudit_second_name()+"审批中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                        }
                        break;
                    case 0:
                        viewHolder.type.setText(data.get(position).getAudit_first_name()+"审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                }
                break;
            case 3:
                switch (data.get(position).getAudit_first()){
                    case 2:
                        viewHolder.type.setText("审批拒绝");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()){
                            case 2:
                                viewHolder.type.setText("审批拒绝");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                            case 1:
                                // All three stages must be 1 before the assist check runs; e.g.
                                // audit_first 1, audit_second 1, audit_third 2 shows 审批拒绝 in
                                // new_color_f27.
                                switch (data.get(position).getAudit_third()){
                                    case 2:
                                        viewHolder.type.setText("审批拒绝");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                    case 1://本级别全部同意  看协助有没有
                                        setAssist(position,viewHolder);
                                        break;
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAudit_third_name()+"审批中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                }
                                break;
                            case 0:
                                viewHolder.type.setText(data.get(position).getAudit_second_name()+"审批中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                        }
                        break;
                    case 0:
                        viewHolder.type.setText(data.get(position).getAudit_first_name()+"审批中");
                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                }
                break;
            default:
                break;
        }


        return convertView;
    }

    /**
     * Called only once every audit stage has approved. A positive assist level leads to an assist
     * status, and zero or below falls through to the plain approved text. is_finish equal to 1
     * marks assistance done whatever the single stage values are.
     */
    private void setAssist(int position,ResignationListViewHolder viewHolder){
        if (data.get(position).getAssist_view_level()>0){
            if (data.get(position).getIs_finish()==1){
                viewHolder.type.setText("协助完成");
                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
            }else {
                // Stages are checked in order, and the first one not equal to 1 shows its
                // assistant's name followed by 协助中; an assist level above 3 writes nothing.
                switch (data.get(position).getAssist_view_level()){
                    case 1://协助级别为1时，看审批状态
                        // Here any assist_first other than 1 counts as in progress, while the
                        // level 2 and 3 branches act only on 0 and 1.
                        if (data.get(position).getAssist_first()==1){
                            viewHolder.type.setText("协助完成");
                            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                        }else {
                            viewHolder.type.setText(data.get(position).getAssist_first_name()+"协助中");
                            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        }
                        break;
                    case 2://协助级别为2时，看审批状态
                        switch (data.get(position).getAssist_first()){
                            case 1:
                                switch (data.get(position).getAssist_second()){
                                    case 1:
                                        viewHolder.type.setText("协助完成");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                        break;
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAssist_second_name()+"协助中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                }
                                break;
                            case 0:
                                viewHolder.type.setText(data.get(position).getAssist_first_name()+"协助中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                        }
                        break;
                    case 3:
                        switch (data.get(position).getAssist_first()){
                            case 1:
                                switch (data.get(position).getAssist_second()){
                                    case 1:
                                        // e.g. assist_first 1, assist_second 1, assist_third 0
                                        // shows the third assistant's name followed by 协助中 in
                                        // new_color_ed.
                                        switch (data.get(position).getAssist_third()){
                                            case 1:
                                                viewHolder.type.setText("协助完成");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                                break;
                                            case 0:
                                                viewHolder.type.setText(data.get(position).getAssist_third_name()+"协助中");
                                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                        }
                                        break;
                                    case 0:
                                        viewHolder.type.setText(data.get(position).getAssist_second_name()+"协助中");
                                        viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                }
                                break;
                            case 0:
                                viewHolder.type.setText(data.get(position).getAssist_first_name()+"协助中");
                                viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                        }
                        break;
                }
            }

        }else {
            viewHolder.type.setText("审批通过");
            viewHolder.type.setTextColor(context.getResources().getColor(R.color.new_color_16));
        }

    }


    /**
     * Holds the four TextViews of one inflated row and is stored as that row's tag, so recycled
     * rows skip the lookups.
     */
    public static final class ResignationListViewHolder {
        TextView name;
        TextView title;
        TextView type;
        TextView time;
    }
}
