/*
 * Binds a list of refill-card approval records to rows of a ListView, using the
 * item_refill_card_history layout. Each row shows the applicant, refill date, time, type, reason
 * and apply date. It also shows a chain of up to three approvers whose icons, name colours and
 * overall status text depend on the record's audit level and on each approver's result. getView
 * inflates a row once and caches its child views in a RefillCardHistoryViewHolder stored as the
 * view's tag. It then rebinds every field from the record at that position. transForDate is a
 * static helper that turns an epoch-seconds value into a yyyy-MM-dd string.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.RefillCardHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 补卡或补签审批记录
 */

public class RefillCardHistoryAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, not copied, so rows follow later changes to it once
     * the adapter is told the data changed.
     */
    private ArrayList<RefillCardHistory> data;
    private Context context;

    public RefillCardHistoryAdapter(ArrayList<RefillCardHistory> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so a null list passed to the constructor
        // fails here at first use.
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: child views are looked up once when a row is inflated, then reused
        // from the tag on every later bind of that recycled row.
        RefillCardHistoryViewHolder historyViewHolder;
        if (null == convertView) {
            historyViewHolder = new RefillCardHistoryViewHolder();
            // Passing parent with attachToRoot false lets the layout's own layout params apply,
            // while leaving it to the ListView to attach the row.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_refill_card_history, parent, false);
            historyViewHolder.refillCardName = (TextView) convertView.findViewById(R.id.refill_card_name);
            historyViewHolder.refillCardNames = (TextView) convertView.findViewById(R.id.refill_card_names);
            historyViewHolder.refillCardApplytime = (TextView) convertView.findViewById(R.id.refill_card_apply_time);
            historyViewHolder.refillCardDate = (TextView) convertView.findViewById(R.id.refill_card_date);
            historyViewHolder.refillCardType = (TextView) convertView.findViewById(R.id.refill_card_type);
            historyViewHolder.refillCardTime = (TextView) convertView.findViewById(R.id.refill_card_time);
            historyViewHolder.refillCardReason = (TextView) convertView.findViewById(R.id.refill_card_reason);
            historyViewHolder.refillCardStatus = (TextView) convertView.findViewById(R.id.refill_card_status);
            historyViewHolder.nametv1 = (TextView)convertView.findViewById(R.id.name_tv1);
            historyViewHolder.nametv2 = (TextView)convertView.findViewById(R.id.name_tv2);
            historyViewHolder.nametv3 = (TextView)convertView.findViewById(R.id.name_tv3);
            historyViewHolder.nametv4 = (TextView)convertView.findViewById(R.id.name_tv4);
            historyViewHolder.iv1 = (ImageView)convertView.findViewById(R.id.iv1);
            historyViewHolder.iv2 = (ImageView)convertView.findViewById(R.id.iv2);
            historyViewHolder.iv3 = (ImageView)convertView.findViewById(R.id.iv3);
            // Storing the holder as the tag is what lets the else branch below skip all the
            // findViewById calls.
            convertView.setTag(historyViewHolder);
        } else {
            historyViewHolder = (RefillCardHistoryViewHolder) convertView.getTag();
        }
        // Names longer than two characters are cut to their last two, e.g. a four-character name
        // gives substring(2, 4). The staff name must not be null, as length() is called on it.
        if(data.get(position).getStaff_name().length()>2){
            String name = data.get(position).getStaff_name();
            historyViewHolder.refillCardName.setText(name.substring(name.length()-2,name.length()));
        }else{
            historyViewHolder.refillCardName.setText(data.get(position).getStaff_name());
        }
        historyViewHolder.refillCardTime.setText("补卡时间：" + data.get(position).getRefill_time());
        historyViewHolder.refillCardNames.setText(data.get(position).getStaff_name() + "的补卡");
        historyViewHolder.refillCardDate.setText("补卡日期：" + data.get(position).getRefill_date());
        // Only type 1 is shown as sign-in; every other value, including 0 or unknown codes, is
        // shown as sign-out.
        if (data.get(position).getRefill_type() == 1) {
            historyViewHolder.refillCardType.setText("补卡类型：签到");
        } else {
            historyViewHolder.refillCardType.setText("补卡类型：签退");
        }
        // An empty reason shows "无" (none) instead of a blank; a null reason would throw here.
        if (data.get(position).getRefill_reason().length() > 0) {
            historyViewHolder.refillCardReason.setText("具体事由：" + data.get(position).getRefill_reason());
        } else {
            historyViewHolder.refillCardReason.setText("具体事由：无");
        }
        // applytime is in seconds since the epoch.
        historyViewHolder.refillCardApplytime.setText(transForDate(data.get(position).getApplytime()));
        // The audit view level sets how many approvers are shown: 1, 2 or 3. Each approver result
        // is 0 for pending, 1 for approved and 2 for rejected, matching the status text set in
        // each branch. Any other level matches no case, so the approver views and status are not
        // touched for that row.
        switch(data.get(position).getAudit_view_level()){
            // One approver. nametv1 holds the applicant and nametv2 the first approver, with iv1
            // between them; the second and third slots are hidden.
            case 1:
                historyViewHolder.nametv1.setText(data.get(position).getStaff_name());
                historyViewHolder.iv1.setVisibility(View.VISIBLE);
                historyViewHolder.iv2.setVisibility(View.GONE);
                historyViewHolder.iv3.setVisibility(View.GONE);
                historyViewHolder.nametv1.setVisibility(View.VISIBLE);
                historyViewHolder.nametv2.setVisibility(View.VISIBLE);
                historyViewHolder.nametv3.setVisibility(View.GONE);
                historyViewHolder.nametv4.setVisibility(View.GONE);
                // With a single approver, the first result alone decides the overall status.
                // Pending uses progress_loading2 on iv1; approved or rejected both use
                // progress_finish and differ only in name colour and status text.
                if(data.get(position).getAudit_first()==0){
                    historyViewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                    historyViewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    historyViewHolder.iv1.setBackgroundResource(R.drawable.progress_loading2);
                    historyViewHolder.refillCardStatus.setText("待批准");
                    historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                }else if(data.get(position).getAudit_first() == 1){
                    historyViewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                    historyViewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_43));
                    historyViewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    historyViewHolder.refillCardStatus.setText("批准");
                    historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
                }else if(data.get(position).getAudit_first() == 2){
                    historyViewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                    historyViewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                    historyViewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    historyViewHolder.refillCardStatus.setText("不批准");
                    historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                }
                break;
            // Two approvers. Both approver names are set up front, and the branches below only
            // change icons, colours and status.
            case 2:
                historyViewHolder.nametv1.setText(data.get(position).getStaff_name());
                historyViewHolder.iv1.setVisibility(View.VISIBLE);
                historyViewHolder.iv2.setVisibility(View.VISIBLE);
                historyViewHolder.iv3.setVisibility(View.GONE);
                historyViewHolder.nametv2.setVisibility(View.VISIBLE);
                historyViewHolder.nametv3.setVisibility(View.VISIBLE);
                historyViewHolder.nametv4.setVisibility(View.GONE);
                historyViewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                historyViewHolder.nametv3.setText(data.get(position).getAudit_second_name());
                // While the first approver is pending, iv1 shows progress_loading2 for the active
                // step and iv2 shows progress_loading for the step not yet reached.
                if(data.get(position).getAudit_first()==0) {
                    historyViewHolder.refillCardStatus.setText("待批准");
                    historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                    historyViewHolder.iv1.setBackgroundResource(R.drawable.progress_loading2);
                    historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_loading);
                    historyViewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                }else if(data.get(position).getAudit_first()==1) {
                    historyViewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    historyViewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_43));
                    if(data.get(position).getAudit_second()==0) {
                        historyViewHolder.refillCardStatus.setText("待批准");
                        historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_loading2);
                        historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    }else if(data.get(position).getAudit_second()==1) {
                        historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_finish);
                        historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_43));
                        historyViewHolder.refillCardStatus.setText("批准");
                        historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
                    }else if(data.get(position).getAudit_second()==2) {
                        historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_finish);
                        historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                        historyViewHolder.refillCardStatus.setText("不批准");
                        historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                    }
                }else if(data.get(position).getAudit_first()==2){
                    historyViewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_loading);
                    historyViewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                    historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    historyViewHolder.refillCardStatus.setText("不批准");
                    historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                }
                break;
            // Three approvers. Every slot is shown, and the status comes from the first step that
            // is not approved. For example, first=1, second=2 gives iv1 and iv2 progress_finish,
            // iv3 progress_loading, and status "不批准".
            case 3:
                historyViewHolder.nametv1.setText(data.get(position).getStaff_name());
                historyViewHolder.iv1.setVisibility(View.VISIBLE);
                historyViewHolder.iv2.setVisibility(View.VISIBLE);
                historyViewHolder.iv3.setVisibility(View.VISIBLE);
                historyViewHolder.nametv2.setVisibility(View.VISIBLE);
                historyViewHolder.nametv3.setVisibility(View.VISIBLE);
                historyViewHolder.nametv4.setVisibility(View.VISIBLE);
                historyViewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                historyViewHolder.nametv3.setText(data.get(position).getAudit_second_name());
                historyViewHolder.nametv4.setText(data.get(position).getAudit_third_name());
                // Nothing decided yet: only the first step is marked active, and both later steps
                // use the not-reached icon and the pending name colour.
                if(data.get(position).getAudit_first()==0) {
                    historyViewHolder.refillCardStatus.setText("待批准");
                    historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                    historyViewHolder.iv1.setBackgroundResource(R.drawable.progress_loading2);
                    historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_loading);
                    historyViewHolder.iv3.setBackgroundResource(R.drawable.progress_loading);
                    historyViewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    historyViewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                }else if(data.get(position).getAudit_first()==1) {
                    historyViewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    historyViewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_43));
                    if(data.get(position).getAudit_second()==0) {
                        historyViewHolder.refillCardStatus.setText("待批准");
                        historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_loading2);
                        historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                        historyViewHolder.iv3.setBackgroundResource(R.drawable.progress_loading);
                        historyViewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    }else if(data.get(position).getAudit_second()==1) {
                        historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_finish);
                        historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_43));
                        // Third step reached: only here can the overall status become "批准"
                        // (approved), and only when all three results are 1.
                        if(data.get(position).getAudit_third()==0){
                            historyViewHolder.refillCardStatus.setText("待批准");
                            historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                            historyViewHolder.iv3.setBackgroundResource(R.drawable.progress_loading2);
                            historyViewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                        }else if(data.get(position).getAudit_third()==1){
                            historyViewHolder.refillCardStatus.setText("批准");
                            historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
                            historyViewHolder.iv3.setBackgroundResource(R.drawable.progress_finish);
                            historyViewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_43));
                        }else if(data.get(position).getAudit_third()==2){
                            historyViewHolder.iv3.setBackgroundResource(R.drawable.progress_finish);
                            historyViewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                            historyViewHolder.refillCardStatus.setText("不批准");
                            historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                        }
                    }else if(data.get(position).getAudit_second()==2) {
                        historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_finish);
                        historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                        historyViewHolder.iv3.setBackgroundResource(R.drawable.progress_loading);
                        historyViewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                        historyViewHolder.refillCardStatus.setText("不批准");
                        historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                    }
                }else if(data.get(position).getAudit_first()==2){
                    historyViewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    historyViewHolder.iv2.setBackgroundResource(R.drawable.progress_loading);
                    historyViewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                    historyViewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    historyViewHolder.iv3.setBackgroundResource(R.drawable.progress_loading);
                    historyViewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    historyViewHolder.refillCardStatus.setText("不批准");
                    historyViewHolder.refillCardStatus.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                }
                break;
        }
        return convertView;
    }

    /**
     * The argument is in seconds, not milliseconds, and is multiplied by 1000 before
     * formatting. For example 86400 becomes 86400000 ms, which prints as 1970-01-02 in UTC.
     * The day shown follows the device's default time zone. Null gives an empty string.
     */
    public static String transForDate(Long seconds) {
        // The empty string is what callers get when the value is null.
        String date = "";
        if (seconds != null) {
            // seconds is unboxed to long before the multiply, so the product is long arithmetic
            // and does not overflow the way int would for current epoch values.
            long times = seconds * 1000;
            // A new formatter on every call means no SimpleDateFormat instance is shared between
            // callers.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (seconds != null) {
                try {
                    // DateFormat.format(Object) accepts a Number and treats it as milliseconds
                    // since the epoch, which is why the value was scaled above.
                    date = sdf.format(times);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return date;
    }

    /**
     * Caches the row's child views so getView does not search the layout again on each rebind; one
     * instance belongs to each inflated row.
     */
    final static class RefillCardHistoryViewHolder {
        TextView refillCardName;//名字
        TextView refillCardNames;//名字
        TextView refillCardDate;//补卡日期
        TextView refillCardType;//补卡类型
        TextView refillCardTime;//补卡时间
        TextView refillCardReason;//具体事由
        TextView refillCardApplytime;
        TextView refillCardStatus;

        /**
         * nametv1 holds the applicant's name; nametv2 to nametv4 hold the first, second and third
         * approver names in order.
         */
        TextView nametv1;
        TextView nametv2;
        TextView nametv3;
        TextView nametv4;
        /**
         * Step icons between the names: iv1 before the first approver, iv2 before the second, iv3
         * before the third.
         */
        ImageView iv1;
        ImageView iv2;
        ImageView iv3;
    }
}
