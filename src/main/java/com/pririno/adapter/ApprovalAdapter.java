/*
 * Lists card refill requests as rows that show the applicant, the refill date, time, type and
 * reason, the apply date, and an approval progress strip of up to three steps. The number of steps
 * comes from audit_view_level, and each step's icon and name colour come from that step's status
 * (0, 1 or 2). Agree and disagree taps go back through the IsClick callback with a code and the
 * row position. transForDate turns the apply time, given in seconds, into a yyyy-MM-dd string.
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

public class ApprovalAdapter extends BaseAdapter {

    /**
     * The list is held by reference and never copied, so the caller owns it; getCount and getView
     * read it live.
     */
    private ArrayList<RefillCardHistory> data;

    private Context context;

    /**
     * Receives the agree and disagree taps; it must not be null, because the click handlers call
     * it without a check.
     */
    private IsClick isClick;

    public ApprovalAdapter(ArrayList<RefillCardHistory> data, Context context, IsClick isClick) {
        this.data = data;
        this.context = context;
        this.isClick = isClick;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ApprovalViewHolder viewHolder = new ApprovalViewHolder();
        if (view == null) {
            viewHolder = new ApprovalViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_approval_lv, parent, false);
            viewHolder.approvalName = (TextView) view.findViewById(R.id.approval_name);
            viewHolder.approvalNames = (TextView) view.findViewById(R.id.approval_names);
            viewHolder.approvalApplyTime = (TextView) view.findViewById(R.id.approval_apply_time);
            viewHolder.approvalDate = (TextView) view.findViewById(R.id.approval_date);
            viewHolder.approvalType = (TextView) view.findViewById(R.id.approval_type);
            viewHolder.approlvalTime = (TextView) view.findViewById(R.id.approval_time);
            viewHolder.approvalReason = (TextView) view.findViewById(R.id.approval_reason);
            viewHolder.nametv1 = (TextView) view.findViewById(R.id.name_tv1);
            viewHolder.nametv2 = (TextView) view.findViewById(R.id.name_tv2);
            viewHolder.nametv3 = (TextView) view.findViewById(R.id.name_tv3);
            viewHolder.nametv4 = (TextView) view.findViewById(R.id.name_tv4);
            viewHolder.iv1 = (ImageView) view.findViewById(R.id.iv1);
            viewHolder.iv2 = (ImageView) view.findViewById(R.id.iv2);
            viewHolder.iv3 = (ImageView) view.findViewById(R.id.iv3);
            viewHolder.approvalDisagree = (ImageView) view.findViewById(R.id.approval_disagree);
            viewHolder.approvalAgree = (ImageView) view.findViewById(R.id.approval_agree);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ApprovalViewHolder) view.getTag();
        }
        // Names longer than two characters are cut to their last two, so "ABCD" shows "CD". The
        // staff name must not be null, or length() throws.
        if (data.get(position).getStaff_name().length() > 2) {
            String name = data.get(position).getStaff_name();
            viewHolder.approvalName.setText(name.substring(name.length() - 2, name.length()));
        } else {
            viewHolder.approvalName.setText(data.get(position).getStaff_name());
        }
        viewHolder.approvalNames.setText(data.get(position).getStaff_name() + "的补卡");
        viewHolder.approvalDate.setText("补卡日期：" + data.get(position).getRefill_date());
        viewHolder.approlvalTime.setText("补卡时间：" + data.get(position).getRefill_time());
        // Only refill_type 1 picks the first label; every other value, including 0 or unknown
        // codes, picks the second.
        if (data.get(position).getRefill_type() == 1 ){
            viewHolder.approvalType.setText("补卡类型：签到");
        }else {
            viewHolder.approvalType.setText("补卡类型：签退");
        }
        // An empty reason shows a fixed placeholder instead of a blank after the prefix; a null
        // reason would throw at length().
        if (data.get(position).getRefill_reason().length() > 0) {
            viewHolder.approvalReason.setText("具体事由：" + data.get(position).getRefill_reason());
        } else {
            viewHolder.approvalReason.setText("具体事由：无");
        }
        // The apply time is in seconds; transForDate multiplies it by 1000 before formatting.
        viewHolder.approvalApplyTime.setText(transForDate(data.get(position).getApplytime()));
        // audit_view_level sets how many approvers appear: level n shows n progress icons and the
        // applicant plus n approver names, so level 1 uses iv1 and nametv1–2, and level 3 uses all
        // of them. Other values fall through every case and leave the recycled views as they were.
        switch (data.get(position).getAudit_view_level()) {
            case 1:
                viewHolder.nametv1.setText(data.get(position).getStaff_name());
                viewHolder.iv1.setVisibility(View.VISIBLE);
                viewHolder.iv2.setVisibility(View.GONE);
                viewHolder.iv3.setVisibility(View.GONE);
                viewHolder.nametv1.setVisibility(View.VISIBLE);
                viewHolder.nametv2.setVisibility(View.VISIBLE);
                viewHolder.nametv3.setVisibility(View.GONE);
                viewHolder.nametv4.setVisibility(View.GONE);
                // Status 0 uses the progress_loading2 icon and new_color_66. Statuses 1 and 2 both
                // use progress_finish and differ only in text colour (new_color_43 versus
                // new_color_ff). Any other value changes neither.
                if (data.get(position).getAudit_first() == 0) {
                    viewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                    viewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    viewHolder.iv1.setBackgroundResource(R.drawable.progress_loading2);
                } else if (data.get(position).getAudit_first() == 1) {
                    viewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                    viewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_43));
                    viewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                } else if (data.get(position).getAudit_first() == 2) {
                    viewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                    viewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                    viewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                }

                break;
            // Second-step views follow the first step: when the first status is 0 or 2, the second
            // step keeps progress_loading and new_color_66, and only a first status of 1 lets the
            // second status set its own icon and colour.
            case 2:
                viewHolder.nametv1.setText(data.get(position).getStaff_name());
                viewHolder.iv1.setVisibility(View.VISIBLE);
                viewHolder.iv2.setVisibility(View.VISIBLE);
                viewHolder.iv3.setVisibility(View.GONE);
                viewHolder.nametv2.setVisibility(View.VISIBLE);
                viewHolder.nametv3.setVisibility(View.VISIBLE);
                viewHolder.nametv4.setVisibility(View.GONE);
                viewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                viewHolder.nametv3.setText(data.get(position).getAudit_second_name());
                if (data.get(position).getAudit_first() == 0) {
                    viewHolder.iv1.setBackgroundResource(R.drawable.progress_loading2);
                    viewHolder.iv2.setBackgroundResource(R.drawable.progress_loading);
                    viewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                } else if (data.get(position).getAudit_first() == 1) {
                    viewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    viewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_43));
                    if (data.get(position).getAudit_second() == 0) {
                        viewHolder.iv2.setBackgroundResource(R.drawable.progress_loading2);
                        viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    } else if (data.get(position).getAudit_second() == 1) {
                        viewHolder.iv2.setBackgroundResource(R.drawable.progress_finish);
                        viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_43));
                    } else if (data.get(position).getAudit_second() == 2) {
                        viewHolder.iv2.setBackgroundResource(R.drawable.progress_finish);
                        viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                    }
                } else if (data.get(position).getAudit_first() == 2) {
                    viewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    viewHolder.iv2.setBackgroundResource(R.drawable.progress_loading);
                    viewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                    viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                }
                if (data.get(position).getAudit_second() == 0) {

                } else if (data.get(position).getAudit_second() == 1) {

                } else if (data.get(position).getAudit_second() == 2) {

                }

                break;
            // Same chain over three steps: each step takes its own status only while every earlier
            // step has status 1. Example: first 1 and second 2 gives iv1 finish with new_color_43,
            // iv2 finish with new_color_ff, and iv3 progress_loading with new_color_66, whatever
            // the third status is.
            case 3:
                viewHolder.nametv1.setText(data.get(position).getStaff_name());
                viewHolder.iv1.setVisibility(View.VISIBLE);
                viewHolder.iv2.setVisibility(View.VISIBLE);
                viewHolder.iv3.setVisibility(View.VISIBLE);
                viewHolder.nametv2.setVisibility(View.VISIBLE);
                viewHolder.nametv3.setVisibility(View.VISIBLE);
                viewHolder.nametv4.setVisibility(View.VISIBLE);
                viewHolder.nametv2.setText(data.get(position).getAudit_first_name());
                viewHolder.nametv3.setText(data.get(position).getAudit_second_name());
                viewHolder.nametv4.setText(data.get(position).getAudit_third_name());
                // With the first step at 0, the first icon uses progress_loading2 and both later
                // steps use progress_loading, all three names in new_color_66.
                if (data.get(position).getAudit_first() == 0) {
                    viewHolder.iv1.setBackgroundResource(R.drawable.progress_loading2);
                    viewHolder.iv2.setBackgroundResource(R.drawable.progress_loading);
                    viewHolder.iv3.setBackgroundResource(R.drawable.progress_loading);
                    viewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    viewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                } else if (data.get(position).getAudit_first() == 1) {
                    viewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    viewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_43));
                    if (data.get(position).getAudit_second() == 0) {
                        viewHolder.iv2.setBackgroundResource(R.drawable.progress_loading2);
                        viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                        viewHolder.iv3.setBackgroundResource(R.drawable.progress_loading);
                        viewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    } else if (data.get(position).getAudit_second() == 1) {
                        viewHolder.iv2.setBackgroundResource(R.drawable.progress_finish);
                        viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_43));
                        // Only reached when the first two steps are both 1; the third status then
                        // sets iv3 and nametv4 with the same 0/1/2 mapping as the earlier steps.
                        if (data.get(position).getAudit_third() == 0) {
                            viewHolder.iv3.setBackgroundResource(R.drawable.progress_loading2);
                            viewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                        } else if (data.get(position).getAudit_third() == 1) {
                            viewHolder.iv3.setBackgroundResource(R.drawable.progress_finish);
                            viewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_43));
                        } else if (data.get(position).getAudit_third() == 2){
                            viewHolder.iv3.setBackgroundResource(R.drawable.progress_finish);
                            viewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                        }
                    } else if (data.get(position).getAudit_second() == 2){
                        viewHolder.iv2.setBackgroundResource(R.drawable.progress_finish);
                        viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                        viewHolder.iv3.setBackgroundResource(R.drawable.progress_loading);
                        viewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    }
                } else if (data.get(position).getAudit_first() == 2) {
                    viewHolder.iv1.setBackgroundResource(R.drawable.progress_finish);
                    viewHolder.iv2.setBackgroundResource(R.drawable.progress_loading);
                    viewHolder.nametv2.setTextColor(context.getResources().getColor(R.color.new_color_ff));
                    viewHolder.nametv3.setTextColor(context.getResources().getColor(R.color.new_color_66));
                    viewHolder.iv3.setBackgroundResource(R.drawable.progress_loading);
                    viewHolder.nametv4.setTextColor(context.getResources().getColor(R.color.new_color_66));
                }
                if (data.get(position).getAudit_third() == 0) {

                } else if (data.get(position).getAudit_third() == 1) {

                } else if (data.get(position).getAudit_third() == 2) {

                }
                break;
        }
        // The first callback argument is 1 for disagree and 0 for agree. The second is the row
        // position, not a record field.
        viewHolder.approvalDisagree.setOnClickListener(new View.OnClickListener() {
            // The listener is set again on every bind, so a recycled row passes its current
            // position, not the one it had when first inflated.
            @Override
            public void onClick(View v) {
                isClick.isClick(1, position);
            }
        });
        viewHolder.approvalAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isClick.isClick(0, position);
            }
        });
        return view;
    }

    /**
     * Holds every child view of one row so recycled rows skip findViewById. approlvalTime is bound
     * to R.id.approval_time.
     */
    final static class ApprovalViewHolder {
        TextView approvalName, approvalNames, approvalApplyTime, approvalDate, approvalType, approlvalTime, approvalReason;
        TextView nametv1, nametv2, nametv3, nametv4;
        ImageView iv1, iv2, iv3, approvalDisagree, approvalAgree;
    }

    /**
     * Implemented by the list's owner. type is 1 when disagree is tapped and 0 when agree is
     * tapped, and position is the adapter row.
     */
    public interface IsClick {
        void isClick(int type, int position);
    }

    /**
     * Returns an empty string for null. Otherwise seconds become milliseconds and are formatted as
     * a date in the device's default time zone, so 86400 gives 86400000 ms, which is "1970-01-02"
     * under UTC. A new SimpleDateFormat is made on each call, so nothing is shared between
     * threads.
     */
    public static String transForDate(Long ms) {
        String times = "";
        if (ms != null) {
            ms = ms * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (ms != null) {
                try {
                    // DateFormat.format accepts a Number and reads it as milliseconds since the
                    // epoch, so the boxed Long needs no Date wrapper. Any exception is printed and
                    // the empty string is returned.
                    times = sdf.format(ms);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return times;
    }
}
